package wa.android.common.view;

import android.view.View;
import android.view.ViewParent;

/**
 * A click listener for a DetailRow that is told which row was clicked: the clicked view itself or
 * the row that holds it.
 */
public interface OnRowClickListener extends View.OnClickListener {

	void onRowClick(DetailRow row);

	@Override
	default void onClick(View v) {
		ViewParent p = v == null ? null : v.getParent();
		while (v != null && !(v instanceof DetailRow)) {
			v = p instanceof View ? (View) p : null;
			p = v == null ? null : v.getParent();
		}
		onRowClick((DetailRow) v);
	}
}

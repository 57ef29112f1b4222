package wa.android.common.view;

import android.view.View;

/**
 * A click listener for a DetailRow that is told which row was clicked (DetailRow sets its row
 * click listener on itself).
 */
public interface OnRowClickListener extends View.OnClickListener {

	void onRowClick(DetailRow row);

	@Override
	default void onClick(View v) {
		onRowClick((DetailRow) v);
	}
}

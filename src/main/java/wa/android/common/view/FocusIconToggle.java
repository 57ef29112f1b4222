/*
 * Focus listener that shows two icons while the watched view has focus and hides both when focus
 * leaves.
 */
package wa.android.common.view;

import android.view.View;
import android.widget.ImageView;

class FocusIconToggle implements View.OnFocusChangeListener {
    final EditableRowView rowView;
    final ImageView firstIcon;
    final ImageView secondIcon;
    
    FocusIconToggle(final EditableRowView rowView, final ImageView imageView, final ImageView imageView2) {
        super();
        this.rowView = rowView;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
    }
    
    @Override
    public void onFocusChange(final View view, final boolean b) {
        if (!b) {
            // INVISIBLE rather than GONE keeps the icons' space in the layout, so the row does not
            // shift as focus moves.
            this.firstIcon.setVisibility(View.INVISIBLE);
            this.secondIcon.setVisibility(View.INVISIBLE);
        } else {
            this.firstIcon.setVisibility(View.VISIBLE);
            this.secondIcon.setVisibility(View.VISIBLE);
        }
    }
}

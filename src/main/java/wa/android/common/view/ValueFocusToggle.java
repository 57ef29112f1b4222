/*
 * Focus listener that shows two icons while the row's field is focused and hides both on blur,
 * except that a NAME_C_NUMVALUE row gets only the first icon. That check is its only difference
 * from FocusIconToggle.
 */
package wa.android.common.view;

import android.view.View;
import android.widget.ImageView;

class ValueFocusToggle implements View.OnFocusChangeListener {
    final EditableRowView rowView;
    final ImageView firstIcon;
    final ImageView secondIcon;
    
    ValueFocusToggle(final EditableRowView rowView, final ImageView imageView, final ImageView imageView2) {
        super();
        this.rowView = rowView;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
    }
    
    @Override
    public void onFocusChange(final View view, final boolean b) {
        if (!b) {
            // Both icons are hidden on blur whatever the type, so a numeric row's second icon
            // never shows.
            this.firstIcon.setVisibility(View.INVISIBLE);
            this.secondIcon.setVisibility(View.INVISIBLE);
        } else {
            this.firstIcon.setVisibility(View.VISIBLE);
            // numeric value rows show no second icon
            if (this.rowView.valueType != EditableRowView.ValueType.NAME_C_NUMVALUE) {
                this.secondIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}

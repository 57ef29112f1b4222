/*
 * Click handler that empties the input field of the EditableRowView it was built with, leaving the
 * row's other fields as they are.
 */
package wa.android.common.view;

import android.view.View;

class ClearClick implements View.OnClickListener {
    final EditableRowView rowView;
    
    ClearClick(final EditableRowView rowView) {
        super();
        this.rowView = rowView;
    }
    
    @Override
    public void onClick(final View view) {
        this.rowView.inputEditText.setText("");
    }
}

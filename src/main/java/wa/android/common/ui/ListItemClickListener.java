/*
 * Forwards a tap in the list dialog to the fragment's listener with the entry's text and position,
 * then calls i() on the fragment. With no listener the tap does nothing.
 */
package wa.android.common.ui;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final ListDialogFragment dialog;

    ListItemClickListener(ListDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.listener != null) {
            dialog.listener.onItemSelected(dialog.getItems()[position], position);
            dialog.i();
        }
    }
}

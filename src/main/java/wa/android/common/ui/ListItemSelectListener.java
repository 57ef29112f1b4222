/*
 * Receives the chosen entry's text and its index in the list.
 */
package wa.android.common.ui;

public interface ListItemSelectListener {
    void onItemSelected(String value, int position);
}

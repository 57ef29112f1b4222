/*
 * Shows a titled list of strings in a dialog fragment and reports the tapped entry to a
 * ListItemSelectListener. show stores the title and items in the fragment's arguments and hands
 * the listener over directly. If no listener was passed, onActivityCreated falls back to the
 * target fragment or the activity. a(builder) fills in the title, the item list and a cancel
 * button, whose clicks go through ListItemClickListener and ListCancelClickListener.
 */
package wa.android.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;

public class ListDialogFragment extends a.a.a.a.a.b_2 {

    public static String TAG = "list";

    private static String TITLE_KEY = "title";
    private static String ITEMS_KEY = "items";

    /**
     * Held only in this field, not in the arguments, so a recreated fragment starts with null here
     * until onActivityCreated resolves it again.
     */
    ListItemSelectListener listener;

    public static void show(String title, String[] items, FragmentActivity activity, ListItemSelectListener listener) {
        ListDialogFragment dialog = new ListDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putStringArray(ITEMS_KEY, items);
        dialog.listener = listener;
        dialog.setArguments(args);
        dialog.a(activity.getSupportFragmentManager(), ListDialogFragment.TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        Fragment targetFragment = getTargetFragment();

        // if no listener has been provided, try to resolve it from either its target fragment or its activity
        if (listener == null) {
            // The target fragment is tried before the activity. If neither implements the
            // interface, the listener stays null and item taps do nothing.
            if (targetFragment != null && targetFragment instanceof ListItemSelectListener) {
                listener = (ListItemSelectListener)targetFragment;
            }
            else if (getActivity() instanceof ListItemSelectListener) {
                listener = (ListItemSelectListener)getActivity();
            }
        }

    }

    @Override
    public a.a.a.a.a.b_2.a_2 a(a.a.a.a.a.b_2.a_2 builder) {
        builder.a(getTitle());
        // Each row is inflated from dialog_item_list with its text in list_item_text, using the
        // items array read back from the arguments.
        ArrayAdapter<String> textAdapter = new ArrayAdapter<String>(getActivity(), b.a.a.a.a_2.e.dialog_item_list, b.a.a.a.a_2.d.list_item_text, getItems());
        builder.a(textAdapter, 0, new ListItemClickListener(this));
        // The cancel label comes from DialogUtil.cancelText, so changing that field relabels this
        // button too.
        builder.a(DialogUtil.cancelText, new ListCancelClickListener(this));
        return builder;
    }

    private String getTitle() {
        return getArguments().getString(TITLE_KEY);
    }

    final String[] getItems() {
        return getArguments().getStringArray(ITEMS_KEY);
    }
}

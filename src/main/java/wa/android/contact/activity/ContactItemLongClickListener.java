/*
 * Turns a long press on the flat contact list into a group and child index. When not in refer
 * mode, it shows an edit/delete/cancel chooser bound to that position through
 * ContactOperationDialogListener.
 */
package wa.android.contact.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;
import java.util.List;

import wa.android.common.ui.item.ListItemData;
import wa.u8.crm.mk.R;

class ContactItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	final ContactMainActivity activity;

	ContactItemLongClickListener(ContactMainActivity contactmainactivity) {
		super();
		activity = contactmainactivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterview, View view,
			int i, long l) {
		boolean calc = false;
		int offset = 0;
		int group = 0;
		int child = 0;
		// map the flat list position to a group index and a child index
		Iterator<List<ListItemData>> iterator = activity.contactGroups.iterator();
		// Each group takes one header row plus its children, and index 0 is counted before the
		// first header. With groups of 3 and 2 contacts, position 1 is the first header (press
		// ignored), positions 2 to 4 are children 0 to 2 of group 0, position 5 is the second
		// header, and position 6 is child 0 of group 1.
		do {
			if (!iterator.hasNext()) {
				child = 0;
				break;
			}
			List<ListItemData> group_ = iterator.next();
			if (i <= group_.size() + offset + 1) {
				if (i - offset == 1) {
					return calc;
				}
				child = i - offset - 2;
				break;
			}
			offset += group_.size();
			offset++;
			group++;
		} while (true);
		// The intent starts empty; the operation listener sets its target class and extras once an
		// option is chosen.
		Intent intent = new Intent();
		if (!activity.referMode)
		{
			AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
			dlg.setTitle(activity.getString(R.string.choose_operation));
			String[] s = { activity.getString(R.string.edit_contact),
					activity.getString(R.string.delete_contact),
					activity.getString(R.string.cancel) };
			dlg.setItems(s, new ContactOperationDialogListener(this, intent,
					group, child)).show();
		}
		// Returns true whenever a child was found, even in refer mode where no dialog is shown, so
		// a normal click is not fired too.
		return true;
	}
}

/*
 * A long press on a comment opens a menu with delete, copy and cancel. The press position is
 * handed to CommentMenuClickListener, which acts on the chosen item.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import wa.u8.crm.mk.R;

class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final CommentListActivity activity;
	
	CommentItemLongClickListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.choose_operation));
		// The order of the items fixes the index that CommentMenuClickListener receives: 0 is
		// delete, 1 is copy and 2 is cancel.
		String[] items = new String[] {
				activity.getString(R.string.commentDel),
				activity.getString(R.string.commentCopy), activity.getString(R.string.cancel) };
		builder.setItems(items, new CommentMenuClickListener(this, position)).show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

}

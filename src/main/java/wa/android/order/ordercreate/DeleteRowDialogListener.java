/*
 * Acts on the item picked in the long-press dialog for one list row; index 0 removes the row at
 * the captured position from the activity's rows list.
 */
package wa.android.order.ordercreate;

import android.content.DialogInterface;
import android.view.View;

class DeleteRowDialogListener implements DialogInterface.OnClickListener {
    
    final RowLongClickListener owner;
	final int position;
	
	DeleteRowDialogListener(RowLongClickListener a, int p){
    	owner = a;
    	position = p;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 删除明细行

			// The adapter was built over this same list object, so notifying it after the removal
			// redraws the list without the row.
			owner.activity.rows.remove(position);
			if (owner.activity.rows != null) {
				owner.activity.adapter.notifyDataSetChanged();
			} else {
				owner.activity.noDataPanel.setVisibility(View.VISIBLE);
			}

			break;
		}
	}
}

/*
 * Opens the option dialog for a long-pressed attachment row and records which row it was.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.view.View;
import android.widget.AdapterView;

import wa.android.common.ui.ListDialogFragment;

class AttachmentLongClickListener implements AdapterView.OnItemLongClickListener
  {
    final WAAttachmentListActivity activity;

    AttachmentLongClickListener(WAAttachmentListActivity paramAttachmentListActivity)
    {
      activity = paramAttachmentListActivity;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) 
    {
    	String[] items = null;

    	// Rows with lock "1" only offer unlocking; all other rows offer delete and lock.
    	if(activity.objectItems.get(activity.pendingCount).getValue(paramInt, "lock").equals("1"))
    		items = new String[] { "解锁" };
    	else
    		items = new String[]{ "删除附件", "加锁" };
    	
      	// Stored on the activity so the chosen action, and its server reply, act on this row.
      	activity.lastAction = paramInt;
      	ListDialogFragment.show("附件", items, activity, new AttachmentLongClickActionListener(this));
      	// Returning true consumes the long press, so the normal item click does not also fire.
      	return true;
    }
  }

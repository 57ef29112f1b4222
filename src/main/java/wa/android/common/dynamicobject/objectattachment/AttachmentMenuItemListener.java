/*
 * Passes a popup menu selection to the activity as the item's id through dispatchAction. It
 * returns true so the click counts as handled.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.view.MenuItem;

import wa.android.common.ui.PopupMenuHelper;

class AttachmentMenuItemListener implements PopupMenuHelper.MenuItemClickListener
  {
    final WAAttachmentListActivity activity;

    AttachmentMenuItemListener(WAAttachmentListActivity paramAttachmentListActivity)
    {
      activity = paramAttachmentListActivity;
    }
    @Override
    public boolean onMenuItemClicked(MenuItem menuItem) 
    {
    	int command = menuItem.getItemId();
    	activity.dispatchAction(command);
    	return true;
    }
}

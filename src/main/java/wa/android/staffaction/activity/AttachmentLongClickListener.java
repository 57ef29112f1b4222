/*
 * Opens a menu for a long-pressed attachment row: a row whose lock value is "1" offers only
 * unlock, and any other row offers delete and lock.
 */
package wa.android.staffaction.activity;

import android.view.View;
import android.widget.AdapterView;

import wa.android.common.ui.ListDialogFragment;

class AttachmentLongClickListener implements
      AdapterView.OnItemLongClickListener {
   AttachmentLongClickListener(AttchmentListNewActivity activity) {
      this.activity = activity;
   }

   final AttchmentListNewActivity activity;
   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
         long id) {

      String []itemsString=null;
      if(activity.attachments.get(activity.retryCount).getValue(position,"lock").equals("1"))
         itemsString=new String[]{"解锁"};
      else
         itemsString=new String[]{"删除附件","加锁"};
      // The row index is stored on the activity because the menu callback reads it from there;
      // returning true consumes the long press.
      activity.selectedIndex = position;
      ListDialogFragment.show("附件",itemsString,activity,new AttachmentMenuCallback(this));
      return true;
   }

}

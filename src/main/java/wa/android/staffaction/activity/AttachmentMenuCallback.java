/*
 * Carries out the chosen attachment menu item for the row saved in selectedIndex, reading that
 * row's lock, fileid and filetype from the attachment set chosen by retryCount. Deleting an
 * unlocked attachment first removes its cached local jpg or m4a file, if one exists, and then
 * sends a delete request. Lock and unlock send a request with the flipped lock value.
 */
package wa.android.staffaction.activity;

import android.util.Log;

import java.io.File;

import wa.android.common.util.FileUtils;
import wa.android.common.ui.ListItemSelectListener;

class AttachmentMenuCallback implements ListItemSelectListener{
   AttachmentMenuCallback(AttachmentLongClickListener listener) {
      this.host = listener;
   }
   final AttachmentLongClickListener host;

   @Override
   public void onItemSelected(String item, int position) {
      if (item.equals("删除附件")) {
         //=1是锁定的
         if(host.activity.attachments.get(host.activity.retryCount).getValue(host.activity.selectedIndex,"lock").equals("0"))
         {
            // Only a row with lock value "0" is deleted. Its cache path joins a prefix, the fileid
            // and an extension inside the external cache directory, so fileid 42 of type jpg maps
            // to jpg_42.jpg there.
            String aa=host.activity.attachments.get(host.activity.retryCount).getValue(host.activity.selectedIndex,"fileid");
            if(host.activity.attachments.get(host.activity.retryCount).getValue(host.activity.selectedIndex, "filetype").equals("jpg")){
               String path=FileUtils.getExternalCacheDirPath(host.activity)+"jpg_"+aa+".jpg";
               File method = new File(path);
               if(method.exists()){
                  method.delete();
                  Log.v("提示","本地图片缓存删除成功");
               }
            }
            else if(host.activity.attachments.get(host.activity.retryCount).getValue(host.activity.selectedIndex,"filetype").equals("m4a"))
            {
               String path=FileUtils.getExternalCacheDirPath(host.activity)+"m4a_"+aa+".m4a";
               File method = new File(path);
               if(method.exists()){
                  method.delete();
                  Log.v("提示","本地录音缓存删除成功");
               }
            }
            // The delete request carries only the file id and the "delete" operation; the lock
            // argument and the other arguments are null.
            host.activity.sendAttachmentRequest(aa,null,null,null,null,"delete");
         }
         // Choosing delete on a locked row sends an unlock request with lock "0" instead and
         // deletes nothing.
         if(host.activity.attachments.get(host.activity.retryCount).getValue(host.activity.selectedIndex, "lock").equals("1")){
            String aa=host.activity.attachments.get(host.activity.retryCount).getValue(host.activity.selectedIndex,"fileid");
            host.activity.sendAttachmentRequest(aa,"0",null,null,null,null);
         }
      } else if ((item.equals("加锁"))||(item.equals("解锁"))) {
         String aa=host.activity.attachments.get(host.activity.retryCount).getValue(host.activity.selectedIndex,"fileid");
         String bb=null;
         // Any lock value other than "0" counts as locked, so the request sets it to "0"; a value
         // of "0" becomes "1".
         if(host.activity.attachments.get(host.activity.retryCount).getValue(host.activity.selectedIndex, "lock").equals("0"))
            bb="1";
         else bb="0";
         host.activity.sendAttachmentRequest(aa,bb,null,null,null,null);
      }
   }
}

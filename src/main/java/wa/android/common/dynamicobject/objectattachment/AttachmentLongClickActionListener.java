/*
 * Carries out the option picked in the long-press menu for the row that
 * AttachmentLongClickListener recorded in pendingCount and lastAction. Deleting an unlocked row
 * first removes its cached jpg or m4a copy, then sends a delete request. Lock and unlock send the
 * opposite of the stored lock value. The rows themselves change only later, when
 * AttachmentListResponseHandler handles the reply.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.util.Log;

import java.io.File;

import wa.android.common.util.FileUtils;
import wa.android.common.ui.ListItemSelectListener;

class AttachmentLongClickActionListener implements ListItemSelectListener
  {
    final AttachmentLongClickListener listener;

    AttachmentLongClickActionListener(AttachmentLongClickListener paramAttachmentLongClickListener)
    {
      listener = paramAttachmentLongClickListener;
    }
    @Override
    public void onItemSelected(String paramString, int paramInt)
    {
    	// The labels are compared literally and must match the strings built in
    	// AttachmentLongClickListener: 删除附件 deletes, 加锁 locks, 解锁 unlocks.
    	if(paramString.equals("删除附件")){
    			if(listener.activity.objectItems.get(listener.activity.pendingCount).getValue(listener.activity.lastAction, "lock").equals("0")){
    				String fileid = listener.activity.objectItems.get(listener.activity.pendingCount).getValue(listener.activity.lastAction, "fileid");
    				if(listener.activity.objectItems.get(listener.activity.pendingCount).getValue(listener.activity.lastAction, "filetype").equals("jpg")){
    					// The cache path uses the same <type>_<fileid>.<type> pattern the
    					// item-click and response handlers use. A missing file is simply skipped.
    					String path = FileUtils.getExternalCacheDirPath(listener.activity) + "jpg_" + fileid + ".jpg";
			            File file = new File(path);
			            
			            if(file.exists()){
			                file.delete();
			                Log.v("提示","本地图片缓存删除成功");
			            }
    				}
    				else if(listener.activity.objectItems.get(listener.activity.pendingCount).getValue(listener.activity.lastAction, "filetype").equals("m4a")){
    					String path = FileUtils.getExternalCacheDirPath(listener.activity) + "m4a_" + fileid + ".m4a";
			            File file = new File(path);
			            
			            if(file.exists()){
			                file.delete();
			                Log.v("提示","本地录音缓存删除成功");
			            }
    				}
    				// Sent with a "delete" marker. On success, the response handler removes the
    				// row at pendingCount and lastAction.
    				listener.activity.requestAttachments(fileid, null, null, null, null, "delete");
    			}
    			
    			// For a row whose lock is "1", no delete request is sent; a request with lock
    			// value "0" is sent instead.
    			if(listener.activity.objectItems.get(listener.activity.pendingCount).getValue(listener.activity.lastAction, "lock").equals("1")){
    				String fileid = listener.activity.objectItems.get(listener.activity.pendingCount).getValue(listener.activity.lastAction, "fileid");
    				listener.activity.requestAttachments(fileid, "0", null, null, null, null);
    			}
    	}
    	else if(paramString.equals("加锁") || paramString.equals("解锁")){
    		String fileid = listener.activity.objectItems.get(listener.activity.pendingCount).getValue(listener.activity.lastAction, "fileid");
    		// Flips the stored value: "0" becomes "1", and anything else becomes "0".
    		String lock = listener.activity.objectItems.get(listener.activity.pendingCount).getValue(listener.activity.lastAction, "lock").equals("0")?"1":"0";  
    		listener.activity.requestAttachments(fileid, lock, null, null, null, null);
    	}
    }
  }

/*
 * Completes an attachment download started by TaskAttachmentClickListener. The content string
 * taken from the response is written to the cache file the listener named. Previewable types are
 * written through FileUtils and shown in TaskAttachmentDetailActivity. Others are Base64-decoded
 * into a FileOutputStream and passed to openAttachment. No content dismisses loading with a toast.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.TaskAttachmentDetailActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.component.ComponentResult;

class TaskAttachmentDownloadCallback implements ServiceActivity.ResponseCallback {
    final TaskAttachmentClickListener listener;
    final String cachePath;
    final String cacheFileName;

    TaskAttachmentDownloadCallback(TaskAttachmentClickListener listener, String cachePath, String cacheFileName) {
        this.listener = listener;
        this.cachePath = cachePath;
        this.cacheFileName = cacheFileName;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        boolean hasData = false;
        if (result != null && result.getInstances() != null) {
            String str = listener.activity.getAttachmentContent(result.getInstances());
            if (str != null) {
                hasData = true;
                // The same previewable test on the same getPath() value picks the branch the click
                // listener chose.
                if (listener.activity.isPreviewable(listener.attachment.getPath())) {
                    // Images arrive Base64-encoded, other previewable files as text
                    boolean isImage = FileUtils.isImageExtension(listener.attachment.getPath());
                    if (isImage) {
                        // Flag 0 is Base64.DEFAULT, so the decoder expects standard Base64 text.
                        byte[] bytes = Base64.decode(str, 0);
                        FileUtils.writeBytesToFile(bytes, cachePath, cacheFileName);
                    } else {
                        FileUtils.writeTextToFile(str, cachePath, cacheFileName);
                    }
                    Intent intent = new Intent(listener.activity, TaskAttachmentDetailActivity.class);
                    intent.putExtra("filename", listener.attachment.getTitle());
                    intent.putExtra("filetype", listener.attachment.getPath());
                    intent.putExtra("cachepath", cachePath);
                    intent.putExtra("cachefile", cacheFileName);
                    listener.activity.startActivity(intent);
                } else {
                    try {
                        byte[] data = Base64.decode(str, 0);
                        File file = new File(cachePath + cacheFileName);
                        // A FileOutputStream opened on the file truncates any existing content, so
                        // stale bytes are replaced.
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream oputs = new FileOutputStream(file);
                        oputs.write(data);
                        oputs.close();
                        // openAttachment runs only after the bytes are written and the stream
                        // closed. An ActivityNotFoundException raised while opening is caught
                        // below.
                        listener.activity.openAttachment(listener.attachment);
                    } catch (FileNotFoundException e) {
                        listener.activity.progressDialog.dismissLoading();
                        Log.v("SMPS", "FileNotFoundException");
                    } catch (IOException e) {
                        listener.activity.progressDialog.dismissLoading();
                        Log.v("SMPS", "IOException");
                    } catch (ActivityNotFoundException e) {
                        listener.activity.progressDialog.dismissLoading();
                        Log.v("SMPS", "ActivityNotFoundException");
                    }
                }
            }
        }
        // hasData turns true as soon as a content string exists, so a write failure does not also
        // show the no-data toast.
        if (!hasData) {
            listener.activity.progressDialog.dismissLoading();
            listener.activity.toastMsg("没有数据");
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        listener.activity.progressDialog.dismissLoading();
    }
}

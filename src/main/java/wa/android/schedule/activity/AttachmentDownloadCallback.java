/*
 * Receives a downloaded attachment as a Base64 string, stores it under the cache name chosen by
 * AttachmentClickListener, then opens it. Previewable types are written through FileUtils and
 * shown in TaskAttachmentDetailActivity with the same extras that the cached path uses. Other
 * types are decoded to bytes, written with a FileOutputStream and passed to openAttachment. The
 * activity and attachment are reached through the listener field.
 */
package wa.android.schedule.activity;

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
import wa.android.schedule.activity.TaskAttachmentDetailActivity;
import wa.component.ComponentResult;

class AttachmentDownloadCallback implements ServiceActivity.ResponseCallback {
    final AttachmentClickListener listener;
    final String filePath;
    final String fileName;

    AttachmentDownloadCallback(AttachmentClickListener attachmentClickListener, String str, String str2) {
        this.listener = attachmentClickListener;
        this.filePath = str;
        this.fileName = str2;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // isSucc becomes true as soon as content is extracted, even if writing later fails. In
        // that case the "no data" toast is skipped, and only the catch blocks dismiss progress.
        boolean isSucc = false;
        if (!(result == null || result.getInstances() == null)) {
            String fileBase64 = this.listener.activity.extractAttachmentContent(result.getInstances());
            if (fileBase64 != null) {
                isSucc = true;
                if (this.listener.activity.isPreviewable(this.listener.attachment.getKey())) {
                    // Base64 flag 0 is Base64.DEFAULT. Images are stored as decoded bytes, while
                    // other previewable files are stored as the Base64 text itself.
                    if (FileUtils.isImageExtension(this.listener.attachment.getKey())) {
                        FileUtils.writeBytesToFile(Base64.decode(fileBase64, 0), this.filePath, this.fileName);
                    } else {
                        FileUtils.writeTextToFile(fileBase64, this.filePath, this.fileName);
                    }
                    Intent intent = new Intent(this.listener.activity, TaskAttachmentDetailActivity.class);
                    intent.putExtra("filename", this.listener.attachment.getName());
                    intent.putExtra("filetype", this.listener.attachment.getKey());
                    intent.putExtra("cachepath", this.filePath);
                    intent.putExtra("cachefile", this.fileName);
                    this.listener.activity.startActivity(intent);
                } else {
                    byte[] buffer = Base64.decode(fileBase64, 0);
                    try {
                        File file = new File(this.filePath + this.fileName);
                        // createNewFile runs only when the file is absent. Opening the
                        // FileOutputStream then truncates any existing content.
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fout = new FileOutputStream(file);
                        fout.write(buffer);
                        fout.close();
                        this.listener.activity.openAttachment(this.listener.attachment);
                    } catch (FileNotFoundException e) {
                        this.listener.activity.progressDialog.dismissProgress();
                        Log.v("SMPS", "FileNotFoundException");
                    } catch (IOException e2) {
                        this.listener.activity.progressDialog.dismissProgress();
                        Log.v("SMPS", "IOException");
                    } catch (ActivityNotFoundException e3) {
                        this.listener.activity.progressDialog.dismissProgress();
                        Log.v("SMPS", "ActivityNotFoundException");
                    }
                }
            }
        }
        // This path is reached when the result, its instances or the extracted content is null.
        if (!isSucc) {
            this.listener.activity.progressDialog.dismissProgress();
            this.listener.activity.toastMsg("没有数据");
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // On failure, progress is dismissed without any message.
        this.listener.activity.progressDialog.dismissProgress();
    }
}

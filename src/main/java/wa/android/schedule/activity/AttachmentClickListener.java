/*
 * Opens a task attachment when tapped. It first rejects files above a size limit stored in the
 * "attsize_settings" preferences. For types that cannot be previewed, it also requires a MIME type
 * and an installed viewer. It then opens a cached copy if one exists, or downloads the file
 * through AttachmentDownloadCallback. Previewable types go to TaskAttachmentDetailActivity and the
 * rest go to openAttachment.
 */
package wa.android.schedule.activity;

import android.content.Intent;
import android.view.View;

import java.io.File;

import wa.android.common.util.FileUtils;
import wa.android.schedule.entity.ScheduleInfo;
import wa.android.schedule.activity.TaskAttachmentDetailActivity;
import wa.u8.crm.mk.R;

class AttachmentClickListener implements View.OnClickListener {
    final ScheduleInfo attachment;
    final TaskAttachmentListActivity activity;

    AttachmentClickListener(TaskAttachmentListActivity s, ScheduleInfo scheduleInfo) {
        this.activity = s;
        this.attachment = scheduleInfo;
    }

    @Override
    public void onClick(View view) {
        // The limit defaults to "500" when none is stored, and getCode() is read as the size in
        // the same unit. Both values are parsed as doubles, so a non-numeric value throws
        // NumberFormatException. For example, a code of "612.4" against 500 is rejected with a
        // toast.
        String attSize = this.activity.getSharedPreferences("attsize_settings", 0).getString("attsize", "500");
        if (Double.parseDouble(this.attachment.getCode()) > Double.parseDouble(attSize)) {
            this.activity.toastMsg("文件大小超过" + attSize + this.activity.getString(R.string.attachmentSizeUnit) + "，请到PC端查看");
            return;
        }
        // getKey() serves as the file extension. For non-previewable types, an empty MIME type or
        // no activity able to handle ACTION_VIEW for that type stops here, before any download.
        if (!this.activity.isPreviewable(this.attachment.getKey())) {
            String type = this.activity.getMimeType(this.attachment.getKey());
            if ("".equals(type)) {
                this.activity.toastMsg("文件类型不支持，请到PC端查看。");
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setType(type);
            if (this.activity.getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
                this.activity.toastMsg("手机无法打开该文件，请到PC端查看。");
                return;
            }
        }
        String directory = FileUtils.getExternalCacheDirPath(this.activity);
        // The cache name is "task_" + extra + "." + extension; for example, extra "A1" with key
        // "pdf" gives "task_A1.pdf". The directory is joined to the name without a separator, so
        // its path must already end with one.
        String taskFileName = "task_" + this.attachment.getExtra() + "." + this.attachment.getKey();
        if (new File(directory + taskFileName).exists()) {
            if (this.activity.isPreviewable(this.attachment.getKey())) {
                Intent intent2 = new Intent(this.activity, TaskAttachmentDetailActivity.class);
                intent2.putExtra("filename", this.attachment.getName());
                intent2.putExtra("filetype", this.attachment.getKey());
                intent2.putExtra("cachepath", directory);
                intent2.putExtra("cachefile", taskFileName);
                this.activity.startActivity(intent2);
            } else {
                this.activity.openAttachment(this.attachment);
            }
        } else {
            // Only the download path shows progress, and AttachmentDownloadCallback dismisses it
            // on failure paths.
            this.activity.progressDialog.showProgress();
            this.activity.downloadAttachment(this.attachment.getExtra(), "1", "9800", new AttachmentDownloadCallback(this, directory, taskFileName));
        }
    }
}

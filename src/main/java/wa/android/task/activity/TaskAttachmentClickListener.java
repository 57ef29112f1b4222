/*
 * Decides what tapping a task attachment does, starting with a size check against a limit kept in
 * shared preferences. Attachments the activity can preview open in TaskAttachmentDetailActivity.
 * Others go to an external viewer found by MIME type. In both branches a file already in the
 * external cache is used at once; otherwise it is downloaded, and TaskAttachmentDownloadCallback
 * finishes with the cache path and name built here.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.TaskAttachmentDetailActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.io.File;
import java.util.List;

import wa.android.common.util.FileUtils;
import wa.android.task.data.TaskInfo;
import wa.u8.crm.mk.R;

class TaskAttachmentClickListener implements View.OnClickListener {
    final TaskAttachmentListActivity activity;
    final TaskInfo attachment;

    TaskAttachmentClickListener(TaskAttachmentListActivity activity, TaskInfo attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    public void onClick(View v) {
        SharedPreferences sp = activity.getSharedPreferences("attsize_settings", 0);
        String availablesize = sp.getString("attsize", "500");

        // getAuthor() and the limit, 500 when unset, are both parsed as numbers. Example: 620
        // against 500 shows the size toast and stops.
        if (Double.parseDouble(attachment.getAuthor()) > Double.parseDouble(availablesize)) {
            activity.toastMsg("文件大小超过" + availablesize + activity.getString(R.string.attachmentSizeUnit) + "，请到PC端查看");
        } else if (!activity.isPreviewable(attachment.getPath())) {
            // Files that cannot be previewed in the app need an external viewer
            String mineType = activity.getMimeType(attachment.getPath());
            if ("".equals(mineType)) {
                activity.toastMsg("文件类型不支持，请到PC端查看。");
            } else {
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                intent2.setType(mineType);
                // Only an installed app that can view this MIME type lets the flow go on; an empty
                // match list ends with a toast.
                List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent2, 0);
                if (list.size() == 0) {
                    activity.toastMsg("手机无法打开该文件，请到PC端查看。");
                } else {
                    String filePath = FileUtils.getExternalCacheDirPath(activity);
                    // The cache name is task_ + getRemark() + . + getPath(); for example, remark
                    // 42 and path pdf give task_42.pdf. Both branches build the same name, so a
                    // later tap finds the cached file.
                    String fileName = "task_" + attachment.getRemark() + "." + attachment.getPath();
                    File file = new File(filePath + fileName);
                    if (file.exists()) {
                        activity.openAttachment(attachment);
                    } else {
                        activity.progressDialog.showLoading();
                        activity.downloadAttachment(attachment.getRemark(), "1", "9800",
                                new TaskAttachmentDownloadCallback(this, filePath, fileName));
                    }
                }
            }
        } else {
            String filePath = FileUtils.getExternalCacheDirPath(activity);
            String fileName = "task_" + attachment.getRemark() + "." + attachment.getPath();
            File file = new File(filePath + fileName);

            // A cached previewable file opens straight away with the same four extras the download
            // callback sends after writing.
            if (file.exists()) {
                Intent intent = new Intent(activity, TaskAttachmentDetailActivity.class);
                intent.putExtra("filename", attachment.getTitle());
                intent.putExtra("filetype", attachment.getPath());
                intent.putExtra("cachepath", filePath);
                intent.putExtra("cachefile", fileName);
                activity.startActivity(intent);
            } else {
                activity.progressDialog.showLoading();
                activity.downloadAttachment(attachment.getRemark(), "1", "9800",
                        new TaskAttachmentDownloadCallback(this, filePath, fileName));
            }
        }
    }
}

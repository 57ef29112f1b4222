/*
 * Processes the server reply to uploading a recorded audio attachment. It scans WACRMACTION
 * instances for actions of type uploadAttachmentMethod, using case-sensitive matches unlike the
 * edit callbacks, and handles each result tag it finds. The attachmentKey given at construction
 * names the local copy of the recording. A missing instance list or result tag is logged and
 * skipped rather than reported to the user.
 */
package wa.android.staffaction.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;
import wa.android.staffaction.util.AttachmentFiles;
import wa.android.staffaction.util.AttachmentTypes;

class AudioUploadCallback implements ServiceActivity.ResponseCallback {
    final CreateActionNewActivity activity;

    /**
     * Key supplied by whoever starts the upload; it becomes the M4A file name under the activity's
     * tag.
     */
    final String attachmentKey;

    AudioUploadCallback(CreateActionNewActivity outer, String key) {
        activity = outer;
        attachmentKey = key;
    }

    @Override
    public void onSuccess(ComponentResult resResultVO) {
        // Dismissed before anything else, so the spinner closes even on an empty reply.
        activity.progressDialog.dismiss();

        WAComponentInstancesVO componentinstancesVO = resResultVO.getInstances();

        // With no instances the error is only logged; the user sees no message and no file is
        // copied.
        if (componentinstancesVO == null) {
            Logger2.log('e', ActionEditActivity.class,
                    "componentinstancesVO in resResultVO is null ! ");
            return;
        }

        for (WAComponentInstanceVO instance : componentinstancesVO.getWaci()) {
            if (instance != null && "WACRMACTION".equals(instance.getComponentid())) {
                for (Action action : instance.getActions().getActions()) {
                    if (action != null
                            && ServiceMethods.uploadAttachmentMethod.equals(action.getActiontype())) {
                        ResResultVO resOperationVO = action.getResresulttags();

                        if (resOperationVO == null) {
                            Logger2.log('e', ActionEditActivity.class,
                                    "resResultVO is null ! ");
                            // continue moves on to the next action, so one missing tag does not
                            // stop the scan.
                            continue;
                        }

                        int flag = resOperationVO.getFlag();
                        String desc = resOperationVO.getDesc();

                        switch (flag) {
                            // Flag 0 means success. The recording is copied into the attachment
                            // folder as an M4A named by attachmentKey, and the count returned by
                            // updateTempCount with ADD is shown. Any other flag toasts the server's
                            // description.
                            case 0:
                                // Marks the form as changed; the edit callbacks reset this to
                                // false after loading or saving.
                                activity.changed = true;
                                activity.audioIndex = 2;
                                AttachmentFiles.copyFile(activity.audioPath,
                                        AttachmentFiles.buildFilePath(activity.context,
                                        activity.tag, attachmentKey, AttachmentTypes.FileType.M4A));
                                // The value passed to setAttachmentCount is whatever
                                // updateTempCount returns, so the shown total follows the temp
                                // counter rather than a count of files on disk.
                                int count = AttachmentFiles.updateTempCount(activity.context,
                                        AttachmentTypes.AttachmentAction.ATTCHMENT_TYPE_ADD);
                                activity.setAttachmentCount(count);
                                break;
                            default:
                                activity.toastMsg(desc);
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult resResultVO) {
        // On failure only the spinner closes; no file is copied and the attachment count stays the
        // same.
        activity.progressDialog.dismiss();
    }
}

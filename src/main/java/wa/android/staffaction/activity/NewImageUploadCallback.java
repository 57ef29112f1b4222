/*
 * Processes the server reply to uploading a new image attachment, in the same way as the audio
 * callback but for a JPG. Within WACRMACTION instances, each action of type uploadAttachmentMethod
 * has its result tag read. Flag 0 copies the image at imagePath into the attachment folder under
 * the activity's tag, bumps the temp attachment count and shows it. Other flags toast the server
 * description.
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

class NewImageUploadCallback implements ServiceActivity.ResponseCallback {
    final CreateActionNewActivity activity;

    NewImageUploadCallback(CreateActionNewActivity outer) {
        activity = outer;
    }

    @Override
    public void onSuccess(ComponentResult resResultVO) {
        // Dismissed first so the spinner closes on every path through onSuccess.
        activity.progressDialog.dismiss();

        WAComponentInstancesVO componentinstancesVO = resResultVO.getInstances();

        // A null instance list is only logged; nothing is copied or shown.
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
                            // Skips just this action; later matching actions are still handled.
                            continue;
                        }

                        int flag = resOperationVO.getFlag();
                        String desc = resOperationVO.getDesc();

                        switch (flag) {
                            case 0:
                                activity.changed = true;
                                // Unlike the audio path, the activity itself serves as the
                                // context, and the file name comes from activity.imageName rather
                                // than a constructor argument.
                                AttachmentFiles.copyFile(activity.imagePath,
                                        AttachmentFiles.buildFilePath(activity, activity.tag,
                                        activity.imageName, AttachmentTypes.FileType.JPG));
                                int count = AttachmentFiles.updateTempCount(activity,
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
        // Failure only closes the spinner; the image is not copied and the count is left as it
        // was.
        activity.progressDialog.dismiss();
    }
}

/*
 * Handles the server reply to an attachment request and plays the attachment as audio. It walks
 * each component instance and action in the result and picks the attachment action of component
 * WA00026. It decodes each base64 attachment body, writes it to the activity's audioFilePath,
 * updates audioStatus and starts playback. Any non-zero flag shows the server's description as a
 * toast. It reads and writes progressDialog, audioFilePath and audioStatus on CreatActionActivity,
 * so audioFilePath must hold a writable path by the time the reply arrives.
 */
package wa.android.staffaction.activity;

import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import nc.vo.wa.component.common.AttachmentDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class AttachmentCallback implements ServiceActivity.ResponseCallback {
    final CreatActionActivity activity;

    AttachmentCallback(CreatActionActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取附件的回调函数
     * 
     * @param result 返回结果
     */
    @Override
    public void onSuccess(ComponentResult result) {
        // The dialog is dismissed first, so it closes on every success path, including replies
        // that carry no instances.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO waInstaces = result.getInstances();
        if (waInstaces != null) {
            for (WAComponentInstanceVO instanceVO : waInstaces.getWaci()) {
                if (instanceVO != null && "WA00026"
                        .equals(instanceVO.getComponentid())) {
                    for (Action action : instanceVO.getActions().getActions()) {
                        if (action != null && ServiceMethods.getAttachmentMethod.equals(action.getActiontype())) {
                            ResResultVO resResultVO = action.getResresulttags();
                            // A missing result tag is logged and only that action is skipped;
                            // later actions are still examined.
                            if (resResultVO == null) {
                                Logger2.log('e',
                                        ActionEditActivity.class,
                                        "resResultVO is null ! ");
                                continue;
                            }
                            int flag = resResultVO.getFlag();
                            String desc = resResultVO.getDesc();
                            // Flag 0 means success; any other flag only shows the server's desc
                            // text.
                            switch (flag) {
                                case 0:
                                    byte[] voiceBytes;

                                    for (ServiceCodeRes pscres : resResultVO.getServcieCodesRes().getScres()) {
                                        for (Object obj : pscres.getResdata().getList()) {
                                            if (obj != null
                                                    && obj instanceof AttachmentDetailVO) {
                                                AttachmentDetailVO detailVO = (AttachmentDetailVO) obj;
                                                String content = detailVO.getAttachmentcontent();
                                                // Base64.DEFAULT decoding turns the attachment text
                                                // back into the raw audio bytes.
                                                voiceBytes = Base64.decode(content
                                                        .getBytes(), Base64.DEFAULT);

                                                // Every attachment is written to the same path. With
                                                // two attachments, the second overwrites the first,
                                                // but playback is started after each write.
                                                File saveFile = new File(activity.audioFilePath);
                                                try {
                                                    FileOutputStream fos = new FileOutputStream(
                                                        saveFile);
                                                    fos.write(voiceBytes);
                                                    fos.close();
                                                } catch (FileNotFoundException e) {
                                                    // On an open or write failure the whole callback
                                                    // returns, so no later attachment is handled and
                                                    // playback does not start.
                                                    activity.toastMsg("创建文件失败");
                                                    return;
                                                } catch (IOException e) {
                                                    activity.toastMsg("写入数据失败");
                                                    return;
                                                }

                                                // audioStatus changes only after a complete write,
                                                // because both failure paths above return before
                                                // reaching this line.
                                                activity.audioStatus = 2;
                                                activity.playAudio(activity.audioFilePath);
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    activity.toastMsg(desc);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // Failure only closes the progress dialog; no message is shown and nothing is retried.
        activity.progressDialog.dismiss();
        return;
    }
}

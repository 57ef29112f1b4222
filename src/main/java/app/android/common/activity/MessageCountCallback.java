/*
 * Handles the server reply to MessageCountActivity's count request. It walks the instances,
 * component WA00002, the getTaskCountMethod action and its result tags. Only when every level is
 * present and the flag is 0 does it store the returned value as the activity's count and redraw
 * the badge; a missing level or a non-zero flag leaves the count unchanged.
 */
package app.android.common.activity;

import android.util.Log;

import nc.vo.wa.component.common.DataValue;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import wa.android.common.http.RequestSender;
import wa.android.common.server.ServiceMethods;

class MessageCountCallback implements RequestSender.RequestCallback {
    MessageCountCallback(MessageCountActivity messagecountactivity) {
        super();
        activity = messagecountactivity;
    }

    final MessageCountActivity activity;

    @Override
    public void onResponse(ComponentResult result) {
        WAComponentInstancesVO insVO = result.getInstances();
        if (insVO != null) {
            WAComponentInstanceVO componentVO = insVO
                    .getComponent("WA00002");
            if (componentVO != null) {
                Action action = componentVO
                        .getAction(ServiceMethods.getTaskCountMethod);
                if (action != null) {
                    ResResultVO resresulttags = action.getResresulttags();
                    if (resresulttags != null) {
                        if (resresulttags.getFlag() == 0) {
                            // The result object is cast to DataValue and its value parsed as a
                            // decimal integer, so '5' sets the count to 5 and shows '5'.
                            DataValue dataValue = (DataValue) resresulttags
                                    .getResultObject();
                            activity.setMessageCount(Integer
                                    .valueOf(dataValue.getValue()));
                            activity.showMessageCount();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStatus(int status) {
        Log.d("MARequestTask", "Failed:" + String.valueOf(status));
    }

}

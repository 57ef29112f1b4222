/*
 * Runs on the looper the sender was created on and routes each task message. The value 16
 * (MSG_SUCCESS) calls onResponse with the ComponentResult in obj; every other code calls onStatus.
 * When there is no callback, the message is dropped.
 */
package wa.android.common.http;

import android.os.Handler;
import android.os.Message;

import wa.component.ComponentResult;

class ResponseHandler extends Handler {

    final RequestSender sender;

    ResponseHandler(RequestSender sender) {
        super();
        this.sender = sender;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                if (sender.callback != null) {
                    sender.callback.onResponse((ComponentResult) msg.obj);
                }
                break;
            default:
                if (sender.callback != null) {
                    sender.callback.onStatus(msg.what);
                }
                break;
        }
    }
}

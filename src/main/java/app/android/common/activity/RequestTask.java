/*
 * Posts a raw request string on a worker thread and reports the outcome to the owning activity's
 * handler through a single message code. The owner's requesting flag is set for the whole call and
 * cleared after the message is sent in finally. The response array is never attached to the
 * message, so only the code reaches the handler.
 */
package app.android.common.activity;

import android.annotation.SuppressLint;
import android.os.Message;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

import wa.android.common.http.ServiceClient;
import wa.android.common.util.Logger2;

/**
 * {@link Runnable}封装影响界面Handler的异步请求(Post).
 *
 */
class RequestTask implements Runnable {
    /**
     * 请求URL
     */
    final String url;
    /**
     * 请求消息字符串.
     */
    final String request;
    /**
     * 请求参数.
     */
    final List params;
    final ServiceActivity owner;

    /**
     * 构造.
     * 
     * @param owner 发起请求的界面.
     * @param url 请求URL.
     * @param request 请求消息字符串.
     * @param params 参数.
     */
    RequestTask(ServiceActivity owner, String url, String request, List params) {
        this.owner = owner;
        this.url = url;
        this.request = request;
        this.params = params;

    }

    @SuppressLint("HandlerLeak")
    @Override
    public void run() {
        owner.setIsRequesting(true);
        
        Message msg = new Message();
        try {
            long t = System.currentTimeMillis();
            // If result[1] is non-null, no branch sets what, so the message goes out with
            // Message's default value of 0. A null there is reported as 23.
            String[] result = ServiceClient.getInstance(owner).httpPost(url, request, params);
            Logger2.writeToLogFile("/" + (System.currentTimeMillis() - t) + "\r\n");
            if (result[1] == null) {
                msg.what = 23;
            }
        } catch (ConnectTimeoutException e1) {
            // Connect and socket timeouts both map to 31. These catches must precede the
            // IOException catch because both are its subclasses.
            e1.printStackTrace();
            msg.what = 31;
        } catch (SocketTimeoutException e2) {
            e2.printStackTrace();
            msg.what = 31;
        } catch (IOException e3) {
            e3.printStackTrace();
            msg.what = 22;
        } catch (IllegalArgumentException e4) {
            e4.printStackTrace();
            msg.what = 24;
        } catch (IllegalStateException e5) {
            e5.printStackTrace();
            msg.what = 25;
        } catch (Exception e6) {
            // Any other exception, including a null or too-short result array, falls back to 23.
            e6.printStackTrace();
            msg.what = 23;
        } finally {
            owner.handler.sendMessage(msg);
            owner.setIsRequesting(false);
        }
    }

}

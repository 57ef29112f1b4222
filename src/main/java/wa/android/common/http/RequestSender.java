/*
 * Sends a component request to the server on its own thread and returns the outcome on the thread
 * that created this sender. sendRequest keeps the callback and builds the headers, and
 * startRequest runs a RequestTask on a new thread. The task posts one Message to responseHandler,
 * and ResponseHandler passes success to onResponse and any other code to onStatus. Only one
 * callback is held, so replies to overlapping requests all reach the latest one. The COMMON
 * preference helpers let the task read the stored session id and save the cookie.
 */
package wa.android.common.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import wa.android.common.WAApplication;
import wa.component.ComponentResult;

/**
 * <p>
 * 用于获取和发送请求
 */
public class RequestSender {

    /**
     * For every outcome except success, onStatus receives one of the MSG_ codes below.
     */
    public interface RequestCallback {
        void onStatus(int status);
        void onResponse(ComponentResult result);
    }

    /**
     * This is the stack size given to each request thread: 8 * 1024 * 1024 = 8,388,608 bytes.
     */
    private final int stackSize = 8 * 1024 * 1024;

    // ---------------------------------------------------------------------------------------------------
    // fields
    // ---------------------------------------------------------------------------------------------------

    private static boolean compressEnabled = true;

    Context context;
    RequestCallback callback;

    // ---------------------------------------------------------------------------------------------------
    // messages
    // ---------------------------------------------------------------------------------------------------

    protected final int MSG_SUCCESS = 0x10;
    /**
     * MSG_SUCCESS above is 0x10, the 16 that ResponseHandler matches. RequestTask picks these
     * values from the status code or the exception, and onStatus receives them.
     */
    protected final int MSG_APP_MISMATCH = 0x11;
    protected final int MSG_SESSION_TIMEOUT = 0x12;
    protected final int MSG_SERVER_ERROR = 0x13;
    protected final int MSG_NOT_FOUND = 0x14;
    protected final int MSG_UNKNOWN_ERROR = 0x17;
    protected final int MSG_ILLEGAL_ARGUMENT = 0x18;
    protected final int MSG_RESERVED = 0x15;
    protected final int MSG_TIMEOUT = 0x1F;
    protected final int MSG_IO_ERROR = 0x16;
    protected final int MSG_STATE_ERROR = 0x19;

    /**
     * This uses the default Handler constructor, so it binds to the looper of the thread that
     * constructs this sender, and the callbacks run on that thread.
     */
    protected final Handler responseHandler = new ResponseHandler(this);

    public RequestSender(Context context) {
        this.context = context;
    }

    // ---------------------------------------------------------------------------------------------------
    // methods
    // ---------------------------------------------------------------------------------------------------

    /**
     * 向服务器发出一个请求并得到一个返回对象
     * 
     * @param vi
     *            请求前的API信息对象
     * @param vo
     *            请求的ＶＯ
     * @param requestCallback
     *            成功和失败的回调方法
     */
    public void sendRequest(String vi,
                            WAComponentInstancesVO vo, RequestCallback requestCallback) {
        // This replaces any earlier callback, including one still waiting for its reply.
        this.callback = requestCallback;
        // With compressEnabled true this sends compress Y, contaiver N, encryption N,
        // encryptiontype 1, translatetype json, translateversion 1.1 and compresstype 1. No
        // comencorder is sent because encryption is off, and no device headers are sent.
        startRequest(vi, vo, buildHeaders(false, true, compressEnabled,
                compressEnabled, false));
    }

    /**
     * 向服务器发出一个请求并得到一个返回对象
     * 
     * @param requestPath
     *            请求前的API信息对象
     * @param vo
     *            请求的ＶＯ
     */
    @SuppressLint("HandlerLeak")
    protected void startRequest(String requestPath,
                                WAComponentInstancesVO vo, List<Header> headers) {
        Log.i(this.getClass().getName(), "start request vo : " + requestPath);
        // Each request gets a fresh thread. The task holds this sender only to read and write
        // preferences and to post its result.
        Thread thread = new Thread(null, new RequestTask(this, vo, requestPath,
                headers), "REQUEST_THREAD", stackSize);
        thread.start();
    }


    /**
     * 建立HTTP请求的参数列表
     * 
     * @param encryption
     *            是否加密，true为加密，false为不加密
     * @param encryptiontype
     *            加密类型，true为1，false为2
     * @param compress
     *            是否进行压缩，true为压缩，false为不压缩
     * @param encryptFirst
     *            压缩与加密的顺序，true为2，false为1
     * @param deviceInfoEnabled
     *            是否携带设备信息
     * @return List<Header> 参数列表对象
     */
    public static List<Header> buildHeaders(boolean encryption,
                                               boolean encryptiontype, boolean compress, boolean encryptFirst,
                                               boolean deviceInfoEnabled) {
        List<Header> headers = new ArrayList<Header>();

        headers.add(new BasicHeader("compress", compress ? "Y" : "N"));
        headers.add(new BasicHeader("contaiver", "N"));
        headers.add(new BasicHeader("encryption", encryption ? "Y" : "N"));
        headers.add(new BasicHeader("encryptiontype", encryptiontype ? "1"
                : "2"));
        headers.add(new BasicHeader("translatetype", "json"));
        headers.add(new BasicHeader("translateversion", "1.1"));
        // The order header is sent only when both encryption and compression are on.
        if (encryption && compress) {
            headers.add(new BasicHeader("comencorder", encryptFirst ? "2"
                    : "1"));
        }
        if (compress) {
            headers.add(new BasicHeader("compresstype", "1"));
        }
        if (deviceInfoEnabled) {
            headers.add(new BasicHeader("apphv", WAApplication.protocolVersion));
            headers.add(new BasicHeader("appid", WAApplication.productCode));
            headers.add(new BasicHeader("applv", WAApplication.versionName));
            headers.add(new BasicHeader("enterpriseid", WAApplication.userId));
            headers.add(new BasicHeader("apptp", WAApplication.platform));
        }
        return headers;
    }

    /**
     * Returns an empty string for a missing key; RequestTask tests for that to decide whether to
     * attach a session.
     */
    final String getCommonPref(String key) {
        SharedPreferences preferences = context.getSharedPreferences("COMMON",
                Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    final void putCommonPref(String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("COMMON",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }



}

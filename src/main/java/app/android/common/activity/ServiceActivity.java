package app.android.common.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.WAApplication;
import wa.android.common.http.RequestSender;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.common.util.NetworkUtils;
import wa.component.ComponentResult;

/**
 * Base of every screen: its preferences, messages and dialogs, the network check, and the
 * requests it sends to the server. A request runs on its own thread (ComponentRequestTask), which
 * posts one message to {@link #handler}; the handler hands the result to the request's callback on
 * the main thread. A screen's requests run one after another, so each reply reaches the callback
 * of the request that asked for it.
 */
@SuppressLint("HandlerLeak")
public class ServiceActivity extends AppCompatActivity {

	/** Receives the reply of one request: success, or a failure with the result when there is one. */
	public interface ResponseCallback {
		void onSuccess(ComponentResult result);

		void onFailure(ComponentResult result);
	}

	/** Told when the network check passes. */
	public interface UpdateCheckCallback {
		void onUpdateCheck();
	}

	/** The preference file that RequestSender reads the session from, too. */
	public static final String PREFERENCE_FILE = "COMMON";

	private static final int MSG_SUCCESS = 16;
	private static final int MSG_SESSION_TIMEOUT = 18;
	private static final SparseArray<String> FAILURE_TEXTS = new SparseArray<String>();
	static {
		FAILURE_TEXTS.put(17, "服务器应用不匹配");
		FAILURE_TEXTS.put(MSG_SESSION_TIMEOUT, "会话已超时，请重新登录");
		FAILURE_TEXTS.put(19, "服务器内部错误");
		FAILURE_TEXTS.put(20, "请求的服务不存在");
		FAILURE_TEXTS.put(22, "网络连接异常");
		FAILURE_TEXTS.put(23, "请求失败");
		FAILURE_TEXTS.put(24, "请求参数错误");
		FAILURE_TEXTS.put(25, "请求状态错误");
		FAILURE_TEXTS.put(31, "连接服务器超时");
		FAILURE_TEXTS.put(32, "内存不足");
		FAILURE_TEXTS.put(86, "无法连接服务器");
	}

	protected Class<?> welcomeClass;
	protected Class<?> loginClass;
	protected boolean isDeleteDialog;

	/** Set for one request: reference components then carry the order's cached context. */
	public boolean isNeedHandleException;

	private boolean isRequesting;
	private boolean awaitingReply;
	private final LinkedList<PendingRequest> pendingRequests = new LinkedList<PendingRequest>();
	private ResponseCallback currentCallback;

	private static final class PendingRequest {
		final String url;
		final WAComponentInstancesVO vo;
		final ResponseCallback callback;
		final boolean useOrderContext;

		PendingRequest(String url, WAComponentInstancesVO vo, ResponseCallback callback, boolean useOrderContext) {
			this.url = url;
			this.vo = vo;
			this.callback = callback;
			this.useOrderContext = useOrderContext;
		}
	}

	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseCallback callback = currentCallback;
			currentCallback = null;
			awaitingReply = false;
			ComponentResult result = msg.obj instanceof ComponentResult ? (ComponentResult) msg.obj : null;
			if (msg.what == MSG_SUCCESS) {
				if (callback != null) {
					callback.onSuccess(result);
				}
			} else {
				String text = FAILURE_TEXTS.get(msg.what);
				toastMsg(text != null ? text : FAILURE_TEXTS.get(23));
				if (callback != null) {
					callback.onFailure(result);
				}
				if (msg.what == MSG_SESSION_TIMEOUT && loginClass != null) {
					Intent intent = new Intent(ServiceActivity.this, loginClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				}
			}
			startNextRequest();
		}
	};

	// ---------------------------------------------------------------- requests

	/** Sends the component instances to url; the reply goes to callback (which may be null). */
	public void requestVO(String url, WAComponentInstancesVO vo, ResponseCallback callback) {
		pendingRequests.add(new PendingRequest(url, vo, callback, false));
		startNextRequest();
	}

	/** Sends one action of one component with the given parameters, in their order. */
	public void requestVOex(String url, String componentId, String actionType, ResponseCallback callback,
			ParamTagVO[] params) {
		ReqParamsVO reqParams = new ReqParamsVO();
		reqParams.setParamlist(new ArrayList<ParamTagVO>(Arrays.asList(params)));
		WAComponentInstancesVO vo = new WAComponentInstancesVO();
		vo.appendComponent(componentId).appendAction(actionType).setParamstags(reqParams);
		requestVO(url, vo, callback);
	}

	/**
	 * Sends a reference request; with useOrderContext the reference components carry the context
	 * that the order screen cached.
	 */
	public void requestOrderReferVO(String url, WAComponentInstancesVO vo, boolean useOrderContext,
			ResponseCallback callback) {
		pendingRequests.add(new PendingRequest(url, vo, callback, useOrderContext));
		startNextRequest();
	}

	private void startNextRequest() {
		if (awaitingReply || pendingRequests.isEmpty()) {
			return;
		}
		PendingRequest request = pendingRequests.removeFirst();
		currentCallback = request.callback;
		isNeedHandleException = request.useOrderContext;
		awaitingReply = true;
		new Thread(new ComponentRequestTask(this, request.vo, request.url,
				RequestSender.buildHeaders(false, true, true, true, false), false)).start();
	}

	/** Set by the request thread while it waits for the server. */
	void setIsRequesting(boolean requesting) {
		isRequesting = requesting;
	}

	/** The network check: the callback runs when a network is up, else the user is told. */
	public void checkNetWorkStatus(UpdateCheckCallback callback) {
		if (NetworkUtils.isNetworkAvailable(this, false)) {
			callback.onUpdateCheck();
		} else {
			showMsgDialog("网络不可用，请检查网络设置", false);
		}
	}

	/** Opens the screen that a row's reference names; screens that show references override it. */
	public void referActivityWithVO(Context context, String wacompid, String vo, String tagerVo,
			String reservedtext, String reservedtext2, TWARowItemIndexPath idp, String haseditor) {
	}

	// ---------------------------------------------------------------- preferences

	private static SharedPreferences preferences(String file) {
		return WAApplication.appContext.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/** The value stored under key, or "" when there is none. */
	public static String readPreference(String key) {
		return readPreference(PREFERENCE_FILE, key);
	}

	public static String readPreference(String file, String key) {
		return preferences(file).getString(key, "");
	}

	/** Stores value under key; a null value removes the key. */
	public void writePreference(String key, String value) {
		writePreference(PREFERENCE_FILE, key, value);
	}

	public void writePreference(String file, String key, String value) {
		preferences(file).edit().putString(key, value).commit();
	}

	public void deletePreference(String key) {
		preferences(PREFERENCE_FILE).edit().remove(key).commit();
	}

	// ---------------------------------------------------------------- messages

	public void toastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** Shows msg with an OK button; with finishOnConfirm the screen closes when it is pressed. */
	public void showMsgDialog(String msg, final boolean finishOnConfirm) {
		new AlertDialog.Builder(this).setMessage(msg).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (finishOnConfirm) {
							finish();
						}
					}
				}).show();
	}

	public void closeKeyBoard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}

package wa.android.common.network;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;

/**
 * A reply callback that sorts what came back: a reply goes to onRespOK; a reply refused by the
 * session or the application check to onRespExit; an HTTP 500 to onRespErr; no reply or any other
 * status to onReqError (with status 0 when nothing came back). The screen has already told the
 * user why a request failed.
 */
public abstract class RespFactory implements ServiceActivity.ResponseCallback {

	@Override
	public void onSuccess(ComponentResult result) {
		onRespOK(new BuzRespProcesser(result));
	}

	@Override
	public void onFailure(ComponentResult result) {
		int status = result == null ? 0 : result.getStatusCode();
		if (status == 200) {
			onRespExit("会话已超时或服务器应用不匹配");
		} else if (status == 500) {
			onRespErr("服务器内部错误");
		} else {
			onReqError(status);
		}
	}

	protected abstract void onRespOK(BuzRespProcesser processer);

	protected abstract void onRespExit(String exit);

	protected abstract void onRespErr(String error);

	protected abstract void onReqError(int statusCode);
}

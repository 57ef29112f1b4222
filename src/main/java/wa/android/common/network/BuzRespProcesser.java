package wa.android.common.network;

import wa.component.ComponentResult;

/**
 * The business reply of one request, as a RespFactory hands it to onRespOK.
 */
public class BuzRespProcesser {

	private final ComponentResult result;

	public BuzRespProcesser(ComponentResult result) {
		this.result = result;
	}

	/** The reply's component instances (a WAComponentInstancesVO), or null when the reply held none. */
	public Object getRespVO() {
		return result == null ? null : result.getInstances();
	}
}

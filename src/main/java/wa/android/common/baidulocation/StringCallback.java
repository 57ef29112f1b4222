package wa.android.common.baidulocation;

public abstract interface StringCallback {
	/***
	 * callback with a string result.
	 */
	void onResult(String result);
}

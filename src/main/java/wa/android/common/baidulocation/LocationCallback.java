package wa.android.common.baidulocation;

public abstract interface LocationCallback {
	/***
	 * callback when location completed. 
	 */
	void onLocation(LocationResult result);
}

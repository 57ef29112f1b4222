/*
 * Runs the runnable on the view's thread after about 16 ms.
 */
package wa.android.ui.photoview;

import android.view.View;

public class ViewUtils {
	public static void postOnNextFrame(View v, Runnable r) {
		v.postDelayed(r, 16);
	}
}

/*
 * Looks up resource ids and drawables by name at runtime through Resources.getIdentifier.
 */
package wa.android.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceUtils {
	public static int getResourceId(String name, String type, String pkg,
			Context context) {
		// A null name gives -1. getIdentifier returns 0 when nothing matches, and
		// getDrawableByName treats both 0 and -1 as not found.
		if (name instanceof String) {
			int resId = context.getResources().getIdentifier(name, type, pkg);
			return resId;
		}
		return -1;
	}
	
	public static Drawable getDrawableByName(String name, String type,
			String pkg, Context context) {
		int resId = getResourceId(name, type, pkg, context);
		if (resId > 0) {
			return context.getResources().getDrawable(resId);
		}

		return null;
	}
}

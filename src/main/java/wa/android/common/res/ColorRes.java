package wa.android.common.res;

import wa.android.common.R;

/**
 * Color resources under the names that R gives them.
 */
public final class ColorRes {
	public static final int white = R.color.white;
}

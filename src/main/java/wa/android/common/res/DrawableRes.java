/*
 * Four drawable ids from R as constants, each equal to the R field of the same name.
 */
package wa.android.common.res;

import wa.android.common.R;

/**
 * Drawable resources under the names that R gives them.
 */
public final class DrawableRes {
	/**
	 * The off and on images of a switch, kept as a pair.
	 */
	public static final int commonkit_switches_off_normal = R.drawable.commonkit_switches_off_normal;
	public static final int commonkit_switches_on_normal = R.drawable.commonkit_switches_on_normal;
	public static final int search_area_focus = R.drawable.search_area_focus;
	public static final int search_icon_focus = R.drawable.search_icon_focus;
}

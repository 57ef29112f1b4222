package wa.android.common.res;

import wa.android.common.R;

/**
 * Anim resources under the names that R gives them.
 */
public final class AnimRes {
	public static final int push_left_out = R.anim.push_left_out;
	public static final int show_listview_out = R.anim.show_listview_out;
}

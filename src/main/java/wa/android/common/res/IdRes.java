/*
 * Ten view ids from R as constants of one class, each holding exactly the value of the R field of
 * the same name, so either can be used.
 */
package wa.android.common.res;

import wa.android.common.R;

/**
 * Id resources under the names that R gives them.
 */
public final class IdRes {
	public static final int btn_custom_tabindictor = R.id.btn_custom_tabindictor;
	public static final int button_menu_next = R.id.button_menu_next;
	/**
	 * This is its own id, distinct from button_menu_next despite the shared prefix.
	 */
	public static final int button_menu_next_progress = R.id.button_menu_next_progress;
	public static final int button_menu_pre = R.id.button_menu_pre;
	public static final int menu_content_bottom = R.id.menu_content_bottom;
	public static final int menu_content_layout = R.id.menu_content_layout;
	public static final int menu_content_text = R.id.menu_content_text;
	public static final int menu_icon = R.id.menu_icon;
	public static final int poupmenu_listview = R.id.poupmenu_listview;
	public static final int tv_tabindictor_bottom = R.id.tv_tabindictor_bottom;
}

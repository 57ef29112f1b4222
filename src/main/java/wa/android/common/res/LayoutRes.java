package wa.android.common.res;

import wa.android.common.R;

/**
 * Layout resources under the names that R gives them.
 */
public final class LayoutRes {
	public static final int layout_menu_poupwindow = R.layout.layout_menu_poupwindow;
	public static final int layout_menuitem = R.layout.layout_menuitem;
}

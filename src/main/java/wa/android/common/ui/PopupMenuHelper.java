/*
 * Builds and shows a popup menu anchored to a view, using the support MenuBuilder and
 * MenuPopupHelper directly so item icons are forced visible. The helper registers itself as the
 * callback of both, so item selection, closing and sub-menu opening reach its overrides and are
 * passed on to the two listener interfaces. Callers fill getMenu(), for instance with
 * getMenuInflater(), before calling showMenu(). getOverflowListView uses reflection on the popup
 * helper to return its list view.
 */
package wa.android.common.ui;

import android.content.Context;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.view.menu.MenuPresenter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.reflect.Field;

public class PopupMenuHelper implements MenuBuilder.Callback, MenuPresenter.Callback {

    private Context context;
    private MenuBuilder menu;
    private MenuPopupHelper popupHelper;

    private View anchorView;

    private MenuItemClickListener itemClickListener;
    private MenuCloseListener closeListener;

    public PopupMenuHelper(Context context, View anchor) {
        this.context = context;

        // One menu instance backs both the popup and getMenu, so items added after construction
        // appear when showMenu is called.
        menu = new MenuBuilder(context);
        menu.setCallback(this); // set its delegate callback as self

        anchorView = anchor;

        popupHelper = new MenuPopupHelper(context, menu, anchor);
        popupHelper.setForceShowIcon(true);
        popupHelper.setPresenterCallback(this); // set its delegate callback as self
    }

    public Menu getMenu() {
        return menu;
    }

    public MenuInflater getMenuInflater() {
        // A new inflater is created on each call; it inflates into whatever Menu it is given, such
        // as getMenu().
        return new SupportMenuInflater(context);
    }

    public void showMenu() {
        popupHelper.show();
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setCloseListener(MenuCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    // handle menu item click event
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // With no listener set, the click is reported as unhandled.
        return itemClickListener != null ? itemClickListener.onMenuItemClicked(menuItem) : false;
    }

    @Override
    // handle menu close event
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // allMenusAreClosing is not checked, so the listener hears every close the presenter
        // reports.
        if (closeListener != null) {
            closeListener.onMenuClosed(this);
        }
    }

    @Override
    // handle sub-menu selected event
    public boolean onOpenSubMenu(MenuBuilder menu) {
        // Returns false for a null menu, and true otherwise, even when the sub-menu has no visible
        // items and nothing is shown.
        if (menu == null) {
            return false;
        }

        // construct & show sub-menu
        if (menu.hasVisibleItems()) {
            // The sub-menu popup uses the same anchor view as the main menu and gets no presenter
            // callback here.
            MenuPopupHelper subMenu = new MenuPopupHelper(context, menu, anchorView);
            subMenu.show();
        }

        return true;
    }

    @Override
    // handle menu mode changed event
    public void onMenuModeChange(MenuBuilder menu) {
    }

    // to access the overflow list view inside the popup menu
    public View getOverflowListView() {
        View retVal = null;

        try {
            // Only fields declared on the helper's own class are checked, not inherited ones. The
            // first whose type can hold a support ListPopupWindow is taken.
            Field[] declaredFields = popupHelper.getClass().getDeclaredFields();

            Field fieldWeNeed = null;
            for (Field field : declaredFields) {
                if (field.getType().isAssignableFrom(android.support.v7.widget.ListPopupWindow.class)) {
                    fieldWeNeed = field;
                    break;
                }
            }
            if (fieldWeNeed == null) {
                return null;
            }

            // setAccessible lets get read the field even when it is private. If the field holds
            // null, getListView throws, and the catch below turns that or any reflection failure
            // into a null result.
            fieldWeNeed.setAccessible(true);
            android.support.v7.widget.ListPopupWindow d = (android.support.v7.widget.ListPopupWindow) fieldWeNeed.get(popupHelper);
            retVal = d.getListView();
        } catch (Exception e) {
            // do nothing
        }

        return retVal;
    }

    public interface MenuItemClickListener {
        public boolean onMenuItemClicked(MenuItem menuItem);
    }

    public interface MenuCloseListener {
        public void onMenuClosed(PopupMenuHelper menu);
    }
}

/*
 * Maps the action bar's navigation list to screen modes: item 0 enters search mode, item 1 enters
 * attention mode, and any other item does nothing.
 */
package wa.android.product.activity;

import android.support.v7.app.ActionBar;

class ProductSearchableMenuListener implements ActionBar.OnNavigationListener {

    final ProductSearchableActivity activity;


    ProductSearchableMenuListener(ProductSearchableActivity productSearchableActivity) {
        activity = productSearchableActivity;
    }

    @Override
    public boolean onNavigationItemSelected(int position, long id) {

        if (position == 0) {
            activity.enterSearchMode();
        }
        if (position == 1) {
            activity.enterAttentionMode();
        }


        // Returns false for every item, including the two handled ones.
        return false;
    }

}

/*
 * Switches the product detail view between two sets of groups when a tab is chosen. Tab 0 shows
 * detailGroups and tab 1 shows extraGroups. Any other position leaves the view unchanged.
 */
package wa.android.product.activity;

import wa.android.common.view.WABtnAddView;

class ProductContentBtnAddListener implements WABtnAddView.TabListener {

    final ProductContentActivity activity;


    ProductContentBtnAddListener(ProductContentActivity productContentActivity) {
        activity = productContentActivity;
    }

    @Override
    public void onTabSelected(String tabName, int position)

    {
        switch (position) {
            case 0: {
                // The view is emptied first so that the groups of the previous tab are not left on
                // screen under the new ones.
                activity.detailView.removeAllViews();
                activity.fillDetailGroups(activity.detailGroups);
            }
            break;

            case 1: {
                activity.detailView.removeAllViews();
                activity.fillDetailGroups(activity.extraGroups);
            }
            break;
            default:
                break;
        }

    }

}

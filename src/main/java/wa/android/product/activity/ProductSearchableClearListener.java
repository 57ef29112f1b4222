/*
 * Clears the chosen category filter and reloads products. It nulls selectedCategory and empties
 * the shared list cache before it switches back to the search view and sends a new product
 * request.
 */
package wa.android.product.activity;

import android.view.View;

import wa.android.product.data.ProductListCache;

class ProductSearchableClearListener implements View.OnClickListener {

    final ProductSearchableActivity activity;


    ProductSearchableClearListener(ProductSearchableActivity productSearchableActivity) {
        activity = productSearchableActivity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedCategory = null;
        ProductListCache.getInstance().getItems().clear();
        activity.setSearchView(true);
        activity.requestProducts();
    }

}

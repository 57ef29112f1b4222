package wa.android.product.activity;

import wa.android.common.view.WALoadListView;
import wa.android.product.data.ProductListCache;

class ProductCatListListener implements WALoadListView.OnRefreshListener {

    final ProductCatActivity activity;


    ProductCatListListener(ProductCatActivity productCatActivity) {
        activity = productCatActivity;
    }

    @Override
    public void onRefresh() {
        ProductListCache.getInstance().getItems().clear();
        activity.hasMore = true;
        // startLine is a 1-based row offset, so a refresh always asks for the first page again.
        activity.startLine = 1;
        activity.productClasses.clear();
        activity.requestProductClasses();

    }

    @Override
    public void onLoadMore() {
        activity.loading = true;
        // startLine advances only when the cache reports position 25, for example from 1 to 26,
        // before the next request. Otherwise the loading flag is set but no request is sent.
        if (ProductListCache.getInstance().getPosition() == 25) {
            activity.startLine = activity.startLine + 25;
            activity.requestProductClasses();
        }


    }

}

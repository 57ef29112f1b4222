package wa.android.product.activity;

import wa.android.common.view.WALoadListView;
import wa.android.product.data.ProductListCache;

class ProductSearchableLoadListener implements WALoadListView.OnRefreshListener {

    final ProductSearchableActivity activity;


    ProductSearchableLoadListener(ProductSearchableActivity productSearchableActivity) {
        activity = productSearchableActivity;
    }

    @Override
    public void onRefresh() {

        ProductListCache.getInstance().getItems().clear();
        activity.refreshPending = true;
        // startLine is held as a decimal string, so paging parses it and writes it back as text.
        activity.startLine = "1";
        activity.requestProducts();
    }

    /**
     * loadMorePending is set on every load-more call.
     */
    @Override
    public void onLoadMore() {
        activity.loadMorePending = true;
        // The offset moves only when the cache reports position 25. For example, "1" becomes 26
        // and is stored as "26" before the request; otherwise no request is sent.
        if (ProductListCache.getInstance().getPosition() == 25) {
            Integer line = Integer.valueOf(activity.startLine) + 25;
            activity.startLine = line.toString();
            activity.requestProducts();
        }
    }

}

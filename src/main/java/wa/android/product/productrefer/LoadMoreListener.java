package wa.android.product.productrefer;

import wa.android.common.view.WALoadListView;
import wa.android.product.data.ProductListCache;

class LoadMoreListener implements WALoadListView.OnRefreshListener {
    final ProductReferActivity activity;

    LoadMoreListener(ProductReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        ProductListCache.getInstance().getItems().clear();
        activity.isRefreshing = true;
        activity.startLine = "1";

        activity.requestProductList();
    }

    @Override
    public void onLoadMore() {
        activity.isLoadingMore = true;

        // only request the next page when the current page was full
        if (ProductListCache.getInstance().getPosition() == 25) {
            // startLine is kept as a string. For example, "1" becomes "26", and the next page then
            // becomes "51".
            Integer sl = Integer.valueOf(activity.startLine) + 25;
            activity.startLine = sl.toString();
            activity.requestProductList();
        }
    }
}

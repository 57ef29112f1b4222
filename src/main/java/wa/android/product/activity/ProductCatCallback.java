/*
 * Receives the result of a product category request for ProductCatActivity. Both outcomes dismiss
 * the progress dialog, but only success passes the result to handleResponse. Both then stop the
 * list's loading indicator when a load is in progress or more pages remain.
 */
package wa.android.product.activity;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;

class ProductCatCallback implements ServiceActivity.ResponseCallback {

    final ProductCatActivity activity;


    ProductCatCallback(ProductCatActivity productCatActivity) {
        activity = productCatActivity;
    }

    @Override
    public void onSuccess(ComponentResult resResultVO) {

        activity.progressDialog.dismiss();
        activity.handleResponse(resResultVO);
        // The indicator is stopped only in these cases; when neither flag is set, the list view is
        // left alone.
        if (activity.loading || activity.hasMore) {
            activity.listView.stopLoading();
        }
    }

    @Override
    public void onFailure(ComponentResult resResultVO) {

        activity.progressDialog.dismiss();
        if (activity.loading || activity.hasMore) {
            activity.listView.stopLoading();
        }
    }

}

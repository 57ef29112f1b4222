/*
 * Leaves search mode on the product search screen when cancel is tapped. It clears the activity's
 * searchMode flag, shows the main product list again and hides the search result list and the
 * cancel button passed in at construction. The search box then shows the last searchCondition
 * again.
 */
package wa.android.product.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

class ProductSearchableCancelListener implements View.OnClickListener {

    final ProductSearchableActivity activity;
    final ListView listView;
    final Button button;


    ProductSearchableCancelListener(ProductSearchableActivity productSearchableActivity, ListView listView2, Button button2) {
        activity = productSearchableActivity;
        listView = listView2;
        button = button2;
    }

    @Override
    public void onClick(View v) {
        activity.searchMode = false;
        // The posted runnable's run is empty, so after 200 ms it changes nothing.
        new Handler().postDelayed(new DelayedNoopRunnable(this), 200);
        activity.productListView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
        // The text is put back to the stored condition, so whatever was typed during search is
        // discarded.
        activity.searchEdit.setText(activity.searchCondition);
        activity.searchEdit.resetStyle();
    }

}

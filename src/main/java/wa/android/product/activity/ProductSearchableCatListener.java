/*
 * Opens the product category picker with request code 1, so its result returns to the search
 * activity under that code.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.view.View;

class ProductSearchableCatListener implements View.OnClickListener {

    final ProductSearchableActivity activity;


    ProductSearchableCatListener(ProductSearchableActivity productSearchableActivity) {
        activity = productSearchableActivity;
    }

    @Override
    public void onClick(View v) {


        Intent i = new Intent(activity, ProductCatActivity.class);
        activity.startActivityForResult(i, 1);
    }

}

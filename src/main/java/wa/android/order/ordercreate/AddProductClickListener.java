/*
 * Click handler that opens ProductReferActivity from the order-line list screen and passes the
 * fixed "proreftype" extra "proref.searchproorder".
 */
package wa.android.order.ordercreate;

import android.content.Intent;
import android.view.View;

import wa.android.product.productrefer.ProductReferActivity;

class AddProductClickListener implements View.OnClickListener {
    final OrderRowDetailShowActivity activity;
    
	AddProductClickListener(OrderRowDetailShowActivity a){
		this.activity = a;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ProductReferActivity.class);
		intent.putExtra("proreftype", "proref.searchproorder");
		// Uses startActivity rather than startActivityForResult, so the launched screen sends no
		// result back to this activity.
		activity.startActivity(intent);
	}
}

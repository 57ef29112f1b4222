/*
 * Row-click listener for the Biglei list whose handler ignores every tap, so choosing a row opens
 * no detail screen.
 */
package wa.android.product.productrefer;

import android.view.View;
import android.widget.AdapterView;

class BigleiItemClickListener implements AdapterView.OnItemClickListener {
	final ProductReferBigleiActivity activity;

	BigleiItemClickListener(ProductReferBigleiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 無詳情,觸摸無效
	}
}

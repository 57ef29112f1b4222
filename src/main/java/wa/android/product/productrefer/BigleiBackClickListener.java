/*
 * Closes the ProductReferBigleiActivity it was built with by calling finish on every click it
 * receives.
 */
package wa.android.product.productrefer;

import android.view.View;

class BigleiBackClickListener implements View.OnClickListener {
	final ProductReferBigleiActivity activity;

	BigleiBackClickListener(ProductReferBigleiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

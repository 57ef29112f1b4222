/*
 * Click handler that closes the related-product screen by finishing the RelatedProductActivity it
 * was given.
 */
package wa.android.product.activity;

import android.view.View;

class RelatedCloseClickListener implements View.OnClickListener{
	
	RelatedProductActivity activity;
	
	RelatedCloseClickListener(RelatedProductActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

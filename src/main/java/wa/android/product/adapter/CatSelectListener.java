/*
 * Toggles the single selected category in ProductCatAdapter. Clicking the current selection clears
 * it, any other item replaces it, and notifyDataSetChanged redraws the checkboxes.
 */
package wa.android.product.adapter;

import android.view.View;

import nc.vo.wa.component.common.ProductClassReferInfo;

class CatSelectListener implements android.view.View.OnClickListener{
	final ProductCatAdapter adapter;
	final ProductClassReferInfo info; 
	CatSelectListener(ProductCatAdapter adapter, ProductClassReferInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	@Override
	public void onClick(View v) {	
		// This compares by reference, while ProductCatAdapter draws the checkbox using equals.
		if(adapter.selected == info)
			adapter.selected = null;
		else
			adapter.selected = info;
		adapter.notifyDataSetChanged();			
	}


}

/*
 * Opens ProductCatActivity for the next category grade under the clicked category, with request
 * code 1. adapter.context must be an Activity for the cast below.
 */
package wa.android.product.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import nc.vo.wa.component.common.ProductClassReferInfo;

import wa.android.product.activity.ProductCatActivity;

class CatChildClickListener implements android.view.View.OnClickListener{
	final ProductCatAdapter adapter;
	final ProductClassReferInfo info; 
	CatChildClickListener(ProductCatAdapter adapter, ProductClassReferInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.context, ProductCatActivity.class);
		// The grade text is parsed as an int and increased by one, so grade "2" sends "3". A
		// non-numeric grade throws NumberFormatException.
		int gradeL = Integer.parseInt(info.getIinvcgrade());
		i.putExtra("iinvcgrade", String.valueOf(gradeL + 1));
		i.putExtra("cinvccode", info.getCinvccode());
		((Activity)adapter.context).startActivityForResult(i, 1);
	}


}

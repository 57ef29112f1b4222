/*
 * Opens SalesAmountWithFreeEntryActivity with the product's header fields and chosen free term
 * values; once free terms have loaded, it first requires a value for each of them. Both flags live
 * on SalesAmountActivity, and loadedFlag is set by SalesAmountResponseListener.
 */
package wa.android.product.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import wa.android.product.data.ProductDataManager;
import wa.u8.crm.mk.R;

	/**
	 * 带自由项的销售数量特征按钮点击事件监听器
	 * @ClassName: SalesAmountFreeEntryClickListener
	 */
	//带自由项的销售数量特征按钮点击事件监听器
	class SalesAmountFreeEntryClickListener implements OnClickListener
	{
		final SalesAmountActivity activity;
		SalesAmountFreeEntryClickListener(SalesAmountActivity activity){
			this.activity = activity;
		}
		
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(activity,SalesAmountWithFreeEntryActivity.class);
			Bundle bd = new Bundle();
			bd.putString("productid", activity.productId);
			bd.putString("productunit", activity.productUnit);
			bd.putString("productcode", activity.productCode);
			bd.putString("productname", activity.productName);
			bd.putString("productspec", activity.productSpec);
			// The flag is true only when the chosen values match the loaded free term items in
			// count, e.g. 2 chosen of 3 gives false; with nothing chosen the loop never runs and
			// the flag keeps its old value.
			Object[] freeTermTypes = activity.freeTermValues.keySet().toArray();
			for(Object i : freeTermTypes)
			{
				bd.putString(i.toString(), (String)activity.freeTermValues.get(i));
				if(activity.freeTermValues.keySet().size() == ProductDataManager.getInstance().getFreeTermItems().size()){
					activity.hasFreeTermFlag = true;
				}else
				{
					activity.hasFreeTermFlag = false;
				}
			}
			intent.putExtras(bd);
			if(!activity.loadedFlag)
			{
				activity.startActivityForResult(intent, 0);
			}else {
				if(activity.hasFreeTermFlag)
				{
					// Reset so that the next click checks the chosen values again.
					activity.hasFreeTermFlag = false;
					activity.startActivityForResult(intent, 0);
				}else
				{
					new AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.product_isNotSelectFreeTerm)
					.setPositiveButton(R.string.createedit_ok,new ConfirmDialogClickListener(this)).show();
				}
			}
        }
	};

/*
 * Opens SalesAmountDetailActivity for the tapped warehouse row, passing the product fields, the
 * warehouse name and id, and that warehouse's detail rows flattened into bundle strings. The view
 * tag gives the row position, which indexes both warehouse lists in ProductDataManager;
 * SalesAmountWithFreeEntryResponseListener fills those lists in step.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import wa.android.product.data.ProductDataManager;

/**
 * 仓库明细点击事件监听器
 * @ClassName:   WarehouseDetailClickListener   
 */  
class WarehouseDetailClickListener implements OnClickListener {
	final SalesAmountWithFreeEntryActivity activity;
	
	WarehouseDetailClickListener(SalesAmountWithFreeEntryActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The tag must be an Integer set on the row view, or this cast fails.
		int position = (Integer)v.getTag();
		Intent intent = new Intent();
		intent.setClass(activity, SalesAmountDetailActivity.class);
		Bundle bl = new Bundle();
		// The product id is read back from the extras that launched this activity, under the same
		// "productid" key.
		bl.putString("productid", activity.getIntent().getExtras().getString("productid"));
		bl.putString("productunit", activity.productUnit);
		bl.putString("productcode", activity.productCode);
		bl.putString("productname", activity.productName);
		bl.putString("productspec", activity.productSpec);
		bl.putString("IsHaveFreeterm", "N");
		
		// 被选中的仓库名称
		bl.putString("WareHouseName", ProductDataManager.getInstance().getWarehouseItems().get(position).getTitle());
		// 被选中的仓库ID
		bl.putString("WareHouseId", ProductDataManager.getInstance().getWarehouseItems().get(position).getItemId());
		Integer wareHouseNum = ProductDataManager.getInstance().getWarehouseDetails().get(position).size();
		// 仓库明细条数
		bl.putInt("WareHouseDetailNum", wareHouseNum);
		for(int i=0;i<wareHouseNum;i++)
		{
			// Each detail row i becomes two keys, e.g. row 0 gives "WareHouseDetail01" for its
			// title and "WareHouseDetail02" for its value, and WareHouseDetailNum gives the count.
			String key = "WareHouseDetail" + Integer.valueOf(i).toString();
			bl.putString(key + "1", ProductDataManager.getInstance().getWarehouseDetails().get(position).get(i).getTitle());
			bl.putString(key + "2", ProductDataManager.getInstance().getWarehouseDetails().get(position).get(i).getValue());
		}
		intent.putExtras(bl);
        activity.startActivityForResult(intent, 0);
	}
};

/*
 * Opens the per-warehouse inventory detail screen for a tapped row. It reads the row's position
 * from the view tag and uses that one index in two parallel lists on the owning activity:
 * detailItems gives the warehouse name and id, and groupedItems gives that warehouse's detail
 * lines. Each line is flattened into numbered bundle keys, so the receiving screen needs
 * WareHouseDetailNum to know how many pairs to read.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class InventoryAmountItemClickListener implements View.OnClickListener {

    final InventoryAmountActivity activity;

    InventoryAmountItemClickListener(InventoryAmountActivity inventoryAmountActivity) {
        activity = inventoryAmountActivity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer row index placed on the view; any other tag type fails this
        // cast.
        int position = (Integer) v.getTag();
        Intent intent = new Intent();
        intent.setClass(activity, InventoryAmountDetailActivity.class);
        Bundle param = new Bundle();
        param.putString("productid", activity.productId);
        param.putString("WareHouseName", activity.detailItems.get(position).getName());
        param.putString("WareHouseId", activity.detailItems.get(position).getId());
        Integer itemcount = activity.groupedItems.get(position).size();
        param.putInt("WareHouseDetailNum", itemcount);   // 当前仓库中的明细条数
        String numbername = "";
        for (int i = 0; i < itemcount; i++) {
            // Each line i produces two keys, a name and a value; for i = 0 they are
            // WareHouseDetail01 and WareHouseDetail02, and for i = 10 they are WareHouseDetail101
            // and WareHouseDetail102.
            numbername = "WareHouseDetail" + Integer.valueOf(i).toString();
            param.putString(numbername + "1", activity.groupedItems.get(position).get(i).getName());
            param.putString(numbername + "2", activity.groupedItems.get(position).get(i).getValue());
        }
        intent.putExtras(param);
        // Request code 0 is used, so any result comes back to the inventory activity under that
        // code.
        activity.startActivityForResult(intent, 0);

    }

}

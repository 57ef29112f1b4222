/*
 * Opens the map screen for a location row of the customer detail: on click it reads the row's
 * second item and passes its id, as the latitude argument, and its first value, as the name, to
 * the activity's map launcher.
 */
package wa.android.customer.activity;

import android.view.View;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;

/**
 * 地图点击事件响应。
 * 通过构造函数传入该控件以及row对象。
 * 
 *
 */
class CustomerDetailMapClickListener implements View.OnClickListener {

	final Object rowObject;
	final CustomerDetailLoadCallback callback;

	CustomerDetailMapClickListener(CustomerDetailLoadCallback callback, Object rowObject) {
		this.callback = callback;
		this.rowObject = rowObject;
	}

	@Override
	public void onClick(View v) {
		String latitude = ((ItemVO) ((RowVO) rowObject).getItem().get(1)).getId();
		String locationname = (String) ((ItemVO) ((RowVO) rowObject).getItem().get(1)).getValue().get(0);
		callback.activity.intentCommonMapActivity(callback.activity, latitude, locationname);
	}
}

/*
 * Click listener that keeps a reference to the customer detail activity and does nothing when a
 * view is clicked.
 */
package wa.android.customer.activity;

import android.view.View;

/**
 * 
 * 空闲点击事件响应。
 * 通过构造函数传入该控件。
 *
 */
class CustomerDetailIdleClickListener implements View.OnClickListener {

	final CustomerDetailActivity activity;

	CustomerDetailIdleClickListener(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}

}

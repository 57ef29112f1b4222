/*
 * Click listener holding the customer detail activity it was built with; its click handler has an
 * empty body.
 */
package wa.android.customer.activity;

import android.view.View;

/**
 * 暂无实现功能点击事件。
 * 通过构造函数传入该控件。
 */
class CustomerDetailNoOpClickListener implements View.OnClickListener {

	final CustomerDetailActivity activity;

	CustomerDetailNoOpClickListener(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}

/*
 * Handles the sales order service reply for SaleOrderActivity: success fills OrderCache from the
 * returned component instances and shows the order list, and failure only logs; both paths dismiss
 * the progress dialog first.
 */
package wa.android.product.activity;

import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.order.cache.OrderCache;
import wa.component.ComponentResult;

	/**
	 * 销售订单服务返回监听器
	 * @ClassName: SaleOrderResponseListener
	 */
	//销售订单服务返回监听器
	class SaleOrderResponseListener implements ServiceActivity.ResponseCallback
	{

		final SaleOrderActivity activity;
		
		SaleOrderResponseListener(SaleOrderActivity activity)
		{
			this.activity = activity;
		}
		@Override
		public void onSuccess(ComponentResult scr) {
			activity.progressDialog.dismiss();
			WAComponentInstancesVO componentinstancesVO = scr.getInstances();
			// A reply without instances is logged and ignored, and showOrderList is not called.
			if (componentinstancesVO == null)
			{
				Logger2.log('e',SaleOrderActivity.class, "componentinstancesVO in resResultVO is null ! ");
				return ;
			} else {
				// Init comes before loading, and showOrderList runs only after the cache holds the
				// new orders.
				OrderCache.init(activity.getApplicationContext());
				OrderCache.loadFromResponse(componentinstancesVO);
				activity.showOrderList ();
			}
		}
		
		@Override
		public void onFailure(ComponentResult scr) {
			Logger2.log('d',SaleOrderActivity.class, "SaleOrderActivity fail responsed");
			activity.progressDialog.dismiss();
		}
	};

/*
 * Consumes every group header tap by returning true, so the ExpandableListView does not expand or
 * collapse the group on click.
 */
package wa.android.product.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

	/**
	 * 销售订单列表分组点击事件监听器
	 * @ClassName: SaleOrderGroupClickListener
	 */
	class SaleOrderGroupClickListener implements OnGroupClickListener
	{
		final SaleOrderActivity activity;
		
		SaleOrderGroupClickListener(SaleOrderActivity activity){
			this.activity = activity;
		}
		
		public boolean onGroupClick(ExpandableListView parent, View view,
				int groupPosition, long id)
		{
			return true;
		}
	};

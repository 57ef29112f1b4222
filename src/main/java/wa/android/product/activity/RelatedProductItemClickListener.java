package wa.android.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import wa.android.common.ui.item.OPListItemViewData;
import wa.android.product.data.ProductListCache;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

	/**
	 * 相关产品列表项目点击事件监听器
	 * @ClassName: RelatedProductItemClickListener
	 */
	class RelatedProductItemClickListener implements OnItemClickListener {
		
		final RelatedProductActivity activity;

		RelatedProductItemClickListener(RelatedProductActivity activity)
		{
			this.activity = activity;
		}
		
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The product detail opens only when this basic permission is granted. Otherwise a
			// no-permission toast is shown and nothing starts.
			boolean flag = PermissionManager.getInstance(activity, null).isBasicPermitted("CB050601");
			if(flag)
			{
				Intent intent = new Intent();
				intent.setClass(activity,ProductContentActivity.class);
				Bundle bl = new Bundle();
				// position indexes the shared ProductListCache items, so that cache must hold the
				// same list, in the same order, as the clicked adapter. The row id is sent as
				// "ProductId".
				bl.putString("ProductId",((OPListItemViewData)ProductListCache.getInstance().getItems().get(position)).getId());
				bl.putBoolean("Focus", ((OPListItemViewData)ProductListCache.getInstance().getItems().get(position)).isFocused());
				intent.putExtras(bl);
		        activity.startActivityForResult(intent, 0);
			}else {
				activity.toastMsg(activity.getString(R.string.no_permission));
				
			}
		}
	};

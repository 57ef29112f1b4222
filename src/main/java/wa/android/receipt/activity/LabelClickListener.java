/*
 * Routes taps on the labels of a ReceiptDetailActivity by the tapped view's id. Id 0 opens the
 * attachment list for the current order, and id 1 opens the related sale chance detail; any other
 * id does nothing.
 */
package wa.android.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import wa.android.common.conponets.attachment.AttachmentListActivity;
import wa.android.common.view.MALabelLayout;
import wa.android.common.server.ServiceMethods;
import wa.android.salechance.activity.SaleChanceDetailActivity;

class LabelClickListener implements MALabelLayout.LabelClickListener
{
	final ReceiptDetailActivity detailActivity;
	
	LabelClickListener(ReceiptDetailActivity detailactivity)
	{
		detailActivity = detailactivity;
	}

	/**
	 * Label点击事件
	 */
	@Override
	public void onLabelClick(View v)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The cast assumes every label passed here is a TextView.
		Log.v("label标签", ((TextView) v).getText() + "--" + v.getId());
		int id = v.getId();
		switch (id)
		{
			case 0:// 附件
				intent.setClass(detailActivity, AttachmentListActivity.class);
				bundle.putString("from", "order");
				bundle.putString("OrderId", detailActivity.orderId);
				bundle.putString("AttachmentList",
						ServiceMethods.getVoucherAttachmentListMethod);
				// The attachments already loaded by the detail activity are passed along, with the
				// component id and action the attachment screen uses for its own requests.
				bundle.putParcelableArrayList(AttachmentListActivity.listKey,
						detailActivity.attachments);
				bundle.putString(AttachmentListActivity.listComponentKey,
						"WA00028");
				bundle.putString(AttachmentListActivity.listActionKey,
						ServiceMethods.getAttachmentMethod);
				intent.putExtras(bundle);
				// Started for a result with request code 0; the sale chance screen below is
				// started without one.
				detailActivity.startActivityForResult(intent, 0);
				break;
			case 1:// 商机信息
				bundle.putString("id", detailActivity.orderId);
				bundle.putBoolean("isLinkRequest", true);// 是否是业务请求
				bundle.putBoolean("isfromorderdetail", true);// 是否来自单据详情
				bundle.putBoolean("referFlag", true); // 是否是来自关联项
				bundle.putString("request_vo",
						ServiceMethods.getOrderRelatedSaleChanceDetailAltMethod);
				intent.putExtras(bundle);
				intent.setClass(detailActivity, SaleChanceDetailActivity.class);

				detailActivity.startActivity(intent);
				break;
			default:
				break;
		}

	}

}

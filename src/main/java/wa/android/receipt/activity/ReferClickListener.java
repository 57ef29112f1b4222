/*
 * Opens the record behind a linked field of a ReceiptDetailActivity. The link type given at
 * construction chooses either a customer detail screen or a salesman detail screen.
 */
package wa.android.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import wa.android.customer.activity.CustomerDetailActivity;
import wa.android.shipments.activity.ShipmentEmpDetailActivity;

class ReferClickListener implements View.OnClickListener
{
	final ReceiptDetailActivity detailActivity;
	final String linkType;
	final String linkId;
	final String linkName;
	
	ReferClickListener(ReceiptDetailActivity detailactivity,String type,String id,String name)
	{
		detailActivity = detailactivity;
		linkType = type;
		linkId = id;
		linkName = name;
	}

	/**
	 * 关联项点击事件
	 */
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
	
		// linkType must not be null, since equals is called on it; an empty or null id, or any
		// other type, makes the click do nothing.
		if (linkType.equals("CustomerDetail") && !TextUtils.isEmpty(linkId ))
		{//客户		
			
			Intent intentCustomer = new Intent();
			intentCustomer.putExtra("data", linkId );
			intentCustomer.putExtra("name", linkName);
			intentCustomer.putExtra("referFlag", true ); 
			intentCustomer.putExtra("id", linkId );
			intentCustomer.putExtra("isvisibalerightbtn", false);
			// The customer screen gets the id both as "data" and "id", and is started for a result
			// with request code 0, as the salesman screen is.
			intentCustomer.putExtra("type", "0" );
			intentCustomer.setClass(detailActivity, CustomerDetailActivity.class);
			intentCustomer.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			detailActivity.startActivityForResult(intentCustomer, 0);
		}
		else
		{
			if (linkType.equals("SalesmanDetail") && !TextUtils.isEmpty(linkId ))
			{//业务员
				intent.setClass(detailActivity,
						ShipmentEmpDetailActivity.class);
				bundle.putString("SalesManId", linkId );
				intent.putExtras(bundle);
				detailActivity.startActivityForResult(intent, 0);
			}
		}
	}
}

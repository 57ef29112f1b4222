/*
 * Opens a related detail screen when a view on the shipment detail page is clicked, choosing the
 * target by the action string given at construction. "CustomerDetail" starts the customer detail
 * screen with the id and name. "SalesmanDetail" starts the salesman screen for a result, passing
 * only the id. Any other action string makes the click do nothing.
 */
package wa.android.shipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import wa.android.customer.activity.CustomerDetailActivity;

class OpenDetailClickListener
	implements View.OnClickListener
{

	// fields
	final ShipmentDetailActivity activity;
	final String action;
	final String id;
	final String name;


	// ctor
	OpenDetailClickListener(ShipmentDetailActivity shipmentdetailactivity, String action, String id, String name)
	{
		activity = shipmentdetailactivity;
		this.action = action;
		this.id = id;
		this.name = name;
	}


	// methods
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if(action.equals("CustomerDetail"))
		{
			Intent customerIntent = new Intent();
			// The same id is sent under both "data" and "id".
			customerIntent.putExtra("data", id);
			customerIntent.putExtra("name", name);
		
			customerIntent.putExtra("id", id);
			customerIntent.putExtra("isvisibalerightbtn", false);
			customerIntent.setFlags(1);
			customerIntent.putExtra("type", "0");
			customerIntent.setClass(activity, CustomerDetailActivity.class);
			activity.startActivity(customerIntent);
		} else
		if(action.equals("SalesmanDetail"))
		{
			intent.setClass(activity, ShipmentEmpDetailActivity.class);
			bundle.putString("SalesManId", id);
			intent.putExtras(bundle);

			activity.startActivityForResult(intent, 0);
		}
	}

}

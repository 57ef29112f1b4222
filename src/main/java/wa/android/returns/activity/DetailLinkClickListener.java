/*
 * Turns a tapped link on the returns detail page into navigation, with the link type given at
 * construction choosing the target screen. A "CustomerDetail" link opens the customer detail
 * screen and passes the id both as "data" and as "id". A "SalesmanDetail" link opens the returns
 * employee detail screen for a result. Any other type does nothing.
 */
package wa.android.returns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import wa.android.customer.activity.CustomerDetailActivity;

class DetailLinkClickListener implements View.OnClickListener {
    final String linkType;
    final String linkId;
    final String linkName;
    final ReturnsDetailActivity activity;

    DetailLinkClickListener(ReturnsDetailActivity activity, String type, String id, String name) {
        this.activity = activity;
        this.linkType = type;
        linkId = id;
        linkName = name;
    }

    @Override
    public void onClick(View view) {
    	// This intent and bundle serve only the salesman branch; the customer branch builds its
    	// own intent.
    	android.content.Intent intent = new android.content.Intent();
    	Bundle bundle = new Bundle();
    	if (linkType.equals("CustomerDetail")) {
    		 Intent customerIntent = new Intent();
	  	        customerIntent.putExtra("data", linkId);
	  	        customerIntent.putExtra("name", linkName);
	  	        customerIntent.putExtra("id", linkId);
	  	        customerIntent.putExtra("isvisibalerightbtn", false);
	  	        customerIntent.setFlags(1);
	  	        customerIntent.putExtra("type", "0");
	  	        customerIntent.setClass(activity, CustomerDetailActivity.class);
	  	        activity.startActivity(customerIntent);
    		
        } else
        if (linkType.equals("SalesmanDetail")) {
            intent.setClass(activity, ReturnsEmpDetailActivity.class);
            bundle.putString("SalesManId", linkId);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
        }
    }
}

/*
 * Click handler for CustomerCreditStatusActivity: a click on title_leftBtn finishes the activity,
 * and clicks on any other view id are ignored.
 */
package wa.android.customer.activity;

import android.view.View;

import wa.u8.crm.mk.R;

class CustomerCreditClickListener implements View.OnClickListener {
    final CustomerCreditStatusActivity activity;

    CustomerCreditClickListener(CustomerCreditStatusActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
	        case R.id.title_leftBtn:
	        	activity.finish();
	            break;
	        default:
	            break;
	        }
	}
}

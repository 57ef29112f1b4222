/*
 * Button listener whose click calls submitEdit on the order screen it was built with.
 */
package wa.android.order.ordercreate;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final OrderCreateActivity activity;
    
	SubmitClickListener(OrderCreateActivity a){
		this.activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.submitEdit();
        
	}
}

/*
 * Click handler that closes the flow chart screen by finishing its activity.
 */
package wa.android.salechance.activity;

import android.view.View;

class FlowChartCloseListener implements View.OnClickListener{
	final SaleChanceFlowChartActivity activity;
	
	FlowChartCloseListener(SaleChanceFlowChartActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

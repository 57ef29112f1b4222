/*
 * View click handler that closes the main sale chance screen by finishing its activity.
 */
package wa.android.salechance.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final SaleChanceMainActivity activity;

	BackClickListener(SaleChanceMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

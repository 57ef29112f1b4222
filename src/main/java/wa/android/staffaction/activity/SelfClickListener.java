/*
 * Click handler that only shows a fixed toast message on CreateActionNewActivity.
 */
package wa.android.staffaction.activity;

import android.view.View;

class SelfClickListener implements View.OnClickListener
{
	final CreateActionNewActivity activity;
	
	SelfClickListener(CreateActionNewActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0)
	{
		activity.toastMsg("点击行本身");
	}
}

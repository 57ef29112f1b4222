/*
 * Gives the popup's cancel button press feedback by swapping its background when pressed and
 * restoring it on release or cancel.
 */
package wa.android.common.conponets.datetime;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import wa.android.common.R;

class CancelTouchListener implements OnTouchListener
{
	final OptionPopup owner;
	
	CancelTouchListener(OptionPopup option)
	{
		this.owner = option;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// 按下事件
			owner.cancelButton
					.setBackgroundResource(R.drawable.redbtbg);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			// 离开事件
			owner.cancelButton
					.setBackgroundResource(R.drawable.cancelbtbg);
		}
		// Returning false leaves the event unconsumed, so the button still handles it and its
		// click listener fires.
		return false;
	}
}

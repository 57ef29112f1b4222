package wa.android.customer.activity;

import android.view.View;
import android.widget.ListView;

import app.android.common.activity.MessageCountActivity;
import com.widget.badge.BadgeView;
import wa.u8.crm.mk.R;

class MessageBadgeListener implements View.OnFocusChangeListener
{
	final CustomerDetailActivity activity;
	final MessageCountActivity messageCounter;
	final ListView listView;
	MessageBadgeListener(CustomerDetailActivity activity, MessageCountActivity messageCounter, ListView listView)
	{
		this.activity = activity;
		this.messageCounter = messageCounter;
		this.listView = listView;
	}
	@Override
	public void onFocusChange(View view, boolean flag)
	{
		// A new badge view is created on every focus change while the count is above zero.
		if(messageCounter.getMessageCount()>0)
		{
			// Reads the sixth visible row of the list; with fewer rows on screen no badge is shown.
			if (listView.getChildAt(5) == null) return;
			View task = ((View)listView.getChildAt(5).findViewById(R.id.title));
			BadgeView badge = new BadgeView(task.getContext(), task);
			badge.setText(String.valueOf(messageCounter.getMessageCount()));
			badge.setBadgePosition(7);
			badge.show();
		}
	}
}

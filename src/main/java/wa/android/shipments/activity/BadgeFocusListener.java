/*
 * Draws the message count onto a list row whenever focus changes in either direction and the count
 * is above zero; with no unread count, or too few rows on screen, nothing happens. Each qualifying
 * focus change wraps the title view in a new object.
 */
package wa.android.shipments.activity;

import android.view.View;
import android.widget.ListView;

import app.android.common.activity.MessageCountActivity;
import wa.u8.crm.mk.R;

class BadgeFocusListener 
	implements android.view.View.OnFocusChangeListener
{
	
	//fields
	final MessageCountActivity messageCountActivity;
	final ListView listView;
	final ShipmentDetailActivity activity;
	
	//ctor
	BadgeFocusListener(ShipmentDetailActivity orderDetailActivity, MessageCountActivity msgCountActivity, ListView listView){
		activity = orderDetailActivity;
		messageCountActivity = msgCountActivity;
		this.listView = listView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus){
		if(messageCountActivity.getMessageCount()>0){
			// getChildAt counts only rows currently attached to the ListView, so index 5 is the
			// sixth visible row, not adapter item 5, and it is null when fewer rows are shown.
			View row = listView.getChildAt(5);
			if (row == null) return;
			View view = row.findViewById(R.id.title);
			com.e.a.a_2 badgeView = new com.e.a.a_2(view.getContext(),view);
			badgeView.setText(String.valueOf(messageCountActivity.getMessageCount()));
			badgeView.setBadgePosition(7);
			badgeView.a();
		}
	}
}

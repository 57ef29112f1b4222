/*
 * Adds a message-count badge to the title of the sixth visible row of the order detail list. It
 * does so on every focus change of the watched view, whether focus is gained or lost.
 */
package wa.android.order.activity;

import android.view.View;
import android.widget.ListView;

import com.readystatesoftware.viewbadger.BadgeView;
import app.android.common.activity.MessageCountActivity;
import wa.u8.crm.mk.R;

class OrderDetailMessageBadgeFocusListener implements View.OnFocusChangeListener {
	final OrderDetailActivity activity;
	final MessageCountActivity messageProvider;
	final ListView listView;
	
	OrderDetailMessageBadgeFocusListener(OrderDetailActivity activity, MessageCountActivity messageProvider, ListView listView) {
		this.activity = activity;
		this.messageProvider = messageProvider;
		this.listView = listView;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// No badge is drawn when the count is zero or the list has fewer than six visible
		// children.
		if(messageProvider.getMessageCount() > 0) {
			// getChildAt counts only the children currently laid out, so index 5 is the sixth row
			// on screen, not the sixth entry of the adapter.
			View row = listView.getChildAt(5);
			if (row == null) return;
			View view = row.findViewById(R.id.title);
			BadgeView badge = new BadgeView(view.getContext(), view);
			badge.setText(String.valueOf(messageProvider.getMessageCount()));
			badge.setBadgePosition(7);
			badge.show();
		}
	}

}

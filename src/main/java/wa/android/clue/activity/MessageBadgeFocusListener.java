package wa.android.clue.activity;

import android.view.View;
import android.widget.ListView;

import com.e.a.a_2;
import app.android.common.activity.MessageCountActivity;
import wa.u8.crm.mk.R;

/**
 * On any focus change with a non-zero message count, draws the count as a badge on the title view
 * of a list row.
 */
class MessageBadgeFocusListener implements View.OnFocusChangeListener {

	final ClueDetailActivity activity;
	
	final MessageCountActivity messageCounter;
	
	final ListView listView;
	
	MessageBadgeFocusListener(ClueDetailActivity activity, MessageCountActivity messageCounter, ListView listView){
		this.activity = activity;
		this.messageCounter = messageCounter;
		this.listView = listView;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(messageCounter.getMessageCount() > 0){
			// getChildAt indexes only the rows currently laid out, so 5 is the sixth visible row.
			if (listView.getChildAt(5) == null) return;
			View badgeView = ((View) listView.getChildAt(5).findViewById(R.id.title));
			a_2 badge = new a_2(badgeView.getContext(), badgeView);
			badge.setText(String.valueOf(messageCounter.getMessageCount()));
			badge.setBadgePosition(7);
			badge.a();
		}
	}

}

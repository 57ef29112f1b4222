package wa.android.returns.activity;

import android.view.View;
import android.widget.ListView;

import app.android.common.activity.MessageCountActivity;
import wa.u8.crm.mk.R;

/**
 * On any focus change, shows the unread message count as a badge on the title of the sixth visible
 * list row.
 */
class MessageBadgeFocusListener implements View.OnFocusChangeListener {
    final MessageCountActivity messageActivity;
    final ListView listView;
    final ReturnsDetailActivity activity;
    MessageBadgeFocusListener(ReturnsDetailActivity activity, MessageCountActivity messageActivity, ListView listView) {
    	this.activity=activity;
    	this.messageActivity=messageActivity;
    	this.listView=listView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    	if(messageActivity.getMessageCount()>0){
    		// With fewer than six visible children no badge is drawn; getChildAt(5) is the sixth.
    		View row =listView.getChildAt(5);
    		if (row == null) return;
    		View v =row.findViewById(R.id.title);
    		com.e.a.a_2 badgeQuestion = new com.e.a.a_2(v.getContext(), v);
    		badgeQuestion.setText(String.valueOf(messageActivity.getMessageCount()));
    		badgeQuestion.setBadgePosition(7);
    		badgeQuestion.a();
    	}
    }

}

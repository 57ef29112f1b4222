package wa.android.staffaction.activity;

import android.view.View;
import android.widget.ListView;

import com.readystatesoftware.viewbadger.BadgeView;
import app.android.common.activity.MessageCountActivity;
import wa.u8.crm.mk.R;

class ActionFocusBadgeListener implements View.OnFocusChangeListener{
	final ActionDetailActivity activity;
	final MessageCountActivity messageSource;
	final ListView listView;
	ActionFocusBadgeListener(ActionDetailActivity a,MessageCountActivity source,ListView list){
		activity=a;
		messageSource=source;
		listView=list;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (messageSource.getMessageCount() >0) {
			// getChildAt counts only visible children and returns null past them, so with fewer
			// than six rows laid out no badge is added. The badge goes on the sixth row's title.
			View row=listView.getChildAt(5);
			if (row == null) return;
			View targetView=row.findViewById(R.id.title);
			// A new badge is built on every focus change while the count is positive.
			BadgeView badgebutton = new BadgeView(targetView.getContext(), targetView);
		  	badgebutton.setText(String.valueOf(messageSource.getMessageCount()));
		  	badgebutton.setBadgePosition(7);
				badgebutton.show();
			 } 
		
	}

}

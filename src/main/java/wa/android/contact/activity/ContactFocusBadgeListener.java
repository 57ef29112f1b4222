/*
 * On a focus change, if the message source reports a positive count, adds a badge showing that
 * count to the title view of the list's sixth laid-out child.
 */
package wa.android.contact.activity;

import android.view.View;
import android.widget.ListView;

import app.android.common.activity.MessageCountActivity;
import com.widget.badge.BadgeView;
import wa.u8.crm.mk.R;

class ContactFocusBadgeListener implements View.OnFocusChangeListener {

	
	
	final ListView listView;
	final MessageCountActivity messageSource;
	final ContactDetailActivity activity;
	
	
	ContactFocusBadgeListener(ContactDetailActivity activity,
			MessageCountActivity messageSource, ListView listView) {
		this.activity = activity;
		this.messageSource = messageSource;
		this.listView = listView;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(messageSource.getMessageCount() > 0) {
			// getChildAt counts laid-out children, so it returns null when fewer than six rows are
			// on screen, and no badge is added.
			View relativeLayout = listView.getChildAt(5);
			if (relativeLayout == null) {
				return;
			}
			View labelView = relativeLayout.findViewById(R.id.title);
			// A new badge is created on each focus change while the count is positive.
			BadgeView messageView = new BadgeView(labelView.getContext(), labelView);
			messageView.setText(String.valueOf(messageSource.getMessageCount()));
			messageView.setBadgePosition(7);
			messageView.show();
		}
	}
	
}

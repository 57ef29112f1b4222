/*
 * Draws a message-count badge on one row of a list whenever a watched view's focus changes,
 * reading the count from the owning activity.
 */
package wa.android.salechance.activity;

import android.view.View;
import android.widget.ListView;

import com.badge.view.BadgeView;

import app.android.common.activity.MessageCountActivity;
import wa.u8.crm.mk.R;

class DetailFocusBadgeListener implements View.OnFocusChangeListener {

    final SaleChanceDetailActivity detailActivity;
    final MessageCountActivity owner;
    final ListView itemList;

    DetailFocusBadgeListener(SaleChanceDetailActivity d, MessageCountActivity ownerActivity, ListView lv) {

        detailActivity = d;
        owner = ownerActivity;
        itemList = lv;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus because hasFocus is never read; a count of zero or
        // less adds nothing.
        if (owner.getMessageCount() > 0) {
            // Skips when the list has no child at index 5; otherwise expects it to contain R.id.title.
            if (itemList.getChildAt(5) == null) return;
            View noticeCount = itemList.getChildAt(5)
                    .findViewById(R.id.title);
            // Each qualifying focus change builds a new BadgeView on the row's title view rather
            // than reusing an earlier one.
            BadgeView badge = new BadgeView(noticeCount.getContext(), noticeCount);
            badge.setText(String.valueOf(owner.getMessageCount()));
            badge.setBadgePosition(7);
            badge.show();
        }
    }
}

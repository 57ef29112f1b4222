package wa.android.returns.activity;

import android.view.View;

import wa.u8.crm.mk.R;

class TimeRangeClickListener implements View.OnClickListener {
    final ReturnsListActivity activity;

    TimeRangeClickListener(ReturnsListActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {

        // A new popup is built on every click and kept on the activity; its item selections go to
        // TimeRangeItemListener.
        activity.timeRangePopup = new android.support.v7.widget.PopupMenu(activity.getSupportActionBar().getThemedContext(), view);
        activity.timeRangePopup.getMenuInflater().inflate(R.menu.timeranger, activity.timeRangePopup.getMenu());
        activity.timeRangePopup.show();
        activity.timeRangePopup.setOnMenuItemClickListener(new TimeRangeItemListener(this));

    }
}

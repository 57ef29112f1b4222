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
        activity.timeRangePopup = new android.support.v7.widget.a_2(activity.getSupportActionBar().b(), view);
        activity.timeRangePopup.b().inflate(R.menu.timeranger, activity.timeRangePopup.a());
        activity.timeRangePopup.c();
        activity.timeRangePopup.a(new TimeRangeItemListener(this));

    }
}

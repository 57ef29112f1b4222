/*
 * Opens a time-range popup menu beside the clicked view and routes each pick to a
 * TimeRangeItemListener.
 */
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

        // Each click builds a new popup and stores it in actionBarSpinner, replacing the one from
        // an earlier click.
        activity.actionBarSpinner = new android.support.v7.widget.PopupMenu(activity.getSupportActionBar().getThemedContext(), view);
        activity.actionBarSpinner.getMenuInflater().inflate(R.menu.timeranger, activity.actionBarSpinner.getMenu());
        activity.actionBarSpinner.show();
        activity.actionBarSpinner.setOnMenuItemClickListener(new TimeRangeItemListener(this));

    }
}

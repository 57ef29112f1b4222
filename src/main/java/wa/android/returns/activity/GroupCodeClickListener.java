/*
 * Opens a group-code popup menu beside the clicked view and routes each menu pick to a
 * GroupCodeItemListener.
 */
package wa.android.returns.activity;

import android.view.View;

import wa.u8.crm.mk.R;

class GroupCodeClickListener implements View.OnClickListener {
    final ReturnsListActivity activity;

    GroupCodeClickListener(ReturnsListActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {

        // Each click builds a fresh popup and stores it in the activity's actionBarToolbar field,
        // replacing the one from an earlier click.
        activity.actionBarToolbar = new android.support.v7.widget.PopupMenu(activity.getSupportActionBar().getThemedContext(), view);
        activity.actionBarToolbar.getMenuInflater().inflate(R.menu.groupcode, activity.actionBarToolbar.getMenu());
        activity.actionBarToolbar.show();
        activity.actionBarToolbar.setOnMenuItemClickListener(new GroupCodeItemListener(this));
    }
}

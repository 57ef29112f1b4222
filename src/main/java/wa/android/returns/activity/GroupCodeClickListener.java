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

        // Rebuilt on each click and kept on the activity; selected items are handled by
        // GroupCodeItemListener.
        activity.groupPopup = new android.support.v7.widget.PopupMenu(activity.getSupportActionBar().getThemedContext(), view);
        activity.groupPopup.getMenuInflater().inflate(R.menu.groupcode, activity.groupPopup.getMenu());
        activity.groupPopup.show();
        activity.groupPopup.setOnMenuItemClickListener(new GroupCodeItemListener(this));
    }
}

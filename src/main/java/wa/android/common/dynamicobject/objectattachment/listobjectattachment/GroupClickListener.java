package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Consumes every group click, so a header never collapses its rows.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final WACustomerAttachmentListActivity activity;

	GroupClickListener(WACustomerAttachmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}

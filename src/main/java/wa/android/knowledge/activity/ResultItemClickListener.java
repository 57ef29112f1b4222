/*
 * Opens the detail screen for a tapped result after a permission check. It passes the item's id,
 * the full id list and the position.
 */
package wa.android.knowledge.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import wa.android.knowledge.KnowledgeItem;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final KnowledgeMainActivity activity;

	ResultItemClickListener(KnowledgeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without the permission a message is shown and no screen opens.
		if(!PermissionManager.getInstance(activity, null).isBasicPermitted("CB0502")) {
			activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			return;
		}
		// The item is looked up by row id, while the position sent on is reduced by one; for
		// example, position 3 is sent as 2.
		final String assId = ((KnowledgeItem) activity.knowledgeList.get((int)id)).getId();
		Intent intent = new Intent();
		intent.setClass(activity, KnowledgeDetailActivity.class);
		intent.putExtra("knowledgeId", assId);
		intent.putStringArrayListExtra("idlist", activity.knowledgeIds);
		intent.putExtra("position", position - 1);
		activity.startActivity(intent);
	}
}

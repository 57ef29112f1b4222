/*
 * Applies the server's answer to an action delete request to the list in ActionMainActivity. The
 * reply is searched for component WACRMACTION and actions of the delete type, compared without
 * regard to case. A flag of 0 removes the row at the stored group and child index, and any other
 * flag with a non-blank description is shown as a toast.
 */
package wa.android.staffaction.activity;

import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class DeleteActionCallback implements ServiceActivity.ResponseCallback {
	final ActionMainActivity activity;
	final int groupIndex;
	final int childIndex;

	DeleteActionCallback(ActionMainActivity activity,
			int groupIndex, int childIndex) {
		this.activity = activity;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		WAComponentInstancesVO wacis = result.getInstances();
		// The dialog and the list's loading state are cleared before the reply is checked, so they
		// end even when it is empty.
		this.activity.progressDialog.dismiss();
		this.activity.actionListView.finishLoading();
		if (wacis == null) {
			Logger2.log('e', ContactMainActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
			return;
		}

		List<WAComponentInstanceVO> waciList = wacis
				.getWaci();
		for (WAComponentInstanceVO waci : waciList) {
			if (waci == null)
				continue;
			if (!"WACRMACTION".equalsIgnoreCase(waci
					.getComponentid()))
				continue;
			List<Action> actionsList = waci.getActions()
					.getActions();

			for (Action action : actionsList) {
				if (action == null)
					continue;
				if (!ServiceMethods.delActionDetailMethod
						.equalsIgnoreCase(action
								.getActiontype()))
					continue;
				ResResultVO resResultVO = action
						.getResresulttags();
				if (resResultVO == null) {
					Logger2.log('e', ContactMainActivity.class,
							"resResultVO is null ! ");
					continue;
				}
				int flag = resResultVO.getFlag();
				String desc = resResultVO.getDesc();
				switch (flag) {
				// The indexes were captured when the row was long-pressed, so childItems must
				// still have the same layout when this reply arrives.
				case 0:
					List<?> list = (List<?>) this.activity.childItems
							.get(this.groupIndex);
					list.remove(this.childIndex);
					// A group left empty is dropped with its title so the two lists stay aligned.
					// For example, deleting the only child of group 1 removes entry 1 from both
					// childItems and groupTitles, and later groups move down by one.
					if (((List<?>) this.activity.childItems
							.get(this.groupIndex)).size() == 0) {
						this.activity.childItems
								.remove(this.groupIndex);
						this.activity.groupTitles
								.remove(this.groupIndex);
						this.activity.expandableAdapter
								.setGroupTitles(this.activity.groupTitles);

					}
					this.activity.expandableAdapter
							.notifyDataSetChanged();
					break;
				}
				// A blank or missing description gives no toast.
				if ((flag != 0) && (desc != null)
						&& (!"".equalsIgnoreCase(desc.trim()))) {
					this.activity.toastMsg(desc);
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		this.activity.progressDialog.dismiss();
	}
}

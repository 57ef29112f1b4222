/*
 * Handles the server reply to deleting one clue from the grouped list on ClueMainActivity. The
 * group and child positions are captured when the delete is sent and are used on success to remove
 * that entry, dropping its group and title too when the group becomes empty. The progress dialog
 * closes in both outcomes, while only the success path ends the list's loading state.
 */
package wa.android.clue.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.view.WAEXLoadListView;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class ClueMainDeleteCallback implements ServiceActivity.ResponseCallback {

	final ClueMainActivity activity;
	
	final int groupIndex;
	
	final int childIndex;
	
	ClueMainDeleteCallback(ClueMainActivity activity, int groupIndex, int childIndex){
		this.activity = activity;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}
	
	@Override
	public void onSuccess(ComponentResult componentresult) {
		WAComponentInstancesVO resVO = componentresult
				.getInstances();

		activity.progressDialog.dismiss();
		((WAEXLoadListView) activity.expandableListView).finishLoading();

		if (resVO == null) {
			Logger2.log('e', ClueMainActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		} else {
			for (WAComponentInstanceVO waVO : resVO
					.getWaci()) {
				if (waVO != null
						&& "WACRMLEAD".equalsIgnoreCase(waVO
								.getComponentid())) {
					for (Action action : waVO
							.getActions().getActions()) {
						if (action == null) {
							continue;
						}
						if (ServiceMethods.delLeadDetailMethod
								.equalsIgnoreCase(action
										.getActiontype())) {
							ResResultVO resResultVO = action
									.getResresulttags();
							
							if(resResultVO == null){
								Logger2.log('e', ContactMainActivity.class,
										"resResultVO is null ! ");
								continue;
							}
							
							// Flag 0 removes the entry; flag 1 shows the server's description as a
							// toast; flag -1 and any other flag leave the list unchanged.
							final int flagCode = resResultVO.getFlag();
							switch (flagCode) {
							case -1:
								System.out.println(-1);
								break;
							case 0:
								// The stored indices must still point at the deleted clue, so
								// childList and groupList must not change between sending the
								// delete and this reply.
								activity.childList.get(groupIndex)
										.remove(childIndex);
								// childList and groupList are parallel, so an emptied group is
								// removed from both at the same index: deleting the only child of
								// group 2 removes childList[2] and groupList[2], and the adapter
								// receives the shortened titles.
								if (activity.childList.get(
										groupIndex).size() == 0) {
									activity.childList
											.remove(groupIndex);
									activity.groupList
											.remove(groupIndex);
									activity.adapter.setGroupTitles(activity.groupList);
								}
								activity.adapter
										.notifyDataSetChanged();
								break;
							case 1:
								System.out.println(1);
								activity.toastMsg(resResultVO.getDesc());
								break;
							}
						}
					}
				}

			}
		}
	}

	@Override
	public void onFailure(ComponentResult componentresult) {
		Logger2.log('d', ContactMainActivity.class, "daf  fail responsed");
		activity.progressDialog.dismiss();
	}

}

/*
 * Response handler for deleting one contact from the grouped contact list. It is built with the
 * contact's section and row. It closes the progress dialog, stops the list's loading state and
 * finds the WAASCONTACT delete action. Flag 1 shows the server's description as a toast. Flag 0
 * removes the row and, when its section becomes empty, removes the section and its title as well,
 * then refreshes the adapter. A failed request only closes the progress dialog.
 */
package wa.android.contact.activity;

import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class ContactMainResultCallback implements ServiceActivity.ResponseCallback {

	/**
	 * The row and section of the contact to remove are fixed at construction, so they must still
	 * match the lists when the response arrives.
	 */
	final int rowIndex;

	final int sectionIndex;

	final ContactMainActivity activity;

	ContactMainResultCallback(final ContactMainActivity activity, int sectionIndex, int rowIndex) {
		this.activity = activity;
		this.sectionIndex = sectionIndex;
		this.rowIndex = rowIndex;
	}

	@Override
	public void onSuccess(ComponentResult result) {

		WAComponentInstancesVO wacst = result.getInstances();

		activity.progressDialog.dismiss();
		activity.contactListView.finishLoading();

		if (wacst != null) {
			List<WAComponentInstanceVO>list= wacst.getWaci();
			for(WAComponentInstanceVO vo:list){
				// Here the component id and the action type are matched ignoring case.
				if(vo!=null && "WAASCONTACT".equalsIgnoreCase(vo.getComponentid())){
				   List<Action> listAction=vo.getActions().getActions();
				   for(Action action:listAction){
						if(action!=null && ServiceMethods.delContactDetailMethod.equalsIgnoreCase(action.getActiontype())){
							ResResultVO resresulttag = action.getResresulttags();
							if (resresulttag != null) {

								switch (resresulttag.getFlag()) {
								case 1:
									// error
									activity.toastMsg(resresulttag.getDesc());
									break;
								case 0:
									activity.contactGroups.get(sectionIndex).remove(rowIndex);

									// Section lists and titles share indices, so both drop the
									// same index together; for example, deleting the only contact
									// in section 2 removes contactGroups[2] and groupTitles[2],
									// and later sections move down by one.
									if (activity.contactGroups.get(sectionIndex).size() == 0) {
										activity.contactGroups.remove(sectionIndex);
										activity.groupTitles.remove(sectionIndex);
										activity.contactAdapter.setGroupTitles(activity.groupTitles);

									}

									activity.contactAdapter.notifyDataSetChanged();
									break;

								}

							}

						}
				   }

				}
			}
		}

	}

	@Override
	public void onFailure(ComponentResult result) {
		activity.progressDialog.dismiss();
	}

}

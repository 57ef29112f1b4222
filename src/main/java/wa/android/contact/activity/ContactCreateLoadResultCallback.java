/*
 * Response handler for the request that loads the add-contact form. It closes the progress dialog,
 * walks every returned component instance and, for the WAASCONTACT instance, finds the
 * add-contact-detail action. On flag 0 it appends every WAGroup from each ContactAddDetailVO in
 * the result data to the draft's groups and redraws the form. On any other flag that has a
 * description, it shows that text in a message dialog. A failed request only closes the progress
 * dialog.
 */
package wa.android.contact.activity;

import java.util.List;

import nc.vo.wa.component.crmcontacts.ContactAddDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class ContactCreateLoadResultCallback implements ServiceActivity.ResponseCallback {

	final ContactCreateActivity activity;

	ContactCreateLoadResultCallback(ContactCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {

		activity.progressDialog.dismiss();

		WAComponentInstancesVO wacst = result.getInstances();

		if (wacst != null) {
			List<WAComponentInstanceVO> list = wacst.getWaci();
			for (WAComponentInstanceVO vo : list) {
				// This runs for every instance before the component id check, so the draft keeps
				// the context struct of the last instance in the list.
				activity.draft.contextStruct = vo.getContextStruct();

				if (vo != null && "WAASCONTACT".equals(vo.getComponentid())) {
					List<Action> listAction = vo.getActions().getActions();
					for (Action action : listAction) {
						if (action != null && ServiceMethods.addContactDetailMethod.equals(action.getActiontype())) {
							ResResultVO resresulttags = action.getResresulttags();
							if (resresulttags != null) {

								int flag = resresulttags.getFlag();
								String desc = resresulttags.getDesc();
								switch (flag) {
								case 0:
									// 成功
									List<ServiceCodeRes> resList = resresulttags.getServcieCodesRes().getScres();

									for (ServiceCodeRes scres : resList) {
										ResDataVO rdvo = scres.getResdata();

										List<Object> olist = rdvo.getList();

										for (Object o : olist) {
											if (o != null && (o instanceof ContactAddDetailVO)) {

												// A detail object with no group list is skipped, and
												// the loop moves on to the next object.
												if (((ContactAddDetailVO) o).getGroup() == null) {
													continue;
												}

												List<WAGroup> waGroupList = ((ContactAddDetailVO) o).getGroup();

												for (WAGroup waGroup : waGroupList) {
													// Groups are appended and draft.groups is not
													// cleared first, so they add to whatever the draft
													// already holds.
													activity.draft.groups.add(waGroup);
												}
											}
										}
									}

									activity.renderDetail();
									break;
								}

								// This check comes after the switch, so any non-zero flag with a
								// description, for example 1 or -1, opens a dialog, while flag 0
								// never does.
								if (flag != 0 && desc != null) {
									activity.showMsgDialog(desc, true);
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

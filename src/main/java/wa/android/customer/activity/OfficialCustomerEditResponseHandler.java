/*
 * Processes the server reply to an edit submit of an existing official customer. On a WAASCUSTOMER
 * instance with the editSubmitCustomerDetailMethod action and flag 0, it drops the per-customer
 * draft, rebuilds the form groups from the returned CustomerEditDetailVO records, redraws the view
 * and shows a success dialog. Any non-zero flag with a non-blank description is toasted. Both
 * callbacks first dismiss the progress dialog.
 */
package wa.android.customer.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import java.util.Iterator;

import app.android.common.activity.ServiceActivity;
import nc.vo.wa.component.customer.CustomerEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;
import wa.android.common.http.ServiceClient;
import wa.android.common.util.FileUtils;

import wa.u8.crm.mk.R;

class OfficialCustomerEditResponseHandler implements
		ServiceActivity.ResponseCallback {
	final OfficialCustomerCreateActivity activity;

	OfficialCustomerEditResponseHandler(
			OfficialCustomerCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult response) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO instances = response.getInstances();
		if (instances != null) {
			java.util.List<WAComponentInstanceVO> instanceArr = instances.getWaci();
			for (WAComponentInstanceVO instance : instanceArr) {

				// Overwritten for each instance in the list, so the last instance's struct is the
				// one kept.
				activity.contextData.contextStruct = instance
						.getContextStruct();
				if ((instance != null)
						&& ("WAASCUSTOMER".equalsIgnoreCase(instance
								.getComponentid()))) {

					for (Action actionJson : instance.getActions().getActions()) {
						if ((actionJson != null)
								&& (ServiceMethods.editSubmitCustomerDetailMethod
										.equalsIgnoreCase(actionJson
												.getActiontype()))) {
							ResResultVO resResultTag = actionJson
									.getResresulttags();
							if (resResultTag != null) {
								int flag = resResultTag.getFlag();
								String reason = resResultTag.getDesc();

								switch (flag) {
								case 0:
									// Edit drafts live under OfficialCustomerEdit and are named
									// dataFileName plus customerId. For a customerId of C01 the
									// name is dataFileName followed by C01, so each customer has
									// its own draft.
									String filePath = FileUtils
											.getDocumentDirPath(activity.context)
											+ "OfficialCustomerEdit";
									activity.componentHelper.hasStoredItem(filePath,
											activity.dataFileName
													+ activity.customerId);
									// The preference is removed under WAASCUSTOMER, using the same
									// per-customer name as the file.
									ServiceClient.getInstance(activity)
											.removePreference("WAASCUSTOMER",
													activity.dataFileName
															+ activity.customerId,
													activity);

									// Groups are cleared before the rebuild, so the form ends up
									// holding only the groups returned in this response.
									activity.contextData.groups.clear();
									Iterator<ServiceCodeRes> iterator = resResultTag
											.getServcieCodesRes().getScres()
											.iterator();
									while (iterator.hasNext()) {
										ServiceCodeRes code = iterator.next();
										java.util.List<java.lang.Object> list = code
												.getResdata().getList();
										// Only CustomerEditDetailVO items contribute groups; any
										// other objects in the list are ignored.
										for (Object o : list) {
											if ((o != null)
													&& (o instanceof CustomerEditDetailVO)) {
												for (WAGroup group : ((CustomerEditDetailVO) o)
														.getGroup()) {
													activity.contextData.groups
															.add(group);
												}

											}
										}
									}
									activity.refreshDetailView();

									// The success dialog uses the PauseDialog theme, and its
									// button handler has an empty body. No activity result is set
									// on this path, unlike the create handler.
									new AlertDialog.Builder(
											new ContextThemeWrapper(
													activity,
													R.style.PauseDialog))
											.setMessage(
													activity.getString(R.string.customer_success_title))
											.setPositiveButton(
													activity.getString(R.string.customer_success_msg),
													new OfficialCustomerEditSuccessDialogListener(
															this)).show();
									break;
								}
								// Blank reasons are not shown. For example, flag 2 with a reason
								// of two spaces trims to empty and nothing is toasted, and a null
								// reason is skipped as well.
								if (flag != 0 && reason != null) {
									if (!"".equalsIgnoreCase(reason.trim())) {

										activity.toastMsg(reason);
									}
								}

							}

						}
					}

				}
			}
		}
	}

	/**
	 * On failure only the progress dialog is dismissed; the form data and drafts are left as they
	 * were.
	 */
	@Override
	public void onFailure(ComponentResult response) {
		activity.progressDialog.dismiss();
	}
}

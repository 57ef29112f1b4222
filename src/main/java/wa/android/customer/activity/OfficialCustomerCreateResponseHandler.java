/*
 * Processes the server reply to the official-customer create submit. onSuccess dismisses the
 * progress dialog, walks every component instance, and for WAASCUSTOMER instances finds the
 * addSubmitCustomerDetailMethod action and branches on its result flag. Flag 0 drops the local
 * draft, switches the screen into edit mode and reloads the form groups from the returned
 * CustomerEditDetailVO records. Flag 1 toasts the reason, and flag 3 drops the draft and shows the
 * reason. onFailure only dismisses the progress dialog.
 */
package wa.android.customer.activity;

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

class OfficialCustomerCreateResponseHandler implements
		ServiceActivity.ResponseCallback {
	final OfficialCustomerCreateActivity activity;

	OfficialCustomerCreateResponseHandler(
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

				// The context struct is replaced for each instance in the list, so after the loop
				// it holds the last instance's struct.
				activity.contextData.contextStruct = instance
						.getContextStruct();
				if ((instance != null)
						&& ("WAASCUSTOMER".equalsIgnoreCase(instance
								.getComponentid()))) {
					for (Action actionJson : instance.getActions().getActions()) {
						if ((actionJson != null)
								&& (ServiceMethods.addSubmitCustomerDetailMethod
										.equalsIgnoreCase(actionJson
												.getActiontype()))) {
							ResResultVO resResultTag = actionJson
									.getResresulttags();
							if (resResultTag != null) {
								int flag = resResultTag.getFlag();
								String reason = resResultTag.getDesc();

								// A null description becomes the empty string, so the toast and
								// dialog calls below always receive a string.
								if (reason == null) {
									reason = "";
								}
								switch (flag) {
								case 0: // 保存成功
									String filePath = FileUtils
											.getDocumentDirPath(activity.context)
											+ "OfficialCustomerCreate";
									// The draft path is the document directory plus
									// OfficialCustomerCreate, the same for every new customer. The
									// edit handler instead keys drafts per customer.
									activity.componentHelper.hasStoredItem(filePath,
											"OfficialCustomerCreateActivity.data");
									activity.contextData.groups.clear();
									ServiceClient.getInstance(activity)
											.removePreference("WAASCUSTOMER",
													"OfficialCustomerCreateActivity.data",
													activity);

									int size1 = activity.contextData.groups
											.size();
									// From here on the activity treats the record as existing:
									// edit mode is set and the action bar switches to the edit
									// title.
									activity.isEditMode = true;
									activity.getSupportActionBar().setTitle(
											R.string.editOfficialCustomer);
									Iterator<ServiceCodeRes> iterator = resResultTag
											.getServcieCodesRes().getScres()
											.iterator();
									while (iterator.hasNext()) {
										ServiceCodeRes code = iterator.next();
										// Result entries with no resdata are skipped, and only
										// CustomerEditDetailVO items add their groups, in response
										// order.
										if (code.getResdata() == null) {
											continue;
										}
										java.util.List<java.lang.Object> list = code
												.getResdata().getList();
										for (Object o : list) {
											if ((o != null)
													&& (o instanceof CustomerEditDetailVO))
												for (WAGroup group : ((CustomerEditDetailVO) o)
														.getGroup()) {
													activity.contextData.groups
															.add(group);
												}
										}
									}
									activity.refreshDetailView();
									// -1 is Activity.RESULT_OK, reported to the screen that
									// started this one.
									activity.setResult(-1);
									activity.showMsgDialog(activity
											.getString(R.string.save_success),
											true);
									// The customer code is read from contextData after the groups
									// were refilled from the response, so it reflects the saved
									// record.
									activity.customerId = activity.componentHelper
											.getItemValue(activity.contextData,
													"cltccustomercode", true);

									break;
								case 1:
									activity.toastMsg(reason);
									break;
								// Flag 3 removes the draft and sets the OK result like flag 0, but
								// it keeps the current groups and shows the server's reason
								// instead of the success text. It then falls into default, which
								// only breaks.
								case 3:
									filePath = FileUtils
											.getDocumentDirPath(activity.context)
											+ "OfficialCustomerCreate";
									activity.componentHelper.hasStoredItem(filePath,
											"OfficialCustomerCreateActivity.data");
									ServiceClient.getInstance(activity)
											.removePreference("WAASCUSTOMER",
													"OfficialCustomerCreateActivity.data",
													activity);
									activity.setResult(-1);
									activity.showMsgDialog(reason, true);
								default:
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
	public void onFailure(ComponentResult response) {
		activity.progressDialog.dismiss();
	}
}

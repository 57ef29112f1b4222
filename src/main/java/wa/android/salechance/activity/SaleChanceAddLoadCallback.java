/*
 * Handles the server reply to saving a sale chance. It dismisses the progress dialog, finds the
 * WACRMSALECHANCE component's addSubmitSaleChanceDetailMethod action and branches on its result
 * flag. On flag 0 it resets the add activity's form state, rebuilds the data model from the
 * returned detail groups and rebinds it in edit mode; flag 1 toasts the server description.
 * Everything it changes lives in fields of the owning activity, so those fields must be set up
 * before a reply arrives.
 */
package wa.android.salechance.activity;

import android.app.Activity;

import app.android.common.activity.ServiceActivity;
import nc.vo.wa.component.salechance.SaleChanceEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import wa.android.common.listeners.ComponentState;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.FileUtils;
import wa.component.ComponentResult;

import wa.u8.crm.mk.R;

/**
 * save salechance call back, when api successful responsed, reloads the
 * saved data into edit mode
 *
 *
 */
class SaleChanceAddLoadCallback implements ServiceActivity.ResponseCallback {

	/**
	 * The add screen whose progress dialog, form and data model this callback updates.
	 */
	final SaleChanceAddActivity activity;

	SaleChanceAddLoadCallback(SaleChanceAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = result.getInstances();
		if (componentinstancesVO != null) {
			for (WAComponentInstanceVO componentInstanceVO : componentinstancesVO
					.getWaci()) {
				if (componentInstanceVO != null && "WACRMSALECHANCE".equals(componentInstanceVO.getComponentid())) {
					for (Action action : componentInstanceVO.getActions()
							.getActions()) {
						if (action != null
								&& ServiceMethods.addSubmitSaleChanceDetailMethod.equals(action.getActiontype())) {
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO != null) {
								int flag = resResultVO.getFlag();
								String info = resResultVO.getDesc();
								// A missing description becomes empty so the toast and message
								// dialog below never receive null.
								if (info == null) {
									info = "";
								}
								switch (flag) {
								case 0:

									// The form is cleared and a fresh model is created before the
									// groups are added, so the saved groups replace what the user
									// had typed rather than adding to it.
									activity.editMode = true;
									activity.changed = false;
									activity.detailView.removeAllViews();
									activity.detailAdapter = null;
									activity.dataModel = new ComponentState();
									String datafile = FileUtils
											.getDocumentDirPath(activity.context)
											+ activity.storeName;
									// The stored draft is removed before the rebuilt model is
									// bound.
									activity.dataStore.hasStoredItem(datafile,
											activity.dataKey);
									for (ServiceCodeRes serviceCodeRes : resResultVO
											.getServcieCodesRes().getScres()) {
										for (Object object : serviceCodeRes
												.getResdata().getList()) {
											if (null != object
													&& object instanceof SaleChanceEditDetailVO) {
												// The static line number ends up as that of the last
												// SaleChanceEditDetailVO in the reply, and
												// showLineRow shows it again below.
												SaleChanceAddActivity.lineNumber = ((SaleChanceEditDetailVO) object).getLinenum();
												for (WAGroup g : ((SaleChanceEditDetailVO) object).getGroup()) {
													activity.dataModel.groups
															.add(g);
												}
											}
										}
									}

									// This is read only after the groups are filled, because the
									// "Name" item is looked up in the rebuilt model; a reply with
									// no groups leaves nothing to find.
									activity.objectId = activity.dataStore
											.getItemValue(activity.dataModel, "Name",
													false);
									activity.getSupportActionBar().setTitle("编辑销售机会");
									activity.bindData();
									activity.showLineRow(SaleChanceAddActivity.lineNumber);
									// Both flag 0 and flag 3 set RESULT_OK for the caller.
									activity.setResult(Activity.RESULT_OK);
									activity.showMsgDialog(activity.getString(R.string.save_success),true);
									break;
								case 1:
									activity.toastMsg(info);
									break;
								// Flag 3 removes the stored draft and reports with the server's
								// description, without rebuilding the form. Other flags do nothing
								// beyond the dismissed dialog.
								case 3:
									datafile = FileUtils
											.getDocumentDirPath(activity.context)
											+ activity.storeName;
									activity.dataStore.hasStoredItem(datafile,
											activity.dataKey);
									activity.setResult(Activity.RESULT_OK);
									activity.showMsgDialog(info, true);
									break;
								}
							}
						}
					}
				}
			}

		}
	}

	/**
	 * A failed request only closes the progress dialog; the form and the stored draft stay as they
	 * were.
	 */
	@Override
	public void onFailure(ComponentResult result) {
		activity.progressDialog.dismiss();
	}
}

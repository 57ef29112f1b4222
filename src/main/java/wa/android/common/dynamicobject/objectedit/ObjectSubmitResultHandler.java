/*
 * Handles the response to saving the edited object, dismissing the progress dialog first and then
 * reading each action of the WACRMOBJECT component instances. A successful editSubmitCRMObject
 * replaces objectData.groups with the returned groups, updates the object id, records the save
 * through changed, resultCode and workflowEnabled, hides the keyboard, redraws and shows a saved
 * message. A successful getCRMSubObjectSummaryForEdit reloads the detail lines only while
 * workflowEnabled is set and then clears it. The reload therefore follows only a save that set the
 * flag earlier in processing.
 */
package wa.android.common.dynamicobject.objectedit;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.Iterator;

import nc.vo.wa.component.crm.CRMObject;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.component.ComponentResult;

class ObjectSubmitResultHandler implements ServiceActivity.ResponseCallback {
	final WAObjectEditActivity activity;

	ObjectSubmitResultHandler(WAObjectEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult componentResult) {

		activity.progressDialog.dismiss();
		WAComponentInstancesVO wacis = componentResult.getInstances();
		if (wacis == null) {
			return;
		}
		for (WAComponentInstanceVO waci : wacis.getWaci()) {
			// Overwritten for every instance, so the last instance's context struct is kept.
			activity.objectData.contextStruct = waci.getContextStruct();
			if (waci != null && "WACRMOBJECT".equals(waci.getComponentid())) {
				for (Action action : waci.getActions().getActions()) {
					ResResultVO cr;
					if (action != null && "editSubmitCRMObject".equals(action.getActiontype())) {
						if (null == action.getResresulttags()) {
							continue;
						}
						cr = action.getResresulttags();

						int retCode = cr.getFlag();
						String result = cr.getDesc();
						// A null description becomes empty, so the toasts for flags 1 and 2 always
						// receive a string.
						if (result == null) {
							result = "";
						}

						switch (retCode) {
						case 0:
							activity.workflowEnabled = true;
							activity.changed = false;
							// resultCode 100 is stored on the activity to record a successful
							// save.
							activity.resultCode = 100;

							// Local store path for edit data: the documents directory with
							// DyObjectEdit appended, checked for the entry under dataKey.
							String path = FileUtils.getDocumentDirPath(activity) + "DyObjectEdit";
							activity.objectManager.hasStoredItem(path, activity.dataKey);

							// Cleared first so the groups returned by the save replace the old
							// ones instead of being added to them.
							activity.objectData.groups.clear();

							Iterator scrIterator = cr.getServcieCodesRes().getScres().iterator();

							while (scrIterator.hasNext()) {
								ServiceCodeRes scr = (ServiceCodeRes) scrIterator.next();
								Object[] vos = scr.getResdata().getList().toArray();
								Object[] items = vos;
								int count = vos.length;

								for (int index = 0; index < count; ++index) {
									Object item = items[index];
									if (item != null && item instanceof CRMObject) {
										if (((CRMObject) item).getGroups() != null) {
											Iterator groupIterator = ((CRMObject) item).getGroups().iterator();

											while (groupIterator.hasNext()) {
												WAGroup group = (WAGroup) groupIterator.next();
												activity.objectData.groups.add(group);
											}
										}

										// Only the id is taken from the returned object; the key
										// keeps the value set when the object was loaded.
										activity.objectData.id = ((CRMObject) item).getObjectid();
									}
								}
							}

							((InputMethodManager) activity.getSystemService(
									Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(
									activity.detailView.getWindowToken(), 0);

							// Redraws from the replaced groups before the success dialog opens.
							activity.refreshView();

							activity.showMsgDialog(activity.getResources()
									.getString(
											wa.android.common.ResourceIds.StringResources.createedit_saveok),
											false);

							break;
						// Flags 1 and 2 both only toast the description; any other nonzero flag
						// does nothing in this branch.
						case 1:
							activity.toastMsg(result);
							break;
						case 2:
							activity.toastMsg(result);
							break;
						default:
							break;
						}
					} else if (action != null && "getCRMSubObjectSummaryForEdit".equals(action.getActiontype())) {
						if (null == action.getResresulttags()) {
							continue;
						}
						cr = action.getResresulttags();
						int retCode = cr.getFlag();
						String result = cr.getDesc();
						switch (retCode) {
						case 0:
							// walks the returned results without using them
							Iterator scrIterator = cr.getServcieCodesRes().getScres().iterator();

							while (scrIterator.hasNext()) {
								ServiceCodeRes scr = (ServiceCodeRes) scrIterator.next();
								Object[] vos = scr.getResdata().getList().toArray();
								Object[] items = vos;
								int count = vos.length;

								for (int index = 0; index < count; ++index) {
									Object item = items[index];
								}
							}

							// 保存成功，再获取detailLine中有可能存在的数据
							if (activity.workflowEnabled) {
								// Dropping the view and calling refreshDetailLines rebuilds the
								// detail-line section; clearing workflowEnabled afterwards stops a
								// later summary result in the same response from reloading again.
								activity.detailLinesView = null;
								activity.refreshDetailLines("", "");
							
								activity.workflowEnabled = false;
							}
							break;
						default:
							break;
						}
						if (retCode != 0) {
							// A failed summary shows an error dialog but, unlike the load handler,
							// does not stop the remaining actions.
							activity.showMsgDialog(result, true);
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult componentResult) {
		// On failure only the dialog is closed; changed, resultCode and workflowEnabled keep their
		// values.
		activity.progressDialog.dismiss();
	}
}

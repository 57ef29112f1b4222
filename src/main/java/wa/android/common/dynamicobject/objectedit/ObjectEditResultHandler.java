/*
 * Handles the response to the edit screen's load request and applies it to the owning activity's
 * shared state. The progress dialog is dismissed first, then every action of each WACRMOBJECT
 * component instance is read. An editCRMObject result appends the returned groups to objectData,
 * sets its key and id, and redraws the form. A getCRMSubObjectSummaryForEdit result fills
 * DetailLineCache with summaries, saves them encoded and refreshes the detail lines. A
 * getWorkflowFlag result stores the flag and updates the bottom buttons. A nonzero flag on either
 * of the first two shows an error dialog and stops processing the rest of the response.
 */
package wa.android.common.dynamicobject.objectedit;

import java.util.Iterator;
import java.util.List;

import nc.vo.wa.component.crm.CRMObject;
import nc.vo.wa.component.crm.Flag;
import nc.vo.wa.component.crm.Summary;
import nc.vo.wa.component.crm.SummaryList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.dynamicobject.detailline.ObjectKeyHolder;
import wa.android.common.dynamicobject.detailline.DetailLineCache;
import wa.android.common.dynamicobject.detailline.ItemListCodec;
import wa.component.ComponentResult;

class ObjectEditResultHandler implements ServiceActivity.ResponseCallback {
	final WAObjectEditActivity activity;

	ObjectEditResultHandler(WAObjectEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult componentResult) {
		// Dismissed before the null check so the dialog closes even when the response carries no
		// instances.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO wacis = componentResult.getInstances();
		if (wacis == null) {
			return;
		}
		WAComponentInstanceVO[] waciArray = wacis.getWaci().toArray(new WAComponentInstanceVO[0]);
		for (WAComponentInstanceVO waci : waciArray) {
			// Overwritten for every instance, so the last instance's context struct is the one
			// kept; SummaryItemClickListener later passes it on to the detail-line screen.
			activity.objectData.contextStruct = waci.getContextStruct();
			if (waci != null && "WACRMOBJECT".equals(waci.getComponentid())) {
				Action[] actionArray = waci.getActions().getActions().toArray(new Action[0]);
				for (Action action2 : actionArray) {
					Action action = action2;
					if (action != null && "editCRMObject".equals(action.getActiontype())) {
						ResResultVO cr = action.getResresulttags();
						if (cr == null) {
							continue;
						}
						// A flag of 0 means success; any other value falls through the switch to
						// the error handling below it.
						int retCode = cr.getFlag();
						String result = cr.getDesc();

						switch (retCode) {
						case 0:
							// 根据返回的数据刷新ListView
							activity.changed = false;
							Iterator scrIterator = cr.getServcieCodesRes().getScres().iterator();

							while (scrIterator.hasNext()) {
								ServiceCodeRes scr = (ServiceCodeRes) scrIterator.next();
								Object[] vos = scr.getResdata().getList().toArray();
								Object[] items = vos;
								int count = vos.length;

								for (int index = 0; index < count; ++index) {
									Object item = items[index];
									if (item != null && item instanceof CRMObject) {
										CRMObject crmobject = (CRMObject) item;
										if (crmobject.getGroups() != null) {
											Iterator groupIterator = crmobject.getGroups().iterator();

											while (groupIterator.hasNext()) {
												WAGroup group = (WAGroup) groupIterator.next();
												// Groups are appended to whatever objectData.groups
												// already holds, so with two CRMObjects in the list,
												// both objects' groups end up in it.
												activity.objectData.groups.add(group);
											}
										}

										// Key and id are overwritten for each CRMObject, so with
										// several objects the last one's name and object id
										// remain.
										activity.objectData.key = crmobject.getName();

										activity.objectData.id = crmobject.getObjectid();
									}
								}
							}
							// Redraws once, after every service result has been merged.
							activity.refreshView();

							break;
						default:
							break;
						}
						// Returning here skips every remaining action and instance, so a failed
						// edit load also suppresses any summary or workflow results that come
						// after it.
						if (retCode != 0) {
							activity.showMsgDialog(result, true);
							return;
						}
					} else if (action != null && "getCRMSubObjectSummaryForEdit".equals(action.getActiontype())) {
						ResResultVO cr = action.getResresulttags();

						if (cr == null) {
							continue;
						}

						int retCode = cr.getFlag();
						String result = cr.getDesc();
						switch (retCode) {
						case 0:
							// Dropped before refreshDetailLines runs at the end of this case.
							activity.detailLinesView = null;
							List<ServiceCodeRes> detailLines = cr.getServcieCodesRes().getScres();

							Iterator scrIterator = detailLines.iterator();

							while (scrIterator.hasNext()) {
								ServiceCodeRes scr = (ServiceCodeRes) scrIterator.next();
								Object[] vos = scr.getResdata().getList().toArray();
								for (Object item : vos) {
									if (item == null) {
										continue;
									}
									if (item instanceof SummaryList) {
										SummaryList summaryList = (SummaryList) item;
										List<Summary> subDetailLines = summaryList.getItems();
										if (subDetailLines != null) {
											for (Summary summary : subDetailLines) {
												// Each summary becomes a key holder of class id,
												// name and count, added to the shared singleton
												// cache list; if that list is null, the summary is
												// dropped.
												ObjectKeyHolder key = new ObjectKeyHolder();
												key.setAll(summary.getClassid(), summary.getName(), summary.getCount());
												if (DetailLineCache.getInstance().getSummaryItems() != null) {
													DetailLineCache.getInstance().getSummaryItems().add(key);
												}
											}

											// Encodes the whole cache list, including entries
											// added earlier, and hands the string to
											// saveDetailLines; this runs once per SummaryList
											// whose items are non-null.
											String queryResult = ItemListCodec.encode(DetailLineCache.getInstance().getSummaryItems());
											activity.saveDetailLines(queryResult);
										}
									}
								}
							}
							// Called even when no SummaryList arrived, with empty strings for both
							// arguments.
							activity.refreshDetailLines("", "");
							break;
						default:
							break;
						}
						if (retCode != 0) {
							activity.showMsgDialog(result, true);
							return;
						}
					} else if (action != null && "getWorkflowFlag".equals(action.getActiontype())) {
						ResResultVO cr = action.getResresulttags();
						if (cr == null) {
							continue;
						}

						int retCode = cr.getFlag();
						String result = cr.getDesc();

						switch (retCode) {
						case 0:
							// On success the result object is read as a Flag; its value is stored
							// on the activity and also chooses which bottom buttons are shown.
							Flag init = (Flag) cr.getResultObject();
							activity.workflowFlag = init.getValue();
							activity.updateBottomButtons(activity.workflowFlag);
							break;
						default:
							break;
						}
						if (retCode != 0) {
							// Unlike the other two actions, a failed flag lookup only toasts, and
							// processing continues with the next action.
							activity.toastMsg(result);
						}
					}
				}
			}
		}

	}

	@Override
	public void onFailure(ComponentResult componentResult) {
		// On failure the dialog is closed, no message is shown and the activity state is left as
		// it was.
		activity.progressDialog.dismiss();
	}
}

/*
 * Applies the server's reply to the sub-object list request to the screen's shared lists.
 * onSuccess walks each WACRMOBJECT instance and each getCRMSubObjectList action. It turns each
 * ListGroup into a title plus a list of AttachmentItem and decides from the item count whether
 * more pages may load. It then refreshes the adapter and toggles the list, the empty panel and
 * group expansion. Both outcomes close the progress dialog, end the list's loading state and clear
 * isRefreshing, so the next request computes its start line from the items held.
 */
package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.crm.ListGroup;
import nc.vo.wa.component.crm.ListItem;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import wa.android.common.ResourceIds;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.component.ComponentResult;

class ListResponseCallback implements ServiceActivity.ResponseCallback {
	final WACustomerAttachmentListActivity activity;

	ListResponseCallback(WACustomerAttachmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult data) {
		Logger2.log('d', WACustomerAttachmentListActivity.class, activity.actionType + " responsed");
		WAComponentInstancesVO cis = data.getInstances();
		boolean cleared = false;
		// The dialog and loading indicator are closed before any parsing, so they end even when
		// the reply holds no instances.
		activity.progressDialog.dismiss();
		activity.listView.finishLoading();
		if (cis == null) {
			Logger2.log('e', WACustomerAttachmentListActivity.class, "componentinstancesVO in resResultVO is null ! ");
		} else {
			for (WAComponentInstanceVO waci : cis.getWaci()) {
				if (waci != null && "WACRMOBJECT".equals(waci.getComponentid())) {
					for (Action action : waci.getActions().getActions()) {
						if (action != null && "getCRMSubObjectList".equalsIgnoreCase(action.getActiontype())) {
							ResResultVO result = action.getResresulttags();
							if (result == null) {
								Logger2.log('e', WACustomerAttachmentListActivity.class, "resResultVO is null ! ");
								continue;
							}
							int flag = result.getFlag();
							String flagdescription = result.getDesc();
							switch (flag) {
								case 0:
									List<ServiceCodeRes> serviceCodeRes = result.getServcieCodesRes().getScres();
									for (ServiceCodeRes scr : serviceCodeRes) {
										int nLines = 0;
										boolean isCreateNewGroup = true;
										for (Object obj : scr.getResdata().getList()) {
											if (obj == null || !(obj instanceof ListGroup)) {
												continue;
											}

											// Old rows are cleared only during a refresh, only
											// once per reply, and only when the reply actually
											// holds a ListGroup. A refresh that returns no groups
											// therefore keeps the previous list.
											if (activity.isRefreshing && !cleared) {
												activity.groupedItems.clear();
												activity.groupTitles.clear();
												activity.adapter.notifyDataSetChanged();
												cleared = true;
											}

											List<ListItem> listItems = ((ListGroup) obj).getItems();
											if (listItems == null)
												continue;
											List<AttachmentItem> currentGoup;
											// 与已有的最后一组同名时并入该组
											if (nLines == 0 && activity.groupTitles.size() > 0
													&& activity.groupTitles.get(activity.groupTitles.size() - 1).equals(((ListGroup) obj).getGroupname())) {
												currentGoup = activity.groupedItems.get(activity.groupedItems.size() - 1);
												isCreateNewGroup = false;
											} else {
												isCreateNewGroup = true;
												activity.groupTitles.add(((ListGroup) obj).getGroupname());
												currentGoup = new ArrayList<AttachmentItem>();
											}
											for (Object objli : listItems) {
												if (objli == null || !(objli instanceof ListItem))
													continue;
												ListItem ie = (ListItem) objli;

												AttachmentItem p = new AttachmentItem(ie.getTitle(), ie.getSubtitle(), ie.getSubscript());

												// nLines counts the items added from this
												// ServiceCodeRes across all of its groups.
												nLines += 1;
												currentGoup.add(p);
											}
											if (isCreateNewGroup)
												activity.groupedItems.add(currentGoup);
										}

										// Fewer than 25 items ends paging: 18 items turn loading
										// off, while 25 items with intent flag 1 keep it on.
										if (nLines < 25) {
											activity.listView.setCanLoad(false);
										} else {
											if (activity.getIntent().getFlags() == 1) {
												activity.listView.setCanLoad(true);
											} else if (activity.getIntent().getFlags() == 0) {
												// 条目数达到200个时，添加toast消息提示用户
												if (nLines == 200) {
													activity.toastMsg(activity.getString(ResourceIds.StringResources.customerTotalOverFiftyTip));
												}
											}
										}
									}
									activity.adapter.notifyDataSetChanged();
									break;
								default:
									break;
							}

							// Any nonzero flag is treated as a server message, and its description
							// is shown as a toast unless it is blank after trimming.
							if (flag != 0) {
								if (flagdescription != null && !"".equalsIgnoreCase(flagdescription.trim())) {
									activity.toastMsg(flagdescription);
								}
							}
						}
					}
				}
			}
		}
		activity.updateEmptyState();
		activity.adapter.notifyDataSetChanged();
		// Besides toggling the panels, a non-empty result expands every group so all rows show
		// without tapping a header.
		if (activity.groupTitles.size() == 0) {
			((LinearLayout) activity.findViewById(ResourceIds.IdRes.nodataPanel)).setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			((LinearLayout) activity.findViewById(ResourceIds.IdRes.clueMain_content_panel)).setVisibility(View.VISIBLE);
			activity.listView.setSupportLoadStyle(false);
		} else {
			((LinearLayout) activity.findViewById(ResourceIds.IdRes.nodataPanel)).setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			((LinearLayout) activity.findViewById(ResourceIds.IdRes.clueMain_content_panel)).setVisibility(View.VISIBLE);
			if (activity.getIntent().getFlags() == 1) {
				activity.listView.setSupportLoadStyle(true);
			}
			for (int i = 0; i < activity.groupTitles.size(); i++) {
				activity.listView.expandGroup(i);
			}
		}
		activity.isRefreshing = false;
	}

	@Override
	public void onFailure(ComponentResult data) {
		// A failure shows the no-data panel and hides the list, even when rows from earlier pages
		// are held.
		Logger2.log('d', WACustomerAttachmentListActivity.class, "daf  fail responsed");
		activity.progressDialog.dismiss();
		activity.listView.finishLoading();
		((LinearLayout) activity.findViewById(ResourceIds.IdRes.nodataPanel)).setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
		((LinearLayout) activity.findViewById(ResourceIds.IdRes.clueMain_content_panel)).setVisibility(View.VISIBLE);
		activity.listView.setSupportLoadStyle(false);
		activity.isRefreshing = false;
	}

}

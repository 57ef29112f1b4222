/*
 * Handles the server reply for the customer list and for the search condition, and rebuilds the
 * grouped list on CustomerMainActivity. For the "WA00013" component, actions matching
 * activity.requestType fill groupNames and groupedItems with ListItemData rows, and
 * getCustomerConditionMethod actions set the search box hint. After parsing it decides whether
 * more pages can load, notifies the adapter and switches between the no-data panel and an expanded
 * list. refreshing is reset at the end on both success and failure.
 */
package wa.android.customer.activity;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.customer.CustomerInfo;
import nc.vo.wa.component.customer.CustomerInfoList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.ListItemData;
import wa.android.common.view.WAEXLoadListView;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class CustomerListCallback implements ServiceActivity.ResponseCallback {

	final CustomerMainActivity activity;

	CustomerListCallback(CustomerMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		WAComponentInstancesVO retI = result.getInstances();
		activity.progressDialog.dismiss();
		((WAEXLoadListView) activity.expandableList).finishLoading();
		if (retI != null) {
			for (WAComponentInstanceVO waci : retI.getWaci()) {
				if ((waci != null)
						&& ("WA00013"
								.equalsIgnoreCase(waci.getComponentid()))) {
					for (Action ac : waci.getActions().getActions()) {
						// The list action type is taken from the activity's requestType rather
						// than fixed here.
						if ((ac != null)
								&& (activity.requestType.equalsIgnoreCase(ac
										.getActiontype()))) {
							ResResultVO resrst = ac.getResresulttags();
							if (resrst != null) {
								int flag = resrst.getFlag();
								String desc = resrst.getDesc();
								switch (flag) {
									case 0:
										List<ServiceCodeRes> scres = resrst
												.getServcieCodesRes().getScres();
										// customercount counts only rows added from this reply; it
										// drives both group merging and the load-more decision.
										int customercount = 0;
										for (ServiceCodeRes s : scres) {
											List<?> l = s.getResdata().getList();
											for (Object o : l) {
												if (o == null) {
													continue;
												}
												if (o instanceof CustomerInfoList) {
													// On a pull refresh the old rows are dropped before
													// the new page is added; otherwise they are kept and
													// the page is appended.
													if (activity.refreshing) {
														activity.groupedItems.clear();
														activity.groupNames.clear();
														activity.listAdapter.notifyDataSetChanged();
													}
													List<?> grouplist = ((CustomerInfoList) o).getGrouplist();
													if (grouplist != null) {
														for (Object obj : grouplist) {
															if ((obj == null)|| (!(obj instanceof WAGroup))) {
																continue;
															}
															
															List<ListItemData> listh=null;
															boolean needAdd = false;
															// The first group of a page continues the last shown
															// group when the names match and no row from this
															// reply has been added yet. Example: page one ends
															// with group "B" and page two starts with "B": its
															// customers join the existing "B" list and no second
															// header appears.
															if (customercount==0&&(activity.groupNames.size()>0&&activity.groupedItems.size()>0)&&activity.groupNames.get(activity.groupNames.size()-1).equals(((WAGroup) obj).getGroupname())){
																listh = activity.groupedItems.get(activity.groupedItems.size()-1);
															} else {
																activity.groupNames.add(((WAGroup) obj).getGroupname());
																listh = new ArrayList<ListItemData>();
																needAdd = true;
															}
															for (Object oj : ((WAGroup) obj).getCustomerinfo()) {
																if ((oj == null)
																		|| (!(oj instanceof CustomerInfo))) {
																	continue;
																}
																ListItemData lid = new ListItemData(
																		((CustomerInfo) oj).getCustomercode(),
																		((CustomerInfo) oj).getCustomername(),
																		((CustomerInfo) oj).getContactname(),
																		((CustomerInfo) oj).getPhone(),
																		((CustomerInfo) oj).getCustomertype(),
																		((CustomerInfo) oj).getCustomercode()
																	);
															customercount++;
															listh.add(lid);
															}
															// A continued group is already in groupedItems, so
															// only new lists are added; each new name was added
															// above, keeping groupNames and groupedItems aligned
															// by index.
															if (needAdd == true)activity.groupedItems.add(listh);
														}
													}
												}
											}
											// Checked after each service-code result with the
											// running count. Under 25 rows is a short page and
											// turns load-more off; 25 or more turns it on when the
											// launch flags are 1; flags 0 with exactly 200 rows
											// shows a tip.
											if (customercount < 25) {// 缺省加载条数：单页25条
												((WAEXLoadListView) activity.expandableList).setCanLoad(false);
											} else if (activity.getIntent().getFlags() == 1) {
												((WAEXLoadListView) activity.expandableList).setCanLoad(true);
											} else if (activity.getIntent().getFlags() == 0
													&& customercount == 200) {
												activity.toastMsg(activity.getString(R.string.customerTotalOverFiftyTip));
											}
										}
										break;
									default:
										break;
								}
								if (flag == 0
										&& activity.groupNames.size() == 0 && (activity.searchMode || activity.searchPending) || "".equalsIgnoreCase(desc
												.trim())) {
								}
							}
						} else if ((ac != null)
								&& (ServiceMethods.getCustomerConditionMethod.equalsIgnoreCase(ac
										.getActiontype()))) {
							// Each SearchConditionVO sets the search box hint to its description,
							// so a later one replaces an earlier hint.
							ResResultVO resrst = ac.getResresulttags();
							if (resrst != null) {
								int flag = resrst.getFlag();
								String desc = resrst.getDesc();
								switch (flag) {
									case 0:
										List<ServiceCodeRes> scres = resrst
												.getServcieCodesRes().getScres();
										for (ServiceCodeRes s : scres) {
											List<?> l = s.getResdata().getList();
											for (Object o : l) {
												if ((o != null)
														&& (o instanceof SearchConditionVO)) {
													activity.searchEditText
															.setHint(((SearchConditionVO) o)
																	.getConditiondesc());
												}
											}
										}
										break;
									default:
										break;
								}
							}
						}
					}
				}
			}
		}
		activity.resetSearchView();
		activity.listAdapter.notifyDataSetChanged();
		activity.resetSearchView();
		// With no groups the no-data panel replaces the list and load-more style is off; the
		// content panel stays visible here, unlike in onFailure.
		if (activity.groupNames.size() == 0) {
			activity.contentPanel.setVisibility(View.VISIBLE);
			((LinearLayout) activity.findViewById(R.id.nodataPanel)).setVisibility(View.VISIBLE);
			activity.expandableList.setVisibility(View.GONE);
			((WAEXLoadListView) activity.expandableList).setSupportLoadStyle(false);
		} else {
			activity.contentPanel.setVisibility(View.VISIBLE);
			((LinearLayout) activity.findViewById(R.id.nodataPanel)).setVisibility(View.GONE);
			activity.expandableList.setVisibility(View.VISIBLE);
			// The load-more style is turned on only for an activity launched with flags 1;
			// otherwise it keeps its earlier setting.
			if (activity.getIntent().getFlags() == 1) {
				((WAEXLoadListView) activity.expandableList).setSupportLoadStyle(true);
			}
			// Every group is expanded after each reply; since CustomerGroupClickListener consumes
			// header taps, they stay open.
			for (int loop = 0; loop < activity.groupNames.size(); loop++) {
				activity.expandableList.expandGroup(loop);
			}
			activity.expandableList.setFocusable(true);
			activity.expandableList.setFocusableInTouchMode(true);
		}
		// Cleared so that the next reply appends unless onRefresh sets it again.
		activity.refreshing = false;
	}

	@Override
	public void onFailure(ComponentResult result) {
		// Hides the list and shows the no-data panel only when no rows are loaded; previous rows
		// stay shown.
		activity.progressDialog.dismiss();
		((WAEXLoadListView) activity.expandableList).finishLoading();
		// The panels change only when nothing was ever loaded; here the content panel is hidden as
		// well.
		if (activity.groupNames.size() == 0) {
			((LinearLayout) activity.findViewById(R.id.nodataPanel)).setVisibility(View.VISIBLE);
			activity.expandableList.setVisibility(View.GONE);
			activity.contentPanel.setVisibility(View.GONE);
			((WAEXLoadListView) activity.expandableList).setSupportLoadStyle(false);
		}
		// Cleared so that a later load-more reply is not treated as a refresh.
		activity.refreshing = false;
	}

}

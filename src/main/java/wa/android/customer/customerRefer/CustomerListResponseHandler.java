/*
 * Parses the server reply to a customer-list request and rebuilds the activity's grouped customer
 * data and the list's visibility. onSuccess walks each component instance with id WA00013. Each
 * action whose type matches the reference's actionType merges CustomerInfoList groups into the
 * activity's cstgroup and cstchild lists, and an action of the customer-condition type sets the
 * search box hint instead. Both callbacks dismiss the progress dialog, end the list's loading
 * state and clear isRefresh. The handler writes straight into the activity's package-visible
 * fields, the same list objects the adapter was given.
 */
package wa.android.customer.customerRefer;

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
import wa.android.common.util.Logger2;
import wa.android.common.view.WAEXLoadListView;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class CustomerListResponseHandler implements ServiceActivity.ResponseCallback {
	final CustomerMainReferSelActivity activity;

	CustomerListResponseHandler(CustomerMainReferSelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult resVO) {
		Logger2.log('d', CustomerMainReferSelActivity.class,activity.request_vo + " responsed");
		WAComponentInstancesVO rvo = resVO.getInstances();

		int flag = -1;
		// The dialog and loading state are closed before parsing, so they also close when the
		// reply carries no instances.
		activity.loginProgressDialog.dismiss();
		((WAEXLoadListView) activity.customerListView).finishLoading();

		if (rvo == null) {

			Logger2.log('e', CustomerMainReferSelActivity.class,"componentinstancesVO in resResultVO is null ! ");
		} else {
		
		// Null entries and instances of any other component are skipped, so only WA00013 data
		// reaches the lists.
		for (WAComponentInstanceVO wai : rvo.getWaci()) {
			if (wai == null || !"WA00013".equalsIgnoreCase(wai.getComponentid()))
				continue;

			List<Action> actions = wai.getActions().getActions();

			for (Action ac : actions) {
				if (ac != null
						&& activity.waiReferenceVo.actionType
								.equalsIgnoreCase(ac.getActiontype())) {
				ResResultVO resResultVO = ac.getResresulttags();
				if (resResultVO == null) {
					Logger2.log('e', CustomerMainReferSelActivity.class,"resResultVO is null ! ");
					continue;
				}
				// Only flag 0 is handled; any other flag leaves the lists unchanged and falls
				// through to the visibility update below.
				flag = resResultVO.getFlag();
				String desc = resResultVO.getDesc();

				switch (flag) {
				case 0:
					// 获取客户列表
					List<ServiceCodeRes> softCodeRes = resResultVO
							.getServcieCodesRes().getScres();
					// memCount counts the distinct rows actually added from this reply, across all
					// groups; it drives the paging decision further down.
					int memCount = 0;
					for (ServiceCodeRes scres : softCodeRes) {
						for (Object obj : scres.getResdata().getList()) {
							if (obj == null
									|| !(obj instanceof CustomerInfoList))
								continue;
							// On a refresh the old data is dropped before the first customer list
							// is merged, so the reply replaces the screen instead of extending it.
							if (activity.isRefresh) {
								activity.cstchild.clear();
								activity.cstgroup.clear();
								activity.adapter.notifyDataSetChanged();
							}
							List<WAGroup> groupList = ((CustomerInfoList) obj)
									.getGrouplist();
							if (groupList != null)
								for (Object ob : groupList) {
									if (ob == null || !(ob instanceof WAGroup))
										continue;
									Logger2.log('d', CustomerMainReferSelActivity.class,"desc " + ((WAGroup) ob).getGroupname());
									boolean append = true;
									List<ListItemData> childList;
									// A page can end in the middle of a group, so the first
									// incoming group continues the last stored one when their
									// names match. Example: stored groups [A, B] and reply groups
									// [B, C] put B's rows into the existing B list and add C as a
									// new group. The memCount == 0 test limits this to groups seen
									// before any row of this reply has been added.
									if (memCount == 0
											&& activity.cstgroup.size() > 0
											&& activity.cstchild.size() > 0
											&& activity.cstgroup.get(activity.cstgroup.size() - 1)
													.equals(((WAGroup) ob)
															.getGroupname())) {
										// 与原来组名相同，追加子行数据项
										childList = activity.cstchild.get(activity.cstchild.size() - 1);
									} else {

										// 无加载过的组或 组名与原来组名不同，都 新子行数据项集合
										activity.cstgroup.add(((WAGroup) ob).getGroupname());
										childList = new ArrayList<ListItemData>();
										append = false;
									}
									// 倒腾子行的数据。。。
									for (Object ob1 : ((WAGroup) ob).getCustomerinfo()) {
										if (ob1 == null
												|| !(ob1 instanceof CustomerInfo))
											continue;
										ListItemData temp = new ListItemData(((CustomerInfo) ob1).getCustomercode(), ((CustomerInfo) ob1)
												.getCustomername(),
												((CustomerInfo) ob1).getContactname(), ((CustomerInfo) ob1).getPhone(), ((CustomerInfo) ob1).getCustomertype(),((CustomerInfo) ob1).getCustomercode());

										// 去重
										boolean cond = true;
										// Duplicates are found with ListItemData.equals, and only
										// within the same group's row list.
										for (int j = 0; j < childList.size(); j++) {
											ListItemData now = (ListItemData) childList
													.get(j);
											if (now.equals(temp)) {
												cond = false;

												break;
											}
										}
										if (cond) {
											memCount++;
											childList.add(temp);
										}

									}
									// A new row list is added only after it has been filled, and
									// only when its name was just added to cstgroup, so index i of
									// cstgroup always names index i of cstchild. A group whose
									// rows are all duplicates still gets its (empty) list.
									if (append == false) {
										activity.cstchild.add(childList);

									}

								}
						}
						// Fewer than 25 new rows means the last page, so load-more is turned off;
						// for example 18 rows disables it. With 25 or more, intent flags 1
						// re-enables loading, while flags 0 with exactly 200 rows shows the
						// total-over tip. The test runs after each ServiceCodeRes, with memCount
						// still growing.
						if (memCount < 25) {
							((WAEXLoadListView) activity.customerListView)
									.setCanLoad(false);
						} else if (activity.getIntent().getFlags() == 1)
							((WAEXLoadListView) activity.customerListView)
									.setCanLoad(true);
						else if (activity.getIntent().getFlags() == 0
								&& memCount == 200)
							activity.toastMsg(activity
									.getString(R.string.customerTotalOverFiftyTip));

					}
					break;
				default:
					break;

				}
				// 仅做结果判断，无后续处理
				if (flag == 0 && activity.cstgroup.size() == 0
						&& (activity.isSearching || activity.isSearched)
						|| "".equalsIgnoreCase(desc.trim())) {
				}
				// Skips the condition check below, since this action was already handled as the
				// list action.
				continue;
				}

				// The condition action is present only in the first request, when the activity
				// asked for the search condition.
				if (ac != null
						&& ServiceMethods.getCustomerConditionMethod
								.equalsIgnoreCase(ac.getActiontype())) {
				ResResultVO resResultVO = ac.getResresulttags();
				if (resResultVO == null) {
					Logger2.log('e', ContactMainActivity.class,"resResultVO is null ! ");
					continue;
				}
				flag = resResultVO.getFlag();
				String desc = resResultVO.getDesc();

				switch (flag) {
				case 0:
					// 得到查询条件

					List<ServiceCodeRes> softCodeRes = resResultVO
							.getServcieCodesRes().getScres();
					for (ServiceCodeRes scres : softCodeRes) {
						for (Object obj : scres.getResdata().getList()) {
							if (obj == null
									|| !(obj instanceof SearchConditionVO))
								continue;
							// Each SearchConditionVO overwrites the hint, so the last one in the
							// reply is what the user sees.
							activity.searchEditText
									.setHint(((SearchConditionVO) obj)
											.getConditiondesc());
						}
					}
					break;

				}
				}
			}

		}
		}
		Logger2.log('e', ContactMainActivity.class,activity.cstgroup.size() + "\n"
				+ activity.cstchild.size());
		// resetSearch leaves search mode and sets list or no-data visibility from the merged
		// cstgroup.
		activity.resetSearch();
		Logger2.log('e', ContactMainActivity.class,activity.cstgroup.size() + "\n"
				+ activity.cstchild.size());
		activity.adapter.notifyDataSetChanged();
		activity.resetSearch();

		// No groups after merging: show the no-data panel and turn load style off so an empty list
		// cannot trigger load-more.
		if (activity.cstgroup.size() == 0) {

			activity.customerContentLayout.setVisibility(View.VISIBLE);
			((LinearLayout) activity.findViewById(R.id.nodataPanel))
					.setVisibility(View.VISIBLE);
			activity.customerListView.setVisibility(View.GONE);
			((WAEXLoadListView) activity.customerListView)
					.setSupportLoadStyle(false);
		} else {
			activity.customerContentLayout.setVisibility(View.VISIBLE);
			((LinearLayout) activity.findViewById(R.id.nodataPanel))
					.setVisibility(View.GONE);
			activity.customerListView.setVisibility(View.VISIBLE);
			// resetSearch turns load style off when flags is 1, so it is switched back on here for
			// lists that page.
			if (activity.getIntent().getFlags() == 1) {

				((WAEXLoadListView) activity.customerListView)
						.setSupportLoadStyle(true);

			}
			// Every group is expanded each time; CustomerGroupClickListener then stops the user
			// from collapsing any.
			for (int i = 0; i < activity.cstgroup.size(); i++) {
				activity.customerListView.expandGroup(i);

			}
			activity.customerListView.setFocusable(true);
			activity.customerListView.setFocusableInTouchMode(true);

		}
		// Cleared only after the merge, so every later page appends to the data kept here.
		activity.isRefresh = false;
	}

	@Override
	public void onFailure(ComponentResult resVO) {
		Logger2.log('d', CustomerMainReferSelActivity.class,"daf  fail responsed");
		activity.loginProgressDialog.dismiss();

		((WAEXLoadListView) activity.customerListView).finishLoading();
		((LinearLayout) activity.findViewById(R.id.nodataPanel))
				.setVisibility(View.VISIBLE);
		activity.customerListView.setVisibility(View.GONE);
		activity.customerContentLayout.setVisibility(View.GONE);
		((WAEXLoadListView) activity.customerListView)
				.setSupportLoadStyle(false);
		activity.isRefresh = false;

	}

}

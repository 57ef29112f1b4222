/*
 * Parses the server reply for the clue screen and writes it into the activity's shared state:
 * group names go into groupList, lead rows into childList, and the reply also sets the search hint
 * and the object type list. Each component instance is matched by id and each action by type, and
 * data is read only when the result flag is zero. After parsing, the list, the no-data panel and
 * the load-more footer are switched to match what groupList now holds. listEnded is then cleared,
 * so the next page is appended instead of replacing the list.
 */
package wa.android.clue.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.lead.GroupVO;
import nc.vo.wa.component.lead.LeadInfo;
import nc.vo.wa.component.lead.LeadList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.item.ListItemData;
import wa.android.common.util.Logger2;
import wa.android.common.view.WAEXLoadListView;
import wa.android.contact.activity.ContactMainActivity;
import wa.u8.crm.mk.R;

class ClueListResponseHandler implements ServiceActivity.ResponseCallback{
    final ClueMainActivity activity;
	ClueListResponseHandler(ClueMainActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onSuccess(ComponentResult result) {
		Logger2.log('d', ClueMainActivity.class, activity.actionType + " responsed");
		WAComponentInstancesVO instancesVO = result.getInstances();
		// 隐藏对话框
		activity.progressDialog.dismiss();
		((WAEXLoadListView)activity.expandableListView).finishLoading();
		if (instancesVO == null) {
			Logger2.log('e', ClueMainActivity.class, "componentinstancesVO in resResultVO is null ! ");
		} else {
			List<WAComponentInstanceVO> waComponentInstanceVOs = instancesVO.getWaci();
			for (WAComponentInstanceVO waComponentInstanceVO : waComponentInstanceVOs) {
				if (waComponentInstanceVO != null
						&& "WA00022".equalsIgnoreCase(waComponentInstanceVO.getComponentid())) {
					List<Action> acs = waComponentInstanceVO.getActions().getActions();
					for (Action ac : acs) {
						if (ac != null
								&& ServiceMethods.getLeadListMethod.equalsIgnoreCase(ac.getActiontype())) {
							ResResultVO resResultVO = ac.getResresulttags();
							if (resResultVO == null) {
								Logger2.log('e', ClueMainActivity.class, "resResultVO is null ! ");
								continue;
							}
							// A zero flag means the call succeeded; any other value skips the
							// data, and desc is shown as a toast further down if it is not blank.
							int flag = resResultVO.getFlag();
							String desc = resResultVO.getDesc();
							switch (flag) {
							case 0:
								// 连接服务器成功
								List<ServiceCodeRes> ress = resResultVO.getServcieCodesRes().getScres();
								for (ServiceCodeRes res : ress) {
									// i counts the leads added from this service result. It
									// decides below whether another page may be loaded, and
									// whether the first group may merge into the last group on
									// screen.
									int i=0;
									for (Object lst : res.getResdata().getList()) {
										if(lst !=null && lst instanceof LeadList){
											// listEnded is set by a pull-to-refresh, so the old
											// groups are dropped before the fresh data is added;
											// on a load-more it is false and the rows are
											// appended.
											if(activity.listEnded == true){
												activity.childList.clear();
												activity.groupList.clear();
												activity.adapter.notifyDataSetChanged();
											}
											List<GroupVO> grouplist =((LeadList)lst).getGrouplist();
											// 每条记录
											if(grouplist !=null){
												for (Object resdect : grouplist) {
													if (resdect != null
															&& resdect instanceof GroupVO) {
														Logger2.log('d', ClueMainActivity.class, "desc " + ((GroupVO)resdect).getGroupname());
														ArrayList<ListItemData> items;
														boolean flag1;
														// 与上一组同名时追加到上一组
														if(i==0&&activity.groupList.size()>0&& activity.groupList.get((activity.groupList.size())-1).equals(((GroupVO)resdect).getGroupname())){	
															flag1 = false;
														    items=(ArrayList<ListItemData>)activity.childList.get((activity.childList.size())-1);
														}else{
															flag1 = true; 
															activity.groupList.add(((GroupVO)resdect).getGroupname());
															items= new ArrayList<ListItemData>();
														}
														for (LeadInfo Leadlst : (List<LeadInfo>)((GroupVO)resdect).getLeadlist()) {	
															Logger2.log('d', ClueMainActivity.class, Leadlst.getLeadid());
															Logger2.log('w', ClueMainActivity.class,Leadlst.getLeadname());
															ListItemData item = new ListItemData(
																	Leadlst.getLeadname(),Leadlst.getleadtype(),
																	Leadlst.getLeadid());
															i=i+1;
															items.add(item);  														
														}
														// Only a newly created list is added, because a
														// merged list is already in childList.
														if(flag1)
														{activity.childList.add(items);}
														
													}
												}
											}
											 
										}
									}
									//服务器返回的条数上限
									int count404=200;
									//根据服务器返回的条数设置尾部加载功能
									if(i<25){
										//返回条数小于25
										((WAEXLoadListView)activity.expandableListView).setCanLoad(false);
									}else{
										// This branch is reached only when 25 or more leads
										// arrived; fewer leads turn load-more off as the last
										// page. Launch flags of 1 keep load-more on, while flags
										// of 0 only show a tip when exactly count404, 200, leads
										// came back. Example: 30 leads with flags 1 leave loading
										// on, and 12 leads turn it off.
										if(activity.getIntent().getFlags()==1){
											((WAEXLoadListView)activity.expandableListView).setCanLoad(true);
										}else if(activity.getIntent().getFlags()==0&&i==count404){
											activity.toastMsg(activity.getString(R.string.clueTotalOverFiftyTip));
										}
									}
								}
								activity.adapter.notifyDataSetChanged();
								break;
							default:
								break;
							}
							if (flag != 0) {
								// 连接服务器不成功，弹出提示框
								if (desc != null && !"".equalsIgnoreCase(desc.trim())) {
									activity.toastMsg(desc);
								}
							}
						}else if(ac != null && ServiceMethods.getLeadConditionMethod.equalsIgnoreCase(ac.getActiontype())){
							// Each SearchConditionVO overwrites the search box hint, so the last
							// one wins. A non-zero flag here is ignored without any message.
							ResResultVO resResultVO = ac.getResresulttags();
							if (resResultVO == null) {
								Logger2.log('e', ContactMainActivity.class, "resResultVO is null ! ");
								continue;
							}
							int flag = resResultVO.getFlag();
							String desc = resResultVO.getDesc();
							switch (flag) {
							case 0:
								// 连接服务器成功
								List<ServiceCodeRes> ress = resResultVO.getServcieCodesRes().getScres();
								for (ServiceCodeRes res : ress) {
									for (Object obj : res.getResdata().getList()) {
										if(obj != null && obj instanceof SearchConditionVO){
											activity.searchEditText.setHint(((SearchConditionVO)obj).getConditiondesc());
										}
									}
								}
						}
					}
				}
				}else if(waComponentInstanceVO != null
						&& "WACRMOBJECT".equalsIgnoreCase(waComponentInstanceVO.getComponentid())){
					List<Action> acs = waComponentInstanceVO.getActions().getActions();
					for (Action ac : acs) {
						if (ac != null
								&& "getObjectTypeList".equalsIgnoreCase(ac.getActiontype())) {
							// The last TypeList found replaces activity.typeList. A failed flag is
							// only logged, not shown to the user.
							ResResultVO resResultVO = ac.getResresulttags();
							if (resResultVO == null) {
								Logger2.log('e', ContactMainActivity.class, "resResultVO is null ! ");
								continue;
							}
							int flag = resResultVO.getFlag();
							String desc = resResultVO.getDesc();
							switch (flag) {
							case 0:
								// 连接服务器成功
								List<ServiceCodeRes> ress = resResultVO.getServcieCodesRes().getScres();
								for (ServiceCodeRes res : ress) {
									for (Object obj : res.getResdata().getList()) {
										if(obj != null && obj instanceof TypeList){
											activity.typeList = ((TypeList)obj);
										
										}
									}
								}
								break;
							default:
								break;
							}
							if (flag != 0) {
								if (desc != null && !"".equalsIgnoreCase(desc.trim())) {
										Log.v("RequestVO Result", desc);
								}
							}
						}
					}
				
				}
			}
		}
		// The view state below is rebuilt from groupList on every success, including when no
		// instance was parsed.
		activity.resetSearchView();
		activity.adapter.notifyDataSetChanged();
		// No groups means an empty result: the no-data panel replaces the list and the load style
		// is turned off.
		if(activity.groupList.size() == 0){
			((LinearLayout)activity.findViewById(R.id.nodataPanel)).setVisibility(View.VISIBLE);
			activity.expandableListView.setVisibility(View.GONE);
			((LinearLayout)activity.findViewById(R.id.clueMain_content_panel)).setVisibility(View.VISIBLE);
			((WAEXLoadListView)activity.expandableListView).setSupportLoadStyle(false);
		}else{
			((LinearLayout)activity.findViewById(R.id.nodataPanel)).setVisibility(View.GONE);
			activity.expandableListView.setVisibility(View.VISIBLE);
			((LinearLayout)activity.findViewById(R.id.clueMain_content_panel)).setVisibility(View.VISIBLE);
			if(activity.getIntent().getFlags()==1){
				((WAEXLoadListView)activity.expandableListView).setSupportLoadStyle(true);
			}
			// Every group is expanded here because GroupClickListener consumes header clicks, so
			// the user cannot open groups by tapping them.
			for (int i = 0; i < activity.groupList.size(); i++) {  
				activity.expandableListView.expandGroup(i); 
			}
		}
		activity.listEnded = false;
	}

	@Override
	public void onFailure(ComponentResult result) {
		// A failed call shows the no-data panel and hides the list but leaves childList and
		// groupList untouched. listEnded is still cleared, so a later reply appends instead of
		// clearing.
		Logger2.log('d', ClueMainActivity.class, "daf  fail responsed");
		// 隐藏对话框
		activity.progressDialog.dismiss();
		((WAEXLoadListView)activity.expandableListView).finishLoading();
		((LinearLayout)activity.findViewById(R.id.nodataPanel)).setVisibility(View.VISIBLE);
		activity.expandableListView.setVisibility(View.GONE);
		((LinearLayout)activity.findViewById(R.id.clueMain_content_panel)).setVisibility(View.VISIBLE);
		((WAEXLoadListView)activity.expandableListView).setSupportLoadStyle(false);
		activity.listEnded = false;
	}
	
	

}

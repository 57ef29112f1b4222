/*
 * Handles the server reply for the action list screen by filling the activity's shared groupTitles
 * and childItems lists, which back its expandable adapter and must stay index-aligned. Each
 * callback carries the name of the request that produced it. First load, pull-up refresh and
 * search clear the lists, while load-more keeps them so new rows are appended. The reply can hold
 * three recognised actions: the action list itself, the search-condition hint and the object type
 * list. After parsing, the adapter is refreshed; when rows exist, every group is expanded and
 * group clicks are consumed, and when none exist the empty view is shown.
 */
package wa.android.staffaction.activity;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.routine.ActionInfoListVO;
import nc.vo.wa.component.routine.ActionInfoVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.ListItemData;
import wa.android.common.util.Logger2;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

/**
 * One instance is made per request, and actionName must equal one of the request names tested in
 * onSuccess for the lists to be cleared or searchMode to be set.
 */
class ActionListResponseCallback implements ServiceActivity.ResponseCallback {
   ActionListResponseCallback(ActionMainActivity activity, String actionName) {
      this.activity = activity;
      this.actionName = actionName;
   }

   final ActionMainActivity activity;
   final String actionName;

   @Override
   public void onSuccess(ComponentResult result) {
      Logger2.log('d', ActionMainActivity.class, activity.actionType + " responsed");
      WAComponentInstancesVO componentinstancesVO = result.getInstances();
      // The dialog is dismissed and the list shown before any parsing, so this happens even when
      // the reply holds no instances.
      activity.progressDialog.dismiss();

      activity.showListView();
         
      // A null instance set skips parsing but still runs the adapter refresh and empty-view
      // handling at the end.
      if (componentinstancesVO == null) {
         Logger2.log('e',ActionMainActivity.class,"componentinstancesVO in resResultVO is null ! ");
      } else {
         for (WAComponentInstanceVO vo : componentinstancesVO.getWaci()) {
            // Component ids are compared ignoring case; the list and condition actions are read
            // under this id, and the type list under the other id below.
            if (vo != null && "WA00026".equalsIgnoreCase(vo.getComponentid())) {
               for (Action action : vo.getActions().getActions()) {
                  // Only the action whose type equals the activity's current actionType is parsed
                  // as list data.
                  if (action != null && activity.actionType.equalsIgnoreCase(action.getActiontype())) {
                     ResResultVO resResultVO =  action.getResresulttags();
                     // A missing result tag skips just this action; later actions in the same
                     // component are still read.
                     if(null == resResultVO) {
                         Logger2.log('e', ActionMainActivity.class, "resResultVO is null ! ");
                        continue;
                     }
                     int flag = resResultVO.getFlag();
                     String desc = resResultVO.getDesc();
                     // Clearing and notifying the adapter before new rows arrive keeps the view
                     // from showing stale groups; an unrecognised name leaves the lists untouched.
                     if (actionName.equals("firstActListRequest")) {
                        activity.groupTitles.clear();
                        activity.childItems.clear();
                        activity.expandableAdapter.notifyDataSetChanged();
                     } else if (actionName.equals("onUpRefreshActListAction")) {
                        activity.groupTitles.clear();
                        activity.childItems.clear();
                        activity.expandableAdapter.notifyDataSetChanged();
                     } else if (actionName.equals("searchActListAction")) {
                        activity.groupTitles.clear();
                        activity.childItems.clear();
                        activity.expandableAdapter.notifyDataSetChanged();
                     } else if (actionName.equals("onDownLoadActListAction")) {
                        activity.expandableAdapter.notifyDataSetChanged();

                     }
                     // Only flag 0 is parsed; any other flag leaves the lists as they were after
                     // the clearing step above.
                     switch (flag) {
                     case 0:
                        // iii counts every row parsed from this reply across all groups, and it
                        // also decides below whether the first group may merge into the last
                        // loaded one.
                        int iii=0;
                           for (ServiceCodeRes serviceCodeRes : resResultVO.getServcieCodesRes().getScres()) {

                              for (Object object : serviceCodeRes.getResdata().getList()) {
                                 if (object != null && object instanceof ActionInfoListVO) {
                                    ActionInfoListVO actionInfoListVO = (ActionInfoListVO) object;

                                    List<WAGroup> waGroups = actionInfoListVO.getActioninfolist();
                                    if (waGroups != null) {
                                       for (Object obj : waGroups) {
                                          if (obj != null && obj instanceof WAGroup) {
                                             Logger2.log('d', ActionMainActivity.class, "desc " + ((WAGroup) obj).getGroupname());
                                             List<ListItemData> data = null;
                                             boolean add = false;
                                             // a group that continues the last loaded group is appended to it
                                             if (iii == 0 && activity.groupTitles.size() > 0 && activity.childItems.size() > 0 && activity.groupTitles.get(activity.groupTitles.size() - 1).equals(((WAGroup) obj).getGroupname())) {
                                                // Merging is possible only while iii is still 0, so
                                                // only the reply's first group can merge; for
                                                // example, if the loaded groups end with "A" and the
                                                // next page starts with "A", its rows join the last
                                                // "A" list and no second header is added.
                                                add = false;
                                                data = activity.childItems.get(activity.childItems.size() - 1);
                                             } else {
                                                // A new group's title is added now, but its child
                                                // list is added only after its rows are built, which
                                                // keeps both lists at the same length.
                                                add = true;
                                                activity.groupTitles.add(((WAGroup) obj).getGroupname());
                                                data = new ArrayList<ListItemData>();
                                             }
                                             for (ActionInfoVO actionInfoVO : ((WAGroup) obj).getActioninfo()) {
                                                Logger2.log('d', ActionMainActivity.class, actionInfoVO.getActiontheme());
                                                Logger2.log('w', ActionMainActivity.class, actionInfoVO.getActioncreater());
                                                Logger2.log('e', ActionMainActivity.class, actionInfoVO.getActionid());
                                                // Each row is built from create time, theme,
                                                // creator, status and id, in that order.
                                                ListItemData listItemData = new ListItemData(actionInfoVO.getActioncreatetime(),
                                                      actionInfoVO.getActiontheme(), actionInfoVO.getActioncreater(),
                                                      actionInfoVO.getActionstatus(), actionInfoVO.getActionid());
                                                data.add(listItemData);
                                                iii++;
                                             }
                                             if (add) {
                                                activity.childItems.add(data);
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                           // Fewer than 25 rows turns load-more off. For example, 18 rows disables
                           // it, while 25 rows goes on to the intent-flag check.
                           if(iii<25){
                              activity.actionListView.setCanLoad(false);
                           }
                           else {
                              // With 25 or more rows, intent flags 1 enables load-more, and flags
                              // 0 shows a toast only when exactly 200 rows arrived; any other
                              // value leaves load-more unchanged.
                              if(activity.getIntent().getFlags() == 1) {
                                 activity.actionListView.setCanLoad(true);
                              }else if(activity.getIntent().getFlags() == 0) {
                                 if(iii == 200)
                                    activity.toastMsg("行动单据明细超过200行，请到pc端查看更多！");
                              }
                           }
                        Log.v("1111", "tiaoshushi" + iii);
                        break;
                     default:
                        break;
                     }
                     if (desc != null && ("".equalsIgnoreCase(desc.trim()) || activity.groupTitles.size() > 0)){
                        if(!"".equalsIgnoreCase(desc.trim())){
                           if(activity.groupTitles.size()==0)
                           {

                           }
                           else
                           {

                           }
                        }
                     }

                  }
                  else if(action != null && ServiceMethods.getActionConditionMethod.equalsIgnoreCase(action.getActiontype())) {
                     // The condition action only supplies the search box hint and does not touch
                     // the list data.
                     ResResultVO resResultVO =  action.getResresulttags();
                     if(null == resResultVO) {
                         Logger2.log('e', ContactMainActivity.class, "resResultVO is null ! ");
                        continue;
                     }
                     int flag = resResultVO.getFlag();
                     String desc = resResultVO.getDesc();
                     switch (flag) {
                        case 0:
                           for (ServiceCodeRes serviceCodeRes : resResultVO.getServcieCodesRes().getScres()) {
                              for (Object object : serviceCodeRes.getResdata().getList()) {
                                 if (object != null && object instanceof SearchConditionVO) {
                                    SearchConditionVO searchConditionVO = (SearchConditionVO) object;
                                    // If several condition objects arrive, the hint from the last
                                    // one remains.
                                    activity.searchEditText.setHint(searchConditionVO.getConditiondesc());
                                 }
                              }
                           }
                           break;
                        default:
                           break;
                     }
                     // Non-zero results that carry a description are only logged, with no message
                     // shown to the user.
                     if(flag != 0 && null != desc && !"".equalsIgnoreCase(desc.trim())){
                        Log.v("RequestVO Result", desc);
                     }
                  }
               }
            }
            else if (vo != null && "WACRMOBJECT".equalsIgnoreCase(vo.getComponentid())) {
               for (Action action : vo.getActions().getActions()) {
                  // The type list action stores the last TypeList found in its result on the
                  // activity.
                  if (action != null && "getObjectTypeList".equalsIgnoreCase(action.getActiontype())) {
                     ResResultVO resResultVO =  action.getResresulttags();
                     if(null == resResultVO) {
                         Logger2.log('e', ContactMainActivity.class, "resResultVO is null ! ");
                        continue;
                     }
                     int flag = resResultVO.getFlag();
                     String desc = resResultVO.getDesc();
                     switch (flag) {
                        case 0:
                              for (ServiceCodeRes serviceCodeRes : resResultVO.getServcieCodesRes().getScres()) {
                                 for (Object object : serviceCodeRes.getResdata().getList()) {
                                    if (object != null && object instanceof TypeList) {
                                   	 activity.typeList = (TypeList)object;
                                    }
                                 }
                              }
                           break;
                        default:
                           break;
                     }
                     if(flag != 0 && null != desc && !"".equalsIgnoreCase(desc.trim())){
                        Log.v("RequestVO Result", desc);
                     }
                  }
               }
            }
         }
      }
      // After a search, the adapter is set on the list view again before the refresh.
      if(actionName.equals("searchActListAction")){
         activity.actionListView.setAdapter(activity.expandableAdapter);
      }
      activity.expandableAdapter.notifyDataSetChanged();
      // finishLoading is called on both branches, so the list leaves its loading state whether or
      // not rows exist.
      if(activity.childItems==null||activity.childItems.size()==0){
         activity.actionListView.finishLoading();
      }
      else{
         activity.expandableAdapter.notifyDataSetChanged();
         // Every group is expanded because the listener set next consumes all group clicks, which
         // leaves no way to expand a group by tapping its header.
         for (int i = 0; i < activity.groupTitles.size(); i++) {
            activity.actionListView.expandGroup(i);
         }
         activity.actionListView
               .setOnGroupClickListener(new DisableGroupClickListener(this));

         activity.actionListView.setFocusable(true);
         activity.actionListView.setFocusableInTouchMode(true);
         activity.actionListView.finishLoading();
      }
      // An empty result shows both the empty view and the no-data panel.
      if (activity.childItems==null||activity.childItems.size()==0) {
         activity.showEmptyView();
         activity.noDataPanel.setVisibility(View.VISIBLE);
      } 
      // searchMode is set after a search whether or not rows came back.
      if (actionName.equals("searchActListAction")) {
         activity.searchMode = true;
      }
   }

   /**
    * On failure, the dialog is dismissed, the loading state is ended and the empty view is shown,
    * but the existing lists are not cleared.
    */
   @Override
   public void onFailure(ComponentResult result) {
      Logger2.log('d', ActionMainActivity.class,"daf  fail responsed");
      activity.progressDialog.dismiss();
      activity.actionListView.finishLoading();
      if (actionName.equals("searchActListAction")) {
         activity.searchMode = true;
      }
      activity.showEmptyView();
   }
}

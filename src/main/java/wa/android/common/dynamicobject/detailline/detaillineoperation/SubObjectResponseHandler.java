/*
 * Parses the server reply to a sub-object list request and fills the activity's parallel
 * groupTitles and childItems lists, one title and one item list per group. It accepts two
 * component and action pairs, a WACRMOBJECT getCRMSubObjectList action and a WACRMSERVICEQUERY
 * worksheet action, and both run the same group-merging and paging logic. The activity's loading
 * flag, set by LoadMoreListener on refresh, decides whether the lists are cleared before new rows
 * are added, and both callbacks reset it at the end. After parsing, the handler switches between
 * the list and the no-data panel and expands all groups.
 */
package wa.android.common.dynamicobject.detailline.detaillineoperation;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.ExtendItem;
import nc.vo.wa.component.crm.CommonList;
import nc.vo.wa.component.crm.ListGroup;
import nc.vo.wa.component.crm.ListItem;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity;
import wa.android.common.ResourceIds;
import wa.android.common.util.Logger2;
import wa.android.common.dynamicobject.objectattachment.listobjectattachment.WACustomerAttachmentListActivity;

/**
 * Keeps no state of its own; every result is written into fields of the activity passed in.
 */
class SubObjectResponseHandler implements ServiceActivity.ResponseCallback {
    final WAObjectDetailine activity;

    SubObjectResponseHandler(WAObjectDetailine detailLineActivity) {
        this.activity = detailLineActivity;
    }

    /**
     * Walks components, then actions, then service code results, then result data, and adds each
     * CommonList's groups; afterwards it refreshes the adapter and picks which view to show.
     */
    @Override
    public void onSuccess(ComponentResult rs) {
        Logger2.log('d', WACustomerAttachmentListActivity.class, "getCRMSubObjectList responsed");
        WAComponentInstancesVO instancesVO = rs.getInstances();

        // The progress dialog and the list's loading indicator close first, so they end even when
        // the reply has no instances or no matching action.
        activity.progressDialog.dismiss();
        activity.listView.finishLoading();
        // A null instance set leaves the lists untouched but still falls through to the empty-view
        // handling below.
        if (instancesVO == null) {
            Logger2.log('e', WACustomerAttachmentListActivity.class, "componentinstancesVO in resResultVO is null ! ");
        } else {
            for (WAComponentInstanceVO instanceVO : instancesVO.getWaci()) {
                // Component ids are matched case-sensitively here but case-insensitively in the
                // worksheet branch below.
                if (instanceVO != null && "WACRMOBJECT".equals(instanceVO.getComponentid())) {

                    for (Action action : instanceVO.getActions().getActions()) {
                        if (action != null && "getCRMSubObjectList".equalsIgnoreCase(action.getActiontype())) {

                            ResResultVO resResultVO = action.getResresulttags();
                            // An action without a result tag is logged and skipped; the
                            // component's other actions are still processed.
                            if (resResultVO == null) {
                                Logger2.log('e', WACustomerAttachmentListActivity.class, "resResultVO is null ! ");
                                continue;
                            }
                            // Only flag 0 carries data; any other flag skips parsing and shows
                            // desc instead.
                            int flag = resResultVO.getFlag();
                            String desc = resResultVO.getDesc();
                            switch (flag) {
                                case 0:
                                    List<ServiceCodeRes> serviceCodesRes = resResultVO
                                            .getServcieCodesRes().getScres();
                                    for (ServiceCodeRes serviceCodeRes : serviceCodesRes) {
                                        // size counts the items added from this one service code
                                        // result and starts at 0 for each; it drives both the
                                        // group merge test and the paging decision.
                                        int size = 0;
                                        for (Object obj : serviceCodeRes.getResdata().getList()) {
                                            if (obj != null && obj instanceof CommonList) {
                                                // On a refresh the lists are emptied before new rows
                                                // go in, so rows replace rather than append; on
                                                // load-more, loading is false and new rows go after
                                                // the existing ones. Because loading stays true
                                                // until the end of onSuccess, each CommonList in one
                                                // reply clears what the previous one added.
                                                if (activity.loading) {
                                                    activity.childItems.clear();
                                                    activity.groupTitles.clear();
                                                    activity.adapter.notifyDataSetChanged();
                                                }
                                                CommonList list = (CommonList) obj;
                                                // groups
                                                List<ListGroup> groups = list.getGroups();
                                                if (groups != null) {
                                                    for (Object objGroup : groups) {
                                                        if (objGroup != null && objGroup instanceof ListGroup) {
                                                            // items and isAddGroup decide whether this group's
                                                            // rows go into the last existing list or into a new
                                                            // list that is appended after the items loop.
                                                            List<DetailItem> items;
                                                            boolean isAddGroup;
                                                            // the first group may continue the last group already shown
                                                            if (size == 0
                                                                    && activity.groupTitles.size() > 0
                                                                    && activity.groupTitles.get(
                                                                            activity.groupTitles.size() - 1).equals(
                                                                            ((ListGroup) objGroup).getGroupname())) {
                                                                // Example: the shown list ends with group "Open" and
                                                                // the next page starts with "Open"; size is still 0,
                                                                // so its rows join the existing "Open" list and no
                                                                // second header is made, while a following group
                                                                // "Closed" gets a new title and list.
                                                                items = activity.childItems.get(activity.childItems
                                                                        .size() - 1);
                                                                isAddGroup = false;
                                                            } else {
                                                                // The title is added now but its list only after the
                                                                // items loop, so groupTitles and childItems have the
                                                                // same length again once the group is done.
                                                                activity.groupTitles.add(((ListGroup) objGroup)
                                                                        .getGroupname());
                                                                items = new ArrayList<DetailItem>();
                                                                isAddGroup = true;
                                                            }
                                                            // items
                                                            for (ListItem item : ((ListGroup) objGroup).getItems()) {
                                                                // Title comes before subtitle here and the item's
                                                                // data is passed twice; the worksheet branch swaps
                                                                // title and subtitle.
                                                                DetailItem dItem = new DetailItem(
                                                                        item.getTitle(), item.getSubtitle(),
                                                                        item.getSuperscript(), item.getSubscript(),
                                                                        item.getImage(), item.getData(), item.getData());
                                                                items.add(dItem);
                                                                // Once any item is counted, later groups in this
                                                                // result can no longer merge with the previous
                                                                // page's last group.
                                                                size++;
                                                            }
                                                            if (isAddGroup) {
                                                                activity.childItems.add(items);
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                        // Paging rule: fewer than 25 items, e.g. 18, turns further
                                        // loading off; 25 or more turns it on only when the
                                        // intent's flags equal 1; with flags 0 and exactly 200
                                        // items a tip is shown, and other counts leave the load
                                        // state as it was.
                                        if (size < 25) {
                                            activity.listView.setCanLoad(false);
                                        } else if (activity.getIntent().getFlags() == 1) {
                                            activity.listView.setCanLoad(true);
                                        } else if (activity.getIntent().getFlags() == 0
                                                && size == 200) {
                                            activity.toastMsg(activity.getString(ResourceIds.StringResources.customerTotalOverFiftyTip));
                                        }

                                    }
                                    // Notifies the adapter once, after all service code results of
                                    // this action are merged.
                                    activity.adapter.notifyDataSetChanged();
                                    break;
                                default:
                                    break;
                            }
                            // A non-zero flag shows the server's desc as a toast when it is not
                            // null and not blank after trimming; blank messages are dropped
                            // without notice.
                            if (flag != 0) {
                                if (desc != null && !"".equalsIgnoreCase(desc.trim())) {
                                    // desc maybe null
                                    activity.toastMsg(desc);
                                }
                            }
                        }
                    }
                } else if (instanceVO != null && "WACRMSERVICEQUERY".equalsIgnoreCase(instanceVO.getComponentid())) {

                    // Worksheet replies follow the same path as the branch above and differ only
                    // in how each item becomes a DetailItem.
                    for (Action action : instanceVO.getActions().getActions()) {
                        if (action != null
                                && "getCRMSubObjectList_Worksheet_WorksheetItem".equalsIgnoreCase(action.getActiontype())) {

                            ResResultVO resResultVO = action.getResresulttags();
                            if (resResultVO == null) {
                                Logger2.log('e', WACustomerAttachmentListActivity.class, "resResultVO is null ! ");
                                continue;
                            }
                            int flag = resResultVO.getFlag();
                            String desc = resResultVO.getDesc();
                            switch (flag) {
                                case 0:
                                    List<ServiceCodeRes> serviceCodesRes = resResultVO
                                            .getServcieCodesRes().getScres();
                                    for (ServiceCodeRes serviceCodeRes : serviceCodesRes) {
                                        int size = 0;
                                        for (Object obj : serviceCodeRes.getResdata().getList()) {
                                            if (obj != null && obj instanceof CommonList) {
                                                if (activity.loading) {
                                                    activity.childItems.clear();
                                                    activity.groupTitles.clear();
                                                    activity.adapter.notifyDataSetChanged();
                                                }
                                                CommonList list = (CommonList) obj;
                                                // groups
                                                List<ListGroup> groups = list.getGroups();
                                                if (groups != null) {
                                                    for (Object objGroup : groups) {
                                                        if (objGroup != null && objGroup instanceof ListGroup) {
                                                            List<DetailItem> items;
                                                            boolean isAddGroup;
                                                            // the first group may continue the last group already shown
                                                            if (size == 0
                                                                    && activity.groupTitles.size() > 0
                                                                    && activity.groupTitles.get(
                                                                            activity.groupTitles.size() - 1).equals(
                                                                            ((ListGroup) objGroup).getGroupname())) {
                                                                items = activity.childItems.get(activity.childItems
                                                                        .size() - 1);
                                                                isAddGroup = false;
                                                            } else {
                                                                activity.groupTitles.add(((ListGroup) objGroup)
                                                                        .getGroupname());
                                                                items = new ArrayList<DetailItem>();
                                                                isAddGroup = true;
                                                            }
                                                            // items
                                                            for (ListItem item : ((ListGroup) objGroup).getItems()) {
                                                                // The first extension with a non-null, non-empty
                                                                // value overwrites the item's subscript; if none
                                                                // qualifies, the item keeps its own subscript.
                                                                List<ExtendItem> extentions = item.getExtend();
                                                                if (null != extentions) {
                                                                    for (ExtendItem extention : extentions) {
                                                                        if (null != extention.getValue()
                                                                                && !extention.getValue()
                                                                                        .equalsIgnoreCase("")) {
                                                                            // subscript
                                                                            item.setSubscript(extention.getValue());
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                // Subtitle and title go in the reverse order of the
                                                                // WACRMOBJECT branch, so the worksheet's subtitle
                                                                // fills the first text slot.
                                                                DetailItem dItem = new DetailItem(
                                                                        item.getSubtitle(), item.getTitle(),
                                                                        item.getSuperscript(), item.getSubscript(),
                                                                        item.getImage(), item.getData(), item.getData());
                                                                items.add(dItem);
                                                                size++;
                                                            }
                                                            if (isAddGroup) {
                                                                activity.childItems.add(items);
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                        // Same paging thresholds as the first branch, applied to
                                        // this service code result's item count.
                                        if (size < 25) {
                                            activity.listView.setCanLoad(false);
                                        } else if (activity.getIntent().getFlags() == 1) {
                                            activity.listView.setCanLoad(true);
                                        } else if (activity.getIntent().getFlags() == 0
                                                && size == 200) {
                                            activity.toastMsg(activity.getString(ResourceIds.StringResources.customerTotalOverFiftyTip));
                                        }

                                    }
                                    activity.adapter.notifyDataSetChanged();
                                    break;
                                default:
                                    break;
                            }
                            if (flag != 0) {
                                if (desc != null && !"".equalsIgnoreCase(desc.trim())) {
                                    // desc maybe null
                                    activity.toastMsg(desc);
                                }
                            }
                        }
                    }
                }
            }
        }

        // updateEmptyView runs before the panel logic below, which then sets the no-data panel and
        // list visibility again from groupTitles.
        activity.updateEmptyView();

        activity.adapter.notifyDataSetChanged();
        // With no groups at all, the list is hidden and its load style turned off, and the no-data
        // panel is shown.
        if (activity.groupTitles.size() == 0) {
            LinearLayout noDataPanel = (LinearLayout) activity.findViewById(ResourceIds.IdResources.nodataPanel);
            noDataPanel.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            activity.listView.setSupportLoadStyle(false);
        } else {
            LinearLayout noDataPanel = (LinearLayout) activity.findViewById(ResourceIds.IdResources.nodataPanel);
            noDataPanel.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // Load style is turned on only when the intent's flags equal 1; otherwise it keeps
            // whatever state it already had.
            if (activity.getIntent().getFlags() == 1) {
                activity.listView.setSupportLoadStyle(true);
            }
            // Every group is expanded here because GroupClickDisabler consumes header taps, so
            // users cannot open a collapsed group themselves.
            for (int i = 0; i < activity.groupTitles.size(); i++) {
                activity.listView.expandGroup(i);
            }
        }
        // Clearing loading here makes the next reply append unless LoadMoreListener's refresh sets
        // it again.
        activity.loading = false;
    }

    /**
     * Any failure hides the list and shows the no-data panel, but groupTitles and childItems keep
     * rows from earlier pages; loading is reset, so a later success appends unless a refresh sets
     * it again.
     */
    @Override
    public void onFailure(ComponentResult rs) {
        Logger2.log('d', WACustomerAttachmentListActivity.class, "daf  fail responsed");
        activity.progressDialog.dismiss();
        activity.listView.finishLoading();
        LinearLayout noDataPanel = (LinearLayout) activity.findViewById(ResourceIds.IdResources.nodataPanel);
        noDataPanel.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.listView.setSupportLoadStyle(false);
        activity.loading = false;
    }
}

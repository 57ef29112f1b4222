/*
 * Processes the server reply that fills the object list screen. After closing the progress dialog
 * it walks each "WACRMOBJECT" component instance and handles its actions by type.
 * "getCRMObjectList" rebuilds or extends activity.groups from CommonList data.
 * "getCRMClassSearchInfo" stores the SearchConditionVO and its hint text, and "getObjectTypeList"
 * stores the TypeList. Any action with a nonzero flag shows its description in a message dialog.
 * The list action also clears activity.dirty, which the search and filter listeners test before
 * starting another load, and refreshList runs once per matching instance after all of its actions.
 */
package wa.android.common.dynamicobject.objectlist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.common.ExtendItem;
import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.crm.CommonList;
import nc.vo.wa.component.crm.ListGroup;
import nc.vo.wa.component.crm.ListItem;
import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;

class ObjectListResponseCallback implements ServiceActivity.ResponseCallback {
    /**
     * The listeners in this package share this activity's groups, startLine, loading and dirty
     * fields, and this callback writes them.
     */
    final WAObjectListActivity activity;

    ObjectListResponseCallback(WAObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // Closed first, so it disappears even when the reply holds no matching instance.
        activity.prgDlg.dismiss();
        WAComponentInstancesVO instances = result.getInstances();
        // With no instances nothing is updated and refreshList is not called.
        if (instances != null) {
            List<WAComponentInstanceVO> instanceVOList = instances.getWaci();
            for (WAComponentInstanceVO instanceVo : instanceVOList) {
                // Instances for other components are skipped; comparing from the constant means a
                // null component id just fails the test.
                if (instanceVo != null && "WACRMOBJECT".equals(instanceVo.getComponentid())) {
                    List<Action> actions = instanceVo.getActions().getActions();
                    for (Action a : actions) {
                        if (a != null && "getCRMObjectList".equals(a.getActiontype())) {
                            ResResultVO res = a.getResresulttags();
                            if (res != null) {
                                // Flag 0 takes the data branch; every other value falls to default
                                // and is reported after the switch through the description.
                                int errorNumber = res.getFlag();
                                String description = res.getDesc();
                                switch (errorNumber) {
                                    case 0: {
                                        List<ServiceCodeRes> scres = res.getServcieCodesRes().getScres();
                                        for (ServiceCodeRes scr : scres) {
                                            ResDataVO data = scr.getResdata();
                                            List<Object> os = data.getList();
                                            for (Object object : os) {
                                                if (object != null && object instanceof CommonList) {
                                                    ObjectGroup group = null;
                                                    // keyword also serves as the title of the long-press
                                                    // menu in ObjectLongClickListener.
                                                    activity.keyword = ((CommonList) object).getName();
                                                    // titleTextView may be absent and is checked, while
                                                    // the action bar title is set in every case.
                                                    if (activity.titleTextView != null) {
                                                        activity.titleTextView.setText(activity.keyword);
                                                    }
                                                    activity.actionBar.setTitle(activity.keyword);
                                                    // Only a fresh load (startLine 1 with loading set by
                                                    // refresh, search or filter) replaces the groups.
                                                    // Resetting loading makes later CommonList objects
                                                    // in the same reply, and later pages, append
                                                    // instead. Example: a refresh clears the groups, but
                                                    // a load-more with startLine 21 keeps them.
                                                    if (activity.startLine == 1 && activity.loading) {
                                                        activity.groups.clear();
                                                        activity.loading = false;
                                                    }

                                                    // Each non-null extend key is appended to history,
                                                    // and history is not cleared here, so keys from
                                                    // earlier loads stay ahead of new ones.
                                                    if (((CommonList) object).getExtend() != null) {
                                                        List<ExtendItem> extendItems = ((CommonList) object).getExtend().getItems();
                                                        if (extendItems != null) {
                                                            for (ExtendItem item : extendItems) {
                                                                if (item != null && item.getKey() != null){
                                                                    activity.history.add(item.getKey());
                                                                }
                                                            }
                                                        }
                                                    }

                                                    List<ListGroup> groups = ((CommonList) object).getGroups();
                                                    // A list without groups skips only the group
                                                    // building; title, clearing and history have already
                                                    // been applied.
                                                    if (groups == null) {
                                                        continue;
                                                    }
                                                    for (ListGroup listGroup : groups) {
                                                        if (listGroup != null) {
                                                            // A fresh group is used unless the loop below finds
                                                            // a loaded group with the same title.
                                                            group = new ObjectGroup();
                                                            group.setTitle(listGroup.getGroupname());

                                                            // an already loaded group with the same name is taken out and reused with its rows
                                                            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                                                            // A matched group is taken out of its old position
                                                            // and added back at the end. Example: with groups
                                                            // [A, B] and a page that brings more rows for A, the
                                                            // result is [B, A] with A's old and new rows.
                                                            for (int i = 0; i < activity.groups.size(); i++) {
                                                                ObjectGroup objectGroup = activity.groups.get(i);
                                                                if (objectGroup.getTitle().equals(listGroup.getGroupname())) {
                                                                    rows = objectGroup.getRows();
                                                                    activity.groups.remove(i);
                                                                    group = objectGroup;
                                                                }
                                                            }

                                                            List<ListItem> items = listGroup.getItems();
                                                            if (items != null) {
                                                                for (ListItem item : items) {
                                                                    // Each row is a string map; its "id" key is what the
                                                                    // edit, delete and detail paths read.
                                                                    Map<String, String> map = new HashMap<String, String>();
                                                                    // Every row gets the activity's iconName, while the
                                                                    // item's own image goes under "image".
                                                                    String imageicon = activity.iconName;
                                                                    String title = item.getTitle();
                                                                    String subtitle = item.getSubtitle();
                                                                    String superscript = item.getSuperscript();
                                                                    String subscript = item.getSubscript();
                                                                    String uploadstring = item.getImage();
                                                                    String data1 = item.getData();
                                                                    map.put("id", data1);
                                                                    map.put("title", title);
                                                                    map.put("imageicon", imageicon);
                                                                    map.put("subtitle", subtitle);
                                                                    map.put("superscript", superscript);
                                                                    map.put("subscript", subscript);
                                                                    // String concatenation turns a null image into the
                                                                    // text "null" instead of a null value.
                                                                    map.put("image", "" + uploadstring);
                                                                    rows.add(map);
                                                                }
                                                                // When items is null this is skipped, so a reused
                                                                // group keeps its rows unchanged.
                                                                group.setRows(rows);
                                                            }
                                                            // The group goes back into the list whether it is
                                                            // new or reused.
                                                            activity.groups.add(group);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                if (errorNumber != 0) {
                                    activity.showMsgDialog(description, true);
                                }
                            }
                            // Cleared for every list action, even one without a result, which lets
                            // search and filter start a new load.
                            activity.dirty = false;
                        } else if (a != null && "getCRMClassSearchInfo".equals(a.getActiontype())) {
                            ResResultVO res = a.getResresulttags();
                            if (res != null) {
                                int errorNumber = res.getFlag();
                                String description = res.getDesc();
                                switch (errorNumber) {
                                    case 0: {
                                        List<ServiceCodeRes> scres = res.getServcieCodesRes().getScres();
                                        for (ServiceCodeRes scr : scres) {
                                            ResDataVO data = scr.getResdata();
                                            List<Object> os = data.getList();
                                            for (Object object : os) {
                                                if (object != null && object instanceof SearchConditionVO) {
                                                    // If several SearchConditionVO objects arrive, the
                                                    // last one stays stored; its condition description
                                                    // becomes the search box hint.
                                                    activity.scVO = (SearchConditionVO) object;
                                                    String description1 = activity.scVO.getConditiondesc();
                                                    activity.searchEditText.setHint(description1);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                if (errorNumber != 0) {
                                    activity.showMsgDialog(description, true);
                                }
                            }
                        } else if (a != null && "getObjectTypeList".equals(a.getActiontype())) {
                            ResResultVO res = a.getResresulttags();
                            if (res != null) {
                                int errorNumber = res.getFlag();
                                String description = res.getDesc();
                                switch (errorNumber) {
                                    case 0:
                                        List<ServiceCodeRes> serviceCodeResList = res.getServcieCodesRes().getScres();
                                        for (ServiceCodeRes serviceCodeRes : serviceCodeResList) {
                                            ResDataVO data = serviceCodeRes.getResdata();
                                            // Data entries without a list are skipped.
                                            if (data.getList() == null) {
                                                continue;
                                            }
                                            List<Object> datas = data.getList();
                                            for (Object object : datas) {
                                                if (object != null && object instanceof TypeList) {
                                                    // As with the search info, the last TypeList in the
                                                    // reply is the one kept.
                                                    activity.typeList = (TypeList) object;
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                if (errorNumber != 0) {
                                    activity.showMsgDialog(description, true);
                                }
                            }
                        }
                    }
                    // Runs once per matching instance, after all of its actions have been applied.
                    activity.refreshList();
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // Only the progress dialog is closed; groups, dirty and loading keep their current values.
        activity.prgDlg.dismiss();
    }
}

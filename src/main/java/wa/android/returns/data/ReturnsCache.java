/*
 * Holds the returns screen's parsed server data in one process-wide instance and mirrors each
 * dispatch into a local database, so its checked state survives reloads. handleResponse reads the
 * first component instance when it is the dispatch-return view and, for each action, stores group
 * items, the condition description, or a page of grouped dispatch rows. Dispatch rows are appended
 * page by page, with groupNames and dispatchLists kept index-aligned and a group split across two
 * pages merged. dispatchIndexMap maps each dispatch id to a 1-based database position and is
 * rebuilt from the database before each list page is read. setContext must be called before a list
 * response is handled, because database access uses that static context.
 */
package wa.android.returns.data;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.dispatch.DispatchGroupsVO;
import nc.vo.wa.component.dispatch.DispatchInfoVO;
import nc.vo.wa.component.dispatch.DispatchListVO;
import nc.vo.wa.component.dispatch.GroupInfoVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import wa.android.common.ui.item.OPListItemViewData;
import wa.android.returns.db.ReturnDatabase;
import wa.android.common.server.ServiceMethods;

public class ReturnsCache {

    /**
     * Number of dispatches in the most recent list page only; handleResponse resets it to 0 and
     * then sets it from that page, so it is not a running total.
     */
    private int dispatchCount = 0;

    private String conditionDesc;

    /**
     * Group code and name items from the groups action; the whole list is replaced on each such
     * response, not appended to.
     */
    private List<OPListItemViewData> groupItems = new ArrayList<OPListItemViewData>();

    /**
     * Group headers kept in step with dispatchLists: entry i names the rows held at dispatchLists
     * index i.
     */
    private List<String> groupNames = new ArrayList<String>();

    private List<List<OPListItemViewData>> dispatchLists = new ArrayList<List<OPListItemViewData>>();

    private String sortField = "date";

    /**
     * Maps a dispatch id to its 1-based database position; the setter replaces the map object
     * instead of copying entries into it.
     */
    private Map<String, Integer> dispatchIndexMap = new HashMap<String, Integer>();

    /**
     * Static so that the static handleResponse and restoreIndexMap can open the database; it is
     * null until setContext is called.
     */
    private static Context context;

    /**
     * Eagerly created single instance; the private constructor keeps it the only one.
     */
    private static ReturnsCache instance = new ReturnsCache();

    private ReturnsCache() {
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static ReturnsCache getInstance() {
        return instance;
    }

    public void setGroupItems(List<OPListItemViewData> mItems) {
        this.groupItems = mItems;
    }

    public void setConditionDesc(String desc) {
        conditionDesc = desc;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    /**
     * Appends rather than replaces, so names from earlier pages stay until the list is cleared.
     */
    public void addGroupNames(List<String> groupNames) {
        this.groupNames.addAll(groupNames);
    }

    /**
     * Returns the live list; callers clear it directly before starting a new query.
     */
    public List<String> getGroupNames() {
        return this.groupNames;
    }

    // A new page may continue the last group of the previous page; such groups are merged.
    public void addDispatchLists(List<List<OPListItemViewData>> lists) {
        // listNum is the number of groups already held; groupNames must already contain the new
        // page's names, so index listNum is the first new group.
        int listNum = this.dispatchLists.size();
        if (listNum != 0) {
            if (groupNames.size() > listNum) {
                // Example: held groups A, B and new page groups B, C give groupNames A, B, B, C
                // with listNum 2; B equals B, so the first new list joins B's rows, and the
                // duplicate name and list are dropped.
                if (groupNames.get(listNum - 1).equals(
                        groupNames.get(listNum))) {
                    this.dispatchLists.get(listNum - 1).addAll(lists.get(0));
                    // lists.remove(0) changes the caller's list before the remaining groups are
                    // appended.
                    lists.remove(0);
                    this.groupNames.remove(listNum);
                }
            }
        }
        this.dispatchLists.addAll(lists);
    }

    /**
     * Returns the live outer list; clearing it empties all cached rows.
     */
    public List<List<OPListItemViewData>> getDispatchLists() {
        return this.dispatchLists;
    }

    public void setDispatchIndexMap(Map<String, Integer> indexes) {
        this.dispatchIndexMap = indexes;
    }

    public Map<String, Integer> getDispatchIndexMap() {
        return this.dispatchIndexMap;
    }

    public void setDispatchCount(int count) {
        this.dispatchCount = count;
    }

    public int getDispatchCount() {
        return this.dispatchCount;
    }

    public static void handleResponse(WAComponentInstancesVO componentinstancesVO) {
        if (componentinstancesVO == null)
            return;
        // The count is cleared even when the response carries no list action, so it reflects only
        // this response.
        instance.setDispatchCount(0);
        List<WAComponentInstanceVO> actionsList = componentinstancesVO.getWaci();
        Map<String,Integer> indexMap = instance.getDispatchIndexMap();
        // size is taken again after restoreIndexMap runs; zero means no id has been indexed yet,
        // so every dispatch is inserted as a new row.
        int size = 0;
        if (indexMap != null) {
            size = indexMap.size();
        }
        if (actionsList != null && actionsList.size() > 0) {
            WAComponentInstanceVO componentInstanceVO = actionsList.get(0);
            if (componentInstanceVO != null && "WASADISPATCHRETURNVIEW".equals(componentInstanceVO.getComponentid())) {
                List<Action> actionList = componentInstanceVO.getActions().getActions();

                for (Action act : actionList) {
                    String actionKey = act.getActiontype();
                    // An action without result tags ends the whole method, so later actions in the
                    // same response are not processed.
                    if (act.getResresulttags() == null)
                        return;
                    // Only flag 0 is parsed; any other flag skips the action.
                    switch (act.getResresulttags().getFlag()) {
                        case 0:
                            // Reads the first service-code result of the action; each branch below
                            // uses only the first data object of its list.
                            ResDataVO rdvo = ((ServiceCodeRes) act.getResresulttags()
                                    .getServcieCodesRes().getScres().get(0))
                                    .getResdata();
                            Log.d("OrdersListDetail-ResDataVO:", rdvo + "");
                            if (!rdvo.getList().isEmpty()) {
                                if (ServiceMethods.getDispatchReturnGroupsMethod.equals(actionKey)) {
                                    DispatchGroupsVO dgvo = (DispatchGroupsVO) rdvo
                                            .getList().get(0);
                                    List<GroupInfoVO> groupInfoList = dgvo
                                            .getGroupinfolist();
                                    List<OPListItemViewData> list = new ArrayList<OPListItemViewData>();
                                    for (GroupInfoVO groupInfoVO : groupInfoList) {
                                        OPListItemViewData item = new OPListItemViewData();
                                        item.setGroupData(
                                                groupInfoVO.getGroupcode(),
                                                groupInfoVO.getGroupname());
                                        list.add(item);
                                    }
                                    instance.setGroupItems(list);
                                } else if (ServiceMethods.getDispatchReturnConditionMethod
                                        .equals(actionKey)) {
                                    SearchConditionVO scvo = (SearchConditionVO) rdvo
                                            .getList().get(0);
                                    String desc = scvo.getConditiondesc();
                                    instance.setConditionDesc(desc);
                                } else if (ServiceMethods.getDispatchReturnListMethod
                                        .equals(actionKey)
                                        || ServiceMethods.getCustomerRalatedDispatchReturnListMethod
                                        .equals(actionKey)
                                        || ServiceMethods.getProSaleDispatchReturnMethod
                                        .equals(actionKey)
                                        || ServiceMethods.getSaleChanceRalatedDispatchReturnListMethod
                                        .equals(actionKey)) {

                                    // The index is rebuilt from the database and its size taken
                                    // again, so rows stored by earlier pages are matched instead
                                    // of inserted twice.
                                    instance.restoreIndexMap();
                                    indexMap = instance.getDispatchIndexMap();
                                    size = indexMap != null ? indexMap.size() : 0;
                                    // Relies on the static context set by setContext; the database
                                    // is closed once the whole page is processed.
                                    ReturnDatabase db = new ReturnDatabase(context);
                                    db.open();
                                    DispatchListVO dispatchListVO = (DispatchListVO) rdvo
                                            .getList().get(0);
                                    List<String> groupsNames = new ArrayList<String>();
                                    List<List<OPListItemViewData>> dispatchListView = new ArrayList<List<OPListItemViewData>>();
                                    Map<String, Integer> dispatchIndex = new HashMap<String, Integer>();
                                    int dispatchCount = 0;
                                    for (WAGroup group : dispatchListVO
                                            .getDispatchlist()) {
                                        groupsNames.add(group.getName());
                                        List<DispatchInfoVO> dispatchInfoVO = group
                                                .getDispatchlist();
                                        List<OPListItemViewData> dispatchs = new ArrayList<OPListItemViewData>();
                                        dispatchCount += dispatchInfoVO.size();
                                        for (DispatchInfoVO dispatch : dispatchInfoVO) {
                                            OPListItemViewData mitem = new OPListItemViewData();
                                            String DispatchId = dispatch
                                                    .getDispatchid();
                                            String DispatchCode = dispatch
                                                    .getDispatchcode();
                                            String Amount = dispatch.getAmount();
                                            String Customer = dispatch.getCustomer();
                                            String Date = dispatch.getDate();
                                            // Missing code, amount, customer or date become empty
                                            // strings, so neither the row nor the database insert
                                            // receives null for them.
                                            if (DispatchCode == null) {
                                                DispatchCode = "";
                                            }
                                            if (Amount == null) {
                                                Amount = "";
                                            }
                                            if (Customer == null) {
                                                Customer = "";
                                            }
                                            if (Date == null) {
                                                Date = "";
                                            }
                                            mitem.setData(DispatchCode,
                                                    Amount,
                                                    Customer, Date,
                                                    DispatchId);
                                            String checked = "";
                                            // With an empty index every row is new: it is
                                            // unchecked, numbered in the local dispatchIndex and
                                            // inserted with checked false. Example: a page of
                                            // three dispatches gets positions 1, 2 and 3.
                                            if (size == 0) {
                                                mitem.setChecked(false);
                                                dispatchIndex.put(DispatchId, dispatchIndex.size() + 1);
                                                db.insert(DispatchId,
                                                        DispatchCode, Amount,
                                                        Customer, Date, "false");
                                            } else {
                                                // getDispatchIndex returns -1 for an unknown id;
                                                // both -1 and null mark the row as new, and it is
                                                // appended at position size + 1 of the shared
                                                // indexMap.
                                                Integer dispatchIndex2 = instance.getDispatchIndex(DispatchId);
                                                if (dispatchIndex2 == null || dispatchIndex2 == -1) {
                                                    mitem.setChecked(false);
                                                    indexMap.put(DispatchId, indexMap.size() + 1);
                                                    db.insert(DispatchId, DispatchCode, Amount, Customer, Date, "false");
                                                } else {
                                                    // Known ids keep their stored selection: column 6 of
                                                    // the row holds the checked text, and only the exact
                                                    // string true marks the item checked.
                                                    Cursor cursor = db.queryById(dispatchIndex2);
                                                    if (cursor != null) {
                                                        checked = cursor.getString(6);//获取当前的选择状态
                                                        if ("true".equals(checked)) {
                                                            mitem.setChecked(true);
                                                        } else {
                                                            mitem.setChecked(false);
                                                        }
                                                        cursor.close();
                                                    } else {
                                                        // Without a stored row the update writes checked as
                                                        // false.
                                                        checked = "false";
                                                    }
                                                    // The update refreshes the stored fields with this
                                                    // page's values while keeping the selection read
                                                    // above.
                                                    db.update(dispatchIndex2, DispatchId, DispatchCode, Amount, Customer, Date, checked);
                                                }
                                            }
                                            dispatchs.add(mitem);
                                        }
                                        dispatchListView.add(dispatchs);
                                    }
                                    instance.setDispatchCount(dispatchCount);
                                    // Names go in before the lists because addDispatchLists
                                    // compares the last held name with the first new one.
                                    instance.addGroupNames(groupsNames);
                                    instance.addDispatchLists(dispatchListView);
                                    db.close();
                                    // When the index was empty, the map built in this pass becomes
                                    // the cache's index; otherwise the shared map, already
                                    // extended in place, is set back.
                                    if (size != 0) {
                                        instance.setDispatchIndexMap(indexMap);
                                    } else {
                                        instance.setDispatchIndexMap(dispatchIndex);
                                    }
                                }
                            } else {
                                // Returning here instead of breaking means an empty result also
                                // stops any remaining actions.
                                return;
                            }

                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Scans the entries linearly instead of calling get; a null or unknown id yields -1.
     */
    public Integer getDispatchIndex(String DispatchId) {
        if (DispatchId != null) {
            Set<Entry<String, Integer>> entrys = dispatchIndexMap.entrySet();
            for (Entry<String, Integer> entry : entrys) {
                if (DispatchId.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return -1;
    }

    /**
     * Resets the in-memory lists and index but leaves the database rows, dispatchCount and
     * conditionDesc as they are.
     */
    public void clearAll() {
        groupItems.clear();
        groupNames.clear();
        dispatchLists.clear();
        dispatchIndexMap.clear();
    }

    // Rebuilds the id-to-row index from the rows stored in the database.
    public void restoreIndexMap() {
        Map<String, Integer> dispatchIndex = new HashMap<String, Integer>();
        ReturnDatabase db = new ReturnDatabase(context);
        db.open();
        Cursor cursor = db.queryAll();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Positions follow the cursor's order and are keyed by the id in column 1: the
                // first row gets 1, the next 2, and so on.
                int indexInDB = dispatchIndex.size();
                dispatchIndex.put(cursor.getString(1), indexInDB + 1);
            }
            // A null cursor leaves the existing index untouched.
            instance.setDispatchIndexMap(dispatchIndex);
            cursor.close();
        }
        db.close();
    }
}

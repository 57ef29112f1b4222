/*
 * Holds, as a single shared instance, the dispatch data the shipments screens show: group code and
 * name entries, a search-condition description, a count, and dispatches split into named groups
 * that grow as more results are appended. loadDispatchList walks the actions of a server response
 * and fills these fields by action type. For dispatch-list actions it also mirrors each dispatch
 * into a per-user SQLite table through ShipmentDao, so a stored focus flag is carried over when
 * the same dispatch arrives again. idIndexMap links each dispatch id to the number used as that
 * table's _id, and reloadIdIndex rebuilds it from the stored rows before each list is processed.
 * setAppContext must be called before reloadIdIndex, and getInstance before loadDispatchList,
 * which reads the static instance directly.
 */
package wa.android.shipments.cache;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.shipments.database.ShipmentDao;

public class DispatchCache {
    /**
     * Created lazily by getInstance; loadDispatchList and reloadIdIndex read this field directly
     * rather than calling getInstance.
     */
    private static DispatchCache instance;
    /**
     * Context used only by reloadIdIndex to open the database; it stays null until setAppContext
     * is called.
     */
    private static Context appContext;

    private String conditionDesc;
    /**
     * Number of dispatches in the most recent list response, not a running total of all cached
     * groups; loadDispatchList resets it to 0 for every non-null response.
     */
    private int totalCount = 0;
    private String sortField = "date";
    /**
     * Group code and name entries from the dispatch-groups action, replaced whole on each such
     * response.
     */
    private List<OPListItemViewData> items = new ArrayList<OPListItemViewData>();
    /**
     * Runs in parallel with groupedItems: once addGroupedItems has run, the name at index i labels
     * the dispatch list at index i.
     */
    private List<String> groupNames = new ArrayList<String>();
    private List<List<OPListItemViewData>> groupedItems = new ArrayList<List<OPListItemViewData>>();
    /**
     * Maps a dispatch id to the number passed as the _id row key to ShipmentDao.queryById and
     * update; a new id gets the next number, the map size plus one.
     */
    private Map<String, Integer> idIndexMap = new HashMap<String, Integer>();

    private DispatchCache(){
    }

    public static void setAppContext(Context context){
        appContext = context;
    }

    public static DispatchCache getInstance() {
        if(instance==null){
            instance = new DispatchCache();
        }
        return instance;
    }

    public void setItems(List<OPListItemViewData> items){
        this.items = items;
    }

    public void setConditionDesc(String desc) {
        this.conditionDesc = desc;
    }

    public String getConditionDesc() {
        return this.conditionDesc;
    }

    /**
     * Must run before addGroupedItems for the same batch, since that method compares the last
     * existing name with the first appended one.
     */
    public void addGroupNames(List<String> addedGroups) {
        this.groupNames.addAll(addedGroups);
    }

    public List<String> getGroupNames() {
        return this.groupNames;
    }

    /**
     * Appends a batch of groups, joining the batch's first group to the last cached one when both
     * have the same name. Example: two groups cached with names [Mon, Tue], then
     * addGroupNames([Tue, Wed]) gives [Mon, Tue, Tue, Wed]; maxGroupIndex is 2 and names 1 and 2
     * are equal, so the first new group's items join group 1, the name at index 2 is removed, and
     * the result is names [Mon, Tue, Wed] with three groups.
     */
    public void addGroupedItems(List<List<OPListItemViewData>> groups){
        int maxGroupIndex = this.groupedItems.size();
        if(maxGroupIndex!=0 && groupNames.size()>maxGroupIndex
                && groupNames.get(maxGroupIndex-1).equals(groupNames.get(maxGroupIndex))){
            this.groupedItems.get(maxGroupIndex-1).addAll(groups.get(0));
            // The caller's list is changed here: its first group is removed so that addAll below
            // adds only the remaining ones.
            groups.remove(0);
            groupNames.remove(maxGroupIndex);
        }
        this.groupedItems.addAll(groups);
    }

    public List<List<OPListItemViewData>> getGroupedItems() {
        return this.groupedItems;
    }

    public void setIdIndexMap(Map<String,Integer> idIndexMap) {
        this.idIndexMap = idIndexMap;
    }

    public Map<String, Integer> getIdIndexMap() {
        return this.idIndexMap;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    /**
     * Reads the actions of the first component instance in a server response and stores each
     * action's data by its action type; a null response changes nothing.
     */
    public static void loadDispatchList(WAComponentInstancesVO wacis,
                                   ServiceActivity serviceactivity) {
        if (wacis == null)
            return;
        instance.setTotalCount(0);
        List<WAComponentInstanceVO> instanceList = wacis.getWaci();
        Map<String, Integer> idIndexMap = instance.getIdIndexMap();
        // Measured here and again after reloadIdIndex replaces the stored map, so an empty map
        // means a first load: every dispatch is inserted as a new row.
        int idIndexMapSize = idIndexMap!=null ? idIndexMap.size() : 0;
        if(instanceList != null && instanceList.size() > 0){
            WAComponentInstanceVO waci = instanceList.get(0);
            // Only a response whose first instance has this component id is read; any other leaves
            // the cache as it was apart from the count reset above.
            if(waci != null
                    && "WASADISPATCHVIEW".equals(waci.getComponentid())){
                for(Action action:waci.getActions().getActions()){
                    String actionType = action.getActiontype();
                    // A missing result tag stops the whole loop, so later actions in the same
                    // response are not read either.
                    if(action.getResresulttags()==null){
                        return;
                    }
                    // Flag 0 is the only case handled; any other flag passes through the switch to
                    // the dialog below, which shows the action's description or an empty message
                    // when it is null.
                    int flag = action.getResresulttags().getFlag();
                    String desc = action.getResresulttags().getDesc();
                    switch(flag){
                        case 0:{
                            // Only the first service code result of the action is read.
                            ServiceCodeRes res = (ServiceCodeRes) action.getResresulttags().getServcieCodesRes().getScres()
                                    .get(0);
                            ResDataVO hander = res.getResdata();
                            Log.d("OrdersListDetail-ResDataVO:", hander+"");
                            if(!hander.getList().isEmpty()){
                                if(ServiceMethods.getDispatchGroupsMethod.equals(actionType)){
                                    DispatchGroupsVO groups = (DispatchGroupsVO)hander.getList().get(0);
                                    List<GroupInfoVO> groupsInfos = groups.getGroupinfolist();
                                    List<OPListItemViewData> resList = new ArrayList<OPListItemViewData>();
                                    for(GroupInfoVO groupsInfo:groupsInfos){
                                        OPListItemViewData oplivd = new OPListItemViewData();
                                        oplivd.setGroupInfo(groupsInfo.getGroupcode(),groupsInfo.getGroupname());
                                        resList.add(oplivd);
                                    }
                                    instance.setItems(resList);
                                } else if(ServiceMethods.getDispatchConditionMethod.equals(actionType)){
                                    // The description is stored as is, replacing any earlier one.
                                    SearchConditionVO conditionGroup = (SearchConditionVO)hander.getList().get(0);
                                    String conditionDesc = conditionGroup.getConditiondesc();
                                    instance.setConditionDesc(conditionDesc);
                                } else if(ServiceMethods.getDispatchListMethod.equals(actionType)
                                        ||ServiceMethods.getProSaleDispatchMethod.equals(actionType)
                                        ||ServiceMethods.getCustomerRalatedDispatchListMethod.equals(actionType)
                                        ||ServiceMethods.getSaleChanceRalatedDispatchListMethod.equals(actionType)){
                                    // The id map is rebuilt from the stored rows before each list
                                    // is read, so ids stored by earlier loads are found again and
                                    // the map size is measured anew.
                                    instance.reloadIdIndex();
                                    idIndexMap = instance.getIdIndexMap();
                                    idIndexMapSize = idIndexMap!=null ? idIndexMap.size() : 0;

                                    // Opened with the activity as context; it is closed below only
                                    // after every group has been written.
                                    ShipmentDao dao = new ShipmentDao(serviceactivity);
                                    dao.open();
                                    DispatchListVO dispatchList = (DispatchListVO)hander.getList().get(0);
                                    List<String> groupNames = new ArrayList<String>();
                                    List<List<OPListItemViewData>> groupedOrdersResList = new ArrayList<List<OPListItemViewData>>();

                                    Map<String,Integer> idIndexMapTemp = new HashMap<String,Integer>();
                                    int reqCount = 0;
                                    for(WAGroup group:dispatchList.getDispatchlist()){
                                        groupNames.add(group.getName());
                                        List<DispatchInfoVO> orderInfoList = group.getDispatchlist();
                                        List<OPListItemViewData> orderResList = new ArrayList<OPListItemViewData>();
                                        // Counts dispatches across all groups of this response,
                                        // e.g. groups of 3 and 2 give 5; this becomes totalCount.
                                        reqCount += orderInfoList.size();
                                        for(DispatchInfoVO orderInfo:orderInfoList){
                                            OPListItemViewData order = new OPListItemViewData();
                                            String id = orderInfo.getDispatchid();
                                            String code = orderInfo.getDispatchcode();
                                            String amount = orderInfo.getAmount();
                                            String customer = orderInfo.getCustomer();
                                            String date = orderInfo.getDate();
                                            // Null fields become empty strings because every table
                                            // column apart from _id is declared not null.
                                            if(code==null) code = "";
                                            if(amount==null) amount = "";
                                            if(customer==null) customer = "";
                                            if(date==null) date = "";
                                            order.setDispatchInfo(code, amount, customer, date, id);
                                            // First load: ids are numbered 1, 2, 3 in the order
                                            // read and inserted with focus off; the temporary map
                                            // becomes the stored one at the end.
                                            if(idIndexMapSize == 0){
                                                order.setFocus(false);
                                                idIndexMapTemp.put(id, idIndexMapTemp.size()+1);
                                                dao.insert(id, code, amount, customer, date, "false");
                                            } else {
                                                // findIdIndex gives -1 for an id not in the map, so
                                                // both checks send unseen ids to the insert branch.
                                                Integer primaryKeyId = instance.findIdIndex(id);
                                                if (primaryKeyId != null && primaryKeyId != -1) {
                                                    // queryById returns the cursor already on its first
                                                    // row, so column 6, which is focus in its column
                                                    // list, is read at once; a null cursor means no row
                                                    // has that _id, and setFocus is then not called.
                                                    Cursor crs = dao.queryById(primaryKeyId);
                                                    String focus = "false";
                                                    if (crs != null){
                                                        focus = crs.getString(6);
                                                        if ("true".equals(focus)) {
                                                            order.setFocus(true);
                                                        } else {
                                                            order.setFocus(false);
                                                        }
                                                    }
                                                    // The row is rewritten with the fresh server fields
                                                    // while keeping the stored focus value, or "false"
                                                    // when no row was found.
                                                    dao.update(primaryKeyId, id, code, amount, customer, date, focus);
                                                    if(crs!=null){
                                                        crs.close();
                                                    }
                                                } else {
                                                    order.setFocus(false);
                                                    // A new id gets the next number, e.g. with 4 ids
                                                    // known it gets 5, and its row is inserted with
                                                    // focus off.
                                                    idIndexMap.put(id,idIndexMap.size()+1);
                                                    dao.insert(id, code, amount, customer, date, "false");
                                                }
                                            }
                                            orderResList.add(order);
                                        }
                                        groupedOrdersResList.add(orderResList);
                                    }
                                    instance.setTotalCount(reqCount);
                                    instance.addGroupNames(groupNames);
                                    // Names are added before groups because addGroupedItems relies
                                    // on the new names to detect a group split across two
                                    // responses.
                                    instance.addGroupedItems(groupedOrdersResList);
                                    dao.close();
                                    // Keeps the map read after the reload, with new ids
                                    // added, or the freshly numbered one on a first load.
                                    if(idIndexMapSize != 0){
                                        instance.setIdIndexMap(idIndexMap);
                                    } else {
                                        instance.setIdIndexMap(idIndexMapTemp);
                                    }
                                }
                            } else {
                                // an empty result ends processing of all remaining actions
                                return;
                            }
                            break;
                        }
                    }
                    // Non-zero flags show the message and move on, so one failed action does not
                    // stop the actions after it.
                    if (flag != 0){
                        serviceactivity.showMsgDialog(desc==null?"":desc,false);
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Scans the map entries for an equal key and returns its number, or -1 when the id is null or
     * absent.
     */
    public Integer findIdIndex(String id){
        Integer primaryKeyId = -1;
        if(id==null){
            return primaryKeyId;
        }
        for(Map.Entry<String, Integer> entry : idIndexMap.entrySet()) {
            if(id.equals(entry.getKey())){
                primaryKeyId = entry.getValue();
                break;
            }
        }
        return primaryKeyId;
    }

    /**
     * Empties the lists and the id map but not conditionDesc or totalCount; stored rows are kept,
     * so the next list load rebuilds the map from the database and their focus flags remain.
     */
    public void clear(){
        items.clear();
        groupNames.clear();
        groupedItems.clear();
        idIndexMap.clear();
    }

    /**
     * Replaces idIndexMap with a new map numbering each stored row by its position in the query
     * result, with the id read from column 1; e.g. rows holding ids x, y, z give {x:1, y:2, z:3}.
     * When the query returns no cursor the old map stays.
     */
    public void reloadIdIndex(){
        Map<String,Integer> idIndexMapTemp = new HashMap<String,Integer>();
        ShipmentDao dao = new ShipmentDao(appContext);
        dao.open();
        Cursor crs = dao.queryAll();
        if(crs!=null){
            while(crs.moveToNext()){
                int idIndex = idIndexMapTemp.size();
                idIndexMapTemp.put(crs.getString(1), idIndex + 1);
            }
            instance.setIdIndexMap(idIndexMapTemp);
            crs.close();
        }
        dao.close();
    }
}

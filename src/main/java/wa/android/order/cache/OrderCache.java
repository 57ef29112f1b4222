/*
 * Keeps one process-wide copy of the orders list state: group header items, grouped order rows
 * with their group names, the condition text, the size of the last parsed page, and a map from
 * order id to a 1-based position. loadFromResponse parses a service reply into this state. For
 * list replies it also mirrors each order into the local order table through OrderDao, keeping
 * each stored order's starred flag. init must be called with a Context before a list reply is
 * parsed or positions are loaded, since both open OrderDao with that static context. Pages are
 * appended, so the group lists must be cleared before a fresh first page.
 */
package wa.android.order.cache;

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
import nc.vo.wa.component.order.GroupInfoVO;
import nc.vo.wa.component.order.OrderGroupsVO;
import nc.vo.wa.component.order.OrderInfoVO;
import nc.vo.wa.component.order.OrderListVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.order.database.OrderDao;

public class OrderCache {

    /**
     * Static and shared by every OrderDao opened here; it stays null until init runs.
     */
    private static Context context;
    /**
     * Created eagerly, so getInstance never returns null and every caller shares the same lists.
     */
    private static OrderCache instance = new OrderCache();
    /**
     * Set from the condition reply; neither clear nor a list reply resets it.
     */
    private String conditionDesc;
    /**
     * Number of orders in the most recently parsed list page; loadFromResponse resets it to 0 at
     * the start of each parse.
     */
    private int orderCount = 0;
    private String sortType = "date";
    /**
     * Group header items built from the groups reply; each reply replaces them rather than adding
     * to them.
     */
    private List<OPListItemViewData> orderItems = new ArrayList<OPListItemViewData>();
    private List<String> groupNames = new ArrayList<String>();
    /**
     * Parallel to groupNames: entry i holds the rows shown under groupNames entry i, after
     * merging.
     */
    private List<List<OPListItemViewData>> groupedItems = new ArrayList<List<OPListItemViewData>>();
    /**
     * Maps an order id to a 1-based position, which is passed to OrderDao as the row key for
     * queries and updates.
     */
    private Map<String, Integer> orderPositions = new HashMap<String, Integer>();

    private OrderCache() {

    }

    /**
     * Stores the context used by every OrderDao this class opens.
     */
    public static void init(Context c){

        context = c;
    }

    public static OrderCache getInstance() {
        return instance;
    }

    /**
     * Replaces the list reference instead of copying the entries.
     */
    public void setOrderItems(List<OPListItemViewData> oitems) {
        this.orderItems = oitems;
    }

    public void setConditionDesc(String s){
        this.conditionDesc = s;
    }

    public String getConditionDesc(){
        return this.conditionDesc;
    }

    public void addGroupNames(List<String> gnames){
        groupNames.addAll(gnames);
    }

    public List<String> getGroupNames(){
        return this.groupNames;
    }

    /**
     * Must run after addGroupNames for the same page, because the merge test compares the last
     * existing name with the first newly appended one. Example: 2 lists under ["Mon","Tue"], then
     * ["Tue","Wed"] are added; names 1 and 2 both read "Tue", so the new first list joins list 1,
     * is dropped from gitems and the duplicate name is removed, leaving three names and three
     * lists.
     */
    public void addGroupedItems(List<List<OPListItemViewData>> gitems){
        int groupedSize = groupedItems.size();
        // 新一页的第一组与已有的最后一组同名时合并为一组
        if(groupedSize != 0){
            if(groupNames.size() > groupedSize && groupNames.get(groupedSize - 1).equals(groupNames.get(groupedSize))){
                groupedItems.get(groupedSize  -1).addAll(gitems.get(0));
                gitems.remove(0);
                groupNames.remove(groupedSize);
            }
        }
        groupedItems.addAll(gitems);
    }

    public List<List<OPListItemViewData>> getGroupedItems(){
        return this.groupedItems;
    }

    /**
     * Replaces the map object, so a map fetched earlier from getOrderPositions no longer reflects
     * the cache.
     */
    public void setOrderPositions(Map<String, Integer> op){
        this.orderPositions = op;
    }

    public Map<String, Integer> getOrderPositions(){
        return this.orderPositions;
    }

    public void setOrderCount(int count){
        this.orderCount = count;
    }

    public int getOrderCount(){
        return this.orderCount;
    }

    public static void loadFromResponse(WAComponentInstancesVO wacv)  {
        if (wacv != null) {
            // Zeroing first means a reply without a list action leaves a count of 0, which stops
            // load-more paging.
            instance.setOrderCount(0);
            List<WAComponentInstanceVO> cilvo = wacv.getWaci();
            Map<String, Integer> positionMap = instance.getOrderPositions();
            // Sampled before any action runs and again after positions are reloaded from the
            // table. Zero means no positions are known yet, so every order is inserted and
            // numbered in a fresh map.
            int orderInfoCount = (positionMap != null) ? positionMap.size() : 0;
            // 判断返回的VO是否为空
            if (cilvo != null && cilvo.size() > 0) {
                // Only the first component instance is inspected; any others are ignored.
                WAComponentInstanceVO componentInstanceVO = cilvo.get(0);
                if (componentInstanceVO != null) {
                    // 判断componentInstanceVO的componentId是否订单
                    if ("WA00016".equals(componentInstanceVO
                            .getComponentid())) {
                        Actions actionsVO = componentInstanceVO.getActions();
                        List<Action> actions = actionsVO.getActions();
                        for (Action action : actions) {
                            String actionType = action.getActiontype();
                            // An action without a result block ends the whole parse, so no later
                            // action is processed.
                            if(action.getResresulttags() != null){
                                switch (action.getResresulttags().getFlag()) {
                                    case 0:
                                        // Only the first service result of a flag-0 action is
                                        // read; an empty data list ends the whole parse at the
                                        // return below.
                                        List<ServiceCodeRes> results = action.getResresulttags().getServcieCodesRes().getScres();
                                        ServiceCodeRes result = results.get(0);
                                        ResDataVO resData = result.getResdata();
                                        Log.d("OrdersListDetail-ResDataVO:","" + resData);
                                        if (!resData.getList().isEmpty()) {
                                            // The action type picks the parse: group headers,
                                            // condition text, or one of four order-list actions
                                            // that share the same page format.
                                            if (ServiceMethods.getOrderGroupsMethod.equals(actionType)) {
                                                OrderGroupsVO orderGroupsVO = (OrderGroupsVO) resData.getList().get(0);
                                                List<GroupInfoVO> groupinfolist = orderGroupsVO.getGroupinfolist();
                                                List<OPListItemViewData> orderListItems = new ArrayList<OPListItemViewData>();
                                                // Each group becomes a header item carrying its code
                                                // and name.
                                                for (GroupInfoVO group : groupinfolist) {
                                                    OPListItemViewData item = new OPListItemViewData();
                                                    String groupcode = group.getGroupcode();
                                                    String groupname = group.getGroupname();
                                                    item.setGroup(groupcode, groupname);
                                                    orderListItems.add(item);
                                                }
                                                instance.setOrderItems(orderListItems);
                                            }
                                            else if (ServiceMethods.getOrderConditionMethod.equals(actionType)) {
                                                SearchConditionVO serachConditionVO = 
                                                        (SearchConditionVO) resData.getList().get(0);
                                                String desc = serachConditionVO.getConditiondesc();
                                                instance.setConditionDesc(desc);
                                            }else if (ServiceMethods.getOrderListMethod.equals(actionType) || ServiceMethods.getProSaleOrderMethod.equals(actionType) || ServiceMethods.getCustomerRalatedOrderListMethod.equals(actionType) || ServiceMethods.getSaleChanceRalatedOrderListMethod.equals(actionType)) {
                                                // Positions are rebuilt from the table before each
                                                // list page, so numbering follows the stored rows;
                                                // orderInfoCount is then sampled again from the
                                                // rebuilt map.
                                                instance.loadPositionsFromDb();
                                                positionMap = instance.getOrderPositions();
                                                orderInfoCount = (positionMap != null) ? positionMap.size() : 0;
                                                // The table stays open for the whole page and is
                                                // closed after the groups are stored.
                                                OrderDao orderDao = new OrderDao(context);
                                                orderDao.open();
                                                OrderListVO rootOrder = (OrderListVO) resData.getList().get(0);
                                                List<String> GroupNames = new ArrayList<String>();
                                                List<List<OPListItemViewData>> groupItems = new ArrayList<List<OPListItemViewData>>();
                                                Map<String, Integer> positionMapTemp = new HashMap<String, Integer>();
                                                // Total orders across all groups of this page; it is
                                                // stored as the order count that load-more compares
                                                // against 25.
                                                int count = 0;
                                                for(WAGroup g : rootOrder.getOrderlist()){
                                                    GroupNames.add(g.getName());
                                                    List list = g.getOrderlist();
                                                    List<OPListItemViewData> orderListItems = new ArrayList<OPListItemViewData>();
                                                    count += list.size();
                                                    for (Object obj : list) {
                                                        OrderInfoVO orderInfoVO = (OrderInfoVO) obj;
                                                        OPListItemViewData item = new OPListItemViewData();
                                                        String orderId = orderInfoVO.getOrderid();
                                                        String orderCode = orderInfoVO.getOrdercode();
                                                        String product = orderInfoVO.getAmount();
                                                        String customerCode = orderInfoVO.getCustomer();
                                                        String date = orderInfoVO.getDate();
                                                        // These four fields get empty text instead of null
                                                        // in both the list item and the table row.
                                                        orderCode = (orderCode == null) ? "" : orderCode;
                                                        product = (product == null) ? "" : product;
                                                        customerCode = (customerCode == null) ? "" : customerCode;
                                                        date = (date == null) ? "" : date;
                                                        item.setOrderInfo(orderCode, product, customerCode, date, orderId);
                                                        // Fresh path: positionMapTemp.size() + 1 numbers
                                                        // orders in arrival order, so the first order gets 1
                                                        // and the third gets 3, and each is stored
                                                        // unstarred.
                                                        if (orderInfoCount == 0) {
                                                            item.setFocused(false);
                                                            positionMapTemp.put(orderId, positionMapTemp.size() + 1);
                                                            orderDao.insertOrder(orderId, orderCode, product, customerCode, date, "false");
                                                        } else {
                                                            // After loadPositionsFromDb, findPosition searches
                                                            // the same map object as positionMap, so an id added
                                                            // earlier on this page is found again later in it.
                                                            Integer orderPos = instance.findPosition(orderId);
                                                            if(orderPos == null || orderPos == -1){
                                                                item.setFocused(false);
                                                                // A new id takes the next number after the known
                                                                // ones; with 3 stored rows it gets 4 and is stored
                                                                // unstarred.
                                                                positionMap.put(orderId, positionMap.size() + 1);
                                                                orderDao.insertOrder(orderId, orderCode, product, customerCode, date, "false");
                                                            }else {
                                                                String starredFlag = "false";
                                                                // Column 6 of the stored row holds the starred flag
                                                                // as text. Only "true" marks the item focused, and
                                                                // the flag is written back unchanged along with the
                                                                // refreshed fields.
                                                                Cursor cursor = orderDao.queryById(orderPos.intValue());
                                                                if(cursor != null){
                                                                    starredFlag = cursor.getString(6);
                                                                    if ("true".equals(starredFlag)) {
                                                                        item.setFocused(true);
                                                                    } else {
                                                                        item.setFocused(false);
                                                                    }
                                                                    cursor.close();
                                                                }
                                                                orderDao.updateOrder(orderPos.intValue(), orderId, orderCode, product, customerCode, date, starredFlag);
                                                            }
                                                        }
                                                        orderListItems.add(item);
                                                    }
                                                    groupItems.add(orderListItems);
                                                }
                                                instance.setOrderCount(count);
                                                // Names are appended before the lists so
                                                // addGroupedItems can merge a group that continues
                                                // from the previous page.
                                                instance.addGroupNames(GroupNames);
                                                instance.addGroupedItems(groupItems);
                                                orderDao.close();
                                                // With known positions the map was extended in
                                                // place; otherwise the freshly numbered map replaces
                                                // the cache's map.
                                                if(orderInfoCount != 0){
                                                    instance.setOrderPositions(positionMap);
                                                }else {
                                                    instance.setOrderPositions(positionMapTemp);
                                                }
                                            }
                                        }else {
                                            return;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }else {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 查找订单的位置,找不到时返回-1
     */
    public Integer findPosition(String orderId){
        // Scans the entries one by one instead of a keyed lookup; a null id also yields -1.
        Integer index = -1;
        if(orderId != null){
            Set<Entry<String, Integer>> entrySet = orderPositions.entrySet();
            for(Entry<String, Integer> entry : entrySet){
                if(orderId.equals(entry.getKey())){
                    index = entry.getValue();
                    break;
                }
            }

        }
        return index;
    }

    /**
     * 清除已加载的数据
     */
    public void clear() {
        // Empties the four collections but keeps conditionDesc and orderCount.
        this.orderItems.clear();
        this.groupNames.clear();
        this.groupedItems.clear();
        this.orderPositions.clear();
    }

    /**
     * Numbers every stored row 1, 2, 3 in cursor order, keyed by its column 1 value, so three rows
     * get positions 1 to 3. A null cursor leaves the current map in place.
     */
    public void loadPositionsFromDb(){
        Map<String, Integer> positionMap = new HashMap<String, Integer>();
        OrderDao orderDao = new OrderDao(context);
        orderDao.open();
        Cursor preCursor = orderDao.queryAll();
        if(preCursor != null){
            while(preCursor.moveToNext()){
                int count = positionMap.size();
                positionMap.put(preCursor.getString(1), count + 1);
            }
            setOrderPositions(positionMap);
        }
        orderDao.close();
    }

}

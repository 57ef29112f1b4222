/*
 * Keeps, in one shared instance, the filter items, group labels, grouped voucher list rows and a
 * map from voucher id to the _id of its row in the receipt table. applyResponse reads a server
 * response for the "WAARRECEIPT" component. Depending on each action's type, it replaces the
 * filter items, replaces the group labels, or builds voucher rows while syncing them with the
 * table through ReceiptDao. Each row's checked state comes from the table's focus column, so it
 * carries over from one response to the next. getInstance() and setAppContext() must run before
 * applyResponse, since it uses the static instance directly and loadVoucherPositions opens the
 * table through the stored context.
 */
package wa.android.receipt.list;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.android.common.activity.ServiceActivity;
import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.dispatch.DispatchGroupsVO;
import nc.vo.wa.component.dispatch.GroupInfoVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import nc.vo.wa.component.voucher.VoucherInfoVO;
import nc.vo.wa.component.voucher.VoucherListVO;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.receipt.database.ReceiptDao;

/**
 * 票据审批:多数包含列表、字段选择操作
 */
public class ReceiptListCache {
	
	/**
	 * Set through setAppContext; loadVoucherPositions opens the receipt table with it.
	 */
	private static Context appContext;

	/** 唯一实例化对象 */
	private static ReceiptListCache instance;

	/** 动态筛选条件 */
	private String groupLabels = "客户简称/单据号/业务员/部门";

	/** 单据数量 */
	private int position = 0;

	/** 默认的排序项 */
	private String defaultSortField = "date";

	/** 动态筛选条件的列表项集合、排序项列表 */
	private List<OPListItemViewData> items = new ArrayList<OPListItemViewData>();

	/** 组名集合 */
	private List<String> groupNames;

	/** 单据列表项集合 */
	private List<List<OPListItemViewData>> groupedItems;

	/** 单据id与其在表中的位置 */
	private Map<String, Integer> voucherPositions;

	/**
	 * 私有化构造函数
	 */
	private ReceiptListCache() {
		// Default filter entries, used until a groups response replaces the whole list through
		// setItems.
		addItem("data", "日期");
		addItem("customer", "客户");
		addItem("salesman", "业务员");
		// groupNames and groupedItems are kept parallel: after addGroupedItems, list i holds the
		// rows of group name i.
		this.groupNames = new ArrayList<String>();
		this.groupedItems = new ArrayList<List<OPListItemViewData>>();// 存储子集合
		// Maps a voucher id to the _id of its table row; findPosition reads it and
		// loadVoucherPositions rebuilds it from the table.
		this.voucherPositions = new HashMap<String, Integer>();
	}

	/**
	 * 添加数据
	 * @param tag
	 * @param desc
	 */
	private void addItem(String tag,String desc) {
		OPListItemViewData item = new OPListItemViewData();
		item.setTagAndDesc(tag, desc);
		this.items.add(item);
	}

	/**
	 * 保存应用上下文,读取数据库时使用
	 * @param appContext
	 */
	public static void setAppContext(Context appContext) {
		ReceiptListCache.appContext = appContext;
	}
	
	/**
	 * 单列模式,获取实例化对象
	 * @return
	 */
	public static ReceiptListCache getInstance() {
		// Created on the first call; applyResponse reads the static field directly, so this must
		// have run before it.
		if (ReceiptListCache.instance == null)
			ReceiptListCache.instance = new ReceiptListCache();
		return ReceiptListCache.instance;
	}

	/**
	 * 设置筛选数据
	 * @param items
	 */
	public void setItems(List<OPListItemViewData> items) {
		// Stores the given list itself, so a later clear() empties that same list.
		this.items = items;
	}
	
	/**
	 * 设置动态筛选条件
	 * @param groupLabels
	 */
	public void setGroupLabels(String groupLabels) {
		this.groupLabels = groupLabels;
	}

	/**
	 * 获取动态筛选条件
	 * @return
	 */
	public String getGroupLabels() {
		return this.groupLabels;
	}

	/**
	 * 添加组名
	 * @param groupNames
	 */
	public void addGroupNames(List<String> groupNames) {
		// Appends rather than replaces; addGroupedItems compares against these new names, so this
		// must be called before it.
		this.groupNames.addAll(groupNames);
	}

	/**
	 * 获取组集合
	 * @return
	 */
	public List<String> getGroupNames() {
		return groupNames;
	}

	/**
	 * 保存列表数据集合
	 * @param orderers
	 */
	public void addGroupedItems(List<List<OPListItemViewData>> orderers) {

		// 获取当前缓存中的集合的个数
		int size = this.groupedItems.size();
		// 判断集合后面的名字和前面是否重名,如果重名则代表来自于同一组的数据
		if (size != 0 && this.groupNames.size() > size
				&& this.groupNames.get(size - 1).equals(this.groupNames.get(size))) {
			// 将同一组的数据放在一个集合中
			this.groupedItems.get(size - 1).addAll(orderers.get(0));
			// Example: stored names [A, B] with two lists, new names [B, C] appended give [A, B,
			// B, C]; size is 2 and names 1 and 2 match, so the first new list joins list 1, is
			// removed from orderers, and name 2 is removed, leaving [A, B, C] with three lists.
			orderers.remove(0);
			this.groupNames.remove(size);
		}
		// The remaining new lists are appended in order, lining up with the remaining new names.
		this.groupedItems.addAll(orderers);
	}

	/**
	 * 获取订单列表
	 * @return
	 */
	public List<List<OPListItemViewData>> getGroupedItems() {
		return this.groupedItems;
	}
	
	/**
	 * 设置单据位置
	 * @param voucherPositions
	 */
	public void setVoucherPositions(Map<String, Integer> voucherPositions) {
		this.voucherPositions = voucherPositions;
	}
	
	/**
	 * 获取单据位置
	 * @return
	 */
	public Map<String, Integer> getVoucherPositions() {
		return voucherPositions;
	}
	
	/**
	 * 设置单据的总数
	 * @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 获取满足条件的记录数
	 * @return
	 */
	public int getPosition() {
		return this.position;
	}
	
	/**
	 * 应用响应
	 * @param response
	 * @param activity
	 */
	@SuppressWarnings("unchecked")
	public static void applyResponse(WAComponentInstancesVO response,ServiceActivity activity) {
		
		// A null response changes nothing; any other response resets the voucher count to 0 before
		// the component checks below.
		if (response == null){
			return;
		}

		// 对默认带回的数据做动态筛选条件,结构Actions>Action
		ReceiptListCache.instance.setPosition(0);
		List<WAComponentInstanceVO> waci = response.getWaci();
		
		// This is captured here and read again after loadVoucherPositions replaces the field, so
		// sizeVoucherPosition reflects the map loaded from the table.
		Map<String, Integer> voucherPositions = ReceiptListCache.instance.getVoucherPositions();
		int sizeVoucherPosition = 0;//单据集合的长度
		if(voucherPositions != null){
			sizeVoucherPosition = voucherPositions.size();
		}
			
		
		// Only the first component instance is read, and only when its id is "WAARRECEIPT".
		if (waci == null || waci.size() <= 0) return;
		WAComponentInstanceVO waciVO = waci.get(0);
		if (waciVO == null) return;
		if(!"WAARRECEIPT".equals(waciVO.getComponentid()))return;
		nc.vo.wa.component.struct.Actions actionGroup = waciVO.getActions();
		// Actions are handled in order; a missing result tag or an empty result list ends the
		// whole method, so later actions are ignored, while a handled action moves on to the next.
		for (nc.vo.wa.component.struct.Action action : actionGroup.getActions()) {
			int error = 0;
			String actiontype = action.getActiontype();
			String errmsg = "";
			ResDataVO resdata = null;
			if (action.getResresulttags() == null){
				return;
			}
			// Flag 0 means success; any other flag skips the switch body and its desc is shown in
			// a dialog.
			error = action.getResresulttags().getFlag();
			errmsg = action.getResresulttags().getDesc();
			switch (error) {
				case 0:
					{
						// Only the first service result and the first element of its data list are
						// used.
						resdata = ((ServiceCodeRes) action.getResresulttags().getServcieCodesRes()
								.getScres().get(0)).getResdata();
						Log.d("OrdersListDetail-ResDataVO:",resdata + "");
						if (resdata.getList().isEmpty() == false) {
							// Each group becomes a filter item, with the group code as tag and the
							// group name as description.
							if (ServiceMethods.getReceiptGroupsMethod.equals(actiontype)) {
								//为组赋值
								DispatchGroupsVO orderer = (DispatchGroupsVO) resdata
										.getList().get(0);
								List<OPListItemViewData> items = new ArrayList<OPListItemViewData>();
								OPListItemViewData item;
								List<GroupInfoVO> orderers = orderer.getGroupinfolist();
								for (GroupInfoVO orderVO : orderers) {
									item = new OPListItemViewData();
									item.setTagAndDesc(orderVO.getGroupcode(),orderVO.getGroupname());
									items.add(item);
								}

								ReceiptListCache.instance.setItems(items);//动态筛选条件数据

							} else if (ServiceMethods.getReceiptConditionMethod.equals(actiontype)) {
								// 设置动态的查询条件
								SearchConditionVO condition = (SearchConditionVO) resdata
										.getList().get(0);
								String _condition = condition
										.getConditiondesc();
								ReceiptListCache.instance.setGroupLabels(_condition);
							} else if (ServiceMethods.getDateReceiptListMethod
									.equals(actiontype)
									|| ServiceMethods.getCustomerReceiptListMethod
											.equals(actiontype)
									|| ServiceMethods.getSalemanReceiptListMethod
											.equals(actiontype)) {

								// The map is reloaded from the table first, so sizeVoucherPosition
								// is 0 when the table has no rows; that picks the insert-all path
								// or the match-by-id path below.
								ReceiptListCache.instance.loadVoucherPositions();
								voucherPositions = ReceiptListCache.instance.getVoucherPositions();
								sizeVoucherPosition = voucherPositions != null ? voucherPositions.size() : 0;
								ReceiptDao receiptDao = new ReceiptDao(activity);
								receiptDao.open();
								VoucherListVO vlvo = (VoucherListVO) resdata.getList().get(0);
								List<WAGroup> groups = vlvo.getVoucherlist();
								List<String> names = new ArrayList<String>();
								List<List<OPListItemViewData>> voucherList = new ArrayList<List<OPListItemViewData>>();
								Map<String, Integer> voucherPositions_temp = new HashMap<String, Integer>();
								int len = 0;
								
								// 遍历组
								for (WAGroup group : groups) {
									names.add(group.getName());

									List<VoucherInfoVO> vivos = group.getVoucherinfo();
									// 遍历组内数据
									List<OPListItemViewData> list = new ArrayList<OPListItemViewData>();
									// Counts vouchers across all groups; e.g. groups of 3 and 2
									// give 5, later stored with setPosition.
									len += vivos.size();
									for (VoucherInfoVO vivo : vivos) {
										
										OPListItemViewData item = new OPListItemViewData();
										
										String id = vivo.getVoucherid();//单据id;
										// The stored code column takes getCustomer and the
										// customer column takes getPerson.
										String code = vivo.getCustomer();
										String amount = vivo.getAmount();
										String customer = vivo.getPerson();
										String date = vivo.getDate();
										
										// Nulls become "" because every value column of the table
										// is not null.
										if(code == null)code = "";
										if(amount == null)amount = "";
										if(customer == null)customer = "";
										if(date == null)date = "";
										
										item.setVoucherData(code, amount, customer, date, id);
										
										// With an empty cache, each voucher is inserted and
										// keeps the _id its row receives, which later reads use.
										if(sizeVoucherPosition == 0){
											item.setChecked(false);
											// 缓存为空时，把该条单据数据插入到表中
											voucherPositions_temp.put(id, (int) receiptDao.insertReceipt(id, code, amount, customer, date, "false"));
										}else{
											// -1 means the id is not in the map; any other value
											// is the row _id to read and update.
											Integer localpos = ReceiptListCache.instance.findPosition(id);
											if (localpos != null && localpos != -1) {
												// checkbox状态
												String focus = "false";
												
												// The stored focus decides the checkbox and is
												// written back unchanged while the other columns
												// take the new server values; if no row has that
												// _id, focus stays "false".
												Cursor temp = receiptDao.queryById(localpos);
												if(temp != null){
													focus = temp.getString(6);
													if("true".equals(focus)){
														item.setChecked(true);
													}else{
														item.setChecked(false);
													}
												}
												
												// 当单据存在的时候，更新表中对应的数据
												receiptDao.updateReceipt(localpos, id, code, amount, customer, date, focus);
												if(temp != null){
													temp.close();
												}
												
											} else {
												item.setChecked(false);
												// 当单据不存在的时候，才把该条单据数据插入到表中
												// The new id keeps the _id its row receives.
												voucherPositions.put(id, (int) receiptDao.insertReceipt(id, code, amount, customer, date, "false"));
											}
										}
										
										list.add(item);
									}
									voucherList.add(list);
								}
								
								// Replaces the count with this response's total voucher count.
								ReceiptListCache.instance.setPosition(len);//记录单据数量
								ReceiptListCache.instance.addGroupNames(names);//添加组名
								// Must follow addGroupNames, since the merge of a repeated group
								// name compares the names just added.
								ReceiptListCache.instance.addGroupedItems(voucherList);//添加单据集合
								receiptDao.close();
								
								if(sizeVoucherPosition != 0){
									// With a non-empty table, the reloaded map, extended with
									// newly inserted ids, is kept; otherwise the map built from
									// this response's inserts replaces it.
									ReceiptListCache.instance.setVoucherPositions(voucherPositions);//保存单据id
								}else{
									ReceiptListCache.instance.setVoucherPositions(voucherPositions_temp);//保存单据id
								}

							}

							continue;
						} else {
							return;
						}

					}
			}
			
			// Reached only for a nonzero flag, because case 0 always continues or returns; a null
			// desc is shown as "".
			if (error != 0) {
				activity.showMsgDialog(errmsg == null ? "" : errmsg,false);
			}
		}
	}
	
	/**
	 * 查询Map集合中满足指定条件的value值
	 * @param id
	 * @return
	 */
	public Integer findPosition(String id) {
		// Scans the entries for an equal key and returns its _id, or -1 for a null or unknown id.
		Integer pos = -1;
		if(id != null){
			Set<Map.Entry<String, Integer>> entrySet =  this.voucherPositions.entrySet();
			for(Map.Entry<String, Integer> temp : entrySet){
				if(id.equals(temp.getKey())){
					pos = temp.getValue();
					break;
				}
			}	
		}
		
		return pos;
	
	}
	
	/**
	 * 清空缓存
	 */
	public void clear(){
		// Empties the lists and the map in place; groupLabels and position keep their values.
		this.items.clear();
		this.groupNames.clear();
		this.groupedItems.clear();
		this.voucherPositions.clear();
	}
	
	/**
	 * 读取表中所有的记录
	 */
	public void loadVoucherPositions() {

		// Opens its own ReceiptDao on appContext and closes it again before returning.
		Map<String, Integer> voucherPositions = new HashMap<String, Integer>();

		ReceiptDao receiptDao = new ReceiptDao(
				ReceiptListCache.appContext);
		receiptDao.open();
		
		// 单据
		int pos = 0;
		
		Cursor cursor = receiptDao.queryAll();
		if (cursor != null) {
			
			while (cursor.moveToNext()) {
				
				// Each id maps to its row's _id (column 0); a repeated id keeps its last row.
				pos = cursor.getInt(0);
				voucherPositions.put(cursor.getString(1), pos);
			}
			// The map is replaced only when the cursor is non-null; otherwise the previous map
			// stays.
			this.setVoucherPositions(voucherPositions);//保存单据id
			
			cursor.close();
		}
		
		receiptDao.close();
	}
}

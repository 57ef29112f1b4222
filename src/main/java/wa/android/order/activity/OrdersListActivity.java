/*
 * Shows two switchable panels: orders the user follows and a grouped, paged order list fetched
 * from the server. loadOrderList and refreshOrders build request objects and send them through
 * requestVO with callback classes. showOrderList later binds whatever the shared OrderCache
 * singleton holds. The followed panel maps ids from AttentionManager to stored positions in
 * OrderCache, then reads each row through OrderDao. That position map is written to
 * SharedPreferences in onDestroy and read back in onStart under the same per-user file name. Flags
 * such as listMode, needReload, refreshPending and loadPending decide when data is reloaded or
 * only redrawn.
 */
package wa.android.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.attention.list.AttentionListAdapter;
import wa.android.attention.AttentionManager;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.view.SearchBarView;
import wa.android.common.view.WAEXLoadListView;
import wa.android.order.adapter.OrderExpandableAdapter;
import wa.android.order.cache.OrderCache;
import wa.android.order.database.OrderDao;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.u8.crm.mk.R;

public class OrdersListActivity extends MessageCountActivity {
	/**
	 * Picks the panel for showEmptyState: LEFT is the followed-orders panel, RIGHT is the grouped
	 * order list.
	 */
	public enum Side{
		LEFT,RIGHT;
	}
	private LinearLayout handleLayout;//已处理订单
	private LinearLayout listLayout;//我的关注

	private MenuItem editItem;//"编辑"菜单项
	private MenuItem saveItem;//"保存"菜单项

	/**
	 * Toggled by the edit menu item and forced back to false when the followed list becomes empty.
	 */
	private boolean editMode = false;//订单关注列表当前是不是编辑(处于删除状态)

	Button showTypeButton;//显示按钮
	Button handleTypeButton;//已处理订单按钮
	android.support.v7.widget.PopupMenu showTypeWidget;
	android.support.v7.widget.PopupMenu handleTypeWidget;

	/**
	 * Rebuilt from database rows by refreshAttentionList; onActivityResult can remove single
	 * entries from it.
	 */
	List<OPListItemViewData> attentionItems=new ArrayList<OPListItemViewData>();
	//全部订单成员变量
	String groupCode;		// 订单的分组规则
	String searchCondition=""; //查询条件
	String startLine="1";	//分页查询的参数-开始行
	private final int pageSize = 25;
	/**
	 * Sent as a string, matching pageSize; showOrderList compares the cached order count with
	 * pageSize to decide whether more pages can load.
	 */
	private String pageCount= "25";	//分页查询的参数-结束行
	/**
	 * Default period sent as pubtimerange; the values in filterMap are the keys this field can
	 * take.
	 */
	String timeRange= "thisweek";	//分页查询的参数-时间段

	//UI
	Context context;

	WAEXLoadListView orderListView;
	OrderExpandableAdapter orderAdapter;
	private WAEXLoadListView.OnRefreshListener refreshListener;
	/**
	 * Set in onCreate and in onRestart while in list mode; enterHandleMode uses it up with one
	 * fresh load, then clears it.
	 */
	private boolean needReload;
	OrderCache orderData;
	private AttentionListAdapter attentionAdapter;
	HashMap<String,String> filterMap;
	private String searchKeyword;

	SearchBarView searchBar;
	private ListView attentionListView;

	DialogBuilderFactory.DialogBuilder progressDialog;

	/**
	 * True while the followed panel is shown; exitHandleMode sets it and enterHandleMode clears
	 * it.
	 */
	private boolean listMode=true;
	private boolean reloadOnStart=true;//标记是否在start时请求数据，打开订单详情页返回时不请求。
	private boolean searchPending=false;
	boolean refreshPending=false;
	/**
	 * Starts true so the first showOrderList call finishes the list view's loading state. When
	 * both this and refreshPending are false, refreshOrders hides the list and showOrderList
	 * rebinds the adapter instead of only notifying it.
	 */
	boolean loadPending=true;//加载标记
	boolean searchMode=false;//判断是否处于搜索模式
	AdapterView.OnItemClickListener attentionClickListener = new OrdersItemClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_orderslist);
		context = this;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Both init calls run after setContentView, because initFilters looks up the buttons in
		// the inflated layout and the loads later show the dialog.
		initProgressDialog();
		initFilters();
		orderListView = (WAEXLoadListView) findViewById(R.id.orderslist_expandablelistview);
		if(orderAdapter == null)
			orderAdapter = new OrderExpandableAdapter(this);

		refreshListener = new OrdersListLoadListener(this);
		orderListView.setOnRefreshListener(refreshListener);

		handleLayout = (LinearLayout)findViewById(R.id.orderslist_linearlayout1);
		listLayout = (LinearLayout)findViewById(R.id.orderslist_linearlayout2);
		// The screen opens on the followed panel with the order list hidden.
		listLayout.setVisibility(View.VISIBLE);
		handleLayout.setVisibility(View.GONE);
		attentionListView = (ListView) findViewById(R.id.myattention_listview);
		// Makes the first switch to the order list fetch data from the server.
		needReload = true;
	}
	/**
	 * Maps the Chinese labels (this week, last week, this month, this year, all, date, customer,
	 * salesman) to the keys the request parameters use. Both buttons get listeners that are handed
	 * this activity.
	 */
	private void initFilters(){
		filterMap = new HashMap<String,String>();
		filterMap.put("本周","thisweek");
		filterMap.put("上周","lastweek");
		filterMap.put("本月","thismonth");
		filterMap.put("本年","thisyear");
		filterMap.put("全部","all");
		filterMap.put("日期","date");
		filterMap.put("客户","customer");
		filterMap.put("业务员","salesman");
		final String[] time = getResources().getStringArray(R.array.order_date_values);
		final String[] types = getResources().getStringArray(R.array.order_groupcode_values);
		showTypeButton = (Button)findViewById(R.id.btnShowType);
		handleTypeButton = (Button)findViewById(R.id.btnHandleType);
		showTypeButton.setOnClickListener(new OrdersListMenuClickListener(this));
		handleTypeButton.setOnClickListener(new OrdersMenuClickListener(this));
	}
	@SuppressWarnings("deprecation")
	private void initProgressDialog(){
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(this.getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}

	/**
	 * Sets each cached order's followed flag. Followed ids are resolved through the position map
	 * to database rows, every flag is cleared, then flags are set on ids that match
	 * case-insensitively. If the position map is null, the match list stays empty and every flag
	 * ends up false.
	 */
	final void syncAttentionFlags(){
		//已经加载过列表，设置列表条目的关注状态
		List<List<OPListItemViewData>> ol = OrderCache.getInstance().getGroupedItems();
		if(null!=ol){
			List<OPListItemViewData> tmpAttentionList = new ArrayList<OPListItemViewData>();
			List<String> attentionIdList = AttentionManager.getInstance().getOrderList();
			Map<String,Integer> orderPosition=OrderCache.getInstance().getOrderPositions();
			if(orderPosition!=null){
				OrderDao dao=new OrderDao(getApplicationContext());
				dao.open();
				for(String id : attentionIdList){
					Integer i=orderPosition.get(id);
					// Followed ids with no stored position have no database row to read, so they
					// are skipped.
					if(i==null)
						continue;
					Cursor c=dao.queryById(i);

					if(c!=null){
						OPListItemViewData item = new OPListItemViewData();
						item.setData(c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(1));
						tmpAttentionList.add(item);
						c.close();
					}
				}
				dao.close();
			}
			// 遍历所有条目
			for(int i = 0; i < ol.size(); i ++){
				List<OPListItemViewData> tmpOl = ol.get(i);
				for(int j = 0; j < tmpOl.size(); j ++){
					tmpOl.get(j).setAttention(false);
				}
			}

			// 遍历所有条目
			for(int i = 0; i < ol.size(); i ++){
				List<OPListItemViewData> tmpOl = ol.get(i);
				for(int j = 0; j < tmpOl.size(); j ++){
					OPListItemViewData ad = tmpOl.get(j);
					for(int k = 0; k < tmpAttentionList.size(); k ++){
						if(tmpAttentionList.get(k).getId().equalsIgnoreCase(ad.getId())){
							ad.setAttention(true);
						}
					}
				}
			}

		}
	}
	/**
	 * Forces date grouping and sends the combined request from buildAttentionRequest. The list
	 * stays invisible until the callback shows it.
	 */
	public void loadOrderList() {
		//全部订单
		groupCode = "date";

		progressDialog.show();
		orderListView.setVisibility(View.INVISIBLE);
		requestVO(ServerConfig.getServerAddress(this)+ServerConfig.servletPath, buildAttentionRequest(), new OrdersListCallback(this));
	}

	public void refreshOrders(){
		// With neither refresh nor load pending, the empty-state placeholder is removed and the
		// list hidden while the request runs. A pull-to-refresh or load-more keeps the current
		// rows on screen.
		if(!refreshPending&&!loadPending){
			LinearLayout marginRelativeLayout = (LinearLayout) findViewById(R.id.orderslist_nulllinearlayout_order);
			marginRelativeLayout.removeAllViews();
			orderListView.setVisibility(View.GONE);
		}
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildOrderRequest(), new OrdersRefreshCallback(this));
	}


	//我的关注列表请求逻辑
	public void refreshAttentionList() {
		// 从本地缓存读取关注的订单
		List<String> attentionIdList = AttentionManager.getInstance().getOrderList();
		Map<String,Integer> orderPosition=OrderCache.getInstance().getOrderPositions();
		if(orderPosition!=null){
			attentionItems.clear();
			OrderDao dao=new OrderDao(getApplicationContext());
			dao.open();
			for(String id : attentionIdList){
				Integer i=orderPosition.get(id);
				if(i==null)
					continue;
				Cursor c=dao.queryById(i);

				if(c!=null){
					OPListItemViewData item = new OPListItemViewData();
					item.setData(c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(1));
					attentionItems.add(item);
					c.close();
				}
			}
			dao.close();
		}

		// 显示提示图片
		if(AttentionManager.getInstance().getOrderList().size() <= 0){
			showEmptyState(true,Side.LEFT);
		} else {
			showEmptyState(false,Side.LEFT);
			// The adapter is created lazily, starting in the current editMode.
			if(attentionAdapter == null)
				attentionAdapter = new AttentionListAdapter(this, editMode);

			attentionAdapter.setItems(attentionItems);
			attentionAdapter.setListType(AttentionManager.AttentionType.ORDER);

			// The adapter is attached on first use; later calls only notify it of the changed
			// items.
			if(attentionListView.getAdapter() == null){
				attentionListView.setAdapter(attentionAdapter);
			} else {
				attentionAdapter.notifyDataSetChanged();
			}
			attentionListView.setOnItemClickListener(attentionClickListener);
		}
	}
	/**
	 * Binds the search bar to a history key built from sanitized preferences. For example, if all
	 * four values are "a", each part becomes "_a" and the key is "_a__a__a__aordersearchhistory".
	 */
	public void initSearchBar(){
		orderData=OrderCache.getInstance();
		searchKeyword=orderData.getConditionDesc();
		
		FrameLayout orderFrameLayout = (FrameLayout) findViewById(R.id.orderslist_framelayout_order);
		 ListView searchListView = (ListView) findViewById(R.id.search_listview_order);
		searchBar = (SearchBarView)findViewById(R.id.show_searchbar);
		String straid = sanitizeKey(readPreference("GROUP_ID"));
		String usrid = sanitizeKey(readPreference("USER_ID")) + "_"+  straid +"_"+ sanitizeKey(readPreference("GROUP_CODE"))+"_"+sanitizeKey(readPreference("USER_NAME"))+"ordersearchhistory";
		searchBar.setup(usrid, searchKeyword,new SearchBarListener(this,searchListView,orderFrameLayout));
		searchListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
	}
	/**
	 * Displays the grouped orders from OrderCache, or the RIGHT empty state if there are no groups
	 * or no items.
	 */
	public void showOrderList(){
		//显示列表
		orderData=OrderCache.getInstance();
		List<String> groups = orderData.getGroupNames();
		List<List<OPListItemViewData>> items = orderData.getGroupedItems();
		orderListView.setVisibility(View.VISIBLE);

		if(groups.isEmpty() || items.isEmpty()){
			showEmptyState(true,Side.RIGHT);
		} else {
			showEmptyState(false,Side.RIGHT);
			// The adapter is replaced on first display or after a fresh query (no flag pending).
			// Refresh and paging only notify it, so the list keeps its position.
			if(orderListView.getAdapter()==null||(!refreshPending&&!loadPending)) {
				orderAdapter.setGroups(orderData.getGroupNames());
				orderAdapter.setChildren(orderData.getGroupedItems());
				orderListView.setAdapter(orderAdapter);
			}
			else{
				orderAdapter.notifyDataSetChanged();
			}
			// Expands every group so all orders are visible without tapping headers.
			for(int i = 0; i < orderData.getGroupNames().size(); i++)
				orderListView.expandGroup(i);
			orderListView.setSelector(android.R.color.transparent);	//	保持背景选择色为透明，使listview点击时不变色
			orderListView.setOnGroupClickListener(new OrdersListGroupClickListener(this));
			orderListView.setOnChildClickListener(new OrdersListChildClickListener(this));
			// finishLoading is called only for an operation that was actually pending, and each
			// flag is cleared so the next response is treated as a fresh query.
			if(refreshPending){
				orderListView.finishLoading();
				refreshPending = false;
			}
			if(loadPending){
				orderListView.finishLoading();
				loadPending = false;
			}
			//数据项目不足一页，不加载更多
			if(orderData.getOrderCount()<pageSize)
				orderListView.setCanLoad(false);
			else orderListView.setCanLoad(true);
			orderListView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Builds one component request with three actions in order: group names, search conditions,
	 * then the first order page. The list action sends an empty condition, so this load ignores
	 * searchCondition.
	 */
	public WAComponentInstancesVO buildAttentionRequest(){
		WAComponentInstancesVO waciss = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wa1 = new WAComponentInstanceVO();
		wa1.setComponentid("WA00016");
		Actions actions = new Actions();
		ArrayList<Action> actionl = new ArrayList<Action>();
		Action a1 = new Action();
		a1.setActiontype(ServiceMethods.getOrderGroupsMethod);
		ReqParamsVO param1 = new ReqParamsVO();
		ArrayList<ParamTagVO> params1 = new ArrayList<ParamTagVO>();
		String groupid = readPreference("GROUP_ID");
		String usrid = readPreference("USER_ID");

		params1.add(new ParamTagVO("groupid", groupid));
		params1.add(new ParamTagVO("usrid", usrid));
		param1.setParamlist(params1);
		a1.setParamstags(param1);
		actionl.add(a1);
		// 获得搜索条件
		Action a2 = new Action();
		a2.setActiontype(ServiceMethods.getOrderConditionMethod);
		ReqParamsVO param2 = new ReqParamsVO();
		ArrayList<ParamTagVO> params2 = new ArrayList<ParamTagVO>();
		String groupid2 = readPreference("GROUP_ID");
		String usrid2 = readPreference("USER_ID");

		params2.add(new ParamTagVO("groupid", groupid2));
		params2.add(new ParamTagVO("usrid", usrid2));
		param2.setParamlist(params2);
		a2.setParamstags(param2);
		actionl.add(a2);

		Action a = new Action();
		a.setActiontype(ServiceMethods.getOrderListMethod);
		ReqParamsVO param = new ReqParamsVO();
		ArrayList<ParamTagVO> paraml = new ArrayList<ParamTagVO>();
		String groupid1 = readPreference("GROUP_ID");
		String usrid1 = readPreference("USER_ID");
		paraml.add(new ParamTagVO("groupid", groupid1));
		paraml.add(new ParamTagVO("usrid", usrid1));
		paraml.add(new ParamTagVO("groupcode", groupCode));
		paraml.add(new ParamTagVO("condition", ""));
		paraml.add(new ParamTagVO("startline", startLine));
		paraml.add(new ParamTagVO("count", pageCount));
		paraml.add(new ParamTagVO("pubtimerange", timeRange));
		param.setParamlist(paraml);
		a.setParamstags(param);
		actionl.add(a);

		actions.setActions(actionl);
		wa1.setActions(actions);
		waciList.add(wa1);

		waciss.setWaci(waciList);
		return waciss;
	}
	/**
	 * Builds a request with only the list action, using the current searchCondition, startLine,
	 * pageCount, timeRange and groupCode. These fields are read at call time, so callers must set
	 * them first.
	 */
	public WAComponentInstancesVO buildOrderRequest(){
		WAComponentInstancesVO waciss = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wa1 = new WAComponentInstanceVO();
		wa1.setComponentid("WA00016");
		Actions actions = new Actions();
		ArrayList<Action> actionl = new ArrayList<Action>();
		Action a = new Action();
		a.setActiontype(ServiceMethods.getOrderListMethod);
		ReqParamsVO param = new ReqParamsVO();
		ArrayList<ParamTagVO> paraml = new ArrayList<ParamTagVO>();
		String groupid1 = readPreference("GROUP_ID");
		String usrid1 = readPreference("USER_ID");
		paraml.add(new ParamTagVO("groupid", groupid1));
		paraml.add(new ParamTagVO("usrid", usrid1));
		paraml.add(new ParamTagVO("groupcode", groupCode));
		paraml.add(new ParamTagVO("condition", searchCondition));
		paraml.add(new ParamTagVO("startline", startLine));
		paraml.add(new ParamTagVO("count", pageCount));
		paraml.add(new ParamTagVO("pubtimerange", timeRange));
		param.setParamlist(paraml);
		a.setParamstags(param);
		actionl.add(a);

		actions.setActions(actionl);
		wa1.setActions(actions);
		waciList.add(wa1);

		waciss.setWaci(waciList);
		return waciss;
	}
	/**
	 * Saves the id-to-position map under a preferences file named from the sanitized user key plus
	 * "crm_orderdb". onStart reads the same name, so the two key expressions must stay identical.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//将结果markid保存在文件中
		String straid = sanitizeKey(readPreference("GROUP_ID"));
		String usrid = sanitizeKey(readPreference("USER_ID")) + "_"+  straid +"_"+ sanitizeKey(readPreference("GROUP_CODE"))+"_"+sanitizeKey(readPreference("USER_NAME"))+"crm_orderdb";
		Map<String,Integer> orderPosition=OrderCache.getInstance().getOrderPositions();
		SharedPreferences spref =getSharedPreferences(usrid, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = spref.edit();
		// Clearing first ensures ids removed from the cache do not survive in the file; commit
		// writes synchronously before the activity goes away.
		edit.clear();
		for(Map.Entry<String, Integer> en : orderPosition.entrySet()){
			edit.putInt(en.getKey(), en.getValue());
		}
		edit.commit();
	}
	@Override
	protected void onRestart() {
		//从详情返回列表模式时不reload，从relation返回不reload
		super.onRestart();
		if(!listMode){
			orderAdapter.notifyDataSetChanged();
			reloadOnStart = false;}
		else{
			needReload = true;
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		//从详情返回列表模式时不reload，从relation返回不reload
		if(reloadOnStart){
			String straid = sanitizeKey(readPreference("GROUP_ID"));
			String usrid = sanitizeKey(readPreference("USER_ID")) + "_"+  straid +"_"+ sanitizeKey(readPreference("GROUP_CODE"))+"_"+sanitizeKey(readPreference("USER_NAME"))+"crm_orderdb";
			SharedPreferences spref =getSharedPreferences(usrid, Context.MODE_PRIVATE);
			if(OrderCache.getInstance().getGroupedItems()!=null)OrderCache.getInstance().getGroupedItems().clear();
			if(OrderCache.getInstance().getGroupNames()!=null)OrderCache.getInstance().getGroupNames().clear();
			Map<String,Integer> positions=OrderCache.getInstance().getOrderPositions();
			if(positions.size()<=0){
				HashMap<String, Integer> temp=new HashMap<String, Integer>();
				// getAll returns every stored entry; onDestroy writes only int values, which the
				// cast relies on.
				Map<String,Integer> orderPosition= (Map<String,Integer>) spref.getAll();
				OrderCache.getInstance().setOrderPositions(orderPosition);
			}
			//加载关注列表
			AttentionManager.loadOrders(this.getBaseContext());
			refreshAttentionList();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 39: 新建订单页面的请求码
		if(requestCode==39){
			// Only an explicit needReload extra triggers the same reload as a pull-to-refresh.
			if(data != null && data.getBooleanExtra("needReload", false)){
				refreshListener.onRefresh();
			}
		}else {
			switch (resultCode) {
				case Activity.RESULT_OK:
					// 订单从订单详情界面的订单关注返回
					String orderid = data.getStringExtra("orderId");
					boolean isAttention = data.getBooleanExtra("Focus", true);
					int OrderSize = OrderCache.getInstance().getGroupedItems().size();
					for (int i = 0; i < OrderSize; i++) {
						int SubOrderSize = OrderCache.getInstance().getGroupedItems().get(i).size();
						for (int j = 0; j < SubOrderSize; j++) {
							if (orderid.equals(OrderCache.getInstance().getGroupedItems().get(i).get(j).getId())) {
								OrderCache.getInstance().getGroupedItems().get(i).get(j).setAttention(isAttention);
							}
						}
					}
					if(listMode){
						// When an order is unfollowed, only the first matching entry is removed
						// before the panel is rebuilt and redrawn.
						if(!isAttention){
							int attentionSize = attentionItems.size();
							for (int j = 0; j < attentionSize; j++) {
								if (orderid.equals(attentionItems.get(j).getId())) {
									attentionItems.remove(j);
									break;
								}
							}
						}
						// 刷新界面
						refreshAttentionList();
						attentionAdapter.notifyDataSetChanged();
						// A list emptied by the change switches to the placeholder.
						if (attentionAdapter.getCount() == 0) {
							showEmptyState(true, Side.LEFT);
						}
					}
					break;
				default:
					break;
			}
		}
	}
	/**
	 * The container is cleared before the placeholder view is added, so repeated calls never stack
	 * placeholders. An empty followed panel also leaves edit mode and hides the edit item, since
	 * there is nothing left to delete.
	 */
	public void showEmptyState(boolean show,Side s){
		switch (s) {
			case LEFT:
				LinearLayout marginLinearLayoutRight = (LinearLayout) findViewById(R.id.orderslist_nulllinearlayout2);
				marginLinearLayoutRight.removeAllViews();
				if(show){
					attentionListView.setVisibility(View.GONE);
					marginLinearLayoutRight.addView(View.inflate(this, R.layout.layout_nulldata, null));
					editMode=false;
					if(editItem!=null)editItem.setVisible(false);
				}   else{
					attentionListView.setVisibility(View.VISIBLE);
					marginLinearLayoutRight.removeAllViews();
				}
				break;
			case RIGHT:
				LinearLayout marginRelativeLayout = (LinearLayout) findViewById(R.id.orderslist_nulllinearlayout_order);
				marginRelativeLayout.removeAllViews();
				if(show) {
					orderListView.setVisibility(View.GONE);
					marginRelativeLayout.addView(View.inflate(this, R.layout.layout_nulldata, null));
				}else{
					orderListView.setVisibility(View.VISIBLE);
					marginRelativeLayout.removeAllViews();}
				break;
			default:
				break;
		}
	}
	/**
	 * Keeps ASCII letters and digits and turns ':' through '@' into '_'. Every other character is
	 * dropped, and the result is prefixed with '_'. For example, "a.b@c" becomes "_ab_c". A null
	 * key throws NullPointerException at length().
	 */
	private String sanitizeKey(String key) {
		StringBuilder Key = new StringBuilder();
		char CKey;
		int KeyLen = key.length();
		Key.append("_");

		for (int i = 0; i < KeyLen; i++) {
			CKey = key.charAt(i);
			if ((CKey <= '9' && CKey >= '0') || (CKey <= 'z' && CKey >= 'a')
					|| (CKey <= 'Z' && CKey >= 'A'))
				Key.append(String.valueOf(CKey));
			else if (CKey <= '@' && CKey >= ':')
				Key.append('_');
		}
		return Key.toString();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In search mode, back leaves the search: the order frame and filter buttons reappear and
		// the history list is hidden. The press is not passed to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(searchMode){
				ListView searchListView= (ListView) findViewById(R.id.search_listview_order);
				FrameLayout orderFrameLayout = (FrameLayout) findViewById(R.id.orderslist_framelayout_order);
				searchMode=false;
				orderFrameLayout.setVisibility(View.VISIBLE);
				searchListView.setVisibility(View.GONE);
				showTypeButton.setVisibility(View.VISIBLE);
				handleTypeButton.setVisibility(View.VISIBLE);
				searchBar.submitSearch(-1,0);
				return false;
			}		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Receives selections from the two-entry dropdown built in initActionBar.
	 */
	android.support.v7.app.ActionBar.OnNavigationListener navigationListener =new OrdersListNavigationListener(this);
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.a(" ");
		actionBar.a(true);

		// Entry order matters to the navigation listener: followed orders first, sales orders
		// second.
		final String[] dropdownValues = {
				getResources().getString(R.string.order_attention_list),
				getResources().getString(R.string.sale_order)
		};
		ArrayAdapter<String> mSpinnerAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.order_spinner_dropdown_actionbar_item_nav, dropdownValues);
		// 1: 列表导航模式
		getSupportActionBar().setNavigationMode(1);
		getSupportActionBar().setListNavigationCallbacks(mSpinnerAdapter, navigationListener);
	}
	//恢复到编辑状态(处理状态)
	final void enterHandleMode(){
		listLayout.setVisibility(View.GONE);
		handleLayout.setVisibility(View.VISIBLE);
		editItem.setVisible(false);
		saveItem.setVisible(true);
		if(!(PermissionManager.getInstance(this, null).isGeneralPermitted("editorder"))){
			saveItem.setVisible(false);
		}else saveItem.setVisible(true);
		// With this permission, a pending reload empties the cached groups before fetching, so old
		// rows are not redrawn with the new request. Without it, a toast is shown but the panel
		// still switches.
		if(PermissionManager.getInstance(this, null).isBasicPermitted("CB0401_03")){
			if(needReload){
				OrderCache.getInstance().getGroupNames().clear();
				OrderCache.getInstance().getGroupedItems().clear();
				loadOrderList();
				if(orderListView.getAdapter()!=null)
					orderAdapter.notifyDataSetChanged();
				needReload = false;
			}else{
				if(orderListView.getAdapter()!=null)
					orderAdapter.notifyDataSetChanged();
			}
		}else{
			toastMsg(getString(R.string.no_permission));
		}
		listMode=false;
		// Run last, so items already in the cache get their followed flags even before the new
		// load returns.
		syncAttentionFlags();
	}

	/**
	 * Shows the followed panel again and rebuilds it. The null checks allow this to run before the
	 * menu exists.
	 */
	final void exitHandleMode(){
		listLayout.setVisibility(View.VISIBLE);
		handleLayout.setVisibility(View.GONE);
		if(saveItem!=null)saveItem.setVisible(false);
		if(editItem!=null){editItem.setVisible(true);editItem.setIcon(R.drawable.action_icon_edit);}
		refreshAttentionList();
		listMode=true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//给ActionBar 设置信息
		getMenuInflater().inflate(R.menu.actionbar_order, menu);
		editItem = menu.getItem(1); //获取"编辑"菜单项
		saveItem = menu.getItem(2); //获取"保存"菜单项

		if(!(PermissionManager.getInstance(this, null).isGeneralPermitted("editorder"))){
			editItem.setVisible(false);
			saveItem.setVisible(false);
		}else{
			editItem.setVisible(true);
			saveItem.setVisible(true);
		}
		exitHandleMode();

		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_add) {
			openNewOrder();
		} else if (item.getItemId() == R.id.action_home){
			Intent myIntent = new Intent();
			myIntent.setClass(this, app.android.common.activity.MainBoardActivity.class);
			this.startActivity(myIntent);
			this.finish();
		} else if (item.getItemId() == R.id.action_edit){
			editMode = !editMode;
			if(attentionAdapter != null){
				attentionAdapter.setEditable(editMode);
				attentionAdapter.notifyDataSetChanged();
			}

			if(editMode)
				editItem.setIcon(R.drawable.action_icon_cancel);
			else {
				editItem.setIcon(R.drawable.action_icon_edit);
				if(attentionAdapter!=null) {
					attentionAdapter.resetCheckedStates();
				}
			}
		} else {
			super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Opens order creation only with the permission, passing the server address and session id.
	 * Request code 39 is what onActivityResult checks for the reload flag.
	 */
	private void openNewOrder(){
		if(PermissionManager.getInstance(this, null).isBasicPermitted("SA03010101")){
			Intent intent = new Intent();
			intent.putExtra("contextclass", "OrdersListActivity");
			intent.putExtra("action", "neworder");
			intent.putExtra("address", ServerConfig.getServerAddress(this)+ServerConfig.servletPath);
			intent.putExtra("sessionid", readPreference("SESSION_ID_SP"));
			intent.setClass(this, SoHtmlActivity.class);
			startActivityForResult(intent, 39);
		}else{
			toastMsg(getResources().getString(R.string.no_permission));
		}
	}


}

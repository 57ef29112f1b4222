/*
 * Shows the receipt list screen: a grouped receipt list on one panel and a "followed receipts"
 * attention list on the other, both drawn from the shared ReceiptListCache singleton. onCreate
 * wires the views and filter buttons, then reloadData checks permission, empties the cache and
 * sends a list request whose reply goes to ReceiptListCallback; showOrderList later turns the
 * cache contents into the expandable list. The attention panel is rebuilt by showCachedItems,
 * which maps ids from AttentionManager through the cache's voucher-position map to ReceiptDao
 * rows. That position map is saved to a per-user SharedPreferences file in onDestroy and restored
 * in onStart, so its file name must be built the same way in both.
 */
package wa.android.receipt.activity;

import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.view.SearchBarView;
import wa.android.common.view.WAEXLoadListView;
import wa.android.receipt.adapter.ReceiptExpandableAdapter;
import wa.android.receipt.database.ReceiptDao;
import wa.android.receipt.list.ReceiptListCache;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class ReceiptListActivity extends MessageCountActivity {
	
	/**
	 * Chooses the panel that showPanelState switches: LEFT is the attention list, RIGHT is the
	 * receipt list.
	 */
	public enum Side {
		LEFT,RIGHT
	}
	
	ProgressDialog progressDialog; // 请求数据时的进度条显示框
	boolean editMode = false; // 编辑模式标志
	/**
	 * Set true in onCreate and in onRestart when loaded is true; reloadData sends a new request
	 * only while it is true, then clears it.
	 */
	private boolean needReload; // 是否需要重新读取数据
	/**
	 * Starts true, but reloadData sets it false on every call, even without permission; onRestart
	 * and onActivityResult branch on it.
	 */
	private boolean loaded = true; // 加载标志
	/**
	 * onStart restores saved positions and rebuilds the attention panel only while this is true;
	 * onRestart clears it when loaded is false.
	 */
	private boolean needsRefresh = true; // 需要刷新
	private boolean initialized = false; // 是否加载完毕
	private boolean dataReady = false; // 数据就绪标志
	boolean checkedState = false; // 选中状态
	Button editButton; // 编辑按钮
	private MenuItem editMenuItem;
	private MenuItem sortMenuItem;
	List<OPListItemViewData> listItems = new ArrayList<OPListItemViewData>();
	private ListView attentionList; // 我的关注侧列表
	AttentionListAdapter listAdapter; // 我的关注侧列表适配器
	ReceiptListCache receiptData; // 缓存数据
	ReceiptExpandableAdapter orderAdapter; // 右侧列表适配器
	WAEXLoadListView orderList; // 扩展列表
	SearchBarView searchBar; // 搜索栏
	/**
	 * While this or loadMorePending is set, requestFilteredList leaves the list visible and
	 * showOrderList only notifies the attached adapter, then calls finishLoading and clears the
	 * flag.
	 */
	boolean refreshPending = false; // 刷新请求挂起
	/**
	 * Starts true, so the first showOrderList also calls finishLoading once; an unattached adapter
	 * is still bound because the notify path needs getAdapter() to be non-null.
	 */
	boolean loadMorePending = true; // 加载更多请求挂起
	/**
	 * Compared in both request builders: "date" or "" selects the date method, "customer" the
	 * customer method, any other value the salesman method; it must be non-null because
	 * sortType.equals("") runs whenever it is not "date".
	 */
	String sortType; // 查看分类
	String conditionText = ""; // 搜索条件
	
	/**
	 * Sent as the startline and count request parameters; both are kept as strings because
	 * ParamTagVO is built from string values here.
	 */
	String startLine = "1"; // 开始行
	private String pageCount = "25"; // 页长度
	/**
	 * Sent as pubtimerange; its default matches one of the time codes stored in filterValues.
	 */
	String timeRange = "thisweek"; // 时间范围
	Context context; // 上下文
	Button showTypeButton; // 时间段查询选择按钮
	Button handleTypeButton; // 类型查询选择按钮
	android.support.v7.widget.PopupMenu showTypeMenu; // 时间段选择菜单
	android.support.v7.widget.PopupMenu handleTypeMenu; // 类型选择菜单
	HashMap<String, String> filterValues; // 查询值映射
	private LinearLayout loadingLayout; // 加载进度条布局
	private LinearLayout dataLayout; // 数据布局
	boolean searchMode = false; // 搜索模式
	private List<String> searchKeys; // 搜索关键字
	private String searchHint; // 搜索提示
	/**
	 * showOrderList compares the cache position with this: a position of 18 is below 25, so
	 * loading more is switched off, while 25 or more keeps it on.
	 */
	private final int pageSize=25;
	android.support.v7.app.ActionBar.OnNavigationListener navigationListener = new ReceiptListNavigationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_receiptlist);

		context = this;

		// Keeps the soft keyboard closed when the screen opens, even though a search bar is on it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		searchBar = (SearchBarView) findViewById(R.id.show_searchbar);

		progressDialog = new ProgressDialog(ReceiptListActivity.this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		// The dialog cannot be dismissed by the user, so it stays up until request handling hides
		// it.
		progressDialog.setCancelable(false);

		// 标识加载完毕
		initialized = true;

		orderList = (WAEXLoadListView) findViewById(R.id.orderslist_expandablelistview);

		// The adapter is only created here; it is attached to orderList later, in showOrderList.
		if (orderAdapter == null) {
			orderAdapter = new ReceiptExpandableAdapter(this);
		}
		// Pull-to-refresh and load-more events from the list go to ListLoadListener, which
		// receives this activity.
		orderList.setOnRefreshListener(new ListLoadListener(this));

		// 初始化按钮
		String caption1 = getResources().getString(R.string.op_edit);
		String caption2 = getResources().getString(R.string.op_cancel);

		editButton = (Button) findViewById(R.id.layout_homepage_rightbtn);
		editButton.setText(caption1);
		// The listener receives the cancel caption and the edit caption so it can swap the button
		// text between them.
		editButton.setOnClickListener(new ToggleTextClickListener(this,caption2,caption1));

		LinearLayout temp = (LinearLayout) findViewById(R.id.layout_homepage_tab);
		temp.setVisibility(View.INVISIBLE);
		TextView title = (TextView) findViewById(R.id.layout_homepage_title);
		title.setText(getResources().getString(R.string.receipt_list));
		title.setVisibility(View.VISIBLE);
		dataLayout = (LinearLayout) findViewById(R.id.orderslist_linearlayout1);
		loadingLayout = (LinearLayout) findViewById(R.id.orderslist_linearlayout2);
		// The loading layout is shown and the data layout hidden until reloadData swaps them.
		loadingLayout.setVisibility(View.VISIBLE);
		dataLayout.setVisibility(View.GONE);

		attentionList = (ListView) findViewById(R.id.myattention_listview);

		needReload = true; // 创建时要重新加载
		needReload = true;

		new ReceiptListResetClickListener(this);

		// 初始化分类栏按钮
		initFilterButtons();

		// needReload was just set true, so this call empties the cache and sends the first list
		// request.
		reloadData();

	}
	
	/**
	 * 重新加载数据
	 */
	private void reloadData() {
		// The layouts are swapped before the permission check, so the data layout is shown even
		// when the request is refused.
		loadingLayout.setVisibility(View.GONE);
		dataLayout.setVisibility(View.VISIBLE);

		// Without this basic permission no request is sent and only a toast is shown, leaving the
		// list empty.
		if (PermissionManager.getInstance(this, null).isBasicPermitted("AR0601031")) {
			if (needReload) {
				// The cached group lists are emptied before the request, so items from an earlier
				// load are not mixed into the new result.
				ReceiptListCache.getInstance().getGroupedItems().clear();
				ReceiptListCache.getInstance().getGroupNames().clear();
				requestReceiptList();
				// getAdapter() is non-null only after showOrderList has bound the adapter, so
				// notifying earlier is skipped.
				if (orderList.getAdapter() != null)
					orderAdapter.notifyDataSetChanged();

				needReload = false;
			} else {
				if (orderList.getAdapter() != null)
					orderAdapter.notifyDataSetChanged();
			}
		}else{
			toastMsg(getString(R.string.no_permission));
		}
		loaded = false;

		syncCheckedState();
	}

	/**
	 * 同步内存中的单据选中状态
	 */
	void syncCheckedState() {
		if (receiptData != null) {
			// 同步关注侧数据
			List<OPListItemViewData> items = new ArrayList<OPListItemViewData>();
			List<String> receiptList = AttentionManager.getInstance()
					.getReceiptList();
			Map<String, Integer> positions = ReceiptListCache.getInstance()
					.getVoucherPositions();
			// A null position map leaves items empty, so the pass below ends with every cached
			// item unchecked.
			if (positions != null) {
				ReceiptDao dao = new ReceiptDao(getApplicationContext());
				dao.open();
				for (String receiptId : receiptList) {
					Integer pos = positions.get(receiptId);
					if (pos != null) {
						// Each followed id is looked up through its stored position; ids with no
						// position are skipped, and a row is only used when the cursor is
						// non-null.
						Cursor c = dao.queryById(pos);
						if (c != null) {
							OPListItemViewData item = new OPListItemViewData();
							item.setData(c.getString(2), c.getString(3), c.getString(4),
									c.getString(5), c.getString(1));
							items.add(item);
							c.close();
						}
					}
				}
				dao.close();
			}

			List<List<OPListItemViewData>> orders = receiptData
					.getGroupedItems();

			// 先清除原有的选中状态
			for (int i = 0; i < orders.size(); i++) {
				List<OPListItemViewData> children = orders.get(i);
				for (int j = 0; j < children.size(); j++) {
					children.get(j).setChecked(false);
				}
			}

			for (int i = 0; i < orders.size(); i++) {
				List<OPListItemViewData> children = orders.get(i);
				for (int j = 0; j < children.size(); j++) {
					OPListItemViewData item = children.get(j);

					// 选中已经关注的单据
					for (int k = 0; k < items.size(); k++) {
						if (items.get(k).getId().equalsIgnoreCase(item.getId()))
							item.setChecked(true);
					}

				}
			}

		}
	}

	/**
	 * 请求获取订单列表
	 */
	public void requestReceiptList() {
		// Each plain list request resets the grouping to date before the request is built.
		sortType = "date";
		// 显示进度条
		progressDialog.show();
		// INVISIBLE keeps the list's space in the layout while the request runs.
		orderList.setVisibility(View.INVISIBLE);
		
		// The URL is the configured server address followed by the servlet path;
		// ReceiptListCallback gets the reply together with this activity.
		requestVO(ServerConfig.getServerAddress(this)+ ServerConfig.servletPath, 
				buildListRequest(), new ReceiptListCallback(ReceiptListActivity.this));
	}

	/**
	 * 请求获取过滤条件列表
	 */
	public void requestFilteredList() {
		// 显示进度条
		progressDialog.show();
		// A fresh query hides the list entirely, while a refresh or load-more keeps it so its
		// loading indicator stays visible.
		if (!(refreshPending || loadMorePending))
			orderList.setVisibility(View.GONE);
		
		requestVO(ServerConfig.getServerAddress(this)+ ServerConfig.servletPath, 
				buildFilteredRequest(), new ReceiptListQueryCallback(ReceiptListActivity.this));
	}

	/**
	 * Rebuilds listItems from the database for the followed ids, then shows the empty placeholder
	 * or the attention list; the adapter is attached once and only notified on later calls.
	 */
	public void showCachedItems() {
		// 同步关注侧数据
		List<String> receiptList = AttentionManager.getInstance()
				.getReceiptList();
		Map<String, Integer> positions = ReceiptListCache.getInstance()
				.getVoucherPositions();
		// listItems is cleared only when the position map exists, so with a null map the previous
		// items stay.
		if (positions != null) {
			listItems.clear();
			ReceiptDao dao = new ReceiptDao(getApplicationContext());
			dao.open();
			for (String receiptId : receiptList) {
				Integer pos = positions.get(receiptId);
				if (pos != null) {
					Cursor c = dao.queryById(pos);
					if (c != null) {
						OPListItemViewData item = new OPListItemViewData();
						item.setData(c.getString(2), c.getString(3), c.getString(4),
								c.getString(5), c.getString(1));
						listItems.add(item);
						c.close();
					}
				}
			}
			dao.close();
		}

		// The choice of placeholder depends on AttentionManager's id list, not on how many rows
		// were actually found.
		if (AttentionManager.getInstance().getReceiptList().size() <= 0) {
			// 更新未关注标志
			showPanelState(true,Side.LEFT);
		} else {
			showPanelState(false, Side.LEFT);
			if (listAdapter == null) {
				// Created once with the edit mode current at that time; later changes reach it
				// through setEditable in onOptionsItemSelected.
				listAdapter = new AttentionListAdapter(this,editMode);
			}

			listAdapter.setItems(listItems);
			listAdapter.setListType(AttentionManager.AttentionType.RECEIPT);

			if (attentionList.getAdapter() == null)
				attentionList.setAdapter(listAdapter);
			else
				listAdapter.notifyDataSetChanged();
			attentionList.setOnItemClickListener(itemClickListener);
		}
	}

	/**
	 * Initialized with the object, before onCreate runs; showCachedItems attaches it to the
	 * attention list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ReceiptListItemClickListener(this);

	public void bindReceiptData() {
		receiptData = ReceiptListCache.getInstance();
	}

	public void initSearchBar() {
		receiptData = ReceiptListCache.getInstance();

		// The group labels from the cache become the search bar's hint text.
		searchHint = receiptData.getGroupLabels();

		Button cancelBtn = (Button) findViewById(R.id.search_cancelbtn);
		ListView searchListView = (ListView) findViewById(R.id.search_listview_order);
		FrameLayout listLayout = (FrameLayout) findViewById(R.id.orderslist_framelayout_order);
		searchKeys = new ArrayList<String>();

		String caption1 = getResources().getString(R.string.search_default);

		// Preference values are sanitized so they are usable in a file name, as traced at
		// sanitize.
		String value1 = sanitize(readPreference("GROUP_ID"));
		String value2 = sanitize(readPreference("USER_ID"));
		String value3 = sanitize(readPreference("GROUP_CODE"));
		String value4 = sanitize(readPreference("USER_NAME"));

		/*
		 * 搜索历史文件名格式：用户_集团_集团编码_用户名ordersearchhistory
		 */
		String searchFileName = value2 + "_" + value1 + "_" + value3 + "_"
				+ value4 + "ordersearchhistory";

		searchBar.setup(searchFileName, searchHint, new SearchBarListener(this,searchListView,listLayout));

		searchListView.setOnItemClickListener(new SearchHistoryClickListener(
				this));
	}

	/**
	 * Renders the cache into the expandable list, or shows the empty placeholder when the cache
	 * has no group names or no grouped items.
	 */
	public void showOrderList() {
		receiptData = ReceiptListCache.getInstance();
		List<String> groupNames = receiptData.getGroupNames();
		List<List<OPListItemViewData>> groupedOrders = receiptData
				.getGroupedItems();

		if (groupNames.size() > 0 && groupedOrders.size() > 0) {
			showPanelState(false, Side.RIGHT);
			orderList.setVisibility(View.VISIBLE);

			// Reusing the attached adapter keeps the list where it is during refresh and
			// load-more; any other case rebinds titles and children and sets the adapter again.
			if (orderList.getAdapter() != null
					&& (refreshPending || loadMorePending))
				orderAdapter.notifyDataSetChanged();
			else {
				orderAdapter.setGroupTitles(receiptData.getGroupNames());
				orderAdapter.setChildData(receiptData.getGroupedItems());
				orderList.setAdapter(orderAdapter);
			}

			// Every group is expanded after each render, so the user never sees collapsed groups.
			for (int i = 0; i < receiptData.getGroupNames().size(); i++) {
				orderList.expandGroup(i);
			}
			orderList.setSelector(android.R.color.transparent);
			orderList.setOnGroupClickListener(new GroupClickListener(
					ReceiptListActivity.this));
			orderList.setOnChildClickListener(new ReceiptListChildClickListener(
					this));

			// The two flags are checked separately, so finishLoading runs once for each flag that
			// is set.
			if (refreshPending) {
				orderList.finishLoading();
				refreshPending = false;
			}

			if (loadMorePending) {
				orderList.finishLoading();
				loadMorePending = false;
			}

			// 没有查找到更多的数据时，设置不可再加载
			if (receiptData.getPosition() < pageSize) {
				orderList.setCanLoad(false);
			} else {
				orderList.setCanLoad(true);
			}

		} else {
			showPanelState(true,Side.RIGHT);
		}
	}

	/**
	 * 根据查询类型创建请求VO对象
	 * 
	 * @return 请求VO对象
	 */
	public WAComponentInstancesVO buildListRequest() {
		WAComponentInstancesVO vo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wcis = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wci = new WAComponentInstanceVO();
		wci.setComponentid("WAARRECEIPT");
		Actions actions = new Actions();
		ArrayList<Action> alist = new ArrayList<Action>();
		Action action = new Action();

		if ("date".equals(sortType) || sortType.equals(""))
			action.setActiontype(ServiceMethods.getDateReceiptListMethod);
		else if ("customer".equals(sortType))
			action.setActiontype(ServiceMethods.getCustomerReceiptListMethod);
		else
			action.setActiontype(ServiceMethods.getSalemanReceiptListMethod);

		ReqParamsVO rpm = new ReqParamsVO();
		ArrayList<ParamTagVO> paramsList = new ArrayList<ParamTagVO>();
		// These preference values are sent as read, without sanitize.
		String GROUP_ID = readPreference("GROUP_ID");
		String USER_ID = readPreference("USER_ID");
		paramsList.add(new ParamTagVO("groupid", GROUP_ID));
		paramsList.add(new ParamTagVO("usrid", USER_ID));
		paramsList.add(new ParamTagVO("condition", ""));
		paramsList.add(new ParamTagVO("startline", startLine));
		paramsList.add(new ParamTagVO("count", pageCount));
		paramsList.add(new ParamTagVO("pubtimerange", timeRange));

		rpm.setParamlist(paramsList);

		action.setParamstags(rpm);
		alist.add(action);
		actions.setActions(alist);
		wci.setActions(actions);
		wcis.add(wci);
		vo.setWaci(wcis);
		return vo;
	}

	/**
	 * 根据查询类型创建请求VO对象
	 * 
	 * @return 请求VO对象
	 */
	public WAComponentInstancesVO buildFilteredRequest() {
		WAComponentInstancesVO vo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wcis = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wci = new WAComponentInstanceVO();
		wci.setComponentid("WAARRECEIPT");
		Actions actions = new Actions();
		ArrayList<Action> alist = new ArrayList<Action>();
		Action action = new Action();

		if ("date".equals(sortType) || sortType.equals(""))
			action.setActiontype(ServiceMethods.getDateReceiptListMethod);
		else if ("customer".equals(sortType))
			action.setActiontype(ServiceMethods.getCustomerReceiptListMethod);
		else
			action.setActiontype(ServiceMethods.getSalemanReceiptListMethod);

		ReqParamsVO rpm = new ReqParamsVO();
		ArrayList<ParamTagVO> paramsList = new ArrayList<ParamTagVO>();
		String GROUP_ID = readPreference("GROUP_ID");
		String USER_ID = readPreference("USER_ID");

		paramsList.add(new ParamTagVO("groupid", GROUP_ID));
		paramsList.add(new ParamTagVO("usrid", USER_ID));
		paramsList.add(new ParamTagVO("groupcode", sortType));
		paramsList.add(new ParamTagVO("condition", conditionText));
		paramsList.add(new ParamTagVO("startline", startLine));
		paramsList.add(new ParamTagVO("count", pageCount));
		paramsList.add(new ParamTagVO("pubtimerange", timeRange));

		rpm.setParamlist(paramsList);

		action.setParamstags(rpm);
		alist.add(action);
		actions.setActions(alist);
		wci.setActions(actions);
		wcis.add(wci);
		vo.setWaci(wcis);
		return vo;
	}

	/**
	 * 数据销毁时保存关注状态
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		String value1 = sanitize(readPreference("GROUP_ID"));
		String value2 = sanitize(readPreference("USER_ID"));
		String value3 = sanitize(readPreference("GROUP_CODE"));
		String value4 = sanitize(readPreference("USER_NAME"));

		String prefPath = value2 + "_" + value1 + "_" + value3 + "_" + value4
				+ "crm_receiptdb";
		Map<String, Integer> positions = ReceiptListCache.getInstance()
				.getVoucherPositions();

		SharedPreferences sharedPref = getSharedPreferences(prefPath,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPref.edit();

		// Clearing first means positions that have left the cache do not survive in the file.
		edit.clear();

		// The loop expects the cache's position map to be non-null; each entry is written with
		// putInt.
		for (Map.Entry<String, Integer> entry : positions.entrySet()) {
			edit.putInt(entry.getKey(), entry.getValue());
		}

		// commit writes synchronously, so the file is complete when the activity is gone.
		edit.commit();
	}

	/**
	 * 返回时重新显示
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		// When loaded is false, the existing list is only redrawn and the next onStart skips its
		// refresh; otherwise a reload is flagged.
		if (!loaded) {
			orderAdapter.notifyDataSetChanged();
			needsRefresh = false;
		} else {
			needReload = true;
		}

	}

	/**
	 * 从其他界面返回时刷新数据
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// needsRefresh starts true, so this also runs right after onCreate, before any list reply
		// is handled.
		if (needsRefresh == true) {
			String value1 = sanitize(readPreference("GROUP_ID"));
			String value2 = sanitize(readPreference("USER_ID"));
			String value3 = sanitize(readPreference("GROUP_CODE"));
			String value4 = sanitize(readPreference("USER_NAME"));

			String prefPath = value2 + "_" + value1 + "_" + value3 + "_"
					+ value4 + "crm_receiptdb";
			SharedPreferences sharedPref = getSharedPreferences(prefPath,
					Context.MODE_PRIVATE);

			// Both cached lists are emptied when present, so the receipt list is repopulated by
			// the next request reply.
			if (ReceiptListCache.getInstance().getGroupedItems() != null)
				ReceiptListCache.getInstance().getGroupedItems().clear();
			if (ReceiptListCache.getInstance().getGroupNames() != null)
				ReceiptListCache.getInstance().getGroupNames().clear();

			// Saved positions are read from the file only when the in-memory map is empty, so a
			// filled map is never overwritten.
			if (ReceiptListCache.getInstance().getVoucherPositions().size() <= 0) {
				Map<String, Integer> positions = new HashMap<String, Integer>();
				// The unchecked cast relies on onDestroy having written every entry with putInt,
				// so the values read back as Integer.
				positions = (Map<String, Integer>) sharedPref.getAll();
				ReceiptListCache.getInstance().setVoucherPositions(positions);
			}

			AttentionManager.loadOrders(getBaseContext());

			// The attention panel is rebuilt with the restored positions and the orders that
			// AttentionManager.loadOrders reloaded.
			showCachedItems(); // 刷新关注侧列表
		}
	}

	/**
	 * 返回时更新单据的关注状态
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; the result carries the receipt id and whether it is now
		// followed, defaulting to followed.
		switch (resultCode) {
		case RESULT_OK:
			String id = data.getStringExtra("orderId");
			boolean isAdd = data.getBooleanExtra("Focus", true);

			// 更新当前View
			int groupCount = ReceiptListCache.getInstance().getGroupedItems().size();
			for (int i = 0; i < groupCount; i++) {
				int childCount = ReceiptListCache.getInstance().getGroupedItems().get(i)
						.size();
				for (int j = 0; j < childCount; j++) {
					// Every cached item with this exact id is updated; this match is
					// case-sensitive, unlike the one in syncCheckedState.
					if (id.equals(ReceiptListCache.getInstance()
							.getGroupedItems().get(i).get(j)
							.getId())) {
						ReceiptListCache.getInstance()
								.getGroupedItems().get(i).get(j)
								.setChecked(isAdd);
					}
				}

			}

			// 更新当前视图
			if (loaded) {
				// On unfollow only the first matching entry is removed, then showCachedItems
				// rebuilds listItems from the database anyway when positions exist.
				if (isAdd == false) {
					int listItemCount = listItems.size();
					for (int j = 0; j < listItemCount; j++) {
						if (id.equals(listItems.get(j).getId())) {
							listItems.remove(j);
							break;
						}
					}

				}
				showCachedItems();

				// 刷新关注侧
				listAdapter.notifyDataSetChanged();
				// If the attention adapter is now empty, the left panel shows its placeholder.
				if (listAdapter.getCount() == 0) {
					showPanelState(true,Side.LEFT);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 显示无关注的视图状态
	 * 
	 * @param show
	 *            true为显示；false为隐藏
	 */
	public void showPanelState(boolean show,Side side) {
		switch (side) {
		case LEFT:
			LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.orderslist_nulllinearlayout2);
			linearLayout2.removeAllViews();
			if (show) {
				attentionList.setVisibility(View.GONE);
				linearLayout2.addView(View.inflate(this,R.layout.layout_nulldata, null));
				// An empty attention panel also leaves edit mode and hides the edit button, since
				// nothing is left to edit.
				editMode = false;
				editButton.setText(getResources().getString(R.string.op_edit));
				editButton.setVisibility(View.INVISIBLE);
			} else {
				attentionList.setVisibility(View.VISIBLE);
				linearLayout2.removeAllViews();
			}

			break;
		case RIGHT:
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.orderslist_nulllinearlayout_order);
			linearLayout.removeAllViews();
			if (show) {
				orderList.setVisibility(View.GONE);
				linearLayout.addView(View.inflate(this,
						R.layout.layout_nulldata, null));
			} else {
				orderList.setVisibility(View.VISIBLE);
				linearLayout.removeAllViews();
			}
			break;
		default:
			break;
		}
		}

	/**
	 * 以下划线开头，保留字母和数字，':'到'@'之间的字符替换为下划线
	 * 
	 * @param str
	 *            转换string
	 * @return 返回字符串
	 */
	private String sanitize(String str) {
		StringBuilder sb = new StringBuilder();
		int len = str.length();
		sb.append("_");
		for (int i = 0; i < len; i++) {

			char c = str.charAt(i);

			if (c <= '9' && c >= '0' || c <= 'z' && c >= 'a' || c <= 'Z'
					&& c >= 'A')
				sb.append(String.valueOf(c));
			else if (c <= '@' && c >= ':')
				sb.append('_');
		}

		return sb.toString();
	}

	/**
	 * 初始化分类按钮
	 */
	private void initFilterButtons() {

		// The first five keys map to time-range codes, the last three to grouping codes;
		// "salesman" is not compared by name in the request builders and reaches the salesman
		// method through their else branch.
		filterValues = new HashMap<String, String>();
		filterValues.put("本周", "thisweek");
		filterValues.put("上周", "lastweek");
		filterValues.put("本月", "thismonth");
		filterValues.put("本年", "thisyear");
		filterValues.put("全部", "all");

		filterValues.put("日期", "date");
		filterValues.put("客户", "customer");
		filterValues.put("业务员", "salesman");

		showTypeButton = (Button) findViewById(R.id.btnShowType);
		handleTypeButton = (Button) findViewById(R.id.btnHandleType);

		String[] showTypes = getResources().getStringArray(R.array.order_date_values);
		String[] handleTypes = getResources().getStringArray(
				R.array.order_groupcode_values);

		// Both listeners receive this activity so that a menu choice can change its filter fields.
		showTypeButton.setOnClickListener(new TimeRangeMenuClickListener(this));
		handleTypeButton.setOnClickListener(new GroupCodeMenuClickListener(this));
	}

	/**
	 * 处理返回键
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during search only closes the history list and the cancel button; super is skipped,
		// so this press does not run the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchMode) {
			Button cancelButton = (Button) findViewById(R.id.search_cancelbtn);
			ListView searchListView = (ListView) findViewById(R.id.search_listview_order);
			searchMode = false;
			searchListView.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化ActionBar
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.a(getResources().getString(R.string.receipt_listtitle));
		actionBar.a(true);
	}

	/**
	 * 加载ActionBar所用的菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { // 生成菜单
		getMenuInflater().inflate(R.menu.actionbar_order, menu);
		// The edit and sort items are taken by position, so they depend on the order of items in
		// the menu resource; both start hidden.
		editMenuItem = menu.getItem(1);
		sortMenuItem = menu.getItem(2);
		
		editMenuItem.setVisible(false);
		sortMenuItem.setVisible(false);
		
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * ActionBar中的回调
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_add) {

		} else if (item.getItemId() == R.id.action_home) {
			Intent intent = new Intent();
			intent.setClass(this, MainBoardActivity.class);
			startActivity(intent);
			finish();
		} else if (item.getItemId() == R.id.action_edit) {
			// Toggling edit mode updates the attention adapter when it exists; leaving edit mode
			// also resets its checked states.
			editMode = !editMode;
			if (listAdapter != null) {
				listAdapter.setEditable(editMode);
				listAdapter.notifyDataSetChanged();
			}
			if (editMode) {
				editMenuItem.setIcon(R.drawable.action_icon_cancel);
			} else {
				editMenuItem.setIcon(R.drawable.action_icon_edit);
				if (listAdapter != null) {
					listAdapter.resetCheckedStates();
				}
			}
		} else {
			super.onOptionsItemSelected(item);
		}

		// Returns true for every item, including those passed to super.
		return true;
	}
}

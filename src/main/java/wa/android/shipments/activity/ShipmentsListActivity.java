/*
 * Shows shipment records in two panes: a followed list built from locally stored rows, and a
 * server-fetched list grouped under expandable headers. Server requests go through requestVO with
 * callback objects, and the expandable list is rebuilt from the DispatchCache singleton by
 * refreshDispatchList. Followed keys come from AttentionManager and are turned into database row
 * ids through the cache's id index map. That map is restored from per-user SharedPreferences in
 * onStart and written back in onDestroy. The options menu picks the normal or refer setup, and
 * only the refer setup triggers a fetch.
 */
package wa.android.shipments.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.shipments.adapter.ShipmentExpandableAdapter;
import wa.android.shipments.cache.DispatchCache;
import wa.android.shipments.database.ShipmentDao;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.order.activity.SoHtmlActivity;
import wa.u8.crm.mk.R;

public class ShipmentsListActivity extends MessageCountActivity {

	/**
	 * Selects which pane setEmptyState updates: LEFT is the followed list and RIGHT is the grouped
	 * shipment list.
	 */
	public static enum Side {
		LEFT, RIGHT
	}

	android.support.v7.widget.PopupMenu supportBarView;
	private LinearLayout referLayout;
	private LinearLayout normalLayout;
	/**
	 * 关注区域
	 */
	List<OPListItemViewData> attentionItems = new ArrayList<OPListItemViewData>();

	WAEXLoadListView listView;

	Context context;

	ShipmentExpandableAdapter dispatchAdapter;

	private String conditionDesc;

	SearchBarView searchBar;
	
	private AttentionListAdapter attentionAdapter;
	private ListView attentionListView;

	Button showTypeButton;
	Button handleTypeButton;

	DispatchCache dispatchCache;

	DialogBuilderFactory.DialogBuilder progressDialog;

	private WAEXLoadListView.OnRefreshListener refreshListener;

	android.support.v7.widget.PopupMenu supportBar;

	/**
	 * Threshold for paging: when the cache's total count falls below it, refreshDispatchList turns
	 * off load-more. pageCount sends the same number to the server as a string.
	 */
	private final int pageSize = 25;
	String condition = "";
	String startLine = "1";
	private String pageCount = "25";

	/**
	 * Sent as the pubtimerange parameter. buildCustomerRequest leaves it out when filtering by
	 * customer.
	 */
	String timeRange = "thisweek";

	HashMap<String, String> timeRangeMap;

	String groupCode;

	/**
	 * normalMode is true while the followed pane is shown and false after setupReferMode.
	 * needsReload makes the next setupReferMode clear the cache and refetch. reloadOnStart lets
	 * onStart rebuild state.
	 */
	private boolean editMode = false, normalMode = true, needsReload,
			reloadOnStart = true, pendingRefresh = false;
	private MenuItem editMenuItem, addMenuItem;
	/**
	 * refreshing starts true, so the first requestCustomerDispatchList keeps the list visible, and
	 * the first refreshDispatchList calls finishLoading before clearing the flag.
	 */
	boolean loadingMore = false, refreshing = true, searchActive = false;
	/**
	 * Read from the "referFlag" intent extra in initActionBar. It switches the request to a
	 * customer filter and hides the add and edit menu items.
	 */
	boolean referMode = false;

	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderslist);
		context = this;
		if(referMode) {
			View titleBar = findViewById(R.id.title_bar_view);
			titleBar.setVisibility(View.GONE);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initProgressDialog();
		initButtons();
		listView = (WAEXLoadListView) findViewById(R.id.orderslist_expandablelistview);
		// The adapter is created once and reused, so later reloads only swap its groups and
		// children or notify it.
		if (dispatchAdapter == null) {
			dispatchAdapter = new ShipmentExpandableAdapter(this);
		}
		refreshListener = new ShipmentsListLoadMoreListener(this);
		listView.setOnRefreshListener(refreshListener);

		referLayout = (LinearLayout) findViewById(R.id.orderslist_linearlayout1);
		normalLayout = (LinearLayout) findViewById(R.id.orderslist_linearlayout2);

		// The activity starts showing the normal layout; setupReferMode swaps the two layouts.
		normalLayout.setVisibility(View.VISIBLE);
		referLayout.setVisibility(View.GONE);

		attentionListView = (ListView) findViewById(R.id.myattention_listview);
		// Set so the first setupReferMode clears the cache and fetches from the server.
		needsReload = true;
	}

	private void initButtons() {
		// Maps the Chinese menu labels (this week, last week, this month, this year, all, date,
		// customer, salesman) to the codes the server expects; the last two are grouping codes
		// rather than time ranges.
		timeRangeMap = new HashMap<String, String>();
		timeRangeMap.put("本周", "thisweek");
		timeRangeMap.put("上周", "lastweek");
		timeRangeMap.put("本月", "thismonth");
		timeRangeMap.put("本年", "thisyear");
		timeRangeMap.put("全部", "all");
		timeRangeMap.put("日期", "date");

		timeRangeMap.put("客户", "customer");
		timeRangeMap.put("业务员", "salesman");

		showTypeButton = (Button) findViewById(R.id.btnShowType);
		handleTypeButton = (Button) findViewById(R.id.btnHandleType);

		showTypeButton
				.setOnClickListener(new ShipmentsTimeRangeMenuListener(this));

		handleTypeButton
				.setOnClickListener(new ShipmentsGroupMenuListener(this));
	}

	/**
	 * Syncs the check marks on cached rows with the followed keys. Each followed key is resolved
	 * to a row id, and the row is read from ShipmentDao using cursor columns 1 to 5. Every cached
	 * item is then unchecked, and items whose key matches a followed one, ignoring case, are
	 * checked again. Nothing happens until dispatchCache has been assigned by initSearchBar or
	 * refreshDispatchList.
	 */
	final void markCheckedItems() {
		if (dispatchCache != null) {
			// 关注 区域
			List<OPListItemViewData> selectedItems = new ArrayList<OPListItemViewData>();

			// Keys with no entry in the id index map are skipped, so only rows stored locally can
			// be marked.
			List<String> allKeys = AttentionManager.getInstance()
			.getDispatchList();
			Map<String, Integer> idIndexMap = DispatchCache.getInstance().getIdIndexMap();

			if (idIndexMap != null) {
				ShipmentDao db = new ShipmentDao(getApplicationContext());
				db.open();
				for (String key : allKeys) {
					Integer id = idIndexMap.get(key);
					if (id != null) {
						Cursor cursor = db.queryById(id.intValue());
						if (cursor != null) {
							OPListItemViewData item = new OPListItemViewData();
							item.setData(cursor
									.getString(2),
									cursor.getString(3),
									cursor.getString(4),
									cursor.getString(5),
									cursor.getString(1));
							selectedItems.add(item);
							cursor.close();
						}
					}
				}
				db.close();
			}

			List<List<OPListItemViewData>> groupedItems = dispatchCache
			.getGroupedItems();

			// 全局 区域
			for (int i = 0; i < groupedItems.size(); i++) {
				List<OPListItemViewData> items = groupedItems.get(i);
				for (int j = 0; j < items.size(); j++) {
					OPListItemViewData item = items.get(j);
					item.setChecked(false);
				}
			}

			// 全局 区域
			for (int i = 0; i < groupedItems.size(); i++) {
				List<OPListItemViewData> items = groupedItems.get(i);
				for (int j = 0; j < items.size(); j++) {
					OPListItemViewData item = items.get(j);
					for (int k = 0; k < selectedItems.size(); k++) {
						OPListItemViewData selectedItem = selectedItems.get(k);
						if (selectedItem.getItemKey()
								.equalsIgnoreCase(item.getItemKey())) {
							item.setChecked(true);
						}
					}

				}
			}
		}
	}

	/**
	 * Forces grouping by date, shows the blocking progress dialog and hides the list until
	 * ShipmentsListCallback handles the three-action response.
	 */
	public void requestDispatchList() {
		groupCode = "date";
		progressDialog.show();
		listView.setVisibility(View.INVISIBLE);
		requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, buildDispatchRequest(),
				new ShipmentsListCallback(this));
	}

	public void requestCustomerDispatchList() {
		// Only a fresh load clears the right-pane placeholder and hides the list. During
		// pull-to-refresh or load-more the list stays visible so WAEXLoadListView can finish its
		// animation.
		if (!(loadingMore || refreshing)) {
			LinearLayout llayout = (LinearLayout) findViewById(R.id.orderslist_nulllinearlayout_order);
			llayout.removeAllViews();
			listView.setVisibility(View.GONE);
		}

		requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, buildCustomerRequest(),
				new OrderListCallback(this));
	}

	/**
	 * Rebuilds attentionItems from the followed keys through the id index map and the local
	 * database. If the map is null, the previous items are kept.
	 */
	public void refreshAttentionList() {
		List<String> allKeys = AttentionManager.getInstance().getDispatchList();
		Map<String, Integer> idIndexMap = DispatchCache.getInstance().getIdIndexMap();
		if (idIndexMap != null) {
			attentionItems.clear();
			ShipmentDao db = new ShipmentDao(getApplicationContext());
			db.open();
			for (String key : allKeys) {
				Integer id = idIndexMap.get(key);
				if (id != null) {
					Cursor cursor = db.queryById(id.intValue());
					if (cursor != null) {
						OPListItemViewData item = new OPListItemViewData();
						item.setData(cursor
								.getString(2),
								cursor.getString(3),
								cursor.getString(4),
								cursor.getString(5),
								cursor.getString(1));
						attentionItems.add(item);
						cursor.close();
					}
				}
			}
			db.close();
		}

		// Emptiness is judged from the followed key list, not from attentionItems. Keys that
		// resolve to no local row still leave the list shown, with fewer rows.
		if (AttentionManager.getInstance().getDispatchList().size() <= 0) {
			setEmptyState(true, Side.LEFT);
		} else {
			setEmptyState(false, Side.LEFT);
			// The adapter is attached to the ListView only once; later calls just notify it of the
			// new items.
			if(attentionAdapter == null) {
				attentionAdapter = new AttentionListAdapter(this, editMode);
			}
			attentionAdapter.setItems(attentionItems);
			attentionAdapter.setListType(AttentionManager.AttentionType.DISPATCH);
			if(attentionListView.getAdapter() == null) {
				attentionListView.setAdapter(attentionAdapter);
			} else {
				attentionAdapter.notifyDataSetChanged();
			}
			attentionListView.setOnItemClickListener(itemClickListener);
		}
	}

	public void initSearchBar() {
		dispatchCache = DispatchCache.getInstance();
		conditionDesc = dispatchCache.getConditionDesc();
		ListView lv = (ListView)findViewById(R.id.search_listview_order);
		FrameLayout fl = (FrameLayout) findViewById(R.id.orderslist_framelayout_order);
		searchBar = (SearchBarView) findViewById(R.id.show_searchbar);

		// The history key is built from the sanitized group id, user id, group code and user name,
		// so each login keeps its own search history. For example, user "u1", group "g1", code "c"
		// and name "n" give "_u1__g1__c__ncrm_shipmentsearchhistory".
		String GROUP_ID = sanitize(readPreference("GROUP_ID"));
		String USER_ID = sanitize(readPreference("USER_ID"));
		String GROUP_CODE = sanitize(readPreference("GROUP_CODE"));
		String USER_NAME = sanitize(readPreference("USER_NAME"));
		String key = USER_ID + "_" + GROUP_ID + "_" + GROUP_CODE + "_" + USER_NAME + "crm_shipmentsearchhistory";
		searchBar.setup(key, conditionDesc, new SearchListener(
				this, lv, fl));
		lv.setOnItemClickListener(new ChooseItemClickListener(
				this));
	}

	/**
	 * Shows the cached groups when both group names and grouped items are non-empty; otherwise it
	 * shows the right-pane placeholder.
	 */
	public void refreshDispatchList() {

		dispatchCache = DispatchCache.getInstance();

		List<String> groupNames = dispatchCache.getGroupNames();
		List<List<OPListItemViewData>> groupChildren = dispatchCache
				.getGroupedItems();
		if (groupNames.size() > 0 && groupChildren.size() > 0) {
			setEmptyState(false, Side.RIGHT);
			listView.setVisibility(View.VISIBLE);
			// A fresh load, or the first bind, hands the adapter the current cache lists and
			// reattaches it. Refresh and load-more only notify, so the scroll position survives.
			if (listView.getAdapter() == null
					|| !(loadingMore || refreshing)) {
				dispatchAdapter.setGroups(dispatchCache.getGroupNames());
				dispatchAdapter.setChildren(dispatchCache.getGroupedItems());

				listView.setAdapter(dispatchAdapter);
			} else {
				dispatchAdapter.notifyDataSetChanged();
			}
			// Every group is expanded after each rebind, because reattaching the adapter resets
			// expansion.
			int count = dispatchCache.getGroupNames().size();
			for (int position = 0; position < count; position++)
				listView.expandGroup(position);
			listView.setSelector(android.R.color.transparent);
			listView.setOnGroupClickListener(new ShipmentsGroupClickListener(
					this));
			listView.setOnChildClickListener(new ShipmentsListChildClickListener(
					this));

			if (loadingMore) {
				listView.finishLoading();
				loadingMore = false;
			}
			if (refreshing) {
				listView.finishLoading();
				refreshing = false;
			}

			// For example, a total count of 18 with a page size of 25 disables load-more, while 25
			// or more keeps it enabled.
			if (dispatchCache.getTotalCount() < pageSize) {
				listView.setCanLoad(false);
			} else {
				listView.setCanLoad(true);
			}
		} else {
			setEmptyState(true, Side.RIGHT);
		}
	}

	/**
	 * Builds one WASADISPATCHVIEW component holding three actions in this order: groups,
	 * conditions, then the list. Each action carries the raw GROUP_ID and USER_ID preferences, not
	 * the sanitized forms used for storage keys.
	 */
	public WAComponentInstancesVO buildDispatchRequest() {
		WAComponentInstancesVO vo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> WAComponentInstances = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO tmpInstanceVo = new WAComponentInstanceVO();
		tmpInstanceVo.setComponentid("WASADISPATCHVIEW");
		Actions actions = new Actions();
		ArrayList<Action> tmpActions = new ArrayList<Action>();

		{
			Action tmpAction = new Action();
			tmpAction.setActiontype(ServiceMethods.getDispatchGroupsMethod);
			ReqParamsVO tmpReqParamsVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
			String groupId = readPreference("GROUP_ID");
			String userId = readPreference("USER_ID");
			paramList.add(new ParamTagVO("groupid", groupId));
			paramList.add(new ParamTagVO("usrid", userId));
			tmpReqParamsVO.setParamlist(paramList);
			tmpAction.setParamstags(tmpReqParamsVO);
			tmpActions.add(tmpAction);
		}

		{
			Action tmpAction = new Action();
			tmpAction.setActiontype(ServiceMethods.getDispatchConditionMethod);
			ReqParamsVO tmpReqParamsVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
			String groupId = readPreference("GROUP_ID");
			String userId = readPreference("USER_ID");
			paramList.add(new ParamTagVO("groupid", groupId));
			paramList.add(new ParamTagVO("usrid", userId));
			tmpReqParamsVO.setParamlist(paramList);
			tmpAction.setParamstags(tmpReqParamsVO);
			tmpActions.add(tmpAction);
		}
		{
			Action tmpAction = new Action();
			tmpAction.setActiontype(ServiceMethods.getDispatchListMethod);
			ReqParamsVO tmpReqParamsVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
			String groupId = readPreference("GROUP_ID");
			String userId = readPreference("USER_ID");
			paramList.add(new ParamTagVO("groupid", groupId));
			paramList.add(new ParamTagVO("usrid", userId));
			// This request always sends an empty condition; the search condition is only sent by
			// buildCustomerRequest.
			paramList.add(new ParamTagVO("condition", ""));
			paramList.add(new ParamTagVO("startline", startLine));
			paramList.add(new ParamTagVO("count", pageCount));
			paramList.add(new ParamTagVO("pubtimerange", timeRange));
			paramList.add(new ParamTagVO("groupcode", groupCode));
			tmpReqParamsVO.setParamlist(paramList);
			tmpAction.setParamstags(tmpReqParamsVO);
			tmpActions.add(tmpAction);
		}
		actions.setActions(tmpActions);
		tmpInstanceVo.setActions(actions);
		WAComponentInstances.add(tmpInstanceVo);
		vo.setWaci(WAComponentInstances);
		return vo;
	}

	/**
	 * Builds a single list action with the current search condition and paging values. Unlike
	 * buildDispatchRequest, it does not ask for groups or conditions.
	 */
	public WAComponentInstancesVO buildCustomerRequest() {
		WAComponentInstancesVO vo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> WAComponentInstances = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO tmpInstanceVo = new WAComponentInstanceVO();
		tmpInstanceVo.setComponentid("WASADISPATCHVIEW");
		Actions actions = new Actions();
		ArrayList<Action> tmpActions = new ArrayList<Action>();
		{
			Action tmpAction = new Action();
			tmpAction.setActiontype(ServiceMethods.getDispatchListMethod);
			ReqParamsVO tmpReqParamsVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();

			String groupId = readPreference("GROUP_ID");
			String userId = readPreference("USER_ID");
			paramList.add(new ParamTagVO("groupid", groupId));
			paramList.add(new ParamTagVO("usrid", userId));
			paramList.add(new ParamTagVO("condition", this.condition));
			paramList.add(new ParamTagVO("startline", startLine));
			paramList.add(new ParamTagVO("count", pageCount));

			String customerId = this.getIntent().getStringExtra(
					"customer_id");
			// A customer filter applies only in refer mode with a non-empty "customer_id" extra.
			// It groups by customer and drops the time range; every other case sends the time
			// range and the current groupCode.
			if (referMode
					&& !TextUtils.isEmpty(customerId)) {
				paramList.add(new ParamTagVO("customer", customerId));
				paramList.add(new ParamTagVO("groupcode", "customer"));
			} else {
				paramList.add(new ParamTagVO("pubtimerange", timeRange));
				paramList.add(new ParamTagVO("groupcode", groupCode));
			}

			tmpReqParamsVO.setParamlist(paramList);
			tmpAction.setParamstags(tmpReqParamsVO);
			tmpActions.add(tmpAction);
		}
		actions.setActions(tmpActions);
		tmpInstanceVo.setActions(actions);
		WAComponentInstances.add(tmpInstanceVo);
		vo.setWaci(WAComponentInstances);
		return vo;
	}

	/**
	 * Writes the id index map to a per-user preferences file. The file is keyed like the search
	 * history but ends in "crm_shipmendb", and onStart reads it back.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		String GROUP_ID = sanitize(readPreference("GROUP_ID"));
		String localParam = "USER_ID";
		String USER_ID = sanitize(readPreference(localParam));
		String localInstance = "GROUP_CODE";
		String GROUP_CODE = sanitize(readPreference(localInstance));
		String localCall = "USER_NAME";
		String USER_NAME = sanitize(readPreference(localCall));
		String key = USER_ID + "_" + GROUP_ID + "_" + GROUP_CODE + "_" + USER_NAME + "crm_shipmendb";
		Map<String, Integer> value = DispatchCache.getInstance().getIdIndexMap();
		SharedPreferences.Editor editor = getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		// The file is cleared before writing, so it ends up holding exactly the map's entries;
		// commit writes synchronously before the activity is gone.
		editor.clear();
		for (Map.Entry<String, Integer> entry : value.entrySet()) {
			editor.putInt(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Coming back while the grouped pane is active only redraws the list and stops onStart
		// from rebuilding. In the normal pane, the next setupReferMode is made to refetch.
		if (!normalMode) {
			dispatchAdapter.notifyDataSetChanged();
			reloadOnStart = false;
		} else {
			needsReload = true;
		}

	}

	/**
	 * When reloadOnStart is set, it empties the cached groups so stale rows are not shown. It then
	 * restores the id index map, reloads followed keys and rebuilds the followed pane.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onStart() {
		super.onStart();

		if(reloadOnStart) {
			String GROUP_ID = sanitize(readPreference("GROUP_ID"));
			String localParam = "USER_ID";
			String USER_ID = sanitize(readPreference(localParam));
			String localInstance = "GROUP_CODE";
			String GROUP_CODE = sanitize(readPreference(localInstance));
			String localCall = "USER_NAME";
			String USER_NAME = sanitize(readPreference(localCall));
			String key = USER_ID + "_" + GROUP_ID + "_" + GROUP_CODE + "_" + USER_NAME + "crm_shipmendb";
			SharedPreferences settings = getSharedPreferences(key, Context.MODE_PRIVATE);
			if(DispatchCache.getInstance().getGroupedItems() != null) {
				DispatchCache.getInstance().getGroupedItems().clear();
			}
			if(DispatchCache.getInstance().getGroupNames() != null) {
				DispatchCache.getInstance().getGroupNames().clear();
			}
			// The stored map is only loaded when the in-memory one is empty, so a live cache is
			// never overwritten by the file.
			if(DispatchCache.getInstance().getIdIndexMap().size() <= 0) {
				Map<String, Integer> value = new HashMap<String, Integer>();
				// getAll returns Map<String, ?>; the cast holds because onDestroy writes every
				// value with putInt.
				value = (Map<String, Integer>) settings.getAll();
				DispatchCache.getInstance().setIdIndexMap(value);

			}
			AttentionManager.loadDispatch(getBaseContext());
			refreshAttentionList();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		switch (requestCode) {
		// Request code 39 comes from startNewOrder: returning from the order screen triggers a
		// pull-to-refresh reload whatever the result.
		case 39: {
			if (this.refreshListener != null)
				this.refreshListener.onRefresh();
		}
			break;
		default:
			// For other requests, a RESULT_OK carries the "orderId" that changed and whether it is
			// now followed ("Focus", default true). Other results are ignored.
			switch (resultCode) {
			case RESULT_OK:
				String orderId = data.getStringExtra("orderId");
				boolean focus = data.getBooleanExtra("Focus", true);
				int groupCount = DispatchCache.getInstance().getGroupedItems().size();
				for(int i = 0; i < groupCount; i++) {
					int itemCount = DispatchCache.getInstance().getGroupedItems().get(i).size();
					for(int j = 0; j < itemCount; j++) {
						// Matching here uses exact equals, while markCheckedItems compares keys
						// ignoring case.
						if(orderId.equals(DispatchCache.getInstance().getGroupedItems().get(i).get(j).getItemKey())) {
							DispatchCache.getInstance().getGroupedItems().get(i).get(j).setChecked(focus);
						}
					}
				}
				if(normalMode) {
					// After unfollowing, the first matching row is removed from attentionItems.
					// refreshAttentionList then rebuilds the list from AttentionManager.
					if(focus == false) {
						int size = attentionItems.size();
						for(int i = 0; i < size; i++) {
							if(orderId.equals(attentionItems.get(i).getItemKey())) {
								attentionItems.remove(i);
								break;
							}
						}
					}
					refreshAttentionList();
					attentionAdapter.notifyDataSetChanged();
					// The placeholder is shown again if the rebuilt adapter ends up with no rows.
					if(attentionAdapter.getCount() == 0) {
						setEmptyState(true, Side.LEFT);
					}
				}
				break;
			}
			break;
		}
	}

	/**
	 * Swaps a pane between its list and the shared null-data layout. The container is emptied
	 * first, so repeated calls never stack placeholders.
	 */
	public void setEmptyState(boolean isEmpty, Side side) {
		switch (side) {
		case LEFT: {
			LinearLayout llayout = (LinearLayout) findViewById(R.id.orderslist_nulllinearlayout2);
			llayout.removeAllViews();

			if (isEmpty) {
				attentionListView.setVisibility(View.GONE);
				llayout.addView(View.inflate(this, R.layout.layout_nulldata,
						null));
				// An empty followed pane also leaves edit mode and hides the edit item, since
				// there is nothing to edit.
				editMode = false;
				if (editMenuItem != null)
					editMenuItem.setVisible(false);
			} else {
				attentionListView.setVisibility(View.VISIBLE);
				llayout.removeAllViews();
			}
		}
			break;
		case RIGHT: {
			LinearLayout llayout = (LinearLayout) findViewById(R.id.orderslist_nulllinearlayout_order);
			llayout.removeAllViews();
			if (isEmpty) {
				listView.setVisibility(View.GONE);
				llayout.addView(View.inflate(this, R.layout.layout_nulldata,
						null));
			} else {
				listView.setVisibility(View.VISIBLE);
				llayout.removeAllViews();
			}
		}
			break;

		default:
			break;
		}
	}

	// 去除特殊字符

	private String sanitize(String key) {
		// Builds a storage-key fragment: it prepends "_", keeps ASCII letters and digits, turns
		// ':' through '@' into '_', and drops everything else. For example, "a:b c" becomes
		// "_a_bc". The argument must be non-null because its length is read.
		StringBuilder sb = new StringBuilder();
		int length = key.length();
		sb.append("_");
		for (int i = 0; i < length; i++) {
			char character = key.charAt(i);
			if ((character <= '9' && character >= '0')
					|| (character <= 'z' && character >= 'a')
					|| (character <= 'Z' && character >= 'A')) {
				sb.append(String.valueOf(character));
			} else if ((character <= '@' && character >= ':')) {
				sb.append('_');
			}
		}
		return sb.toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while search is open closes the search list, restores the shipment frame and both
		// filter buttons, and resets the search bar. super is not called, so the activity is not
		// finished.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchActive) {
			ListView lv = (ListView)findViewById(R.id.search_listview_order);
			FrameLayout fl = (FrameLayout) findViewById(R.id.orderslist_framelayout_order);
			searchActive = false;
			fl.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
			showTypeButton.setVisibility(View.VISIBLE);
			handleTypeButton.setVisibility(View.VISIBLE);
			searchBar.submitSearch(-1, 0);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		// referMode is set here from the intent before the action bar is built, and the branch
		// below depends on it.
		referMode = this.getIntent().getBooleanExtra("referFlag",
				false);
		super.actionBar.a(" ");

		super.actionBar.a(true);
		if (!referMode) {
			String[] actionBarItems = {
					getResources().getString(R.string.shipment_attention_list),
					getResources().getString(R.string.shipment_list) };
			ArrayAdapter<String> actionBarDataAdapter = new ArrayAdapter<String>(
					getBaseContext(), R.layout.order_spinner_dropdown_actionbar_item_nav,
					actionBarItems);

			// Mode 1 is list navigation: a dropdown switches between the followed list and the
			// shipment list through navigationListener.
			this.getSupportActionBar().setNavigationMode(1);

			this.getSupportActionBar().setListNavigationCallbacks(actionBarDataAdapter,
					navigationListener);
		} else {
			super.actionBar.a(getResources().getString(
					R.string.shipment_list));
			String date = this.getIntent().getStringExtra(
					"title");
			View cv = LayoutInflater.from(this).inflate(
					R.layout.layout_checkrecord_actionbar, null);
			TextView title = (TextView) cv.findViewById(R.id.text_date);
			title.setText(date);
			super.actionBar.a(cv);
		}
	}

	/**
	 * Shows the grouped pane and fetches only when the "SA03020301" basic permission is granted
	 * and needsReload is set. The add item follows the "editorder" permission, and both items are
	 * hidden in refer mode. editMenuItem and addMenuItem must already be assigned by
	 * onCreateOptionsMenu.
	 */
	final void setupReferMode() {
		normalLayout.setVisibility(View.GONE);
		referLayout.setVisibility(View.VISIBLE);
		editMenuItem.setVisible(false);
		addMenuItem.setVisible(true);

		if (!PermissionManager.getInstance(this, null).isGeneralPermitted(
				"editorder")) {
			addMenuItem.setVisible(false);
		} else
			addMenuItem.setVisible(true);
		if (PermissionManager.getInstance(this, null).isBasicPermitted(
				"SA03020301")) {
			// The cache is cleared before the request so refreshDispatchList never mixes old
			// groups with the new response.
			if (this.needsReload) {
				DispatchCache.getInstance().getGroupNames().clear();
				DispatchCache.getInstance().getGroupedItems().clear();
				if (!referMode)
					requestDispatchList();
				else
					requestCustomerDispatchList();
				if (this.listView.getAdapter() != null)
					dispatchAdapter.notifyDataSetChanged();
				this.needsReload = false;
			} else if (this.listView.getAdapter() != null) {
				dispatchAdapter.notifyDataSetChanged();
			}
		} else {
			toastMsg(getString(R.string.no_permission));
		}
		// Marks the grouped pane as active, so onRestart redraws instead of rebuilding.
		normalMode = false;
		if (this.referMode) {
			editMenuItem.setVisible(false);
			addMenuItem.setVisible(false);
		}
		// Runs after the request is sent and marks whatever rows the cache holds at that point.
		markCheckedItems();
	}

	/**
	 * The null checks let this run before the menu exists; it then rebuilds the followed pane.
	 */
	final void setupNormalMode() {
		normalLayout.setVisibility(View.VISIBLE);
		referLayout.setVisibility(View.GONE);
		if (addMenuItem != null)
			addMenuItem.setVisible(false);
		if (editMenuItem != null) {
			editMenuItem.setVisible(true);
			editMenuItem.setIcon(R.drawable.action_icon_edit);
		}
		refreshAttentionList();
		normalMode = true;
	}

	android.support.v7.app.ActionBar.OnNavigationListener navigationListener = new ShipmentsListMenuItemListener(this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actionbar_order, menu);

		// The edit and add items are taken by position 1 and 2 in actionbar_order, so reordering
		// that menu changes which items these fields control.
		editMenuItem = menu.getItem(1);
		addMenuItem = menu.getItem(2);

		if (!PermissionManager.getInstance(this, null).isGeneralPermitted(
				"editorder")) {
			editMenuItem.setVisible(false);
			addMenuItem.setVisible(false);
		} else {
			editMenuItem.setVisible(true);
			addMenuItem.setVisible(true);
		}
		if (!referMode) {
			setupNormalMode();

		} else {
			setupReferMode();

		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.action_add) {
			startNewOrder();
		}

		else if (item.getItemId() == R.id.action_home) {
			Intent intent = new Intent();
			intent.setClass(this, MainBoardActivity.class);
			this.startActivity(intent);
			this.finish();

		}

		else if (item.getItemId() == R.id.action_edit) {
			// Edit mode is toggled and pushed to the followed-list adapter; leaving it also clears
			// the checked states there.
			editMode = !editMode;
			if(attentionAdapter != null) {
				attentionAdapter.setEditable(editMode);
				attentionAdapter.notifyDataSetChanged();
			}
			if (editMode) {
				editMenuItem.setIcon(R.drawable.action_icon_cancel);
			} else {
				editMenuItem.setIcon(R.drawable.action_icon_edit);
				if(attentionAdapter != null) {
					attentionAdapter.resetCheckedStates();
				}
			}

		}
		else {
			super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Opens the HTML order form only with the "SA03020101" permission, passing the server address
	 * and session id. The request code 39 makes onActivityResult refresh the list on return.
	 */
	private void startNewOrder() {
		Intent intent = new Intent();
		if (PermissionManager.getInstance(context, null).isBasicPermitted(
				"SA03020101")) {
			intent.putExtra("contextclass", "ShipmentsListActivity");
			intent.putExtra("action", "neworder");
			intent.putExtra(
					"address",
					ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath);
			intent.putExtra("sessionid", readPreference("SESSION_ID_SP"));
			intent.setClass(this, SoHtmlActivity.class);

			this.startActivityForResult(intent,
					39);

		} else {
			toastMsg(getResources().getString(R.string.no_permission));
		}
	}

	/**
	 * Handles taps on followed rows; it is attached in refreshAttentionList whenever the followed
	 * pane has keys.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ShipmentItemClickListener(this);
}

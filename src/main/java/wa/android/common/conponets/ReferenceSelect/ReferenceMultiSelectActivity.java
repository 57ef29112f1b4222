/*
 * A reference picker that lets the user choose entries and returns them to the launching screen.
 * It reads a ReferenceSelVO and a mode from the intent and seeds the selection from ids packed
 * into the title. It then loads rows from the server a page at a time, or shows three fixed
 * entries when componentId is empty. Mode 0 lists ReferItem objects through ReferenceAdapter; mode
 * 1 (CRM object) lists maps through ReferenceListAdapter and returns only the first checked row.
 * The chosen ids and names go back joined by commas in a ReferenceSelectState with result code 34.
 * Search history is kept in preferences as a five-slot ring.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.ExtensionLoader;
import wa.android.common.ResourceIds.IdRes;
import wa.android.common.ResourceIds.LayoutRes;
import wa.android.common.ResourceIds.MenuRes;
import wa.android.common.ResourceIds.StringResources;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.util.Logger2;
import wa.android.common.view.WAEditText;
import wa.android.common.view.WALoadListView;
import wa.android.common.server.ServerConfig2;
import wa.android.common.ui.DialogBuilderFactory;

public class ReferenceMultiSelectActivity extends FrameworkActivity {

	int referType = 0;//0,插件参照 1,CRM对象类参照
	private String rawTitle;
	private String idsText;
	private String namesText;
	private List<String> idList;
	private List<String> nameList;
	/**
	 * Backing list of the CRM-mode adapter; showLoadResult shows the no-data panel while it is
	 * empty.
	 */
	ArrayList<Map<String, String>> resultList = null;//crm的数据  
	/**
	 * Starts with the ids parsed from the title; confirmSelection keeps only the ids that match a
	 * loaded item, in the order they appear here.
	 */
	List<String> selectedIds = new ArrayList<String>();
	private List<String> selectedNames = new ArrayList<String>();
	ReferenceSelVO referVO = null; // 页面间传输的参照信息VO
	WALoadListView listView;
	ReferenceAdapter itemAdapter;
	ReferenceListAdapter mapAdapter = null;//CRM对象数据Adapter
	// 分页
	final private int firstPageIndex = 1;
	final private int defaultPageSize = 25;
	/**
	 * Current page number, sent by buildRequestVO as "startline" together with pageSize as
	 * "count".
	 */
	int pageIndex = 1;
	int pageSize = defaultPageSize;
    private String selectedId = "";
    private String selectedValue = "";	
	private String keyword = "";			
	private String pageIndexText ="1";
	private String pageSizeText = "25";
	private final int maxPageSize = 25;
	LinearLayout nodataPanel;

	// control tags
	boolean isLoading;
	boolean isRefreshing;
	/**
	 * Cleared for the fixed three-entry list, so updateAdapters does not show the no-data panel
	 * over those rows.
	 */
	boolean showNoData = true;

	// Search function
	RelativeLayout searchPanel;
	WAEditText searchEditText;
	Button searchCancelButton;

	// history
	ListView historyListView;
	ArrayAdapter<String> historyAdapter;
	/**
	 * Prefix for the search-history preference entries, built in onCreate from user name, group
	 * code, reference key and action type, so each reference keeps its own history.
	 */
	private String preferenceKey; 
	

	/**
	 * Sent to the server as the "condition" parameter; onCreate starts it from referVO.value.
	 */
	String searchCondition; // store previous search condition
	DialogBuilderFactory.DialogBuilder progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_referenceselect);

		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(StringResources.progressDlgMsg));
		progressDialog.setCancelable(false);
		// If the intent cannot be read, the catch block uses an empty ReferenceSelVO and the
		// activity continues with default values.
		preferenceKey = readPreference("USER_NAME") + readPreference("GROUP_CODE");
		try {
			referVO = (ReferenceSelVO) getIntent().getParcelableExtra(
					"reference.paramkey");
            referType = getIntent().getIntExtra("reference.type", 0);
            Log.e("referType", referType+"");
		} catch (Exception e) {
			Logger2.logInfo(ReferenceMultiSelectActivity.class, e.getStackTrace().toString());
			referVO = new ReferenceSelVO();
		}

		resultList = new ArrayList<Map<String, String>>();
		mapAdapter = new ReferenceListAdapter(this);
		mapAdapter.setItems(resultList);
		preferenceKey = preferenceKey + referVO.key + referVO.actionType;
		searchCondition = referVO.value;
		// The component id "WACRMOBJECT" forces CRM mode even when the intent's "reference.type"
		// is 0.
		if(referVO != null && referVO.componentId.equals("WACRMOBJECT")) {
			referType = 1;
		}
		// initViews must run before updateSearchPanel and the item additions below, because it
		// finds the views and creates itemAdapter.
		initViews();
		updateSearchPanel();
		
		if (referVO != null) {
			// 性别参照：直接加入adapter，并且隐藏参照名字
			if (referVO.componentId.equals("")) {
				showNoData = false;
				ReferItem item = new ReferItem();
				item.referId = "6";
				item.referName = "男";
				itemAdapter.addItem(item);
				item = new ReferItem();
				item.referId = "7";
				item.referName = "女";
				itemAdapter.addItem(item);
				item = new ReferItem();
				item.referId = "8";
				item.referName = "不详";
				itemAdapter.addItem(item);
				itemAdapter.setHideName(true);
				updateAdapters();
			} else {
				requestPage();
			}
		}
		setupHistoryList();
	}
	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		closeKeyBoard();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 11 comes from openContactSelect. A result of 12 clears the list and reloads
		// the current page so the new contact can appear.
		case 11:// add contract
			if (resultCode == 12) {
				if (itemAdapter != null) {
					itemAdapter.clearItems();
					itemAdapter.notifyDataSetChanged();
				}
				requestPage();
			}
			break;
		default:
			break;
		}
	}
	
	/* 将raw title转化为标题栏显示文字 */
	String toSearchHint(String raw){
		// 1、去除"关联"、"引用"及其之前的文字
		// 2、如果包含"存货"，改成"产品"
		// 3、补齐"选择"
		if(raw!=null){
			// For example, "关联客户" loses everything up to "关联" to become "客户", then gets the
			// prefix, giving "选择客户". Any text containing "存货" becomes "选择产品" and is then left
			// unchanged, because it already contains "选择".
			if (raw.contains("存货")) {
				raw = "选择产品";
			}
			if (raw.contains("关联")) {
				raw = raw.substring(raw.indexOf("关联") + 2);
			}
			if (raw.contains("引用")) {
				raw = raw.substring(raw.indexOf("引用") + 2);
			}
			if (!raw.contains("选择")) {
				raw = "选择" + raw;
			}
		}else{
			raw = "";
		}
		return raw;
	}
	
	@Override
	protected void initActionBar(){
		super.initActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	private void initViews(){
		// Must come first, because it sets rawTitle and fills selectedIds and selectedNames from
		// referVO.title.
		parseIntentParams();
		String searchHint = toSearchHint(rawTitle);
		actionBar.setTitle(searchHint);
				
		searchPanel = (RelativeLayout) findViewById(IdRes.referMain_search_panel);
		searchCancelButton = (Button) findViewById(IdRes.referMain_searchCancelBtn);
		searchEditText =  (WAEditText) findViewById(IdRes.referMain_searchEditText);
		searchEditText.initListeners(new SearchActionListener(this));
		
		historyListView = (ListView) findViewById(IdRes.referSearchListView);
		searchEditText.clearFocus();
		searchCancelButton.setOnClickListener(new CancelClickListener(this));
		listView = (WALoadListView) findViewById(IdRes.ReferenceSelect_loadlistview);
		// pull to load support
		if (referVO != null && !referVO.componentId.equals("")) {
			listView.setOnRefreshListener(new LoadListener(this));
		} else {
			listView.setSupportLoadStyle(false);
		}

		// Only mode 0 creates itemAdapter; in CRM mode it stays null and every row comes from
		// mapAdapter.
		if (referType == 0) {
			itemAdapter = new ReferenceAdapter(this);
			listView.setAdapter(itemAdapter);
		} else {
			listView.setAdapter(mapAdapter);
		}
		listView.setOnItemClickListener(new MultiSelectItemClickListener(this));
		nodataPanel = (LinearLayout) findViewById(IdRes.ReferenceSelect_nodataPanel);
	}
	
	/**parse title params*/
	private void parseIntentParams(){
		// index:0 title name
		// index:1 selected idlist
		// index:2 selected namelist
		String[] titleinfo = referVO.title.split("#&#");
		if(titleinfo!=null){
			rawTitle = titleinfo[0];	
			if(titleinfo.length>1){
				idsText = titleinfo[1];
			}else{
				idsText = "";
			}

			if(titleinfo.length>2){
				namesText = titleinfo[2];
			}else{
				namesText = "";
			}			
		}
		
		if(!TextUtils.isEmpty(idsText)){
			idList = Arrays.asList(idsText.split(","));
			for(String str:idList){
				selectedIds.add(str);
			}
		}	
		
		// Names are read only when the id text is non-empty, so a title carrying names but no ids
		// leaves selectedNames empty.
		if(!TextUtils.isEmpty(idsText)){
			nameList = Arrays.asList(namesText.split(","));
			for(String str:nameList){
				selectedNames.add(str);
			}
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(MenuRes.referselect_menu, menu);
		// The add-contact item is shown only for the "getContactReferList" action with
		// referVO.addContract set. The value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
		if (referVO.actionType.trim().equals("getContactReferList") && referVO.addContract) {
			MenuItem addContract = menu
					.findItem(IdRes.action_add_contract);
			addContract.setVisible(true);
			MenuItemCompat.setShowAsAction(addContract,2);
		}
		
		MenuItemCompat.setShowAsAction(menu.findItem(IdRes.action_select),2);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean shouldSelect = true;
		int id = item.getItemId();
		// "Select" returns the current choice. Home finishes without setting a result, so the
		// caller gets no "reference.result".
		if (id ==IdRes.action_select) {
			closeKeyBoard();
			confirmSelection();
		}else if(id == IdRes.action_add_contract) {
			openContactSelect();
		} else if ( id == android.R.id.home) {
			closeKeyBoard();
			finish();
		}else {
			shouldSelect = super.onOptionsItemSelected(item);
		}
		return shouldSelect;
	}
	

	void setListVisible(boolean isShow) {
		if (isShow) {
			listView.setVisibility(View.VISIBLE);
			
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	private void setupHistoryList() {
		historyAdapter = new ArrayAdapter<String>(this,
				LayoutRes.layout_searchhistorylist);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new SuggestionClickListener(this));
	}

	final void loadSearchHistory() {
		historyAdapter.clear();
		historyAdapter.notifyDataSetChanged();
		if (!readPreference("SEARCH_HISTORY", preferenceKey).equals("")) {
			int lastSavedIndex = Integer.parseInt(readPreference(
					"SEARCH_HISTORY", preferenceKey));
			int index = lastSavedIndex;
			// Reads at most five slots forward from the newest index, wrapping modulo 5, and stops
			// at the first empty slot. Because saveSearchHistory writes backwards, this lists
			// entries newest first. For example, "a" saved in slot 0 and then "b" in slot 4 gives
			// ["b", "a"]. "全部" is always added last.
			for (int i = 0; i < 5; i++) {
				String text2 = readPreference("SEARCH_HISTORY",
						preferenceKey + index);
				if (text2 != null && !text2.equals(""))
					historyAdapter.add(text2);
				else
					break;
				index++;
				index = index % 5;
			}
		}
		historyAdapter.add("全部");
		historyAdapter.notifyDataSetChanged();
	}

	final void showLoadResult() {
		listView.onRefreshComplete();
		mapAdapter.notifyDataSetChanged();
		// The panel is only shown here, never hidden, so it stays visible once a load has returned
		// no rows.
		if(resultList.size() == 0)	nodataPanel.setVisibility(View.VISIBLE);
	}

	final void saveSearchHistory(String text) {
		// The first save writes slot 0 and stores "0" under the bare key as the index of the
		// newest slot.
		if (readPreference("SEARCH_HISTORY", preferenceKey).equals("")) {
			writePreference("SEARCH_HISTORY", preferenceKey + "0", text);
			writePreference("SEARCH_HISTORY", preferenceKey, "0");
		} else {
			int lastSavedIndex = Integer.parseInt(readPreference(
					"SEARCH_HISTORY", preferenceKey));
			// Saving the same text as the newest entry changes nothing, so a repeated search
			// creates no duplicate.
			if (readPreference("SEARCH_HISTORY",
					preferenceKey + lastSavedIndex).equals(text))
				return;
			int index = lastSavedIndex;
			for (int i = 0; i < 5; i++) {
				String text2 = readPreference("SEARCH_HISTORY",
						preferenceKey + index);
				if (text2.equals("")) {
					writePreference("SEARCH_HISTORY", preferenceKey
							+ index, text);
					writePreference("SEARCH_HISTORY", preferenceKey, ""
							+ index);
					break;
				}
				// Adding 4 modulo 5 steps one slot backwards. From newest index 2 it checks 2, 1,
				// 0, 4, 3 and writes into the first empty slot, which then becomes the newest.
				index += 4;
				index = index % 5;
			}
			// 所有位置已满时覆盖最早的一条，并设为最新位置
			if (index == lastSavedIndex) {
				// With all five slots full, the five steps bring the index back to its start (2 +
				// 4×5 = 22, and 22 % 5 = 2). One more backward step picks slot 1, which is
				// overwritten and stored as the newest.
				index += 4;
				index = index % 5;
				writePreference("SEARCH_HISTORY", preferenceKey + index, text);
				writePreference("SEARCH_HISTORY", preferenceKey, "" + index);
			}

		}
	}
	
	private void updateSearchPanel() {
		if (referVO.searchable) {
			searchPanel.setVisibility(View.VISIBLE); 
		} else {
			searchPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Network
	 */
	final void requestPage() {
		progressDialog.show();
		// Both requests use the current pageIndex, pageSize and searchCondition fields through
		// buildRequestVO. CRM mode replies to MultiSelectSearchCallback; mode 0 also passes the
		// orderRefer flag and replies to MultiSelectListCallback.
		boolean isOrderRefer = referVO.orderRefer;
		if(referType == 1) {
			requestVO(ServerConfig2.getServerUrl(this)
						+ ServerConfig2.servicePath, buildRequestVO(
						pageIndex, pageSize),
						new MultiSelectSearchCallback(this));
			} else {
				//参照 
				requestOrderReferVO(ServerConfig2.getServerUrl(this)
						+ ServerConfig2.servicePath, buildRequestVO(
						pageIndex, pageSize), isOrderRefer,
						new MultiSelectListCallback(this));
				
			}
		

	}

	/**
	 * Utility
	 */
	private WAComponentInstancesVO buildRequestVO(int pageIndex, int pageSize) {

		// Builds one component instance holding two actions. The first is referVO.actionType with
		// the reference parameters; the second is a hint action, "getConditionHint" in mode 0 or
		// "getCRMClassSearchInfo" in CRM mode.
		WAComponentInstancesVO waComponentInstancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waComponentInstanceVO = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO componentVO = new WAComponentInstanceVO();
		componentVO.setComponentid(referVO.componentId);
		Actions actions = new Actions();
		ArrayList<Action> action = new ArrayList<Action>();
		Action a1 = new Action();
		a1.setActiontype(referVO.actionType);
		ReqParamsVO params = new ReqParamsVO();
		ArrayList<ParamTagVO> tags = new ArrayList<ParamTagVO>();
		// CRM mode sends the reference id as "classid" and no "refermark"; mode 0 sends "referid"
		// and "refermark".
		if(referType == 1) {
			tags.add(new ParamTagVO("classid", referVO.referId));
		} else {
			tags.add(new ParamTagVO("referid", referVO.referId));
		}
		if(referType != 1) {
			tags.add(new ParamTagVO("refermark", referVO.referMark));
		}
		HashMap<String, String> extrasMap = referVO.params;
		// Extra parameters from referVO.params are added as extra tags in the map's iteration
		// order.
		if (null != extrasMap && extrasMap.size()>0) {
			Set<String> keys = extrasMap.keySet();
			for (String key : keys) {
				String value = extrasMap.get(key);
				tags.add(new ParamTagVO(key, value));
			}
		}
		tags.add(new ParamTagVO("condition", searchCondition));
		String pageIndexStr = String.valueOf(pageIndex);
		String pageSizeStr = String.valueOf(pageSize);
		tags.add(new ParamTagVO("startline", pageIndexStr));
		tags.add(new ParamTagVO("count", pageSizeStr));
		params.setParamlist(tags);
		a1.setParamstags(params);
		action.add(a1);	
		if (referType != 1) {//参照才添加的action
			Action actionhint = new Action();
			actionhint.setActiontype("getConditionHint");
			ReqParamsVO paramshint1 = new ReqParamsVO();
			ArrayList<ParamTagVO> paramstaghint1 = new ArrayList<ParamTagVO>();
			paramstaghint1.add(new ParamTagVO("refactiontype",referVO.actionType));
			paramshint1.setParamlist(paramstaghint1);
			actionhint.setParamstags(paramshint1);
			action.add(actionhint);
		}else {
			Action actionhintCrm = new Action();
			actionhintCrm.setActiontype("getCRMClassSearchInfo");
			ReqParamsVO paramshintCrm = new ReqParamsVO();
			ArrayList<ParamTagVO> paramstaghintCrm = new ArrayList<ParamTagVO>();
			paramstaghintCrm.add(new ParamTagVO("classid",referVO.referId));
			paramshintCrm.setParamlist(paramstaghintCrm);
			actionhintCrm.setParamstags(paramshintCrm);
			action.add(actionhintCrm);
		}

		actions.setActions(action);
		componentVO.setActions(actions);
		waComponentInstanceVO.add(componentVO);
		waComponentInstancesVO.setWaci(waComponentInstanceVO);

		return waComponentInstancesVO;
	}
	

	/** refresh adapter */
	
	final void updateAdapters(){
		if(referType == 0) {
			itemAdapter.notifyDataSetChanged();
		} else	if(referType == 1){
			mapAdapter.notifyDataSetChanged();
		}
		
		listView.onRefreshComplete();
		// Stays false only for the fixed three-entry list, so updateAdapters shows the no-data
		// panel for every other list.
		if(showNoData)
			nodataPanel.setVisibility(View.VISIBLE);
	}
	/**
	 * 当选择方式为多选
	 * confirm: 取出所有选中条目
	 * 并将所有信息传出 
	 */
	private void confirmSelection() {
		Intent data = getIntent();
		ReferenceSelectState itemState = new ReferenceSelectState();
		if(referType == 0) {
			List<ReferItem> selectedItemList = new ArrayList<ReferItem>();
			// Each selected id is matched against the loaded items. Ids with no matching loaded
			// item are dropped, so only visible rows are returned. For example, selectedIds [8, 6]
			// on the fixed list give "8,6" and "不详,男".
			for (int i = 0; i < selectedIds.size(); i++) {
				for (int j = 0; j < itemAdapter.getCount(); j++) {
					ReferItem referitem = (ReferItem) itemAdapter.getItem(j);
					if (selectedIds.get(i).equals(referitem.referId)) {
						selectedItemList.add(referitem);
						break;
					}
				}
			}
			System.out.println(selectedItemList.size());
			if (selectedItemList!=null && selectedItemList.size() > 0) {
				StringBuffer waiSelItemIdStrBuffer = new StringBuffer();
				StringBuffer waiSelItemValueStrBuffer = new StringBuffer();
				for (int i = 0; i < selectedItemList.size(); i++) {
					if (i == 0) {
						waiSelItemIdStrBuffer.append(selectedItemList.get(i).referId);
						waiSelItemValueStrBuffer.append(selectedItemList.get(i).referName);
					} else {
						waiSelItemIdStrBuffer.append("," + selectedItemList.get(i).referId);
						waiSelItemValueStrBuffer.append("," + selectedItemList.get(i).referName);
					}
				}
				selectedId = waiSelItemIdStrBuffer.toString();
				selectedValue = waiSelItemValueStrBuffer.toString();
			}else{
				selectedId = "";
				selectedValue = "";
			}
		}else if(referType == 1){
			//CRM 目前不允许多选，取第一个选中项
			for (int i = 0; i < mapAdapter.getCount(); i++) {
				Map<String,String> item = (Map<String, String>) mapAdapter.getItem(i);
				boolean isSelected = item.get("ischeck").equalsIgnoreCase("1");
				if (isSelected) {
					selectedId = item.get("id");
					selectedValue = item.get("title");
					break;
				}
			}	
		}
		
		// In the fixed list, an empty choice falls back to position 2, the entry with id "8"
		// ("不详").
		if(referVO.componentId.equals("")){
			if(selectedId == null || selectedId.equals("")){
				ReferItem item = (ReferItem) itemAdapter
						.getItem(2);
				selectedId = item.referId;
				selectedValue = item.referName;
			}
		}
		
		itemState.selected = true;
		itemState.referId = selectedId;
		itemState.referName = selectedValue;
		itemState.rowIndex = referVO.row;
		itemState.lastIndex = referVO.item;
		System.out.println("waiSelItemIdStr:     "+itemState.referId);
		System.out.println("waiSelItemValueStr:  "+itemState.referName);
		data.putExtra("reference.result", itemState);
		// The launching intent is reused as the result data. The caller reads "reference.result",
		// where rowIndex and lastIndex echo referVO.row and referVO.item back.
		setResult(34, data);
		finish();
	}
	
	private void openContactSelect(){
		// Opens the screen class given by ExtensionLoader in contact mode. Request code 11 makes
		// onActivityResult reload the list when that screen returns 12.
		Intent intent = new Intent();
		intent.setClass(this, ExtensionLoader.getReviewClass2());
		intent.putExtra("isrefercontact", true);
		startActivityForResult(intent, 11);
	}
}

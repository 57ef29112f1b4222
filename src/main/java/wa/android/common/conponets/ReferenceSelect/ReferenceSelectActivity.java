/*
 * Single-choice reference picker. onCreate reads a ReferenceSelVO and a type from the intent, then
 * fills a fixed three-entry list, shows an empty list, or asks the server for the first page.
 * referType picks the data path: 0 uses ReferenceSelectAdapter with ReferItem rows loaded through
 * requestOrderReferVO, and 1 uses ReferenceListAdapter over string maps loaded through requestVO.
 * buildRequestVO packs the parameters, the search keyword and the paging window into one component
 * request with two or three actions. Search history lives in preferences as a five-slot ring per
 * user, group and reference. The select menu item returns the first checked row with result code
 * 34 and finishes.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.vo.wa.component.common.ExtendItemList;
import nc.vo.wa.component.common.ReferGroupVO;
import nc.vo.wa.component.common.ReferInfo;
import nc.vo.wa.component.common.ReferListVO;
import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.crm.CommonList;
import nc.vo.wa.component.crm.ListGroup;
import nc.vo.wa.component.crm.ListItem;
import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.ExtensionLoader;
import wa.android.common.R;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.util.Logger2;
import wa.android.common.view.WAEditText;
import wa.android.common.view.WALoadListView;
import wa.android.common.server.ServerConfig2;
import wa.android.common.ui.DialogBuilderFactory;

public class ReferenceSelectActivity extends FrameworkActivity {
	DialogBuilderFactory.DialogBuilder progressDialog;
	ReferenceSelVO referParam = null;
	private String historyKey;
	TypeList typeList;// 和后台接口交互的数据模型类
	/**
	 * Rows for referType 1, each a map with the keys id, title, imageicon, subtitle, superscript,
	 * subscript, image and ischeck. This list is handed to listAdapter in onCreate.
	 */
	ArrayList<Map<String, String>> items;
	ReferenceListAdapter listAdapter;
	ArrayAdapter<String> historyAdapter;// adapter for search history
	WAEditText searchEditText;// search edit text
	Button searchCancelButton;
	private HashMap<String, String> paramFilter;
	/**
	 * 0 selects the ReferItem path and 1 the map path. It comes from the "reference.type" extra
	 * and is forced to 1 when componentId is WACRMOBJECT.
	 */
	int referType = 0;// to indicates what type of referential list to display
	WALoadListView listView;
	RelativeLayout searchPanel;
	ListView searchResultList;// search history
	boolean searchActive;// indicates whether the search bar is active
	boolean searching;// indicates search mode
	String searchKeyword;
	private final int firstPage = 1;
	private final int defaultPageSize = 25;
	/**
	 * The paging window sent as startline and count: row 1 and 25 rows at the start.
	 */
	int startLine = firstPage;
	int pageSize = defaultPageSize;// 每页最多这么多条数据
	// currently selected item
	private String selectedId = "";
	private String selectedTitle = "";
	private ExtendItemList selectedExtendItems;
	LinearLayout noDataPanel;
	/**
	 * When true, refreshList shows the no-data panel.
	 */
	boolean noDataShown = true;
	/**
	 * When true, the select action only shows a toast and does not confirm. onCreate sets it to
	 * false for the fixed list and for server-backed lists.
	 */
	boolean selectionValid = true;
	private final int initialPageSize = defaultPageSize;
	private String emptyText = "";
	private String startLineText = "" + startLine;
	private String pageSizeText = "" + initialPageSize;
	ReferenceSelectAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referenceselect);
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(
				getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
		historyKey = readPreference("USER_NAME") + readPreference("GROUP_CODE");
		try {
			referParam = (ReferenceSelVO) getIntent().getParcelableExtra(
					"reference.paramkey");
			//判断参照界面类型和将要请求的后台接口
			referType = getIntent().getIntExtra("reference.type", 0);
			paramFilter = (HashMap) getIntent().getSerializableExtra("intentParamFilter");
			//referType=0,请求的是基础数据非crm。
			Log.e("referType",referType+"");
		} catch (Exception e) {
			Logger2.log('e', ReferenceSelectActivity.class, e.getStackTrace().toString());
			// Any failure while reading the extras falls back to an empty ReferenceSelVO, so the
			// later field reads still have an object.
			referParam = new ReferenceSelVO();
		}

		items = new ArrayList<Map<String, String>>();
		listAdapter = new ReferenceListAdapter(ReferenceSelectActivity.this);
		listAdapter.setItems(items);
		historyKey = historyKey + referParam.key + referParam.actionType;
		searchKeyword = referParam.value;
		// The CRM object component always uses the map-based list, whatever type the intent
		// passed.
		if (referParam != null && referParam.componentId.equals("WACRMOBJECT")) {
			referType = 1;
		}
		initViews();
		updateSearchPanel();
		if (referParam != null) {
			// Fixed choice list with ids 6, 7 and 8. It needs no request, and selection is allowed
			// right away.
			if ("".equalsIgnoreCase(referParam.componentId) && "getSex".equalsIgnoreCase(referParam.actionType)) {
				//参照类型为空且动作为getSex，说明是默认的单选参照（男/女/不详）
				noDataShown = false;
				selectionValid = false;
				ReferItem item = new ReferItem();
				item.referId = "6";
				item.referName = "男";
				adapter.addItem(item);
				item = new ReferItem();
				item.referId = "7";
				item.referName = "女";
				adapter.addItem(item);
				item = new ReferItem();
				item.referId = "8";
				item.referName = "不详";
				adapter.addItem(item);
				// 隐藏名称显示
				adapter.setNameHidden(true);
				refreshList();
			} else {
				// With no component to query, the list stays empty, the no-data panel is shown and
				// confirmation is blocked.
				if (referParam.componentId.equals("")) {
					noDataShown = true;
					selectionValid = true;
					refreshList();
				} else {
					selectionValid = false;
					requestReferList();
				}
			}
		}
		// The history adapter must exist before loadSearchHistory runs.
		initHistoryList();
	}

	/**
	 * Appends each intentParamFilter entry as a ParamTagVO to the given list. A null or empty
	 * filter adds nothing, and the order follows HashMap iteration, which is unspecified.
	 * buildRequestVO calls it for the main action and for the hint or search-info action.
	 */
	public void addParamTags(ArrayList<ParamTagVO> paramTags) {
		if (paramFilter != null && paramFilter.size() > 0) {
			Set<Map.Entry<String, String>> entrySet = paramFilter.entrySet();
			if (entrySet != null) {
				for (Map.Entry<String, String> entry : entrySet) {
					paramTags.add(new ParamTagVO(entry.getKey(), entry.getValue()));
				}
			}
		}
	}

	@Override
	protected void onStop() {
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
		// Request 11 is the screen started by openContactPicker. Only result code 12 clears the
		// rows and requests the list again.
		switch (requestCode)
		{
		case 11:
			
			if (resultCode == 12) {
			
				// adapter is created only for referType 0, hence the null check.
				if(adapter!=null)
				{
					adapter.clearItems();
					adapter.notifyDataSetChanged();
				}

				requestReferList();
			}
			break;
		}
		
	}

	/**
	 * Trims the title and prefixes it with "选择". For example, "关联客户" becomes "客户" and then "选择客户",
	 * and "引用订单" becomes "选择订单". Any title containing "存货" becomes "选择产品", and null gives "".
	 */
	private String formatTitle(String title) {
		String resultTitle = "";
		if (title != null) {
			resultTitle = title;
			if (resultTitle.contains("存货")) {
				resultTitle = "选择产品";
			}
			if (resultTitle.contains("关联")) {
				resultTitle = resultTitle.substring(resultTitle.indexOf("关联") + 2); // +
																				// 2是因为“关联”有两个汉字
			}
			if (resultTitle.contains("引用")) {// 单据引用参照的处理。
				resultTitle = resultTitle.substring(resultTitle.indexOf("引用") + 2);
			}
			if (!resultTitle.contains("选择")) {
				resultTitle = "选择" + resultTitle;
			}
		} else {
			resultTitle = "";
		}
		return resultTitle;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setBackButtonVisible(true);
	}

	private void initViews() {
		String win8Title = formatTitle(referParam.title);
		actionBar.setTitle(win8Title);
		searchPanel = (RelativeLayout) findViewById(R.id.referMain_search_panel);
		searchCancelButton = (Button) findViewById(R.id.referMain_searchCancelBtn);
		searchEditText = (WAEditText) findViewById(R.id.referMain_searchEditText);
		searchEditText.initListeners(new SearchEditorActionListener(this));
		searchResultList = (ListView) findViewById(
				R.id.referSearchListView);
		searchEditText.clearFocus();
		searchCancelButton.setOnClickListener(new ClearClickListener(this));
		listView = (WALoadListView) findViewById(R.id.ReferenceSelect_loadlistview);
		// Load-more paging is wired only when there is a component to query. The fixed and empty
		// lists turn the load style off.
		if (referParam != null && !referParam.componentId.equals("")) {
			listView.setOnRefreshListener(new LoadMoreListener(this));
		} else {
			listView.setSupportLoadStyle(false);
		}
		// Only referType 0 creates adapter. For type 1, code that touches adapter must check for
		// null first.
		if (referType == 0) {
			adapter = new ReferenceSelectAdapter(ReferenceSelectActivity.this);
			listView.setAdapter(adapter);
		} else {
			listView.setAdapter(listAdapter);
		}
		listView.setOnItemClickListener(new SelectItemClickListener(this));
		noDataPanel = (LinearLayout) findViewById(R.id.ReferenceSelect_nodataPanel);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.referselect_menu, menu);
		// The add-contact item is shown only for getContactReferList when addContract is set. 1<<1
		// is the MenuItemCompat always-show-as-action flag.
		if (referParam.actionType.trim().equals("getContactReferList")&&referParam.addContract) {//如果是联系人增加&&调用到此界面之前有查重时候查询到联系人时
			MenuItem action_add_contract_menuitem = menu.findItem(R.id.action_add_contract);
			action_add_contract_menuitem.setVisible(true);
			MenuItemCompat.setShowAsAction(action_add_contract_menuitem, (1<<1));
		}
		
		MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_select), (1<<1));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean succ = true;
		int id = item.getItemId();

		if (id == R.id.action_select) {
			// selectionValid true means confirmation is blocked with a toast. False closes the
			// keyboard and confirms.
			if (selectionValid) {
				toastMsg("请选择有效的条目");
			} else {
				closeKeyBoard();
				confirmSelection();
			}
			succ = true;
		} else if (id == R.id.action_add_contract) {
			openContactPicker();
			succ = true;
		}
		else if (id == android.R.id.home) {
			closeKeyBoard();
			ReferenceSelectActivity.this.finish();
		} else {
			succ = super.onOptionsItemSelected(item);
		}

		return succ;
	}

	void setListVisible(boolean listVisible) {
		if (listVisible) {
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	private void initHistoryList() {
		historyAdapter = new ArrayAdapter<String>(this, R.layout.layout_searchhistorylist);
		searchResultList.setAdapter(historyAdapter);
		searchResultList.setOnItemClickListener(new SuggestionItemClickListener(this));
	}

	final void loadSearchHistory() {
		historyAdapter.clear();
		historyAdapter.notifyDataSetChanged();
		// The pointer key holds the slot of the newest entry. Walking forward modulo 5 lists
		// entries newest first: pointer 3 reads slots 3, 4, 0, 1 and 2, stopping at the first
		// empty one.
		if (!readPreference("SEARCH_HISTORY", historyKey).equals("")) {
			int historyLine = Integer
					.parseInt(readPreference("SEARCH_HISTORY", historyKey));
			for (int i = 0; i < 5; i++) {
				String searchHistory = readPreference("SEARCH_HISTORY",
						historyKey + historyLine);
				if (searchHistory != null && !searchHistory.equals("")) {
					historyAdapter.add(searchHistory);
					historyLine = (historyLine + 1) % 5;
				} else {
					break;
				}
			}
		}
		// "全部" is always appended last, even when there is no history.
		historyAdapter.add("全部");
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Completes the pull refresh and redraws the map list. The no-data panel is only shown here,
	 * never hidden.
	 */
	final void onLoadFinished() {
		listView.onRefreshComplete();// 刷新界面
		listAdapter.notifyDataSetChanged();
		if (items.size() == 0) {// 数据空的情况下
			noDataPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 保存搜参照索历史
	 */
	void saveSearchHistory(String condition) {
		// History is a ring in slots historyKey+0..4, with historyKey holding the newest slot. The
		// first save writes slot 0 and sets the pointer to "0".
		String lastLine = readPreference("SEARCH_HISTORY", historyKey);
		if (lastLine.equals("")) {
			writePreference("SEARCH_HISTORY", historyKey + 0, condition);
			writePreference("SEARCH_HISTORY", historyKey, "0");
		} else {
			int historyLine = Integer.parseInt(lastLine);
			String last = readPreference("SEARCH_HISTORY", historyKey + historyLine);
			// Only the most recent entry is checked, so an older duplicate is still saved again.
			if (last.equals(condition)) {
				return;// 如果和上一个搜索条件相同，就不保存了
			}
			int currentLine = historyLine;
			// New entries go backwards from the pointer. With the pointer at 0 and slots 0 and 4
			// filled, the scan checks 0, then 4, finds 3 empty, writes there and sets the pointer
			// to 3.
			for (int i = 0; i < 5; i++) {
				last = readPreference("SEARCH_HISTORY", historyKey + currentLine);
				if (last.equals("")) {// 找到空行了
					writePreference("SEARCH_HISTORY", historyKey + currentLine,
							condition);
					writePreference("SEARCH_HISTORY", historyKey, currentLine + "");
					break;
				} else {
					currentLine = (currentLine + 4) % 5;
				}
			}
			// With all five slots filled, the scan wraps back to historyLine, so the oldest entry
			// at (historyLine+4)%5 is overwritten. With the pointer at 1, slot 0 is replaced and
			// becomes the new pointer.
			if (currentLine == historyLine) {// 已经保存了5个历史条目,按照循环队列的方式把最老的那个删除
				writePreference("SEARCH_HISTORY", historyKey + ((historyLine + 4) % 5),
						condition);
				writePreference("SEARCH_HISTORY", historyKey,
						((historyLine + 4) % 5) + "");
			}
		}
	}

	// update search panel according to current parameters
	void updateSearchPanel() {
		if (referParam.searchable) {
			searchPanel.setVisibility(View.VISIBLE);
		} else {
			searchPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Flattens every item of every non-null group of a CommonList into a map row and appends it to
	 * items. It also retitles the action bar from the list name. The caller still has to notify
	 * the adapter.
	 */
	public void addCommonListItems(Object object){
		CommonList commonlist = (CommonList) object;
		String title = commonlist.getName();
		actionBar.setTitle(formatTitle(title));
		if (commonlist.getGroups() != null) {
			for (ListGroup group : commonlist.getGroups()) {
				if (group == null) {
					continue;
				}
				List<ListItem> groupItems = group.getItems();
				if (groupItems != null) {
					for (ListItem commonListItem : groupItems) {
						Map<String, String> itemValues = new HashMap<String, String>();
						// 转存数据
						String caption = commonListItem.getTitle();
						String tip = commonListItem.getSubtitle();
						String value = commonListItem.getSuperscript();
						String code = commonListItem.getSubscript();
						String url = commonListItem.getImage();
						itemValues.put("id", commonListItem.getData());
						itemValues.put("title", caption);
						itemValues.put("imageicon", "");
						itemValues.put("subtitle", tip);
						itemValues.put("superscript", value);
						itemValues.put("subscript", code);
						// Concatenating with "" turns a null image into the string "null".
						itemValues.put("image", url + "");
						// Rows start unchecked. confirmSelection looks for "1".
						itemValues.put("ischeck", "0");
						items.add(itemValues);
					
					}
				}
			}
		}
	}

	/**
	 * 把返回的List<referInfo>转换成针对前台的数据结构参照项对象列表
	 */
	public int addReferItems(Object rtnResult){
		// Converts a ReferListVO or a ClassList into ReferItem rows added to adapter. It returns
		// how many entries the server sent, or 0 for null or any other type.
		int count=0;
		if(rtnResult!=null&&rtnResult instanceof ReferListVO)
		{
			List<ReferGroupVO> grouplist = ((ReferListVO) rtnResult)
					.getGrouplist();
			
			for (Object obj : grouplist) {
				if(obj==null||!(obj instanceof ReferGroupVO))
					continue;
				List<ReferInfo> infolist = ((ReferGroupVO) obj).getInfolist();
				for (Object infoObj : infolist) {
					// count is incremented before the null and type check, so skipped entries are
					// still counted.
					count++;
					if(infoObj==null||!(infoObj instanceof ReferInfo))
						continue;
					ReferInfo referVO = ((ReferInfo) infoObj);
					
					
					ReferItem rfItem = new ReferItem();
					rfItem.referId = referVO.getReferid();
					rfItem.referName = referVO.getRefername();
					rfItem.referInfo = referVO;
					rfItem.selected = false;
					// transform the result data structure into views
					adapter.addItem(rfItem);
				}
			}
		}
		else if(rtnResult!=null&&rtnResult instanceof ClassList)
		{
			List<CRMClass> infolist = ((ClassList) rtnResult).getItems();
			if( infolist==null||infolist.size()<=0)
			{
				
				return count;
			}
			// For a ClassList, count is the full list size, and extendItems are carried over for
			// confirmSelection.
			count = infolist.size();
			for (CRMClass referVO : infolist) {
				
					
					ReferItem rfItem = new ReferItem();
					rfItem.referId = referVO.getClassid();
					rfItem.referName = referVO.getName();
					rfItem.extendItems = referVO.getExtenditems();
					// transform the result data structure into views
					adapter.addItem(rfItem);
			}
		}
		
	return count;
	}

	/**
	 * request the VO to retrieve the referential list. takes current
	 * parameters(selected items) into account
	 */
	final void requestReferList() {
		// The progress dialog is shown before the request. Both paths post to the same service URL
		// with the current startLine and pageSize.
		progressDialog.show();
		// orderRefer is passed only on the referType 0 path.
		boolean notUsePara = referParam.orderRefer;
		if(referType == 1){
			requestVO(ServerConfig2.getServerUrl(this) + ServerConfig2.servicePath, buildRequestVO(startLine, pageSize),
					new ReferenceResultCallback(this));
		}else
			requestOrderReferVO(ServerConfig2.getServerUrl(this) + ServerConfig2.servicePath, buildRequestVO(startLine, pageSize),notUsePara,
					new ReferenceLoadCallback(this));
	}

	/**
	 * 构造后台服务的请求VO对象
	 * 
	 * @param start
	 *            起始行
	 * @param count
	 *            返回总行数
	 * @return 请求VO
	 */
	private WAComponentInstancesVO buildRequestVO(int start, int count) {
		// The main action's parameters are added in this order: classid for CRM or referid
		// otherwise, refermark for non-CRM, referParam.params, the intent filter, then condition,
		// startline and count. For example, referType 0 yields actions [actionType,
		// getConditionHint]. getCRMObjectList with referType 1 yields [getCRMObjectList,
		// getObjectTypeList, getCRMClassSearchInfo].
		WAComponentInstancesVO instancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO instanceVO = new WAComponentInstanceVO();
		instanceVO.setComponentid(referParam.componentId);
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(referParam.actionType);
		ReqParamsVO paramsTags = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		// 构造相应的参数列表，用来配置请求参照请求。
		if (referType == 1) {
			ParamTagVO classid = new ParamTagVO("classid", referParam.referId);
			paramList.add(classid);
		} else {
			ParamTagVO referid = new ParamTagVO("referid", referParam.referId);
			paramList.add(referid);
		}
		if (referType != 1) {
			ParamTagVO refermark = new ParamTagVO("refermark", referParam.referMark);
			paramList.add(refermark);
		}
		
		if(referParam.params!=null&& referParam.params.size()>0)
		{
			HashMap<String,String> paras = referParam.params;
			
			Set<String> keys = paras.keySet();
			for(String key : keys)
			{
				String value =  paras.get(key);
				ParamTagVO temppara = new ParamTagVO(key, value);
				paramList.add(temppara);
			}
			
		}
		addParamTags(paramList);
		// The condition is the current searchKeyword, which starts as referParam.value.
		ParamTagVO condition = new ParamTagVO("condition", searchKeyword);
		// 起始行
		String starting = String.valueOf(start);
		String counts = String.valueOf(count);
		ParamTagVO startline = new ParamTagVO("startline", starting);
		// 查询最大条数
		ParamTagVO countPara = new ParamTagVO("count", counts);
		paramList.add(condition);
		paramList.add(startline);
		paramList.add(countPara);
		paramsTags.setParamlist(paramList);
		action.setParamstags(paramsTags);
		actionList.add(action);
		// The extra action is added only for this exact action name, after trimming.
		if(referParam.actionType.trim().equals("getCRMObjectList")){//crm多对象判断条件的时候
			Action action2 = new Action();
			action2.setActiontype("getObjectTypeList");
			ReqParamsVO paramsTags2 = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList2 = new ArrayList<ParamTagVO>();
			ParamTagVO classid2 = new ParamTagVO("classid", referParam.referId);
			paramList2.add(classid2);
			paramsTags2.setParamlist(paramList2);
			action2.setParamstags(paramsTags2);
			actionList.add(action2);
		}
		if(referType!=1){
			Action action3 = new Action();
			action3.setActiontype("getConditionHint");
			ReqParamsVO paramsTags3 = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList3 = new ArrayList<ParamTagVO>();
			ParamTagVO classid3 = new ParamTagVO("refactiontype", referParam.actionType);
			paramList3.add(classid3);
			
			addParamTags(paramList3);//getConditionHint时也需要传参
			
			paramsTags3.setParamlist(paramList3);
			action3.setParamstags(paramsTags3);
			actionList.add(action3);
		}else {
			Action action4 = new Action();
			action4.setActiontype("getCRMClassSearchInfo");
			ReqParamsVO paramsTags4 = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList4 = new ArrayList<ParamTagVO>();
			ParamTagVO classid4 = new ParamTagVO("classid", referParam.referId);
			paramList4.add(classid4);
			
			addParamTags(paramList4);
			
			paramsTags4.setParamlist(paramList4);
			action4.setParamstags(paramsTags4);
			actionList.add(action4);
		}
		
		actions.setActions(actionList);
		instanceVO.setActions(actions);
		waci.add(instanceVO);
		instancesVO.setWaci(waci);
		return instancesVO;
	}

	/**
	 * Redraws whichever adapter the current referType uses, ends the pull refresh and shows the
	 * no-data panel when noDataShown is set.
	 */
	final void refreshList() {
		// should refresh according to different mode
		if (referType == 0) {
			adapter.notifyDataSetChanged();
		} else if (referType == 1) {
			listAdapter.notifyDataSetChanged();
		}
		listView.onRefreshComplete();
		if (noDataShown) {
			noDataPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点击右上角的确定选定当前的参照项， 默认参照未选择时使用第三项
	 */
	private void confirmSelection() {
		// Reuses the launching intent, so its extras go back together with the result.
		Intent intent = getIntent();
		ReferenceSelectState rfState = new ReferenceSelectState();
		if (referType == 0) {
			for (int i = 0; i < adapter.getCount(); i++) {
				ReferItem item = (ReferItem) adapter.getItem(i);
				// The first selected row wins, and the scan stops there.
				if (item.selected) {
					selectedId = item.referId;
					selectedTitle = item.referName;
					rfState.referInfo = item.referInfo;
					// selectedExtendItems keeps its earlier value, initially null, when the chosen
					// row has none.
					if (item.extendItems != null) {
						selectedExtendItems = item.extendItems;
					}
					break;
				}
			}
		} else if (referType == 1) {
			for (int i = 0; i < listAdapter.getCount(); i++) {
				Map<String, String> item = (Map<String, String>) listAdapter.getItem(i);
				// Every map row must carry an "ischeck" key, and only "1", in any case, counts as
				// checked.
				boolean isCheckOn = item.get("ischeck")
						.equalsIgnoreCase("1") ? true : false;
				if (isCheckOn) {
					selectedId = item.get("id");
					selectedTitle = item.get("title");
					break;
				}
			}
		}

		// A default reference with nothing picked falls back to position 2, which in the fixed
		// list is id 8, "不详". This requires the ReferItem adapter to hold at least three rows.
		if (referParam.componentId.equals("") && (selectedId == null || selectedId.equals(""))) {// 默认参照处理
			ReferItem item = (ReferItem) adapter.getItem(2);
			selectedId = item.referId;
			selectedTitle = item.referName;
		}

		// 返回结果
		rfState.selected = true;
		rfState.referId = selectedId;
		rfState.referName = selectedTitle;
		rfState.rowIndex = referParam.row;
		rfState.lastIndex = referParam.item;
		rfState.extendItems = selectedExtendItems;
		intent.putExtra("reference.result", rfState);
		// The caller receives result code 34 with a ReferenceSelectState under "reference.result".
		setResult(34, intent);
		finish();

	}

	// 进入新增联系人界面
	private void openContactPicker() {
		Intent intent = new Intent();
		intent.setClass(this, ExtensionLoader.getReviewClass2());
		intent.putExtra("isrefercontact", true);
		// Request code 11 is the one handled in onActivityResult.
		this.startActivityForResult(intent,
				11);

	}
}

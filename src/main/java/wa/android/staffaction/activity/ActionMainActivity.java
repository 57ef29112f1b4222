/*
 * Shows a paged, grouped list of actions fetched from the server, with a search box whose
 * suggestions come from a saved history of filter terms. onCreate reads launch options from the
 * intent, builds the views in initViews and sends the first request through loadActions.
 * loadActions uses buildListRequest to bundle the list query with the optional filter-condition
 * query and CRM type-list query, and hands the response to ActionListResponseCallback tagged with
 * the kind of load. The menu opens the main board or a create screen, optionally through a type
 * popup, and a create result with code 39 triggers a refresh. Search history is loaded in onCreate
 * and saved again in finish.
 */
package wa.android.staffaction.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.crm.CRMType;
import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.SettingActivity;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.a.SlashSafeHistoryStore;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.PopupMenuHelper;
import wa.android.common.ui.item.ExpandableItemAdapter;
import wa.android.common.ui.item.ListItemData;
import wa.android.common.util.Logger2;
import wa.android.common.view.WAEXLoadListView;
import wa.android.common.view.WAEditText;
import wa.android.schedule.ScheduleActivity;
import wa.android.staffaction.adapter.StringListAdapter;
import wa.u8.crm.mk.R;

public class ActionMainActivity extends MessageCountActivity implements View.OnClickListener {

	/**
	 * Set to this in onCreate; onOptionsItemSelected uses it for the permission lookup and passes
	 * it to showTypeMenu, which casts it back to ActionMainActivity.
	 */
	Context context;
	/**
	 * Read when the create item is chosen: a non-empty list makes it show a type popup instead of
	 * opening the create screen directly.
	 */
	protected TypeList typeList;
	private WAEXLoadListView.OnRefreshListener refreshListener;
	WAEXLoadListView actionListView;
	private RelativeLayout searchPanel;
	Button cancelSearchButton;
	View noDataPanel;
	private LinearLayout contentPanel;
	WAEditText searchEditText;
	ExpandableItemAdapter expandableAdapter;
	boolean editable = true;
	private boolean showRightButton=true;
	private MenuItem addMenuItem;
	private MenuItem homeMenuItem;
	/**
	 * Tags handed to ActionListResponseCallback so a response can be matched to the first load, a
	 * search, a pull refresh or a load-more.
	 */
	private final String firstRequestTag = "firstActListRequest";
	private final String searchRequestTag = "searchActListAction";
	private final String refreshRequestTag = "onUpRefreshActListAction";
	private final String loadMoreRequestTag = "onDownLoadActListAction";
	private final String actionKey = "action";
	String defaultSearchText = "";
	/**
	 * Sent as the "startline" parameter; the first load starts at 1.
	 */
	int startLine = 1;
	/**
	 * Page size for normal launches; onCreate uses 50 instead when the intent flags are 0.
	 */
	int pageSize = 25;
	ListView searchListView;
	StringListAdapter searchAdapter;
	List<String> filterNames;
	SlashSafeHistoryStore searchHistory;
	/**
	 * groupTitles and childItems are handed to expandableAdapter in initViews; childItems is also
	 * read by loadActionDetail and the back-key handler.
	 */
	List<String> groupTitles = new ArrayList<String>();
	List<List<ListItemData>> childItems = new ArrayList<List<ListItemData>>();

	String actionType;
	ProgressDialog progressDialog;
	/**
	 * Filled from the "qrydate" extra in initActionBar; when set, the search UI is hidden and the
	 * date is sent with every list request.
	 */
	private String queryDate = null;
	boolean searchMode = false;
	String currentCondition = "";
	boolean fromReference = false;
	private boolean fromUserDefinedObject = false;
	private String relatedClassId;
	private String relatedObjectId;
	/**
	 * True when the "crmobjecttypetemplate" operation is permitted; it decides both the
	 * create-button flow and whether requests also ask for CRM object types.
	 */
	private boolean crmEnabled = false;

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.a("行动");
		// Subtitle choice: a "request_vo" extra shows the caller's "title" extra, otherwise a
		// query date shows a fixed schedule label, otherwise the subtitle stays empty.
		queryDate = getIntent().getStringExtra("qrydate");
		String showDate = "";
		if (getIntent().getStringExtra("request_vo") != null)
			showDate = getIntent().getStringExtra("title");
		else if (queryDate != null)
			showDate = "日程";
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.layout_checkrecord_actionbar, null);
		TextView dateTextView = (TextView) view.findViewById(R.id.text_date);
		dateTextView.setText(showDate);
		actionBar.a(view);
		actionBar.a(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		}
		finally {
			addMenuItem = menu.findItem(R.id.action_menulist);
			
			showRightButton = 
					getIntent().getBooleanExtra("isvisibalerightbtn", true);
			// The add item is hidden in reference mode or when the caller asked to hide the right
			// button; otherwise it shows only with the "editaction" general permission.
			if(fromReference||(!showRightButton)){
				addMenuItem.setVisible(false);
			}
			else{
				PermissionManager pm = PermissionManager.getInstance(this, null);
				if (pm.isGeneralPermitted("editaction"))
					addMenuItem.setVisible(true);
				else
					addMenuItem.setVisible(false);
			}
			
			homeMenuItem = menu.findItem(R.id.action_menulist2);
			homeMenuItem.setIcon(R.drawable.action_icon_home);
			homeMenuItem.setVisible(true);
			
		    // Both fields are cleared at the end, so the menu items are not kept beyond this call.
		    if (addMenuItem != null)
				addMenuItem = null;
		    if (homeMenuItem != null)
				homeMenuItem = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		
		// Items are dispatched by their order value rather than their id: 100 goes home, 200
		// creates an action, and 0 closes the screen.
		if(item.getOrder() == 100){
			// FLAG_ACTIVITY_CLEAR_TOP makes an existing MainBoardActivity come forward with the
			// activities above it removed, instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MainBoardActivity.class);
			startActivity(intent);
		}else if(item.getOrder() == 200){
			// Creating needs the basic permission "CB08_07"; without it only a toast is shown.
			if(PermissionManager.getInstance(context, null).isBasicPermitted("CB08_07")){
				if (crmEnabled) {
					if (typeList != null && typeList.getItems().size() != 0) {
						showTypeMenu(context, item);
					} else {
						intent.setClass(this, CreatActionActivity.class);
						// Started with request code 39 so that onActivityResult reloads the list
						// after a successful create.
						startActivityForResult(intent, 39);
					}
				}
				else {
					intent.setClass(this, CreatActionActivity.class);
					// Without CRM the create screen is started without a result, so the list is
					// not refreshed automatically on return.
					startActivity(intent);
				}
			}else{
				toastMsg(getResources().getString(R.string.no_permission));
			}
			
		}else if(item.getOrder() == 0){
			finish();
		}
		return true;
	}

	private void showTypeMenu(Context context, MenuItem item) {
		try {
			ActionMainActivity activity = (ActionMainActivity)context;
			// The popup is anchored to the view whose id matches the menu item, looked up in this
			// activity.
			View viewitem = activity.findViewById(item.getItemId());
			PopupMenuHelper popupMenuHelper = new PopupMenuHelper(activity.getSupportActionBar().getThemedContext(),viewitem);
			Menu popupMenu = popupMenuHelper.getMenu();
			if (this.typeList.getItems() != null) {
				for (int i = 0; i < this.typeList.getItems().size(); i++) {
					CRMType type = (CRMType) this.typeList.getItems().get(i);
					DynamicObjectHelper.buildIconName(type.getImage(), true);
					// One popup entry per CRM type, each with its own listener bound to that type,
					// so the chosen entry decides what kind of action is created.
					MenuItem mItem = popupMenu.add(type.getName());
					mItem.setOnMenuItemClickListener(new CreateActionMenuListener(this, type));
				}
			}
			popupMenuHelper.showMenu();
		}
		catch (Exception e) { }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_main);
		context = this;
		PermissionManager pm = PermissionManager.getInstance(this, null);
		crmEnabled = pm.isOperationPermitted("crmobjecttypetemplate");
		searchHistory = new SlashSafeHistoryStore(this);
		filterNames = new ArrayList<String>();
		// History is keyed by user name, group code and "action", so each user and group keeps its
		// own list; finish saves it under the same key.
		searchHistory.load(searchHistory.readHistory(readPreference("USER_NAME"), readPreference("GROUP_CODE"), actionKey));
		filterNames.addAll(searchHistory.toList());
		// The "all" entry is appended after the history entries, so it always sits at the bottom
		// of the suggestion list.
		filterNames.add(getResources().getString(R.string.all));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("数据加载中...");
		progressDialog.setIndeterminate(true);
		// The dialog cannot be dismissed by the user while the first request is loading.
		progressDialog.setCancelable(false);
		progressDialog.show();
		// The adapter must exist before initViews, which configures it and attaches it to the list
		// view.
		expandableAdapter = new ExpandableItemAdapter(this, ActionDetailActivity.class, this.getIntent().getFlags());
		Intent intent = this.getIntent();
		editable = intent.getBooleanExtra("editable", true);
		
		showRightButton = 
				intent.getBooleanExtra("isvisibalerightbtn", true); 
		
		fromReference = this.getIntent().getBooleanExtra("referFlag", false);
		// Default list method; buildListRequest replaces it when the intent carries "request_vo".
		actionType = ServiceMethods.getActionListMethod;
		initViews();
		// These extras are read after initViews but before loadActions, because buildListRequest
		// needs them for the first request.
		fromUserDefinedObject = this.getIntent().getBooleanExtra("isFromUserDefineObject", false);
		relatedClassId = this.getIntent().getStringExtra("related_classid");
		relatedObjectId = this.getIntent().getStringExtra("related_objectid");
		// When launched with a fixed request or for a schedule date, the search box, its
		// background and the cancel button are hidden, since the list is not filtered by text.
		if (this.getIntent().getStringExtra("request_vo") != null) {
			searchEditText.setVisibility(View.GONE);
			searchPanel.setBackgroundDrawable(null);
			cancelSearchButton.setVisibility(View.GONE);
		}
		else if (queryDate != null) {
			searchEditText.setVisibility(View.GONE);
			searchPanel.setBackgroundDrawable(null);
			cancelSearchButton.setVisibility(View.GONE);
		}
		// With intent flags 0 the list turns off its load style, fetches 50 rows at once and gets
		// no refresh listener (initViews skips it too); other launches page 25 rows at a time.
		if (this.getIntent().getFlags() == 0) {
			actionListView.setSupportLoadStyle(false);
			this.loadActions("", startLine, 50, true, firstRequestTag);
		}
		else
			this.loadActions("", startLine, pageSize, true, firstRequestTag);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		noDataPanel = this.findViewById(R.id.actionmain_nodataPanel);
		searchListView = (ListView) this.findViewById(R.id.searchListView);
		searchPanel = (RelativeLayout) this.findViewById(R.id.actionMain_search_panel);
		contentPanel = (LinearLayout) this.findViewById(R.id.actionMain_content_panel);
		searchEditText = (WAEditText) this.findViewById(R.id.actionMain_searchEditText);
		searchEditText.initListeners(new SearchModeListener(this));
		cancelSearchButton = (Button) this.findViewById(R.id.actionMain_searchCancelBtn);
		expandableAdapter.setInflater(this.getLayoutInflater());
		expandableAdapter.setGroupTitles(groupTitles);
		expandableAdapter.setChildItems(childItems);
		searchAdapter = new StringListAdapter(this, filterNames);
		searchListView.setAdapter(searchAdapter);
		// Search suggestions and long-press on list items are only wired up when the screen is
		// editable.
		if (editable)
			searchListView.setOnItemClickListener(new SearchResultClickListener(this));
		cancelSearchButton.setOnClickListener(new SearchCancelListener(this));
		actionListView = (WAEXLoadListView) this.findViewById(R.id.action_exp_list);
		actionListView.setAdapter(expandableAdapter);
		if (editable)
			actionListView.setOnItemLongClickListener(new ActionItemLongClickListener(this));
		actionListView.setOnChildClickListener(new ActionChildClickListener(this));
		// The listener is always created because onActivityResult calls it directly, but it is
		// attached to the list only when the intent flags are non-zero.
		refreshListener = new ActionListLoadListener(this);
		if (this.getIntent().getFlags() != 0)
			actionListView.setOnRefreshListener(refreshListener);
	}

	@Override
	public void finish() {
		super.finish();
		// Persists the current search history under the same user, group and "action" key used in
		// onCreate.
		searchHistory.save(readPreference("USER_NAME"), readPreference("GROUP_CODE"), actionKey, searchHistory.toArray());
	}
	
	final void loadActions(String filter, int startLine, int pageSize, boolean loadWithCondition, String requestTag) {
		Logger2.log('d', ActionMainActivity.class, "start " + actionType);
		// The request goes to the server address plus the servlet path, and requestTag travels
		// with the callback so it knows which kind of load this was.
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildListRequest(filter, startLine, pageSize, loadWithCondition), new ActionListResponseCallback(this, requestTag));
	}

	/**
	 * The three show methods switch between the list, the empty-data panel and the search
	 * suggestion list; the empty view keeps the content panel visible but hides the list.
	 */
	final void showEmptyView() {
		searchListView.setVisibility(View.GONE);
		actionListView.setVisibility(View.GONE);
		contentPanel.setVisibility(View.VISIBLE);
		noDataPanel.setVisibility(View.VISIBLE);
	}

	final void showListView() {
		searchListView.setVisibility(View.GONE);
		contentPanel.setVisibility(View.VISIBLE);
		actionListView.setVisibility(View.VISIBLE);
		noDataPanel.setVisibility(View.GONE);
	}

	/**
	 * Search mode hides the whole content panel so only the suggestion list is visible.
	 */
	final void showSearchView() {
		actionListView.setVisibility(View.GONE);
		noDataPanel.setVisibility(View.GONE);
		contentPanel.setVisibility(View.GONE);
		searchListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds one request holding component "WA00026" with the list action, an optional condition
	 * action and, with CRM enabled, a second component. For example, a default first load with CRM
	 * enabled sends one request with two components, the first holding both the list and the
	 * condition actions.
	 */
	private WAComponentInstancesVO buildListRequest(String param, int startLine, int pageSize, boolean getCondition) {
		WAComponentInstancesVO request = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wac = new WAComponentInstanceVO();
		wac.setComponentid("WA00026");
		Actions acts = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action;
		ReqParamsVO vo;
		ArrayList<ParamTagVO> list;
		// Fixed-request mode: the action type comes from the "request_vo" extra and is kept in
		// actionType; no condition or query date is sent, only paging, user and group plus
		// whichever id extras are present.
		if (this.getIntent().getStringExtra("request_vo") != null) {
			actionType = this.getIntent().getStringExtra("request_vo");
			action = new Action();
			action.setActiontype(actionType);
			vo = new ReqParamsVO();
			list = new ArrayList<ParamTagVO>();
			list.add(new ParamTagVO("startline", String.valueOf(startLine)));
			list.add(new ParamTagVO("count", String.valueOf(pageSize)));
			list.add(new ParamTagVO("groupid", readPreference("GROUP_ID")));
			list.add(new ParamTagVO("usrid", readPreference("USER_ID")));
			if (this.getIntent().getExtras().getString("id") != null) {
				list.add(new ParamTagVO("id", this.getIntent().getExtras().getString("id")));
			}
			if (this.getIntent().getExtras().getString("contactid") != null) {
				list.add(new ParamTagVO("contactid", this.getIntent().getExtras().getString("contactid")));
			}
			if (this.getIntent().getExtras().getString("customerid") != null) {
				list.add(new ParamTagVO("customerid", this.getIntent().getExtras().getString("customerid")));
			}
			if (this.getIntent().getExtras().getString("leadid") != null) {
				list.add(new ParamTagVO("leadid", this.getIntent().getExtras().getString("leadid")));
			}
			// The "saleid" extra is sent under the parameter name "salechanceid".
			if (this.getIntent().getExtras().getString("saleid") != null) {
				list.add(new ParamTagVO("salechanceid", this.getIntent().getExtras().getString("saleid")));
			}
			// Related-object parameters are sent only when the caller marked a user-defined object
			// and supplied both the class id and the object id.
			if (fromUserDefinedObject &&
					(relatedClassId != null) && (relatedObjectId != null)) {
				list.add(new ParamTagVO("relatedObjType", relatedClassId));
				list.add(new ParamTagVO("relatedObjId", relatedObjectId));
			}
			vo.setParamlist(list);
			action.setParamstags(vo);
			actionList.add(action);
		}
		else {
			action = new Action();
			action.setActiontype(actionType);
			vo = new ReqParamsVO();
			list = new ArrayList<ParamTagVO>();
			// Normal mode: the filter text is sent as "condition", and "qrydate" is always
			// present, as an empty string when no date was given.
			list.add(new ParamTagVO("condition", param));
			list.add(new ParamTagVO("startline", String.valueOf(startLine)));
			list.add(new ParamTagVO("count", String.valueOf(pageSize)));

			if (queryDate != null) {
				list.add(new ParamTagVO("qrydate",queryDate));
				Log.v("1111", "日程日期" + queryDate);
			}else{
				list.add(new ParamTagVO("qrydate", ""));
			}
			list.add(new ParamTagVO("groupid", readPreference("GROUP_ID")));
			list.add(new ParamTagVO("usrid", readPreference("USER_ID")));
			vo.setParamlist(list);
			action.setParamstags(vo);
			actionList.add(action);
		}
		// When requested, a second action asks for the available filter conditions with the same
		// user and group.
		if (getCondition) {
			action = new Action();
			action.setActiontype(ServiceMethods.getActionConditionMethod);
			vo = new ReqParamsVO();
			list = new ArrayList<ParamTagVO>();
			list.add(new ParamTagVO("groupid", readPreference("GROUP_ID")));
			list.add(new ParamTagVO("usrid", readPreference("USER_ID")));
			vo.setParamlist(list);
			action.setParamstags(vo);
			actionList.add(action);
		}
		acts.setActions(actionList);
		wac.setActions(acts);
		waciList.add(wac);
		// With CRM enabled, a separate "WACRMOBJECT" component asks for the object type list of
		// class "Task" in the same round trip.
		if (crmEnabled) {
			WAComponentInstanceVO wac2 = new WAComponentInstanceVO();
			wac2.setComponentid("WACRMOBJECT");
			Actions acts2 = new Actions();
			ArrayList<Action> actionList2 = new ArrayList<Action>();
			Action action2 = new Action();
			action2.setActiontype("getObjectTypeList");
			ReqParamsVO vo2 = new ReqParamsVO();
			ArrayList<ParamTagVO> list2 = new ArrayList<ParamTagVO>();
			list2.add(new ParamTagVO("classid", "Task"));
			vo2.setParamlist(list2);
			action2.setParamstags(vo2);
			actionList2.add(action2);
			acts2.setActions(actionList2);
			wac2.setActions(acts2);
			waciList.add(wac2);
		}
		request.setWaci(waciList);
		return request;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.bottom_btn1ImageView:
				intent.setClass(this, ScheduleActivity.class);
				startActivity(intent);
				break;
			case R.id.bottom_btn2ImageView:
				// With intent flags 0 the home button opens the main board; otherwise it just
				// closes this screen.
				if (this.getIntent().getFlags() == 0) {
					intent.setClass(this, MainBoardActivity.class);
					startActivity(intent);
				}
				else
					this.finish();
				break;
			case R.id.bottom_btn3ImageView:
				intent.setClass(this, SettingActivity.class);
				startActivity(intent);
				break;
			// Last case in the switch, so it needs no break.
			case R.id.title_leftBtn:
				this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back in search mode leaves search instead of closing the activity: the text is reset,
		// the list returns, the empty panel shows if there are no items, and the bottom bars
		// reappear.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && searchMode) {
			searchMode = false;
			searchEditText.setText(defaultSearchText);
			this.showListView();
			if (childItems.size() == 0 || childItems == null) {
				noDataPanel.setVisibility(View.VISIBLE);
			}
			cancelSearchButton.setVisibility(View.GONE);
			searchEditText.resetStyle();
			((LinearLayout) findViewById(R.id.bottom_btn1Layout)).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.bottom_btn2Layout)).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.bottom_btn3Layout)).setVisibility(View.VISIBLE);
		}
		else
			flag = super.onKeyDown(keyCode, event);
		// When back ends search mode, flag stays false and super.onKeyDown is not called, so the
		// activity stays open; every other key goes to the superclass.
		return flag;
	}
	
	boolean loadActionDetail(int groupPos, int childPos) {
		// The action id is taken from the detail field of the list item at the given group and
		// child position.
		String actId = childItems.get(groupPos).get(childPos).getDetail();
		// The dialog is rebuilt if it was cleared, so a request from the list always shows the
		// same non-cancellable loading dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("数据加载中...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
		Log.v("SMPS", actId + "");
		// The response goes to DeleteActionCallback with the item positions, so the callback can
		// locate the affected row.
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildDetailRequest(actId), new DeleteActionCallback(this, groupPos, childPos));
		// Always returns true.
		return true;
	}
	
	/**
	 * Builds a single-action request on component "WACRMACTION" using
	 * ServiceMethods.delActionDetailMethod, with the action id as "actionid".
	 */
	private WAComponentInstancesVO buildDetailRequest(String actionId) {

		WAComponentInstancesVO request = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wac = new WAComponentInstanceVO();

		wac.setComponentid("WACRMACTION");

		Actions acts = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();

		Action act = new Action();
		act.setActiontype(ServiceMethods.delActionDetailMethod);
		ReqParamsVO vo = new ReqParamsVO();
		ArrayList<ParamTagVO> list = new ArrayList<ParamTagVO>();
		list.add(new ParamTagVO("actionid", actionId));
		vo.setParamlist(list);
		act.setParamstags(vo);
		actionList.add(act);

		acts.setActions(actionList);
		wac.setActions(acts);
		waciList.add(wac);
		request.setWaci(waciList);
		return request;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Code 39 matches the create screen started from the menu with CRM enabled; only RESULT_OK
		// reloads, through the same listener used for pull refresh, even on launches where that
		// listener was not attached to the list.
		case 39:
			if (resultCode == RESULT_OK) {
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}
			break;

		default:
			break;
		}
	}
}

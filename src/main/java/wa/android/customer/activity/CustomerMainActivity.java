/*
 * Shows the customer list as expandable groups, paged from the server under component "WA00013",
 * with a search box backed by a five-slot history. onCreate checks basic permissions, builds the
 * adapter and views, and sends the first list request, which also asks for the search conditions.
 * Later pages start after the items already held in groupedItems. Launch extras change the mode:
 * "request_vo" replaces the list action and hides search, "referFlag" hides search and the add
 * item, and intent flags of 0 hide the search panel and fetch larger pages. The action-bar add
 * item opens a popup of create choices whose entries depend on officialAllowed.
 */
package wa.android.customer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.SettingActivity;
import wa.android.common.ui.item.ExpandableItemAdapter;
import wa.android.common.ui.item.ListItemData;
import wa.android.common.view.WAEXLoadListView;
import wa.android.common.view.WAEditText;
import wa.android.schedule.ScheduleActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.PopupMenuHelper;
import wa.u8.crm.mk.R;

public class CustomerMainActivity extends MessageCountActivity implements View.OnClickListener {
	
	WAEditText searchEditText;
	Button searchCancelButton;
	ListView searchList;
	private RelativeLayout searchPanel;
	LinearLayout contentPanel;
	ExpandableListView expandableList;
	ExpandableItemAdapter listAdapter;
	
	/**
	 * Action type of the list request. onCreate sets the default list method, and buildListRequest
	 * replaces it with the "request_vo" extra when present.
	 */
	String requestType;
	
	/**
	 * The user name preference followed by the group code preference; it prefixes every
	 * search-history key.
	 */
	private String userKey;
	
	ProgressDialog progressDialog;
	
	ArrayAdapter<String> historyAdapter;
	
	/**
	 * Group titles and per-group items are handed to the adapter in initViews; computeStartLine
	 * sums groupedItems to find where the next page starts.
	 */
	List<String> groupNames = new ArrayList<String>();
	List<List<ListItemData>> groupedItems = new ArrayList<List<ListItemData>>();
	/**
	 * resetSearchView clears searchMode and searchPending. While searchMode is set, the back key
	 * leaves search instead of the screen.
	 */
	boolean searchMode = false;
	boolean searchPending = false;
	/**
	 * True only while onCreate builds the first request, so only that request also asks for the
	 * customer conditions.
	 */
	private boolean firstPage = true;
	boolean refreshing = false;
	/**
	 * Condition sent with every list request and restored into the search box by resetSearchView.
	 */
	String searchCondition = "";
	/**
	 * Rows requested per page; initViews raises it to 50 when the intent flags are 0.
	 */
	private int pageSize=25;
	Context context;
	/**
	 * Set from the "referFlag" extra; it hides the search controls and the add menu item.
	 */
	boolean referFlag=false;
	private boolean templateEnabled=false;
	
	/**
	 * Read from the "isvisibalerightbtn" extra, defaulting to true, when the menu is built.
	 */
	private boolean rightButtonVisible=true;

    /**
     * Both are looked up and then cleared inside onCreateOptionsMenu, so they hold no item after
     * it returns.
     */
    private MenuItem addMenuItem;//add按钮
    private MenuItem homeMenuItem;
	@Override
	protected void initActionBar() {
		super.initActionBar();

		this.actionBar.a("客户");
		String temp = this.getIntent().getStringExtra("title");
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_checkrecord_actionbar, null);
		TextView title = (TextView) view.findViewById(R.id.text_date);
		title.setText(temp);
		this.actionBar.a(view);
		this.actionBar.a(true);
	}

	/**
	 * The add item is hidden in reference mode or when the launching intent turns the right button
	 * off; otherwise it shows only with the "editcustom" general permission. If inflation fails,
	 * super and the finally block still run.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = false;
		try {
			this.getMenuInflater().inflate(R.menu.actionbar_menu, menu);
			result = super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			result = super.onCreateOptionsMenu(menu);
		} finally {
			this.addMenuItem = menu.findItem(R.id.action_menulist);
			rightButtonVisible=this.getIntent().getBooleanExtra("isvisibalerightbtn",true);
			
			if(referFlag||!rightButtonVisible){
				this.addMenuItem.setVisible(false);
			}else{
				if(PermissionManager.getInstance(this, null).isGeneralPermitted("editcustom")){
					this.addMenuItem.setVisible(true);
				}else{
					this.addMenuItem.setVisible(false);
				}
			}

			
			 
			 this.homeMenuItem=menu.findItem(R.id.action_menulist2);
			this.homeMenuItem.setIcon(R.drawable.action_icon_home);
			this.homeMenuItem.setVisible(true);

			if (this.addMenuItem != null) {
				this.addMenuItem = null;
			}
			if (this.homeMenuItem != null) {
				this.homeMenuItem = null;
			}
		}
		return result;
	}
	/**
	 * Set in onCreate from the "editofficialcustomer" operation permission.
	 */
	boolean officialAllowed = false;
	/**
	 * Labels for the create popup: the potential-customer entry, plus the official-customer entry
	 * when officialAllowed is true.
	 */
	public String[] createMenuItems() {
		if(officialAllowed)
		return new String[] {this.getString(R.string.createPotentailCustomer),this.getString(R.string.createOfficialCustomer)};
		else
		return new String[] {this.getString(R.string.createPotentailCustomer)};	
	}
	/**
	 * Order 100 opens MainBoardActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities
	 * above an existing instance in the task. Order 200 opens the create popup and order 0
	 * finishes; every item counts as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		if (item.getOrder() == 100) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MainBoardActivity.class);
			startActivity(intent);

		} else if (item.getOrder() == 200) {
				showCreateMenu(this.context,item);
		} else if (item.getOrder() == 0) {
			CustomerMainActivity.this.finish();
		}
		return true;
	}
	
	/**
	 * The popup is anchored to the view carrying the menu item's id and built on the action bar's
	 * themed context. Every entry shares one Intent and gets its own CustomerMainMenuListener.
	 */
	private void showCreateMenu(Context context , MenuItem item){
		  Intent createintent = new Intent();
		  CustomerMainActivity activty=(CustomerMainActivity) this.context;
			View anchor = activty.findViewById(item.getItemId());
			PopupMenuHelper popupMenuHelp=new PopupMenuHelper(activty.getSupportActionBar().getThemedContext(),anchor);
			Menu menu=popupMenuHelp.getMenu();
		    for(int i = 0;i< this.createMenuItems().length;i++){
		    	MenuItem menuItem= menu.add(this.createMenuItems()[i]);
		    	
		    	menuItem.  setOnMenuItemClickListener(new CustomerMainMenuListener(this, createintent));
		    }
		    popupMenuHelp.showMenu();
	  }
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_customer_main);
		context = this;
		templateEnabled=PermissionManager.getInstance(this, null).isOperationPermitted("crmobjecttypetemplate");
		userKey = readPreference("USER_NAME")
				+ readPreference("GROUP_CODE");
		referFlag = this.getIntent().getBooleanExtra("referFlag", false);
		officialAllowed = PermissionManager.getInstance(this, null).isOperationPermitted("editofficialcustomer");
		// When neither basic permission CB0201_04 nor CB0901_04 is granted, only a toast is shown:
		// no views are bound and no list is requested.
		if(!PermissionManager.getInstance(this, null).isBasicPermitted("CB0201_04")&&
				!PermissionManager.getInstance(this, null).isBasicPermitted("CB0901_04")
				){
			toastMsg(getResources().getString(R.string.no_permission));
		}else{
			this.initProgressDialog();
			
			listAdapter = new ExpandableItemAdapter(this,	CustomerDetailActivity.class, this.getIntent().getFlags());

			this.initViews();
			
			this.requestType = ServiceMethods.getCustomerListMethod;
			// A redirected list ("request_vo") and reference mode both hide the search box, its
			// background and the cancel button.
			if(this.getIntent().getStringExtra("request_vo")!=null){
				this.searchEditText.setVisibility(View.GONE);
		    	this.searchPanel.setBackgroundDrawable(null);
		    	this.searchCancelButton.setVisibility(View.GONE);
			 }else if(this.referFlag){
				 this.searchEditText.setVisibility(View.GONE);
			    	this.searchPanel.setBackgroundDrawable(null);
			    	this.searchCancelButton.setVisibility(View.GONE);
			}

			// firstPage is cleared only after loadList returns, because buildListRequest reads it
			// while loadList forms its arguments; later requests omit the condition action.
			this.loadList();
		   this.firstPage = false;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The dialog is shown at once, so the first list request runs behind it.
	 */
	private void initProgressDialog() {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(this.getString(R.string.progressDlgMsg));
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
	}

	/**
	 * The request body is built at call time, so it reflects the current paging, refresh and
	 * search fields.
	 */
	final void loadList() {
		// send request
		this.requestVO(
				ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				buildListRequest(), new CustomerListCallback(this));
	}

	private void initViews() {
		// The list is taken from the view tree as a WAEXLoadListView, which the casts below rely
		// on.
		this.expandableList = (WAEXLoadListView) this.findViewById(R.id.cst_exp_list);
		this.searchList =(ListView) findViewById(R.id.searchListView);
		this.searchEditText = (WAEditText) this
				.findViewById(R.id.customerMain_searchEditText);
		this.searchEditText.initListeners(new CustomerSearchTextListener(this));

		this.searchCancelButton = (Button) this
				.findViewById(R.id.customerMain_searchCancelBtn);

		
		this.searchList = (ListView) this.findViewById(R.id.searchListView);
		this.contentPanel = (LinearLayout) this
				.findViewById(R.id.customerMain_content_panel);
		this.searchPanel = (RelativeLayout) this.findViewById(R.id.customerMain_search_panel);

		// The adapter must get the inflater and the shared lists before it is attached to the
		// list.
		this.listAdapter.setInflater(this.getLayoutInflater());
		this.listAdapter.setGroupTitles(this.groupNames);
		this.listAdapter.setChildItems(this.groupedItems);
		this.expandableList.setAdapter(this.listAdapter);
		
		this.contentPanel.setVisibility(View.VISIBLE);
		this.expandableList.setVisibility(View.VISIBLE);

		this.expandableList
				.setOnGroupClickListener(new CustomerGroupClickListener(this));
		this.expandableList
				.setOnChildClickListener(new CustomerChildClickListener(this));
		this.expandableList
				.setOnItemLongClickListener(new CustomerItemLongClickListener(this));
		// Intent flags of exactly 0 select a plain mode with no search panel, pages of 50 and no
		// load style. Any other value sets the refresh listener, the search history and the cancel
		// button.
		if (this.getIntent().getFlags() == 0) {
			RelativeLayout rl = (RelativeLayout) this
					.findViewById(R.id.customerMain_search_panel);
			rl.setVisibility(View.GONE);
			pageSize=50;
			((WAEXLoadListView)expandableList).setSupportLoadStyle(false);
		}else{
		((WAEXLoadListView)this.expandableList).setOnRefreshListener(refreshListener);
		this.initSearchList();
		this.searchCancelButton.setOnClickListener(this);
		}
	}

	/**
	 * History rows come from loadSearchHistory, and row clicks go to
	 * CustomerMainItemClickListener.
	 */
	private void initSearchList() {
		this.historyAdapter = new ArrayAdapter<String>(this,R.layout.layout_searchhistorylist);
		this.searchList.setAdapter(this.historyAdapter);

		this.searchList.setOnItemClickListener(new CustomerMainItemClickListener(this));

	}

	/**
	 * History is a five-slot ring in the "SEARCH_HISTORY" preferences. The key userKey plus
	 * toString() holds the index of the newest entry, and the slots are that key plus 0 to 4.
	 * Reading starts at the newest index and walks forward modulo 5 until an empty slot, so the
	 * newest entry comes first; for example, index 3 reads slots 3, 4, 0, 1, 2.
	 */
	final void loadSearchHistory() {
		this.historyAdapter.clear();
		this.historyAdapter.notifyDataSetChanged();
		// An empty index means no history yet, so only the fixed row is added.
		if (!this.readPreference("SEARCH_HISTORY", this.userKey + this.toString()).equals("")) {
			int n = Integer.parseInt(this.readPreference("SEARCH_HISTORY",this.userKey + this.toString()));
			for (int i = 0; i < 5; i++) {
				String curra = this.readPreference("SEARCH_HISTORY", this.userKey
						+ this.toString() + n);
				if ((curra == null) || curra.equals("")) {
					break;
				} else {
					this.historyAdapter.add(curra);
					n++;
					n = n % 5;
				}
			}

		}
		// The fixed "全部" row is always appended last, after any stored entries.
		this.historyAdapter.add("全部");
        this.historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Stores hist as the newest entry. With no index yet, it goes to slot 0. Otherwise the loop
	 * steps backwards from the newest index (adding 4 modulo 5 subtracts one) and writes into the
	 * first empty slot, which becomes the new index.
	 */
	final void saveSearchHistory(String hist) {

		String searchhist = null;
		if (this.readPreference("SEARCH_HISTORY", this.userKey + this.toString())
				.equals("")) {
			searchhist = this.userKey + this.toString() + 0;
			this.writePreference("SEARCH_HISTORY", searchhist, hist);
			this.writePreference("SEARCH_HISTORY", this.userKey + this.toString(),
					"0");

		} else {
			int n = Integer
					.parseInt(this.readPreference("SEARCH_HISTORY",	this.userKey + this.toString()));
			searchhist = this.userKey + this.toString() + n;
			String curr = this.readPreference("SEARCH_HISTORY", searchhist);
			// Only the newest entry is compared, so a repeat of an older entry is stored again.
			if (!curr.equals(hist)) {
				int k = n;
				for (int i = 0; i < 5; i++) {
					curr = this.readPreference("SEARCH_HISTORY", this.userKey
							+ this.toString() + k);
					if (curr.equals("")) {
						this.writePreference("SEARCH_HISTORY",
								this.userKey + this.toString() + k, hist);
						this.writePreference("SEARCH_HISTORY",
								this.userKey + this.toString(), k + "");
						break;
					} else {
						k += 4;
						k = k % 5;
					}
				}
				// After five full steps k is back at n, meaning every slot is filled. The slot
				// just before the newest, which is the oldest, is then overwritten and becomes the
				// newest; for example, with n 2, k visits 2, 1, 0, 4, 3, hist goes to slot 1 and
				// the index becomes 1.
				if (k == n) {
					this.writePreference("SEARCH_HISTORY", this.userKey
							+ this.toString() + ((k + 4) % 5), hist);
					this.writePreference("SEARCH_HISTORY", this.userKey
							+ this.toString(), (k + 4) % 5 + "");
				}
		}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_leftBtn:
			this.finish();
			break;
		case R.id.bottom_btn1ImageView:
			//点击进入到任务界面，即日历界面。
			intent.setClass(this, ScheduleActivity.class);
			startActivity(intent);
			break;
				
		case R.id.bottom_btn2ImageView:
			// With flags 0 the main board is opened; otherwise this screen just finishes.
			if (this.getIntent().getFlags() == 0) {
				intent.setClass(this, MainBoardActivity.class);
				startActivity(intent);
			} else {
				CustomerMainActivity.this.finish();
			}

			break;
		case R.id.bottom_btn3ImageView:
			// 进入到设置界面
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			break;
		// The dialog offers creating a potential customer or cancelling, and the same Intent goes
		// to its listener.
		case R.id.title_right1Btn:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getString(R.string.choose_operation));
			builder.setItems(new String[] {this.getString(R.string.createPotentailCustomer),this.getString(R.string.cancel)}, new CreateCustomerDialogListener(this,
					intent)).show();
			break;
		// After resetSearchView, load style is set back to true, overriding whatever that method
		// chose.
		case R.id.customerMain_searchCancelBtn:
			this.resetSearchView();
			((WAEXLoadListView)expandableList).setSupportLoadStyle(true);
		default:
			break;

		}
	}
	
	
	
	/**
	 * 恢复原界面
	 */
	final void resetSearchView() {
		// The box gets back the last applied condition, not whatever was typed while searching.
		this.searchEditText.setText(this.searchCondition);
		this.searchMode = false;
		this.searchPending = false;
		this.searchEditText.resetStyle();
		this.searchList.setVisibility(View.GONE);
		this.searchCancelButton.setVisibility(View.GONE);

		// With no groups, the empty-data panel replaces the list and load style is turned off.
		// With data, load style is turned off only when the intent flags are 1.
		if (this.groupNames.size() == 0) {
			LinearLayout nodata = (LinearLayout) this
					.findViewById(R.id.nodataPanel);
			nodata.setVisibility(View.VISIBLE);
			this.expandableList.setVisibility(View.GONE);
			//如果数据为空，需要关闭提示
			((WAEXLoadListView)expandableList).setSupportLoadStyle(false);
		} else {
			this.expandableList.setVisibility(View.VISIBLE);
			LinearLayout nodata = (LinearLayout) this
					.findViewById(R.id.nodataPanel);
			nodata.setVisibility(View.GONE);
			if (this.getIntent().getFlags() == 1) {
				((WAEXLoadListView)expandableList).setSupportLoadStyle(false);
			} 
		}
		LinearLayout parentpanel = (LinearLayout) this
				.findViewById(R.id.customerMain_content_panel);
		parentpanel.setVisibility(View.VISIBLE);
		
	}

	
	
	
	
	
	
	/**
	 * Builds one "WA00013" component. Its first action is the list request with group, user,
	 * 1-based start line, page size and condition. On the first page, a second action asks for the
	 * customer conditions with group and user only.
	 */
	private WAComponentInstancesVO buildListRequest() {
		
		WAComponentInstancesVO wacisVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waciVOs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waciVO = new WAComponentInstanceVO();
		waciVO.setComponentid("WA00013");
		Actions actions = new Actions();
		List <Action> actionList =new ArrayList <Action>();
		Action action = new Action();
		ReqParamsVO paramstags=new ReqParamsVO();
		List <ParamTagVO> paramlist= new ArrayList <ParamTagVO> ();
		ParamTagVO paramTagVO=null;
		//不为null，则说明是从其他地方跳转过来的
		if(this.getIntent().getStringExtra("request_vo")!=null){
			
			// A "request_vo" extra overrides requestType for this and every later request. Its
			// "id" and "actionid" extras are added first, each only when non-empty.
			this.requestType=this.getIntent().getStringExtra("request_vo");
			String id=this.getIntent().getStringExtra("id");
			String actionid=this.getIntent().getStringExtra("actionid");
			
			if(id!=null&&!id.equals(""))
			paramlist.add(paramTagVO=new ParamTagVO("id",id));
			if(actionid!=null&&!actionid.equals(""))
				paramlist.add(new ParamTagVO("actionid",actionid));
		}
	
		action.setActiontype(this.requestType);
		paramTagVO = new ParamTagVO("groupid",this.readPreference("GROUP_ID"));
		paramlist.add(paramTagVO);
		paramTagVO = new ParamTagVO("usrid",this.readPreference("USER_ID"));
		paramlist.add(paramTagVO);
		paramTagVO = new ParamTagVO("startline",this.computeStartLine()+"");
		paramlist.add(paramTagVO);
		paramTagVO = new ParamTagVO("count",this.pageSize+"");
		paramlist.add(paramTagVO);
		paramTagVO = new ParamTagVO("condition",this.searchCondition);
		paramlist.add(paramTagVO);
		paramstags.setParamlist(paramlist);
		action.setParamstags(paramstags);
		actionList.add(action);
		if(this.firstPage){
			action = new Action();
			action.setActiontype(ServiceMethods.getCustomerConditionMethod);
			paramstags=new ReqParamsVO();
			paramlist= new ArrayList <ParamTagVO> ();
			paramTagVO = new ParamTagVO("groupid",this.readPreference("GROUP_ID"));
			paramlist.add(paramTagVO);
			paramTagVO = new ParamTagVO("usrid",this.readPreference("USER_ID"));
			paramlist.add(paramTagVO);
			paramstags.setParamlist(paramlist);
			action.setParamstags(paramstags);
			actionList.add(action);
		}
		actions.setActions(actionList);
		waciVO.setActions(actions);
		waciVOs.add(waciVO);
		wacisVO.setWaci(waciVOs);
		return wacisVO;
	}
	 
	/**
	 * Returns the 1-based row to fetch from: 1 when refreshing, otherwise one past all loaded
	 * items; for example, groups of 25 and 10 items give 36.
	 */
	private int computeStartLine() {
		if(this.refreshing){
			return 1;
		}else{
			int n = 0;
			for(List<ListItemData> ld : this.groupedItems){
				n += ld.size();
			}
			return n+1;
		}
	}

	/**
	 * Only the first, non-repeated back press while searching resets the search view; that press
	 * returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && this.searchMode) {
			this.resetSearchView();
			result = false;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
	    return result;
	}

	/**
	 * Request code 39 with RESULT_OK reloads the list through the refresh listener; other codes
	 * are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
		case 39:
			if(resultCode == Activity.RESULT_OK && refreshListener!= null){
				refreshListener.onRefresh();
			}
			break;
		default:
			break;
		} 
		
	}
	/**
	 * The field is set by its initializer when the activity is constructed, before onCreate runs,
	 * so initViews and onActivityResult find it set.
	 */
	private WAEXLoadListView.OnRefreshListener refreshListener = new CustomerMainLoadListener(this);

}

/*
 * Shows a paged, grouped contact list loaded from the server through component WA00025, with an
 * optional search panel and a search history kept in preferences. onCreate reads refer mode and
 * the extras and builds the views. Only with the CB0301_04 permission does it create the adapter
 * and send the first list request, which also asks for contact conditions. Paging follows
 * getStartLine, which counts the rows already held in contactGroups so that the next request
 * continues after them. Search mode, a five-slot history ring, menu entries for home and new
 * contact, and a per-row delete request are handled here, with replies going to separate callback
 * classes.
 */
package wa.android.contact.activity;

import android.app.Activity;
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

import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.SettingActivity;
import wa.android.common.ui.item.ExpandableItemAdapter;
import wa.android.common.ui.item.ListItemData;
import wa.android.common.view.WAEXLoadListView;
import wa.android.common.view.WAEditText;
import wa.android.schedule.ScheduleActivity;
import wa.u8.crm.mk.R;

public class ContactMainActivity extends MessageCountActivity implements View.OnClickListener {
    Context context;
    
    // 顶部区域
    private Button addButton;
    WAEditText searchEditText;
    Button searchCancelButton;
    
    // 搜索区域
    ListView searchListView;
    ArrayAdapter<String> historyAdapter; 
    
    // 联系人列表区域
    ExpandableItemAdapter contactAdapter;
    
    /**
     * Group titles and their rows are index-aligned: groupTitles.get(i) heads
     * contactGroups.get(i); resetSearch treats an empty title list as no data.
     */
    List<String> groupTitles = new ArrayList<String>();
    List<List<ListItemData>> contactGroups = new ArrayList<List<ListItemData>>();
    

    WAEXLoadListView contactListView;
    
    /**
     * Set to getContactListMethod in onCreate, but buildListRequest replaces it with the
     * "request_vo" extra whenever that extra is present.
     */
    String actionType;
	
    ProgressDialog progressDialog;    
    
    // 搜索记录key前缀
	private String userKeyPrefix;
    
    /**
     * 搜索条件
     */
    String searchCondition = "";
    /**
     * 是否处于搜索模式
     */
    boolean searchMode = false;
    /**
     * 搜索标志
     */
    boolean searching = false;
    
    // 是否同时获取联系人条件
    private boolean showExtraAction = true;
    
    /**
     * When true, getStartLine restarts paging at row 1 instead of after the rows already loaded.
     */
    boolean startFromTop = false;
    
    /**
     * 是否为参照模式
     */
	boolean referMode;
	
	/*
	 * 传递过来的ID
	 */
	String referId;
	
	/*
	 * 控制加号是否显示
	 */
	private boolean visibleRightBtn = true;

	
	private MenuItem homeMenuItem;
	private MenuItem addMenuItem;

    
    /**
     * Rows requested per page; initViews raises it to 50 when the intent flags are 0 and load-more
     * is off.
     */
    private int pageSize=25;
    
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("联系人");
		String title = getIntent().getStringExtra("title");
		View titleView = LayoutInflater.from(this).inflate(R.layout.layout_checkrecord_actionbar, null);
		TextView view = (TextView) titleView.findViewById(R.id.text_date);
		view.setText(title);
		actionBar.setCustomView(titleView);
		actionBar.setBackButtonVisible(true);
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		try
		{
			getMenuInflater().inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		}
		catch (Exception e)
		{
			return super.onCreateOptionsMenu(menu);
		}
		finally
		{

			addMenuItem = menu.findItem(R.id.action_menulist);
			
			// The add entry is hidden in refer mode, when the caller passed
			// isvisibalerightbtn=false, or without the general "editcustom" permission; all three
			// must allow it before it shows.
			visibleRightBtn = getIntent().getBooleanExtra("isvisibalerightbtn", true);
			if(referMode ||!visibleRightBtn||!PermissionManager.getInstance(this, null).isGeneralPermitted("editcustom")){
				addMenuItem.setVisible(false);
			}else{
				addMenuItem.setVisible(true);
			}
            
            homeMenuItem = menu.findItem(R.id.action_menulist2);
            // The second slot always shows, as the home entry.
            homeMenuItem.setIcon(R.drawable.action_icon_home);
            homeMenuItem.setVisible(true);
            if (addMenuItem != null)
            {
                addMenuItem = null;
            }
            if (homeMenuItem != null)
            {
                homeMenuItem = null;
            }
		}
	}
    /**
	 * 覆写Menu选中事件，跳转到首页或者新建联系人界面
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent = new Intent();
		// Entries are told apart by order: 100 goes home, clearing the activities above
		// MainBoardActivity; 200 opens contact creation as request 39; anything else goes to the
		// superclass.
		if (item.getOrder() == 100)// 首页
	    {
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	intent.setClass(ContactMainActivity.this,
	    			MainBoardActivity.class);
	    	startActivity(intent);
	    }
		else if (item.getOrder() == 200)//新建联系人
		{
			 // Creation needs basic permission CB0301_06, which is separate from the editcustom
			 // check that controls whether the entry is visible.
			 if(PermissionManager.getInstance(context, null).isBasicPermitted("CB0301_06")){
				intent.setClass(ContactMainActivity.this,ContactCreateActivity.class);
				startActivityForResult(intent,39);
				
			 }
			 else
             {
				 toastMsg(getResources().getString(R.string.no_permission));
             }
		}else // 点击OptionMenu上面的箭头
		{
			super.onOptionsItemSelected(item);
		}
		return true;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_main);
        
        context = this;
        referMode=getIntent().getBooleanExtra("referFlag", false);
        // referId is taken only when refer mode is on and a "request_vo" extra is also given.
        if(getIntent().getStringExtra("request_vo")!=null && referMode){
        	referId=getIntent().getStringExtra("id");
        }
        
        // Prefix for every search-history key, so different users and groups on the same device
        // keep separate histories.
        userKeyPrefix = readPreference("USER_NAME") + readPreference("GROUP_CODE");
        
        initViews();
        
        // Without list permission, no dialog or adapter is created and nothing loads; only a toast
        // appears.
        if (PermissionManager.getInstance(this, null).isBasicPermitted("CB0301_04"))
        {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			// 初始化联系人列表
			contactAdapter = new ExpandableItemAdapter(this, ContactDetailActivity.class, getIntent().getFlags());
			contactAdapter.setInflater(this.getLayoutInflater());
			contactAdapter.setGroupTitles(groupTitles);
			contactAdapter.setChildItems(contactGroups);
			contactListView.setAdapter(contactAdapter);
			actionType = ServiceMethods.getContactListMethod;
			// buildListRequest runs inside this call while showExtraAction is still true, so only
			// this first request also asks for contact conditions; the flag is cleared right
			// after.
			loadContacts();
			
			
			
			showExtraAction = false;
			
			showExtraAction = false;

		}
		else
		{
			toastMsg(getResources().getString(R.string.no_permission));
		}
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载联系人列表
     */
	final void loadContacts() {
		// Reuses the single progress dialog and posts the list request;
		// ContactMainResponseCallback handles the reply.
		progressDialog.setMessage(getString(R.string.progressDlgMsg));
		progressDialog.show();
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				buildListRequest(), new ContactMainResponseCallback(this));
	}


    /**
     * A field so that onActivityResult can trigger the same refresh after a contact is created; it
     * is attached to the list only when the intent flags are non-zero.
     */
    private WAEXLoadListView.OnRefreshListener refreshListener = new ContactMainLoadListener(this);
    /**
     * 初始化view
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        // 新建联系人按钮
        addButton = (Button)findViewById(R.id.title_right1Btn);
        addButton.setBackgroundResource(R.drawable.add);

        searchEditText = (WAEditText) findViewById(R.id.contactMain_searchEditText);
        searchEditText.initListeners(new ContactMainSearchListener(this));

        searchCancelButton = (Button) findViewById(R.id.contactMain_searchCancelBtn);
        
        // 初始化联系人切换列表
        contactListView = (WAEXLoadListView) findViewById(R.id.cst_exp_list);
        
        searchListView = (ListView) findViewById(R.id.searchListView);
        
        contactListView.setOnGroupClickListener(new ContactGroupClickListener(this));
        contactListView.setOnChildClickListener(new ContactChildClickListener(this));
        contactListView.setOnItemLongClickListener(new ContactItemLongClickListener(this));
        
        // Flags 0 give a fixed list: the search panel is hidden, load-more is off and pages hold
        // 50 rows. Any other value wires pull refresh, the history list and the cancel button.
        if(getIntent().getFlags() == 0){
        	((RelativeLayout)findViewById(R.id.contactMain_search_panel)).setVisibility(View.GONE);
        	this.contactListView.setSupportLoadStyle(false);
        	pageSize=50;
        }else{
        	contactListView.setOnRefreshListener(refreshListener);
        	// 初始化搜索列表
            initSearchList();
            this.searchCancelButton.setOnClickListener(this);
        }
    }
    
    /**
     * 初始化搜索列表
     */
    private void initSearchList() {
        // History rows use the layout_searchhistorylist layout; taps go to
        // ContactItemClickListener.
        historyAdapter = new ArrayAdapter<String>(this, R.layout.layout_searchhistorylist);
        searchListView.setAdapter(historyAdapter);
        searchListView.setOnItemClickListener(new ContactItemClickListener(this));
    }
    
    



	/**
     * 加载搜索记录
     */
    final void loadSearchHistory() {
        // 初始化表现
        historyAdapter.clear();
        historyAdapter.notifyDataSetChanged();
        
    	// 已有搜索记录
		if (!readPreference("SEARCH_HISTORY", userKeyPrefix + toString()).equals("")) {
			// 读取最近索引
			int index = Integer.parseInt(readPreference("SEARCH_HISTORY", userKeyPrefix + toString()));
			String history = "";
			// Starting at the newest slot and stepping forward visits the five slots from newest
			// to oldest, because saveSearchHistory writes each new entry one slot before the
			// previous one; e.g. with pointer 4, slots 4, 0 and 1 are read until an empty slot
			// stops the loop.
			for (int i = 0; i < 5; i++) {
				// 获取历史记录
				history = readPreference("SEARCH_HISTORY", userKeyPrefix + toString() + index);
				if (history == null || history.equals("")) {
					break;
				}
				historyAdapter.add(history);
				
				index = ((index + 1) % 5);
			}
		}
		
		// The "全部" entry is always appended last, even with no history.
		historyAdapter.add("全部");
        historyAdapter.notifyDataSetChanged();
    }
    
    /**
     * 保存当前搜索记录
     * 
     * @param current
     *            当前搜索关键词
     */
    final void saveSearchHistory(String current) {
        // 还没有搜索过
		if (readPreference("SEARCH_HISTORY", userKeyPrefix + toString()).equals("")) {
			// 存到第一个
			writePreference("SEARCH_HISTORY", userKeyPrefix + toString() + "0", current);
			// 记录保存索引
			writePreference("SEARCH_HISTORY", userKeyPrefix + toString(), "" + 0);
		} else {// 已经有搜索记录
			// 获取上次搜索记录
			int lastIndex = Integer.parseInt(readPreference("SEARCH_HISTORY", userKeyPrefix + toString()));
			// 当前搜索词和上次搜索词不同
			if (!readPreference("SEARCH_HISTORY", userKeyPrefix + toString() +
					lastIndex).equals(current)) {
				// 获取最早一条搜索
				int currentIndex = lastIndex;
				// 遍历存储信息
				for (int i = 0; i < 5; i++) {
					// 里面没存过key
					if (readPreference("SEARCH_HISTORY", userKeyPrefix + toString() + currentIndex).equals("")) {
						// 直接存入key
						writePreference("SEARCH_HISTORY", userKeyPrefix + toString() + currentIndex, current);
						// 记录保存索引
						writePreference("SEARCH_HISTORY", userKeyPrefix + toString(), "" + currentIndex);
						// Only reached when current differs from the newest entry, so repeating
						// the last search stores nothing, while repeating an older one stores it
						// again; the loop stops at the first empty slot found walking back from
						// the newest.
						break;
					} else {
						// Adding 4 modulo 5 steps back one slot; e.g. the first save filled slot 0
						// with pointer 0, so the next distinct term finds slot 0 full, moves to 4,
						// writes there and sets the pointer to 4.
						currentIndex = ((currentIndex + 4) % 5);
					}
				}
				// 没找空位置
				if (currentIndex == lastIndex) {
					// 跳到最后位置
					currentIndex = (currentIndex + 4) % 5;
					// Five backward steps bring the index back to lastIndex, meaning every slot is
					// full, so the slot just before the newest, which holds the oldest entry, is
					// overwritten; e.g. pointer 2 with all slots full writes slot 1 and moves the
					// pointer to 1.
					writePreference("SEARCH_HISTORY", userKeyPrefix + toString() + currentIndex, current);
					// 记录保存索引
					writePreference("SEARCH_HISTORY", userKeyPrefix + toString(), "" + currentIndex);
				}
			}
		}
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Within this class only searchCancelButton is given this listener; the other ids serve
        // views that are wired to it elsewhere.
        switch (v.getId()) {
        case R.id.contactMain_searchCancelBtn:
            resetSearch();
            break;
            
        case R.id.bottom_btn1ImageView:
    		Intent intent1 = new Intent(ContactMainActivity.this, ScheduleActivity.class);
    		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			
			finish();
			startActivity(intent1);
        	break;
        	
        case R.id.bottom_btn2ImageView:
            // With flags 0 the second bottom button opens MainBoardActivity and keeps this screen;
            // otherwise it just closes this screen.
            if(getIntent().getFlags() == 0){
            	intent.setClass(ContactMainActivity.this, MainBoardActivity.class);
            	startActivity(intent);
            	break;
            }
            finish();
            break;
            
           
        case R.id.title_leftBtn:
            this.finish();
            break;
            
        case R.id.bottom_btn3ImageView:
        	intent.setClass(ContactMainActivity.this ,SettingActivity.class);
			startActivity(intent);
            break;

        default:
            break;
        }
    }



	/**
     * 重置搜索
     */
    final void resetSearch() {
        // 正常模式
        searchMode = false;
        searching = false;
        
        // The box is refilled with the last applied condition rather than cleared.
        searchEditText.setText(searchCondition);
        searchEditText.resetStyle();
        
        searchListView.setVisibility(View.GONE);
        searchCancelButton.setVisibility(View.GONE);
        
        // 关闭关键字搜索
        if (groupTitles.size() == 0) {
            ((LinearLayout) findViewById(R.id.nodataPanel)).setVisibility(View.VISIBLE);
            // An empty group list shows the no-data panel, and load-more stays off.
            contactListView.setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.contactMain_content_panel)).setVisibility(View.VISIBLE);
            this.contactListView.setSupportLoadStyle(false);
        } else {
            ((LinearLayout) findViewById(R.id.nodataPanel)).setVisibility(View.GONE);
            contactListView.setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.contactMain_content_panel)).setVisibility(View.VISIBLE);
            // Load-more is re-enabled only when the intent flags are exactly 1.
            if(getIntent().getFlags() == 1){
            	this.contactListView.setSupportLoadStyle(true);
            }
        }
        ((LinearLayout) findViewById(R.id.bottom_btn1Layout)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.bottom_btn2Layout)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.bottom_btn3Layout)).setVisibility(View.GONE);
        searchCancelButton.setVisibility(View.GONE);
    }
    

	// 构造交易类型
	private WAComponentInstancesVO buildListRequest() {
		WAComponentInstancesVO instances = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci1 = new WAComponentInstanceVO();
		waci1.setComponentid("WA00025");
		Actions actions = new Actions();
		List<Action> actionlist = new ArrayList<Action>();
		Action action = new Action();
		ReqParamsVO params = new ReqParamsVO();
		List<ParamTagVO> paramTagVO = new ArrayList<ParamTagVO>();
		// A "request_vo" extra overrides the action type and puts an "id" parameter ahead of the
		// common ones.
		if(this.getIntent().getStringExtra("request_vo")!=null){
			actionType = this.getIntent().getStringExtra("request_vo");
			paramTagVO.add(new ParamTagVO("id", this.getIntent().getStringExtra("id")));
		}
		action.setActiontype(actionType);
		paramTagVO.add(new ParamTagVO("groupid", readPreference("GROUP_ID")));
		paramTagVO.add(new ParamTagVO("usrid", readPreference("USER_ID")));
		// startline is 1-based and count is pageSize, so successive requests walk the list one
		// page at a time.
		paramTagVO.add(new ParamTagVO("startline", getStartLine() + ""));
		paramTagVO.add(new ParamTagVO("count", pageSize+ ""));
		paramTagVO.add(new ParamTagVO("condition", searchCondition));
		params.setParamlist(paramTagVO);
		action.setParamstags(params);
		actionlist.add(action);
		
		// 需要时同时添加获取联系人条件action
        if (showExtraAction) {
            // The condition query is a second action in the same component instance, sent in the
            // same request.
            Action conditionaction = new Action();
            conditionaction.setActiontype(ServiceMethods.getContactConditionMethod);
            ReqParamsVO conditionParams = new ReqParamsVO();
            List<ParamTagVO> condparamTagVO = new ArrayList<ParamTagVO>();
            condparamTagVO.add(new ParamTagVO("groupid", readPreference("GROUP_ID")));
            condparamTagVO.add(new ParamTagVO("usrid", readPreference("USER_ID")));
            conditionParams.setParamlist(condparamTagVO);
            conditionaction.setParamstags(conditionParams);
            
            actionlist.add(conditionaction);
            
        }
		actions.setActions(actionlist);
		waci1.setActions(actions);

		waci.add(waci1);
		instances.setWaci(waci);
		return instances;
	}

	/**
     * 获得查询起始位置
     * 
     * @return
     */
    private int getStartLine() {
        
        if (startFromTop) {
            return 1;
        } else {
            int result = 0;
            
            for (List<ListItemData> group : contactGroups) {
                result += group.size();
            }
            return result+1;
        }
    }


	// 构造交易类型
	private WAComponentInstancesVO buildDetailRequest(String contactid) {
		WAComponentInstancesVO instances = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci1 = new WAComponentInstanceVO();
		// One WAASCONTACT action whose only parameter is contactid.
		waci1.setComponentid("WAASCONTACT");
		Actions actions = new Actions();
		List<Action> actionlist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.delContactDetailMethod);
		ReqParamsVO params = new ReqParamsVO();
		List<ParamTagVO> paramTagVO = new ArrayList<ParamTagVO>();
		paramTagVO.add(new ParamTagVO("contactid", contactid));
		params.setParamlist(paramTagVO);
		action.setParamstags(params);
		actionlist.add(action);

		actions.setActions(actionlist);
		waci1.setActions(actions);

		waci.add(waci1);
		instances.setWaci(waci);
		return instances;
	}
	

    /**
     * Deletes the contact at these positions: despite its name it sends delContactDetailMethod,
     * and ContactMainResultCallback drops the row on success.
     * 
     * @param groupPosition
     * @param childPosition
     */
    final void openContactDetail(int groupPosition, int childPosition) {
        this.progressDialog.setMessage(getString(R.string.progressDlgMsg));
		this.progressDialog.show();
		
		// The row's label serves as the contact id; both positions index contactGroups, so they
		// must still match the data shown when this runs.
		String contactid = contactGroups.get(groupPosition).get(childPosition).getLabel();
			
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				this.buildDetailRequest(contactid), new ContactMainResultCallback(this, groupPosition,
						childPosition));
    }



    /**
	 * 拦截返回键“BACK”，在搜索模式下重置搜索
	 */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back resets search only while searchMode is true; otherwise the superclass handles the
		// key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && searchMode) {
			resetSearch();
		} 
        else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on requestCode: 39 is the create request, and only RESULT_OK refreshes the
        // list through the same listener used for pull refresh.
        switch (requestCode) {
        case 39:
            if (resultCode == Activity.RESULT_OK){
            	refreshListener.onRefresh();
            }
            break;  
        default:
            break;
        }	  
    }

}

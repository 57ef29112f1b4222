/*
 * Shows returns in two panels: a browse panel listing the returns the user follows, and a grouped,
 * expandable, paged list of returns fetched from the server. The server requests come from
 * buildListRequest and buildCustomerRequest, and refreshReturnList draws the grouped list from the
 * shared ReturnsCache singleton. The followed panel is rebuilt by looking up each followed id in
 * the cache's id-to-row index map and reading that row from ReturnDatabase. The index map is saved
 * to SharedPreferences in onDestroy and read back in onStart when the cache's map is empty. The
 * browsing, needReload and pending flags decide whether the returns are fetched again, redrawn or
 * only notified.
 */
package wa.android.returns.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.returns.data.ReturnsCache;
import wa.android.returns.db.ReturnDatabase;
import wa.android.returns.list.ReturnsExpandableAdapter;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.order.activity.SoHtmlActivity;
import wa.u8.crm.mk.R;

/**
 * Uses the inherited members actionBar, readPreference, toastMsg, requestVO and initActionBar from
 * its superclass chain. The referMode flag switches the screen to a single customer's returns.
 */
public class ReturnsListActivity extends MessageCountActivity {

	Context activityContext;
	//显示类型Button 和 处理类型Button
	Button showTypeButton,handleTypeButton;
	android.support.v7.widget.PopupMenu actionBarSpinner;
	android.support.v7.widget.PopupMenu actionBarToolbar;
	//过滤条件
	HashMap<String,String> filterTypeMap;
	//是否为关联模式
	boolean referMode;
	//订单列表
	WAEXLoadListView orderListView;
	//订单列表adpter
	ReturnsExpandableAdapter returnsAdapter;
	//订单关注列表adapter
	private AttentionListAdapter attentionAdapter;
	//分组方式
	String groupCode;
	/**
	 * Always points at the ReturnsCache singleton; initSearch and refreshReturnList assign it
	 * again before reading from it.
	 */
	ReturnsCache returnsData;
	//搜索关键字
	private String searchKey;
	//搜索框
	SearchBarView searchBar;
	//整个关注订单list
	private ListView attentionListView;
	//进度条
	DialogBuilderFactory.DialogBuilder progressHelper;
	/**
	 * Kept as a field so that onActivityResult can start a refresh in code after the new-order
	 * screen returns.
	 */
	private WAEXLoadListView.OnRefreshListener refreshListener;
	/**
	 * When true, the next enterEditMode clears the cached groups and requests the returns again.
	 * It is set in onCreate and in onRestart while browsing, and cleared after a load.
	 */
	private boolean needReload;
	//已关注列表
	List<OPListItemViewData> attentionItems = new ArrayList<OPListItemViewData>();
	
	/**
	 * conditionText is sent only by buildCustomerRequest; buildListRequest always sends an empty
	 * condition.
	 */
	String conditionText ="";
	String startLine ="1";
	private String pageCount = "25";
	/**
	 * The default time range, "thisweek", is one of the values in filterTypeMap.
	 */
	String publishTimeRange = "thisweek";
	
	/** load page size */
	private final int pageSize = 25;
	
	/**
	 * Turns the checkable state of the followed-list adapter on or off through the edit menu item.
	 * showEmptyState forces it back to false when the followed list is empty.
	 */
	private boolean editMode = false;
	/**
	 * Is in browse mode
	 */
	private boolean browsing = true;
	/**
	 * indicate whether the attention list is reloaded in onStart
	 */
	private boolean needsRefresh = true;
	
	private boolean refreshing = false;

	/**
	 * While either flag is true, refreshReturnList only notifies the attached adapter and then
	 * calls finishLoading. loadCustomerList skips clearing the empty view while either flag is
	 * true.
	 */
	boolean headerPending = false;
	boolean footerPending = true;

	
	
	/**
	 * LEFT selects the followed-returns panel and RIGHT selects the grouped returns list in
	 * showEmptyState.
	 */
	public enum Panel{
		LEFT,RIGHT
	}
	
	/**
	 * editLayout holds the grouped returns list and is shown by enterEditMode; browseLayout holds
	 * the followed list and is shown by exitEditMode.
	 */
	private LinearLayout editLayout, browseLayout;
	

	
	/**
	 * Created during construction with a reference to this activity, and attached to the followed
	 * list on each refreshAttentionList.
	 */
	AdapterView.OnItemClickListener attentionItemClickListener = new OrderItemClickListener(this);
	
	
	/**
	 * Registered for action bar list navigation in initActionBar, but only outside refer mode.
	 */
	android.support.v7.app.ActionBar.OnNavigationListener navigationListener = new ReturnsToolbarMenuListener(this);
		
	
	/**
	 * 搜索标志
	 */
	boolean searchMode = false;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		
		activityContext = this;
		
		// Keeps the soft keyboard hidden when the screen opens, even though a search bar is part
		// of the layout.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//初始化进度条
		initProgressHelper();
			
		
		// The content view must be set before initViews, because initViews looks up both filter
		// buttons in it.
		setContentView(R.layout.activity_orderslist);
		
		initViews();
		
		// Reads referMode, which is set in initActionBar, so that method has to run before this
		// check.
		if(referMode){
			this.findViewById(R.id.title_bar_view).setVisibility(View.GONE);
		}
		
		
		
		//获取订单列表的view，adapter，监听
		orderListView = (WAEXLoadListView) this.findViewById(R.id.orderslist_expandablelistview);
		// The adapter is created only once and is reused by every later refreshReturnList.
		if(returnsAdapter == null)
			returnsAdapter = new ReturnsExpandableAdapter(this);
		// The same listener object is stored in refreshListener, so onActivityResult can trigger
		// it directly.
		refreshListener = new ListLoadMoreListener(this);
		orderListView.setOnRefreshListener(refreshListener);
		


		
		
		editLayout = (LinearLayout)findViewById(R.id.orderslist_linearlayout1);
		browseLayout = (LinearLayout)findViewById(R.id.orderslist_linearlayout2);
		// The screen starts in the browse panel; onCreateOptionsMenu later switches panels
		// depending on referMode.
		browseLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
		
		//关注列表
		attentionListView = (ListView)findViewById(R.id.myattention_listview);

		
		// Forces the first enterEditMode to fetch from the server.
		needReload = true;
		browsing = true;


	
	}
	
	private void initViews(){
		// Maps the Chinese labels shown on the filter buttons to the codes the server expects.
		// "thisweek" is the default publishTimeRange, and "date" and "customer" are the groupCode
		// values that reloadByDate and buildCustomerRequest send.
		filterTypeMap = new HashMap<String, String>();
		filterTypeMap.put("本周","thisweek");
		filterTypeMap.put("上周","lastweek");
		filterTypeMap.put("本月","thismonth");
		filterTypeMap.put("本年","thisyear");
		filterTypeMap.put("全部","all");
		filterTypeMap.put("日期","date");
		filterTypeMap.put("客户","customer");
		filterTypeMap.put("业务员","salesman");
		
		//显示类型按钮
		showTypeButton = (Button) this.findViewById(R.id.btnShowType);
		//处理类型按钮
		handleTypeButton = (Button) this.findViewById(R.id.btnHandleType);    
		
		
		// Both listeners receive this activity so they can act on its fields and reload methods.
		showTypeButton.setOnClickListener(new TimeRangeClickListener(this));
		handleTypeButton.setOnClickListener(new GroupCodeClickListener(this));
	}
	
	/**
	 * The dialog cannot be cancelled, so the user cannot dismiss it while the reloadByDate request
	 * is running.
	 */
	private void initProgressHelper(){
		progressHelper = DialogBuilderFactory.create(this);
		progressHelper.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressHelper.setCancelable(false);
	}


	
	/**
	 * 找到缓存中订单list中与已关注订单相同的订单，并赋值为已关注
	 */
	final void syncSelection(){
		// Marks every cached return that the user follows as checked. It first builds lvd from the
		// database rows of the followed ids, then clears every checked flag, then sets the flag on
		// each match. Nothing happens when the cache has no lists.
		List<List<OPListItemViewData>> lists = ReturnsCache.getInstance().getDispatchLists();
		if (null != lists){

			List<OPListItemViewData> lvd =  new ArrayList<OPListItemViewData>();
			List<String> checkedList = AttentionManager.getInstance().getReturnsList();
			Map<String,Integer> dispatchIndexMap = ReturnsCache.getInstance().getDispatchIndexMap();
			//查询数据库
			if (null != dispatchIndexMap){
				// The database is opened only when an index map exists. If the map is null, lvd
				// stays empty and every item ends up unchecked.
				ReturnDatabase oddb =new ReturnDatabase(this.getApplicationContext());
				oddb.open();
				for (String id : checkedList) {
					Integer index = dispatchIndexMap.get(id);
					// A followed id with no entry in the index map has no stored row, so it is
					// skipped.
					if(index==null) continue;
					int dataId = index.intValue();
					Cursor cursor = oddb.queryById(dataId);
					if (null != cursor){
						OPListItemViewData item = new OPListItemViewData();
						// The item is filled from cursor columns 2, 3, 4 and 5 first, then column
						// 1; refreshAttentionList uses the same column order.
						item.setValues(cursor.getString(2), cursor.getString(3), cursor.getString(4),cursor.getString(5),cursor.getString(1));
						lvd.add(item);
						cursor.close();
					}
				}
				oddb.close();
			}
			// Clearing every flag first removes the checked mark from items the user no longer
			// follows.
			for(int i=0;i<lists.size();i++){
				List<OPListItemViewData> itemList = lists.get(i);
				for(int j=0;j<itemList.size();j++){
					OPListItemViewData od = itemList.get(j);
					od.setChecked(false);
				}
			}
			
			//对每个分组进行遍历，找到已经关注的订单，并设置为已关注
			for(int i=0;i<lists.size();i++){
				List<OPListItemViewData> itemList = lists.get(i);
				for(int j=0;j<itemList.size();j++){
					OPListItemViewData od = itemList.get(j);
					for(int k=0;k<lvd.size();k++){
						// The id comparison ignores case, so a followed id "r001" marks a cached
						// item with id "R001". The cost grows with the number of items times the
						// number of followed returns.
						if (lvd.get(k).getId().equalsIgnoreCase(od.getId()))
							od.setChecked(true);
					}
				}
				
			}
		}
	}
	

	
	/**
	 * Sets the grouping to date, shows the blocking dialog and hides the list while the
	 * three-action request from buildListRequest is sent. INVISIBLE keeps the list's space in the
	 * layout. OrderGroupCallback receives the reply.
	 */
	public void reloadByDate(){

		groupCode = "date";
		this.progressHelper.show();
		orderListView.setVisibility(View.INVISIBLE);
		requestVO(ServerConfig.getServerAddress(this) +ServerConfig.servletPath, buildListRequest(), 
				new OrderGroupCallback(this));
	}

	public void loadCustomerList(){
		
		// Only a fresh load, with no header or footer load pending, clears the empty-state view
		// and hides the list. A paged load keeps the current rows on screen.
		if(!headerPending && !footerPending){
			LinearLayout additem = (LinearLayout)findViewById(R.id.orderslist_nulllinearlayout_order);
			additem.removeAllViews();
			orderListView.setVisibility(View.GONE);
		}
		
		requestVO(ServerConfig.getServerAddress(this) +ServerConfig.servletPath, buildCustomerRequest(), new OrderListCallback(this));
	}
	


	
	//更新已关注订单列表
	public void refreshAttentionList(){
		
		// Rebuilds attentionItems from the database using the cache's index map. If the map is
		// null, the previous items are kept unchanged.
		List<String> attentionList = AttentionManager.getInstance().getReturnsList();
		Map<String,Integer> dispatchIndexMap = ReturnsCache.getInstance().getDispatchIndexMap();

		if (null != dispatchIndexMap){
			attentionItems.clear();
			ReturnDatabase oddb =new ReturnDatabase(this.getApplicationContext());
			oddb.open();
			// Ids missing from the index map are skipped, so attentionItems can hold fewer entries
			// than AttentionManager reports.
			for (String id : attentionList) {
				Integer index = dispatchIndexMap.get(id);
				if(index==null) continue;
				int dataId = index.intValue();
				Cursor cursor = oddb.queryById(dataId);
				if (null != cursor){
					OPListItemViewData item = new OPListItemViewData();
					item.setValues(cursor.getString(2), cursor.getString(3), cursor.getString(4),cursor.getString(5),cursor.getString(1));
					attentionItems.add(item);
					cursor.close();
				}
			}
			oddb.close();
		}
		
		//未关注订单，展示空页面
		if(AttentionManager.getInstance().getReturnsList().size() <= 0){
			showEmptyState(true,Panel.LEFT);
		}
		else{
			showEmptyState(false,Panel.LEFT);
			if(attentionAdapter==null)
				attentionAdapter = new AttentionListAdapter(this, editMode);
			attentionAdapter.setItems(attentionItems);
			attentionAdapter.setListType(AttentionManager.AttentionType.RETURNS);
			
			// The adapter is attached only on the first call; later calls only notify it, since
			// attentionItems is handed to it again each time.
			if(attentionListView.getAdapter()==null){
				attentionListView.setAdapter(attentionAdapter);
			}
			else{
				attentionAdapter.notifyDataSetChanged();
			}
			attentionListView.setOnItemClickListener(attentionItemClickListener);
		}
	}
	
	//初始化搜索
	public void initSearch(){

		returnsData = ReturnsCache.getInstance();
		searchKey = returnsData.getConditionDesc();
        // The search history list and the frame holding the returns are looked up here; onKeyDown
        // and onBackPressed swap their visibility when search mode ends.
        ListView searchhistory = (ListView)findViewById(R.id.search_listview_order);      	
        FrameLayout frame = (FrameLayout)findViewById(R.id.orderslist_framelayout_order);
        
        searchBar = (SearchBarView)findViewById(R.id.show_searchbar);
		// Each of the four preference values is passed through sanitizeKey before being joined
		// into the history name. For example, USER_ID "u1", GROUP_ID "g1", GROUP_CODE "c" and
		// USER_NAME "n" give "_u1__g1__c__ncrm_returnsearchhistory", so each account keeps its own
		// search history.
		String Cpyid = this.sanitizeKey(readPreference("GROUP_ID"));
		String userid = this.sanitizeKey(readPreference("USER_ID"));
		String opcode = this.sanitizeKey(readPreference("GROUP_CODE"));
		String username = this.sanitizeKey(readPreference("USER_NAME"));
		String searchDBName = userid+"_"
				+ Cpyid+"_"
				+ opcode+"_"
				+ username+"crm_returnsearchhistory";
		// The search bar receives the history name, the cache's current condition description and
		// a listener that can toggle the history list and the frame.
		searchBar.setup(searchDBName,searchKey,new ReturnsSearchListener(this,searchhistory,frame));
		
		searchhistory.setOnItemClickListener(new SearchHistoryClickListener(this));
	}
	
	
	//更新订单分组列表
	public void refreshReturnList(){
		returnsData = ReturnsCache.getInstance();
		List<String> groupNames = returnsData.getGroupNames();
		List<List<OPListItemViewData>> sourceLists = returnsData.getDispatchLists();
		// If either the group names or the child lists are empty, the RIGHT empty state is shown
		// and nothing else is drawn.
		if(groupNames.size()<=0 || sourceLists.size()<=0){
			showEmptyState(true,Panel.RIGHT);
		}
		else{
			showEmptyState(false,Panel.RIGHT);
			orderListView.setVisibility(View.VISIBLE);
			// During a paged load, the already attached adapter is only notified. Otherwise the
			// group names and child lists are handed to the adapter again and it is reattached.
			if(orderListView.getAdapter()!=null && (headerPending || footerPending)){
				returnsAdapter.notifyDataSetChanged();
			}
			else{
				returnsAdapter.setGroupNames(returnsData.getGroupNames());//groupName直接复制到adapter
				returnsAdapter.setChildItems(returnsData.getDispatchLists());//从数据源得到ChildTiem
				orderListView.setAdapter(returnsAdapter);			
			}
			// Every group is expanded, so all loaded returns are visible without tapping a header.
			for(int i=0;i<returnsData.getGroupNames().size();i++){
				orderListView.expandGroup(i);
			}
			// The click listeners are attached again on each refresh, with new instances that hold
			// this activity.
			orderListView.setSelector(android.R.color.transparent);
			orderListView.setOnGroupClickListener(new ListGroupClickListener(this));
			orderListView.setOnChildClickListener(new ReturnsChildClickListener(this));
			
			// Each pending flag gets its own finishLoading call and is then cleared, so the next
			// refresh takes the full reset path.
			if(headerPending){
				orderListView.finishLoading();
				headerPending = false;
			}
			if(footerPending){
				orderListView.finishLoading();
				footerPending = false;
			}
			
			// Fewer cached returns than the page size means there is no further page. For example,
			// 18 rows disable loading more, while 25 rows leave it enabled.
			if(returnsData.getDispatchCount()< pageSize){
				orderListView.setCanLoad(false);
			}
			else{
				orderListView.setCanLoad(true);
			}
		}

	}
	
	


    /**
     * Builds one request for component WASADISPATCHRETURNVIEW with three actions in order: the
     * groups, the conditions and the list. Each action sends GROUP_ID as groupid and USER_ID as
     * usrid, read from preferences.
     */
    public WAComponentInstancesVO buildListRequest(){
		WAComponentInstancesVO requestJson = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		
		/**
		 * 第一个组件 订单组件
		 */
		WAComponentInstanceVO orderComp = new WAComponentInstanceVO();
		orderComp.setComponentid("WASADISPATCHRETURNVIEW");
		/** 
		 * 订单组件下的action组
		 */
		Actions orderCompActions = new Actions();

		ArrayList<Action> orderCompActionList = new ArrayList<Action>();
			
		/**
		 * 1.action 参数 groupid + usrid
		 */
		Action orderMarkAction = new Action();
		orderMarkAction.setActiontype(ServiceMethods.getDispatchReturnGroupsMethod);
		ReqParamsVO orderMarkReqParams = new ReqParamsVO();
		ArrayList<ParamTagVO> orderMarkParamList = new ArrayList<ParamTagVO>();

		String GroupID =  readPreference("GROUP_ID");
		String UserID =  readPreference("USER_ID");
		ParamTagVO groupid = new ParamTagVO("groupid", GroupID);
		orderMarkParamList.add(groupid);
		ParamTagVO usrid = new ParamTagVO("usrid", UserID);
		orderMarkParamList.add(usrid);

		orderMarkReqParams.setParamlist(orderMarkParamList);
		orderMarkAction.setParamstags(orderMarkReqParams);
		orderCompActionList.add(orderMarkAction);
		
		/**
		 * 2.获取订单条件 action 参数 groupid + usrid
		 */
		Action orderCondtionAction = new Action();
		
		orderCondtionAction.setActiontype(ServiceMethods.getDispatchReturnConditionMethod);
		
		ReqParamsVO orderCondtionReqParams = new ReqParamsVO();
		ArrayList<ParamTagVO> orderCondtionParamList = new ArrayList<ParamTagVO>();
		
		String conditionGroupID = readPreference("GROUP_ID");
		String userid = readPreference("USER_ID");
		ParamTagVO conditiongroupid = new ParamTagVO("groupid", conditionGroupID);
		orderCondtionParamList.add(conditiongroupid);
		ParamTagVO conidtionuserid = new ParamTagVO("usrid", userid);
		orderCondtionParamList.add(conidtionuserid);
		
		orderCondtionReqParams.setParamlist(orderCondtionParamList);
		orderCondtionAction.setParamstags(orderCondtionReqParams);
		orderCompActionList.add(orderCondtionAction);
		
		/**
		 * 3.获取订单列表 action 参数 groupid + usrid + groupcode + condition + startline + count + pubtimerange
		 */
		Action getDefaultOrderAction = new Action();
		getDefaultOrderAction.setActiontype(ServiceMethods.getDispatchReturnListMethod);
		ReqParamsVO defaultListReqParam = new ReqParamsVO();
		ArrayList<ParamTagVO> defaultListList = new ArrayList<ParamTagVO>();
	
		String defaultgroupid = readPreference("GROUP_ID");
		String defaultuserid = readPreference("USER_ID");
		ParamTagVO usergroupid = new ParamTagVO("groupid", defaultgroupid);
		defaultListList.add(usergroupid);
		ParamTagVO defaultuserid1 = new ParamTagVO("usrid", defaultuserid);
		defaultListList.add(defaultuserid1);
		// groupCode must be set before this runs; reloadByDate sets it to "date".
		ParamTagVO sfd = new ParamTagVO("groupcode", groupCode);
		defaultListList.add(sfd);
		// This request always sends an empty condition, unlike buildCustomerRequest, which sends
		// conditionText.
		ParamTagVO conditiondescp = new ParamTagVO("condition", "");
		defaultListList.add(conditiondescp);
		// The startline and count values come from the paging fields, "1" and "25" by default.
		ParamTagVO startLin = new ParamTagVO("startline", startLine);
		defaultListList.add(startLin);
		ParamTagVO count = new ParamTagVO("count", pageCount);
		defaultListList.add(count);
		ParamTagVO timerange = new  ParamTagVO("pubtimerange", publishTimeRange);
		defaultListList.add(timerange);
		defaultListReqParam.setParamlist(defaultListList);
		getDefaultOrderAction.setParamstags(defaultListReqParam);
    	orderCompActionList.add(getDefaultOrderAction);
		
		/**
		 * 将action 添加到actions 添加orderActions到orderComp 添加订单组件到第一个组件集合
		 */
		orderCompActions.setActions(orderCompActionList);
		orderComp.setActions(orderCompActions);
		waci.add(orderComp);
		requestJson.setWaci(waci);
		return requestJson;
	}
	
	/**
	 * Builds a request for the same component with only the list action, filtered by conditionText
	 * and paged by startLine and pageCount.
	 */
	public WAComponentInstancesVO buildCustomerRequest(){
		WAComponentInstancesVO requestJson = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		
		/**
		 * 第一个组件 订单组件
		 */
		WAComponentInstanceVO orderComp = new WAComponentInstanceVO();
		orderComp.setComponentid("WASADISPATCHRETURNVIEW");
		/** 
		 * 订单组件下的action组
		 */
		Actions orderCompActions = new Actions();

		ArrayList<Action> orderCompActionList = new ArrayList<Action>();			
		
		/**
		 * 获取订单列表 action 参数 groupid + usrid + condition + startline + count + 客户编码或时间范围 + groupcode
		 */
		Action getCustomerOrderAction = new Action();
		getCustomerOrderAction.setActiontype(ServiceMethods.getDispatchReturnListMethod);
		ReqParamsVO customListReqParam = new ReqParamsVO();
		ArrayList<ParamTagVO> customListParamList = new ArrayList<ParamTagVO>();
	
		String customGroupID = readPreference("GROUP_ID");
		String customUserID = readPreference("USER_ID");
		ParamTagVO customGroupID1 = new ParamTagVO("groupid", customGroupID);
		customListParamList.add(customGroupID1);
		ParamTagVO customUserID1 = new ParamTagVO("usrid", customUserID);
		customListParamList.add(customUserID1);
		ParamTagVO conditiondescp = new ParamTagVO("condition", conditionText);
		customListParamList.add(conditiondescp);
		ParamTagVO startLin = new ParamTagVO("startline", startLine);
		customListParamList.add(startLin);
		ParamTagVO count = new ParamTagVO("count", pageCount);
		customListParamList.add(count);
		
		Intent intent = getIntent();
		String customCode = intent.getStringExtra("customer_id");
		// In refer mode with a non-empty customer_id extra, the request filters by that customer,
		// groups by customer and sends no time range. For example, customer_id "C01" sends
		// customer=C01 and groupcode=customer. Otherwise the current time range and groupCode are
		// sent.
		if (referMode && !TextUtils.isEmpty(customCode) ){
			ParamTagVO customCodeTag = new ParamTagVO("customer", customCode);
			customListParamList.add(customCodeTag);
			ParamTagVO customGroup = new ParamTagVO("groupcode","customer");
			customListParamList.add(customGroup);
		}
		else{
			ParamTagVO timerange = new  ParamTagVO("pubtimerange", publishTimeRange);
			customListParamList.add(timerange);

			ParamTagVO customGroup = new ParamTagVO("groupcode", groupCode);
			customListParamList.add(customGroup);
		}
		
		
		customListReqParam.setParamlist(customListParamList);
		getCustomerOrderAction.setParamstags(customListReqParam);
    	orderCompActionList.add(getCustomerOrderAction);

		
		/**
		 * 将action 添加到actions 添加orderActions到orderComp 添加订单组件到第一个组件集合
		 */
		orderCompActions.setActions(orderCompActionList);
		orderComp.setActions(orderCompActions);
		waci.add(orderComp);
		requestJson.setWaci(waci);
		return requestJson;
	}

	//页面销毁，保存配置信息
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 写数据库索引表
		String Cpyid = this.sanitizeKey(readPreference("GROUP_ID"));
		String userid = this.sanitizeKey(readPreference("USER_ID"));
		String opcode = this.sanitizeKey(readPreference("GROUP_CODE"));
		String username = this.sanitizeKey(readPreference("USER_NAME"));
		String tName = userid+"_" +
				  Cpyid+"_" +
				  opcode+"_" +
				  username+"crm_returndb";
		
		Map<String,Integer> dispatchIndexMap = ReturnsCache.getInstance().getDispatchIndexMap();
		SharedPreferences sharedPreference=getSharedPreferences(tName, 0); 
		SharedPreferences.Editor editor=sharedPreference.edit();// 获取编辑器
		// Clearing the file first keeps ids that are gone from the index map from surviving into
		// the next start.
		editor.clear();
		for (Map.Entry<String, Integer> entry: dispatchIndexMap.entrySet()){
			editor.putInt(entry.getKey(),entry.getValue().intValue());
			
		}
		// commit writes the preferences synchronously before onDestroy returns.
		editor.commit();// 提交修改 	
	};

	//界面重启的回调方法
	@Override
	protected void onRestart() {
		
		super.onRestart();
		
		// Coming back to the returns panel only redraws the list and sets needsRefresh to false,
		// so onStart skips its reload. Nothing in this class sets needsRefresh back to true.
		// Coming back while browsing marks the returns for a refetch on the next enterEditMode.
		if(!browsing){
			returnsAdapter.notifyDataSetChanged();
			needsRefresh = false;
		}
		else
			needReload = true;
	}
	
	//界面启动的回调方法
	@Override
	protected void onStart() {
		
		super.onStart();
		// Clears the cached groups and lists, and restores the index map from preferences only
		// when the cache holds no entries. It then reloads the followed ids and rebuilds the
		// followed panel.
		if(needsRefresh){
			
			String Cpyid = this.sanitizeKey(readPreference("GROUP_ID"));
			String userid = this.sanitizeKey(readPreference("USER_ID"));
			String opcode = this.sanitizeKey(readPreference("GROUP_CODE"));
			String username = this.sanitizeKey(readPreference("USER_NAME"));
			String tName = userid+"_" +
					  Cpyid+"_" +
					  opcode+"_" +
					  username+"crm_returndb";
			SharedPreferences sharedPreference=getSharedPreferences(tName, 0); 

			
			if(ReturnsCache.getInstance().getDispatchLists()!=null)
				ReturnsCache.getInstance().getDispatchLists().clear();
			if(ReturnsCache.getInstance().getGroupNames()!=null)
				ReturnsCache.getInstance().getGroupNames().clear();
			if(ReturnsCache.getInstance().getDispatchIndexMap().size()<=0){
				Map<String,Integer> dispatchIndexMap = new HashMap<String, Integer>();
				// getAll returns a map with values of unknown type; the cast relies on onDestroy
				// having stored every value with putInt.
				dispatchIndexMap = (Map<String, Integer>) sharedPreference.getAll();
				ReturnsCache.getInstance().setDispatchIndexMap(dispatchIndexMap);
			}
			// The followed ids must be loaded before refreshAttentionList, which reads them from
			// AttentionManager.
			AttentionManager.loadReturns(getBaseContext());
			refreshAttentionList();
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 39 is the one openNewOrder uses. The list is refreshed through the stored
		// listener whatever the result code, and the method then returns early.
		switch (requestCode) {
		//新建订单返回，刷新订单列表
		case 39:
			if(refreshListener!=null){
				refreshListener.onRefresh();
			}
			return;
		}
		switch (resultCode) {
		//已关注订单返回，
		case RESULT_OK: {
			String orderId = data.getStringExtra("orderId");
			boolean checkFocus = data.getBooleanExtra("Focus", true);
			int size = ReturnsCache.getInstance().getDispatchLists().size();
			//在分组订单中查找对应的订单，并设置订单的关注状态

			for (int i = 0; i < size; i++) {
				int childSize = ReturnsCache.getInstance().getDispatchLists()
						.get(i).size();
				for (int j = 0; j < childSize; j++) {
					if (orderId.equals(ReturnsCache.getInstance()
							.getDispatchLists().get(i).get(j).getId()))
						ReturnsCache.getInstance().getDispatchLists().get(i)
								.get(j).setChecked(checkFocus);
				}
			}
			// While browsing, an unfollowed return is removed from attentionItems.
			// refreshAttentionList then rebuilds the list from AttentionManager and the database.
			if (browsing) {
				//找到已关注订单，并从关注中移除
				if (!checkFocus) {
					int size2 = attentionItems.size();
					for (int j = 0; j < size2; j++) {

						if (orderId.equals(attentionItems.get(j).getId())) {
							int p = j;
							attentionItems.remove(p);

							break;
						}
					}
				}

				refreshAttentionList();
				attentionAdapter.notifyDataSetChanged();
				// An empty adapter after the rebuild shows the LEFT empty state.
				if (attentionAdapter.getCount() == 0) {
					showEmptyState(true,Panel.LEFT);
				}
			}
			break;
		}
		}
	}

	/**
	 * 展示空数据
	 * @param isVisible
	 */
	public void showEmptyState(boolean isVisible,Panel panel) {
		LinearLayout addlayout;
		// The container is cleared first, so repeated calls never stack more than one no-data
		// view.
		switch(panel){
		// For the followed panel, the empty state also turns editMode off and hides the edit menu
		// item, since there is nothing left to edit.
		case LEFT:
			addlayout = (LinearLayout)findViewById(R.id.orderslist_nulllinearlayout2);
			addlayout.removeAllViews();
			if (isVisible) {
				attentionListView.setVisibility(View.GONE);
				View view = View.inflate(this, R.layout.layout_nulldata, null);
				addlayout.addView(view);
				editMode = false;
				if(editItem!=null)
					editItem.setVisible(false);
			} else {
				attentionListView.setVisibility(View.VISIBLE);
				addlayout.removeAllViews();
			}
			break;
		// For the returns panel, the same swap happens between the grouped list and the no-data
		// view.
		case RIGHT:
			addlayout = (LinearLayout)findViewById(R.id.orderslist_nulllinearlayout_order);
			addlayout.removeAllViews();
			if (isVisible) {
				orderListView.setVisibility(View.GONE);
				View view = View.inflate(this, R.layout.layout_nulldata, null);
				addlayout.addView(view);
			} else {
				orderListView.setVisibility(View.VISIBLE);
				addlayout.removeAllViews();
			}
			break;
		}
	}

	private String sanitizeKey(String key) {
		
		// Returns "_" followed by the ASCII letters and digits of key. The characters ':' through
		// '@' become '_', and every other character is dropped. For example, "a.b@c" gives
		// "_ab_c", and an empty string gives "_".
		StringBuilder sb = new StringBuilder();
		int length = key.length();
		sb.append("_");
		for (int i = 0; i < length; i++) {
			char c = key.charAt(i);
			if (c <= '9' && c >= '0' || c <= 'z' && c >= 'a' || c <= 'Z'
					&& c >= 'A') {
				sb.append(String.valueOf(c));
			} 
			else if(c <= '@' && c >= ':'){
				sb.append('_');
			}
		}
		return sb.toString();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back pressed in search mode shows the frame and both filter buttons again, hides the
		// history and calls submitSearch(-1, 0). It then returns false without calling
		// super.onKeyDown for that press.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			if(searchMode){	//如果搜索模式打开，则先关闭搜索模式
				ListView searchhistory = (ListView)findViewById(R.id.search_listview_order);      	
		        FrameLayout frame = (FrameLayout)findViewById(R.id.orderslist_framelayout_order);
		        
		        searchMode = false;
		        frame.setVisibility(View.VISIBLE);
		        searchhistory.setVisibility(View.GONE);
		        showTypeButton.setVisibility(View.VISIBLE);
		    	handleTypeButton.setVisibility(View.VISIBLE);
		    	
		    	searchBar.submitSearch(-1, 0);
		    	
		    	return false;
			}
		    break;
		default:
			break;
			
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initActionBar(){
		super.initActionBar();
		// actionBar is used with its inherited methods exactly as they stand.
		actionBar.a(" ");
		actionBar.a(true);
		
		// referMode is read from the "referFlag" extra, defaulting to false; onCreate,
		// buildCustomerRequest and onCreateOptionsMenu all depend on it.
		referMode = this.getIntent().getBooleanExtra("referFlag",false);
		if(! referMode){
			String[] mTitles = {
					getResources().getString(R.string.return_attention_list),
					getResources().getString(R.string.return_list)
			};
			ArrayAdapter<String> mAdapter = new ArrayAdapter<String>( 
					getBaseContext(), 
					R.layout.order_spinner_dropdown_actionbar_item_nav, 
					mTitles ); 
			// Outside refer mode, the action bar shows a two-entry list navigation, followed
			// returns and the return list, and navigationListener receives the selection.
			getSupportActionBar().setNavigationMode(1);       
			getSupportActionBar().setListNavigationCallbacks(mAdapter, navigationListener);  
		}
		else{
			// In refer mode, a custom action bar view shows the "title" extra instead of the
			// navigation list.
			actionBar.a(getResources().getString(R.string.return_list));
			String title = this.getIntent().getStringExtra("title");
			View override = LayoutInflater.from(this).inflate(R.layout.layout_checkrecord_actionbar, null);
			TextView textView = (TextView)override.findViewById(R.id.text_date);
			textView.setText(title);
			actionBar.a(override);
		}
	}
		
	final void enterEditMode(){

		// Shows the grouped returns panel. The confirm item's visibility then depends on the
		// "editorder" general permission.
		browseLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
		editItem.setVisible(false);
		confirmItem.setVisible(true);
		
		
		if(!PermissionManager.getInstance(this, null).isGeneralPermitted("editorder"))
			confirmItem.setVisible(false);
		else
			confirmItem.setVisible(true);
		
		// Loading returns needs the basic permission CB0401_03. Without it, a toast is shown but
		// the screen still switches to the returns panel.
		if(PermissionManager.getInstance(this, null).isBasicPermitted("CB0401_03")){
			if(needReload){
				// A refetch first empties the cached groups and lists, then loads by date normally
				// or by customer in refer mode.
				ReturnsCache.getInstance().getGroupNames().clear();
				ReturnsCache.getInstance().getDispatchLists().clear();
							
				if(!referMode)
					this.reloadByDate();
				else
					loadCustomerList();
				
				// The attached adapter is notified so it redraws from the emptied cache.
				if(this.orderListView.getAdapter()!=null){
					returnsAdapter.notifyDataSetChanged();
				}
				needReload = false;
			}
			else{
				if(this.orderListView.getAdapter()!=null)
					returnsAdapter.notifyDataSetChanged();
			}

		}
		else{
			this.toastMsg(getString(R.string.no_permission));
		}
		// Leaving the browse state makes onRestart redraw instead of marking a refetch.
		browsing = false;

		// In refer mode both menu items stay hidden, whatever the permissions allow.
		if(referMode){
			editItem.setVisible(false);
			confirmItem.setVisible(false);
		}
		
		// Marks the followed returns among whatever the cache holds at this point.
		syncSelection();
		
	}

	final void exitEditMode(){

		// Shows the followed panel, hides the confirm item and restores the edit icon. The null
		// checks cover menu items that do not exist yet.
		browseLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
		if(confirmItem!=null)
			confirmItem.setVisible(false);
		if(editItem!=null){
			editItem.setVisible(true);
			editItem.setIcon(R.drawable.action_icon_edit);
		}

		refreshAttentionList();
		
		browsing = true;
	}
	
	private MenuItem editItem, confirmItem;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.actionbar_order, menu);
	    // The edit and confirm items are taken by position 1 and 2 in the actionbar_order menu, so
	    // changing the menu's item order breaks this.
	    editItem = (MenuItem)menu.getItem(1);
	    confirmItem = (MenuItem)menu.getItem(2);
	    
		// Both items are hidden without the "editorder" general permission; the panel switch below
		// can change them again.
		if(!PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")){
			editItem.setVisible(false);
			confirmItem.setVisible(false);
		}
		else{
			editItem.setVisible(true);
			confirmItem.setVisible(true);
		}
		
		// Opens the initial panel once the menu items exist: the followed list normally, the
		// returns list in refer mode, which also starts its first load.
		if(!referMode)
			exitEditMode();
		else
			enterEditMode();
		
	    return super.onCreateOptionsMenu(menu);
	}


	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	    // Handle presses on the action bar items
		if(item.getItemId() == R.id.action_add){
			//打开sohtml页面
			openNewOrder();
		}
		else if(item.getItemId() == R.id.action_home){
			Intent intent = new Intent();
			intent.setClass(this, MainBoardActivity.class);
			this.startActivity(intent);
			finish();
		}
		else if(item.getItemId() == R.id.action_edit){
			//切换编辑模式
			editMode = !editMode;
			if(attentionAdapter!=null){
				attentionAdapter.setEditable(editMode);
				attentionAdapter.notifyDataSetChanged();
			}
			if(editMode){
				editItem.setIcon(R.drawable.action_icon_cancel);
			}
			else{
				editItem.setIcon(R.drawable.action_icon_edit);
				if(attentionAdapter!=null)
					attentionAdapter.resetCheckedStates();
			}
		}
		else{
			super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void openNewOrder(){
		
		
		// Needs basic permission SA03020201. The new-order screen receives the server address and
		// session id and is started with request code 39, which onActivityResult uses to refresh
		// the list.
		if(PermissionManager.getInstance(this, null).isBasicPermitted("SA03020201")){
			Intent intent = new Intent();
			intent.putExtra("contextclass", "ReturnsListActivity");
			intent.putExtra("action", "neworder");
			intent.putExtra("address",ServerConfig.getServerAddress(this)+ServerConfig.servletPath);
			intent.putExtra("sessionid", readPreference("SESSION_ID_SP"));
			intent.setClass(this, SoHtmlActivity.class);
			
			//第二个参数是requestcode
			this.startActivityForResult(intent, 39);
		}
		else{
			toastMsg(getResources().getString(R.string.no_permission));
		}
		
	}

	//退出搜索模式
	@Override
	public void onBackPressed(){
		// After the default back handling, search mode is closed: the keyboard is hidden with
		// HIDE_NOT_ALWAYS, the frame and filter buttons are shown, the history is hidden, and
		// submitSearch(-1, 0) runs as in onKeyDown.
		super.onBackPressed();
		if(searchMode){
			ListView searchhistory = (ListView)findViewById(R.id.search_listview_order);      	
	        FrameLayout frame = (FrameLayout)findViewById(R.id.orderslist_framelayout_order);
	        searchMode = false;
			//隐藏虚拟键盘 
	        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
	        imm.toggleSoftInput(0 , InputMethodManager.HIDE_NOT_ALWAYS);  
	        frame.setVisibility(View.VISIBLE);
	        searchhistory.setVisibility(View.GONE);
	        showTypeButton.setVisibility(View.VISIBLE);
	    	handleTypeButton.setVisibility(View.VISIBLE);
	    	
	    	searchBar.submitSearch(-1, 0);
		}
	}
}

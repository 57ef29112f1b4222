/*
 * Main screen of the knowledge base: shows a paged list of knowledge entries, a search box with a
 * history list, and a bottom bar linking to other screens. On create it builds the views, then
 * sends one batched request asking for both the search-condition text and the first 25 entries.
 * Every list reply goes to a ListCallback tagged with an action name (first load, pull-down
 * refresh, load more, search). That callback decides whether new items replace or extend
 * knowledgeList and toggles the list or no-data panel. The list, id list, page counter and
 * listState are shared with listener classes in the same package.
 */
package wa.android.knowledge.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.knowledge.KnowledgeInfoListVO;
import nc.vo.wa.component.knowledge.KnowledgeInfoVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity.ResponseCallback;
import app.android.common.activity.SettingActivity;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;
import wa.android.common.view.WAEditText;
import wa.android.common.view.WALoadListView;
import wa.android.knowledge.KnowledgeItem;
import wa.android.knowledge.adapter.KnowledgeListAdapter;
import wa.android.schedule.ScheduleActivity;
import wa.u8.crm.mk.R;

public class KnowledgeMainActivity extends MessageCountActivity implements
		View.OnClickListener {

	/**
	 * Action names passed to ListCallback; onSuccess compares against them with equals to pick how
	 * the reply is merged into the list.
	 */
	private final String firstLoadAction = "firstGetKnowledgeListAction";
	/** 动作：上拉刷新加载。*/
	private final String upRefreshAction = "upRefreshKnowledgeListAction";
	/** 动作：点击加载更多。*/
	private final String downLoadAction = "downLoadKnowledgeListAction";
		/** 动作：点击搜索按钮。*/
	private final String searchAction = "searchKnowledgeListAction";
	ProgressDialog progressDialog;
	KnowledgeListAdapter mAdapter;
	private RelativeLayout dataPanel;
	LinearLayout nodataPanel;
	/**
	 * Start line used for paging: loadFirstPage resets it to 1 and each non-empty load-more reply
	 * adds pageSize, so it goes 1, 26, 51 and so on.
	 */
	int pageNo;
	int pageSize = 25; //页面条数
	int listState = 0;//当前查询结果状态: 0=有数据; 1=无数据，显示提示信息。

	WAEditText searchEditText;
	Button searchCancelButton;
	Button backButton;
	ListView searchListView;
	WALoadListView listView;
	View bottomPanel;
	ImageView bottomLeftButton;
	ImageView bottomMidButton;
	ImageView bottomRightButton;
	private MenuItem hiddenMenuItem;
	private MenuItem homeMenuItem;
	boolean resultsReady=false;
	List<KnowledgeItem> knowledgeList = new ArrayList<KnowledgeItem>();
	/**
	 * Ids of parsed entries, appended by parseKnowledgeList; cleared before first load, refresh
	 * and search replies but not before load-more, so it keeps accumulating while the user pages
	 * down.
	 */
	ArrayList<String> knowledgeIds = new ArrayList<String>();
	String searchKeyword = "";//搜索关键字
	List<String> searchHistory = new ArrayList<String>();
	/**
	 * onKeyDown reads this flag: when set, back leaves search mode instead of taking the default
	 * path, and the flag is cleared there.
	 */
	boolean searching = false;

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("知识库");
		actionBar.showBackButton(true);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The finally block runs whether or not inflation throws, so both paths hide the
		// action_menulist item and turn action_menulist2 into a visible home button; the field
		// references are dropped afterwards.
		try {
			MenuInflater menuInflater = getMenuInflater();
			menuInflater.inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		} finally {
			hiddenMenuItem = menu.findItem(R.id.action_menulist);
			hiddenMenuItem.setVisible(false);
			
			homeMenuItem = menu.findItem(R.id.action_menulist2);
			homeMenuItem.setIcon(R.drawable.action_icon_home);
			homeMenuItem.setVisible(true);

			if (hiddenMenuItem != null) {
				hiddenMenuItem = null;
			}
			
			if (homeMenuItem != null) {
				homeMenuItem = null;
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = new Intent();

		// Items are told apart by their order value: 100 returns to MainBoardActivity with
		// CLEAR_TOP so screens above it are removed, 0 closes this screen, and every item is
		// reported as handled.
		if (item.getOrder() == 100) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MainBoardActivity.class);
			startActivity(intent);
		} else if (item.getOrder() == 0) {
			finish();
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_main);
		// Views must exist before loadFirstPage, because it shows progressDialog and the reply
		// touches the list and panels.
		initViews();
		initBottomBar();
		loadFirstPage();
	}
	
	private void initBottomBar(){
		this.bottomLeftButton = (ImageView)this.findViewById(R.id.bottom_btn1ImageView);
		this.bottomLeftButton.setImageResource(R.drawable.toolbar_left);
		this.bottomLeftButton.setOnClickListener(this);
		
		this.bottomMidButton = (ImageView)this.findViewById(R.id.bottom_btn2ImageView);
		this.bottomMidButton.setImageResource(R.drawable.toolbar_mid);
		this.bottomMidButton.setOnClickListener(this);
		
		this.bottomRightButton = (ImageView)this.findViewById(R.id.bottom_btn3ImageView);
		this.bottomRightButton.setImageResource(R.drawable.toolbar_right);
		this.bottomRightButton.setOnClickListener(this);
	}

	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("数据加载中...");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);

		this.backButton = (Button)this.findViewById(R.id.knowledgeMain_backBtn);
		this.backButton.setOnClickListener(
				new BackClickListener(this));
		

		this.searchListView=(ListView)findViewById(R.id.search_listview);
		this.bottomPanel=this.findViewById(R.id.knowledgeMain_bottomPanel);
		this.searchEditText = (WAEditText)this.findViewById(R.id.knowledgeMain_searchEditText);
		this.searchEditText.initListeners(new SearchActionListener(this));
		this.searchListView.setOnItemClickListener(
				new HistoryItemClickListener(this));

		this.searchCancelButton = (Button)this.findViewById(R.id.knowledgeMain_searchCancelBtn);
		this.searchCancelButton.setVisibility(View.GONE);
		this.searchCancelButton.setOnClickListener(
				new CancelSearchClickListener(this));

		this.listView = (WALoadListView)this.findViewById(R.id.knowledgeMain_list);
		this.mAdapter = new KnowledgeListAdapter(this, knowledgeList);
		this.listView.setAdapter(mAdapter);
		this.listView.setOnRefreshListener(
				new ListLoadListener(this));
			this.listView.setOnItemClickListener(
				new ResultItemClickListener(this));
		
		this.nodataPanel = (LinearLayout)this.findViewById(R.id.knowledgeMain_nodataPanel);
		this.dataPanel = (RelativeLayout)this.findViewById(R.id.knowledgeMain_dataPanel);
	}
	
	/**
	 * Keeps up to five recent search texts per user and group in a SharedPreferences file, under
	 * keys "1" to "5" with "1" newest. The current text is put in front unless it is empty, equals
	 * the newest entry, or is "全部" while no history exists. Example: stored a, b and text c give
	 * c, a, b; with five stored entries the fifth is pushed out because only indices 0 to 4 are
	 * written.
	 */
	protected void saveSearchHistory(){
		String groupId = this.readPreference("GROUP_ID");
		String userId = this.readPreference("USER_ID");
		String fileName = userId + "_" + groupId +  "_crm_knowledgesearchhistory";
		SharedPreferences shf = this.getSharedPreferences(fileName, 0);
		SharedPreferences.Editor editor = shf.edit();
		
		List<String> strs = new ArrayList<String>();
		strs.add(shf.getString("1", null));
		strs.add(shf.getString("2", null));
		strs.add(shf.getString("3", null));
		strs.add(shf.getString("4", null));
		strs.add(shf.getString("5", null));
		
		String str= this.searchEditText.getText().toString();
		if (!str.equals("") && (strs.get(0) == null || !str.equals(strs.get(0))) && (strs.get(0) != null || !str.equals("全部")))
		strs.add(0, str);
		
		// The file is cleared and rewritten in order; the loop stops at the first null so the keys
		// stay contiguous.
		editor.clear();
		editor.putString("", "全部");
		for (int i = 1; i <= 5; ++i){
			if (strs.get(i-1) != null)
				editor.putString(Integer.valueOf(i).toString(), strs.get(i-1));
			else
				break;
		}
		editor.commit();

	}

	/**
	 * Resets paging and the keyword before the first request; the dialog shown here is dismissed
	 * by ListCallback on both success and failure.
	 */
	private void loadFirstPage(){
		this.pageNo = 1;
		searchKeyword = "";
		this.progressDialog.show();

		ResponseCallback callback = new ListCallback(firstLoadAction);
		requestFirstPage(callback);
	}

	/**
	 * showNoData and showList both keep the search-history list hidden and make exactly one of the
	 * result list and the no-data panel visible.
	 */
	private void showNoData(){
		this.dataPanel.setVisibility(View.VISIBLE);
		this.nodataPanel.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
		this.searchListView.setVisibility(View.GONE);
	}

	private void showList(){
		this.dataPanel.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.VISIBLE);
		this.nodataPanel.setVisibility(View.GONE);
		this.searchListView.setVisibility(View.GONE);
	}

	/**
	 * Sends a single list action for component WA00024, paging with startline and count and
	 * filtering by searchCond; the reply goes to the given callback, which decides how results are
	 * merged.
	 */
	final void requestKnowledgePage(String searchCond, int startline,
			int pagesize, ResponseCallback callback){
		String groupId = this.readPreference("GROUP_ID");
		String userId = this.readPreference("USER_ID");


		ParamTagVO[] params = new ParamTagVO[] {
				new ParamTagVO("groupid", groupId),
				new ParamTagVO("usrid", userId),
				new ParamTagVO("startline", String.valueOf(startline)),
				new ParamTagVO("count", String.valueOf(pagesize)),
				new ParamTagVO("condition", searchCond)
		
		};
		this.requestVOex(ServerConfig.getServerAddress(
				this) + ServerConfig.servletPath, "WA00024",
				ServiceMethods.getKnowledgeListMethod, callback, params);
	}
	
	/**
	 * Builds one request by hand with two actions for component WA00024: the condition lookup and
	 * the first list page (startline 1, count 25, empty condition). Both results come back in one
	 * reply, which ListCallback splits with parseSearchCondition and parseKnowledgeList.
	 */
	private void requestFirstPage(ResponseCallback callback){
		String groupId = readPreference("GROUP_ID");
		String userId = readPreference("USER_ID");
		
		
		WAComponentInstancesVO componentInstancesVO = new WAComponentInstancesVO();
		
		ArrayList<WAComponentInstanceVO> waciVOs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waciVO = new WAComponentInstanceVO();
		waciVO.setComponentid("WA00024");
		
		//动作列表
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		
		//加载条件下拉列表
		Action action_Condition = new Action();
		action_Condition.setActiontype(ServiceMethods.getKnowledgeConditionMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		ParamTagVO param1 = new ParamTagVO("groupid", groupId);
		ParamTagVO param2 = new ParamTagVO("usrid", userId);
		paramList.add(param1);
		paramList.add(param2);
		reqParamsVO.setParamlist(paramList);
		action_Condition.setParamstags(reqParamsVO);
		
		actionList.add(action_Condition);
		
		
		
		//加载数据列表
		Action action_List = new Action();
		action_List.setActiontype(ServiceMethods.getKnowledgeListMethod);
		ReqParamsVO reqParamsVO2 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList2 = new ArrayList<ParamTagVO>();
		ParamTagVO param3 = new ParamTagVO("startline", "1");
		// Count 25 matches pageSize, so the first-load reply can be compared against pageSize to
		// decide whether more pages exist.
		ParamTagVO param4 = new ParamTagVO("count", "25");
		ParamTagVO param5 = new ParamTagVO("condition", "");
		paramList2.add(param3);
		paramList2.add(param4);
		paramList2.add(param5);
		reqParamsVO2.setParamlist(paramList2);
		action_List.setParamstags(reqParamsVO2);
		
		actionList.add(action_List);
		
		actions.setActions(actionList);
		
		waciVO.setActions(actions);
		waciVOs.add(waciVO);
		componentInstancesVO.setWaci(waciVOs);
		
		requestVO(ServerConfig.getServerAddress(
				this) + ServerConfig.servletPath, componentInstancesVO, callback);
	}
	
	/**
	  * 解析结果集获取加载条件下拉内容。
	  */
	private String parseSearchCondition(WAComponentInstancesVO instances){
		// Only the first WA00024 instance is examined; within it the first condition action
		// decides, and only the first data entry of the first service result is read. A null
		// result, data or condition value, or a non-zero flag, yields null; the caller uses the
		// value as the search box hint.
		for (WAComponentInstanceVO waCompInsVO : instances.getWaci()){
			if ("WA00024".equals(waCompInsVO.getComponentid())){
				for (Action action : waCompInsVO.getActions().getActions())
					if (ServiceMethods.getKnowledgeConditionMethod.equals(action.getActiontype())) {
						ResResultVO result = action.getResresulttags();
						if (result == null){
							return null;
						}
						
						int flag = result.getFlag();
						switch (flag){
						case 0:
							ResDataVO data = result.getServcieCodesRes().getScres().get(0).getResdata();
							if (data == null){
								return null;
							}
							
							SearchConditionVO conditionVO = (SearchConditionVO)data.getList().get(0);
							if (conditionVO == null)
								return null;
							return conditionVO.getConditiondesc();
						default:
							return null;
						}
					}
				return null;
			}
		}
		return null;
	}
	

	private List<KnowledgeItem> parseKnowledgeList(WAComponentInstancesVO instances){
		List<KnowledgeItem> result = new ArrayList<KnowledgeItem>();
		// Collects items from the list action of component WA00024 and also appends each id to
		// knowledgeIds. A null result only shows a toast and a non-zero flag is skipped, so later
		// actions are tried; null is returned when no data entry was reached, which callers treat
		// like an empty list.
		for (WAComponentInstanceVO waCompInsVO : instances.getWaci()){
			if ("WA00024".equals(waCompInsVO.getComponentid())){
				for (Action action : waCompInsVO.getActions().getActions())
					if (ServiceMethods.getKnowledgeListMethod.equals(action.getActiontype())) {
						ResResultVO result2 = action.getResresulttags();
						if (result2 == null){
							Logger2.log('e', KnowledgeMainActivity.class, "resResultVO is null!");
							this.toastMsg("error in getKnowledgeList response");
							continue;
						}
						
						int flag = result2.getFlag();
						switch (flag){
						case 0:
							for (ServiceCodeRes scres : result2.getServcieCodesRes().getScres()){
								
								// only the first entry of the first non-empty result is read
								for (Object obj : scres.getResdata().getList()){
									if (obj != null && obj instanceof KnowledgeInfoListVO){
										KnowledgeInfoListVO listVO = (KnowledgeInfoListVO)(obj);
										
										for (KnowledgeInfoVO infoVO : listVO.getKnowledgeinfolist()){
											Logger2.log('w', KnowledgeMainActivity.class, infoVO.getKnowledgeid());
											Logger2.log('d', KnowledgeMainActivity.class, infoVO.getKnowledgename());
											
											// Fields map as: id, date to text3, name to headline,
											// proposer to text2 and theme to text1.
											KnowledgeItem item = new KnowledgeItem();
											item.setId(infoVO.getKnowledgeid());
											item.setText3(infoVO.getKnowledgedate());
											item.setHeadline(infoVO.getKnowledgename());
											item.setText2(infoVO.getKnowledgeproposer());
											item.setText1(infoVO.getKnowledgetheme());
										
											result.add(item);
											knowledgeIds.add(infoVO.getKnowledgeid());
										}
									}
									return result;
								}
							}
							continue;
						default:
							continue;
						}
					}
			}
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while searching restores the last keyword, hides the cancel button and
		// search-history list, and shows the list or the no-data panel according to listState; the
		// bottom panel is handed to HideViewRunnable after 300 ms. The superclass is skipped so
		// this press only leaves search mode.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.searching){
			this.searchEditText.setText(this.searchKeyword);
			searchEditText.resetStyle();

			ListView resultListView = (ListView)findViewById(R.id.search_listview);
			// This local knowledgeList is the entries ListView, shadowing the item list field of
			// the same name.
			ListView knowledgeList = (ListView)findViewById(R.id.knowledgeMain_list);
			View bottomView = findViewById(R.id.knowledgeMain_bottomPanel);
			this.searching = false;

			new Handler().postDelayed(
					new HideViewRunnable(this, bottomView), 300);
			knowledgeList.setVisibility(View.VISIBLE);
			searchCancelButton.setVisibility(View.GONE);
			resultListView.setVisibility(View.GONE);
			this.searchListView.setVisibility(View.GONE);
			if (this.listState == 1){
				this.nodataPanel.setVisibility(View.VISIBLE);
				this.listView.setVisibility(View.GONE);
			} else
				this.listView.setVisibility(View.VISIBLE);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch(v.getId()) {
		case R.id.bottom_btn1ImageView:
			intent.setClass(this, ScheduleActivity.class);
			startActivity(intent);
			break;
		case R.id.bottom_btn2ImageView:
			// Flags 0 on the launching intent lead to starting MainBoardActivity; any other flags
			// close this screen instead.
			if (this.getIntent().getFlags() == 0) {
				intent.setClass(this, MainBoardActivity.class);
				startActivity(intent);
			} else {
				this.finish();
			}
			break;
		case R.id.bottom_btn3ImageView:
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * 请求回调。
	 */
	class ListCallback implements ResponseCallback {
		/**
		 * Tag chosen at creation; unless it equals one of the four action constants, onSuccess
		 * only adjusts panels and dismisses the dialog.
		 */
		private String actionName;

		public ListCallback(String actionName){
			this.actionName = actionName;
		}

		@Override
		public void onSuccess(ComponentResult result) {
			// A null result or null instances counts as no data for every action, switching to the
			// no-data panel with listState 1.
			if (result != null && result.getInstances() != null){
				showList(); 
				if (this.actionName.equals(firstLoadAction)){
					searchCancelButton.setVisibility(View.GONE);
					// The hint comes from the condition action batched with the first page; the
					// list is appended to, as it is still empty on first load.
					searchEditText.setHint(parseSearchCondition(result.getInstances()));
					
					knowledgeIds.clear();
					
					List<KnowledgeItem> listP = parseKnowledgeList(result.getInstances());
					if (listP != null && listP.size() > 0){
						// Fewer items than pageSize means there is no further page: for example 12
						// items disable load-more, while 25 keep it on.
						if (listP.size()<pageSize){
			                listView.setCanLoad(false); 
			            }else{
			            	listView.setCanLoad(true);  
			            }
						
						knowledgeList.addAll(listP);
						mAdapter.notifyDataSetChanged();
						listState = 0;
					} else {
						showNoData();
						listState = 1;
					}
				} else if (this.actionName.equals(upRefreshAction)){

					knowledgeIds.clear();
					List<KnowledgeItem> listP = parseKnowledgeList(result.getInstances());
					if (listP != null && listP.size() > 0){
						
						if (listP.size()<pageSize){
			                listView.setCanLoad(false); 
			            }else{
			            	listView.setCanLoad(true);  
			            }
						
						knowledgeList.clear();
						knowledgeList.addAll(listP);
						// Refresh and search replace the list contents and attach a new adapter
						// over the same list object.
						mAdapter = new KnowledgeListAdapter(KnowledgeMainActivity.this, knowledgeList);
						mAdapter.notifyDataSetChanged();
						listView.setAdapter(mAdapter);
						listState = 0;
					} else {
						showNoData();
						listState = 1;
					}
					listView.onRefreshComplete();
				} else if (this.actionName.equals(downLoadAction)){
					List<KnowledgeItem> listP = parseKnowledgeList(result.getInstances());
					
					if (listP != null && listP.size() > 0){
						
						if (listP.size()<pageSize){
			                listView.setCanLoad(false); 
			            }else{
			            	listView.setCanLoad(true);  
			            }
						
						knowledgeList.addAll(listP);
						mAdapter.notifyDataSetChanged();
						// Only a non-empty load-more reply advances the start line; an empty one
						// disables further loading but keeps listState 0 so the existing entries
						// stay shown.
						pageNo+=pageSize;
						listState = 0;
					} else {
						listView.setCanLoad(false); 
						listState = 0;
					}
					listView.onRefreshComplete();


				} else if (this.actionName.equals(searchAction)){
					knowledgeIds.clear();
					List<KnowledgeItem> listP = parseKnowledgeList(result.getInstances());
					if (listP != null && listP.size() > 0){
						
						if (listP.size()<pageSize){
			                listView.setCanLoad(false); 
			            }else{
			            	listView.setCanLoad(true);  
			            }
						
						knowledgeList.clear();
						knowledgeList.addAll(listP);
						mAdapter = new KnowledgeListAdapter(KnowledgeMainActivity.this, knowledgeList);
						mAdapter.notifyDataSetChanged();
						listView.setAdapter(mAdapter);
						listState = 0;
					} else {
						showNoData();
						listState = 1;
					}
				}
			} else {
				showNoData();
				listState = 1;
			}
			progressDialog.dismiss();
		}

		@Override
		public void onFailure(ComponentResult result) {
			progressDialog.dismiss();
			// Matches onSuccess, where refresh and load-more also call onRefreshComplete; first
			// load and search only need the dialog dismissed.
			if (this.actionName.equals(downLoadAction)|| this.actionName.equals(upRefreshAction)){
				listView.onRefreshComplete();
			}
		}
	}
}

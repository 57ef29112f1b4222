/*
 * Shows a paged, grouped list of CRM objects of one class, whose id comes from the launching
 * intent. onCreate reads the intent extras and then builds the views. The last step of initViews,
 * loadObjectList, shows a progress dialog and sends a batched request to the server, handing the
 * reply to ObjectListResponseCallback. refreshList then either expands every group or shows the
 * empty panel. Search history is loaded from a file keyed by the class id in initViews and saved
 * back to it in finish. The add action opens WAObjectAddActivity, either directly or through a
 * per-type popup, with request code 0x27, and a successful return reloads the list through the
 * same refresh listener the list view uses.
 */
package wa.android.common.dynamicobject.objectlist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.crm.CRMType;
import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.ExtensionLoader;
import wa.android.common.ResourceIds;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.util.Logger2;
import wa.android.common.view.WAEXLoadListView;
import wa.android.common.view.WAEditText;
import wa.android.common.server.ServerConfig2;
import wa.android.common.ui.PopupMenuHelper;

/**
 * 通用列表Activity
 */
public class WAObjectListActivity extends FrameworkActivity implements View.OnClickListener {
    /* UI属性设置 */
	private LinearLayout noDataPanel;
	private RelativeLayout titlePanel;
	private WAEXLoadListView wxListView;
	private ObjectListAdapter objectListAdapter;
	private ImageView bottom_btn1ImageView;
	private ImageView bottom_btn2ImageView;
	private ImageView bottom_btn3ImageView;
	
	ProgressDialog prgDlg;
	/*data*/
	LinearLayout dataPanel;

	SearchConditionVO scVO;
	/**
	 * First row number asked of the server; it is set to 1 in initViews and sent as startline.
	 */
	int startLine;
	String iconName;
	/**
	 * Recent search strings; initViews loads them from a file and finish saves them back under the
	 * same key.
	 */
	RecentStringStore prefs;
	/**
	 * Entries shown in the search history list: the stored history followed by the all-items
	 * entry.
	 */
	List<String> filterItems;
	TextView titleTextView;
	ListView searchListView;
	Button searchCancelButton;
	WAEditText searchEditText;
	SearchHistoryAdapter searchAdapter;
	/**
	 * Object types offered in the add popup; the add action shows the popup only when this is
	 * non-null and has at least one item.
	 */
	TypeList typeList;
	private RelativeLayout searchLayout;

	/* 行为属性设置 */
	final private String upRefreshAction = "upRefreshObjectListAction";
	final private String downLoadAction = "downLoadObjectListAction";
	private final String noFlag = "0";
	private final String yesFlag = "1";
	
	/* 此处存放列表信息 */
	List<ObjectGroup> groups = null;
	/* 此处为要装载对象所在的业务组件ID */
	String classId = "";
	/* 单次装载项数 */
	int pageSize = 25;
	/* 是否在加载中    */
	boolean loading = false;
	/* 这里存放过滤条件  */
	String filterCondition = "";
	/* 关键词          */
	String keyword = "";
	private String pendingValue="";
	/* 选择复选框标志项    */
	boolean checked = false;
	/* 此值存放是否有添加权限 */
	private boolean canAdd = false;
	boolean expanded = false;
	/* 是否打开搜索集合 */ 
	boolean searching = false;
	/* 是否已经装载完毕 */
	private boolean loaded = false;
	/*恢复滚动位置*/
	private int pendingPosition = 0;
	private int pendingOffset = 0;
	
	/*外部以连接方式启动该Activity的参数*/
	String isConnection;
	private String title;
	
	List<String> history = new ArrayList<String>();

	
	boolean dirty=false;
	@Override
	protected void initActionBar(){
		super.initActionBar();
		
		// This is the only place hasTypeTemplate is set; buildListRequest and
		// onOptionsItemSelected both read it.
		hasTypeTemplate = DynamicObjectHelper.isFlagSet("crmobjecttypetemplate");
		isConnection = this.getIntent().getExtras().getString("ISCONNECTION");
		title = this.getIntent().getExtras().getString("TITLE");
		
		// In connection mode the action bar gets a custom view showing the TITLE extra.
		if (isConnection != null && isConnection.equals("true")) {
			View customView = LayoutInflater.from(this).inflate(ResourceIds.LayoutRes.layout_checkrecord_actionbar,null);
			TextView textView = (TextView) customView.findViewById(ResourceIds.IdRes.text_date);
			textView.setText(title);
			actionBar.setCustomView(customView);
		} 
		
		actionBar.a(keyword);
		actionBar.a(true);
	}

	/*菜单项*/
	private MenuItem addItem;
	private boolean showHome;
	private String showAddMode;
	private boolean hasTypeTemplate;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The WAobjectListActivityshowadd extra controls the add item; a missing value leaves
		// showAddMode null, which keeps the item shown.
		try{
			showAddMode=getIntent().getStringExtra("WAobjectListActivityshowadd");
		}catch(Exception e){
			
		}
		try{
				getMenuInflater().inflate(ResourceIds.MenuRes.objectlist_menu, menu);
				return super.onCreateOptionsMenu(menu);
		}catch(Exception e){
				return super.onCreateOptionsMenu(menu);
		}finally{
			// The finally block configures the menu items whether or not inflation threw.
			addItem=menu.findItem(ResourceIds.IdRes.action_add);
			// The add item is hidden when the mode is "N" in any case or when the activity runs in
			// connection mode; otherwise it always sits in the action bar.
			if((showAddMode!=null && showAddMode.equalsIgnoreCase("N")) || (isConnection !=null &&isConnection.toLowerCase().equals("true"))){
				MenuItemCompat.setShowAsAction(addItem,  MenuItem.SHOW_AS_ACTION_NEVER);
				addItem.setVisible(false);
			}else{
			MenuItemCompat.setShowAsAction(addItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
			// showHome is decided in onCreate from the WAObjectListActivityshowhome extra.
			MenuItem hItem=menu.findItem(ResourceIds.IdRes.action_home);
			if(showHome){
				MenuItemCompat.setShowAsAction(hItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
			}else{
				MenuItemCompat.setShowAsAction(hItem, MenuItem.SHOW_AS_ACTION_NEVER);
				hItem.setVisible(false);
			}
		}
	}

	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Mode "M" and every other mode dispatch the same three items the same way.
		if((showAddMode!=null && showAddMode.equalsIgnoreCase("M"))){
			if (item.getItemId() == ResourceIds.IdRes.action_add) {
				if (hasTypeTemplate) {
					// The type popup opens only when type templates are on and the loaded typeList
					// has entries; otherwise the add screen opens with no type.
					if (typeList != null && typeList.getItems() != null && typeList.getItems().size() > 0) {
						showTypeMenu(this, item);
					} else {
						launchAddObject();
					}
				} else {
					launchAddObject();
				}
			}else if (item.getItemId() == ResourceIds.IdRes.action_home) {
				Intent intent=new Intent(this,ExtensionLoader.getMainBoardClass2());
				// CLEAR_TOP brings an existing main-board activity to the front and closes the
				// activities above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else if (item.getItemId() == android.R.id.home) {
				finish();
			}	
		}else{
			if(item.getItemId()==ResourceIds.IdRes.action_add){
				if (hasTypeTemplate) {
					if (typeList != null && typeList.getItems() != null && typeList.getItems().size() > 0) {
						showTypeMenu(this, item);
					} else {
						launchAddObject();
					}
				} else {
					launchAddObject();
				}
			}else if(item.getItemId()==ResourceIds.IdRes.action_home){
				Intent intent=new Intent(this,ExtensionLoader.getMainBoardClass2());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else if(item.getItemId()==android.R.id.home) {
				finish();
			}
		}
		return true;
	}	
	
	private void showTypeMenu(Context context, MenuItem item) {
		try{
			WAObjectListActivity activity = (WAObjectListActivity)context;
			// The action-bar view of the tapped add item serves as the popup's anchor.
			View menuItemView = activity.findViewById(item.getItemId()); 
			PopupMenuHelper popupMenu = new PopupMenuHelper(activity.getSupportActionBar().getThemedContext(), menuItemView);
	        Menu menu = popupMenu.getMenu();
	        
			if(this.typeList.getItems()!=null){
				for(int i = 0; i < typeList.getItems().size(); i++){
					final CRMType type = (CRMType) typeList.getItems().get(i);

					DynamicObjectHelper.buildIconName(type.getImage(), true);
					
					// Each type becomes one popup entry whose listener keeps that CRMType, so
					// choosing it passes the type id to launchAddObjectOfType.
					menu.add(type.getName()).setOnMenuItemClickListener(new ObjectTypeClickListener(this,type));
				}
			} 
			popupMenu.showMenu();

		}catch(Exception e){
			
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// showHome defaults to true. A missing extra or "Y" in any case keeps it true, any other
		// value turns it off, and an exception, for example when the intent has no extras, also
		// keeps it true.
		this.showHome=true;
		try{
			String show=this.getIntent().getExtras().getString("WAObjectListActivityshowhome");
			if(show==null){
				this.showHome=true;
			}else if(show.equalsIgnoreCase("Y")){
				this.showHome=true;
			}else{
				this.showHome=false;
			}
		}catch(Exception e){
			this.showHome=true;
		}
	
		// classId must be set before initViews, because both the history file key and the first
		// list request use it.
		classId = this.getIntent().getExtras().getString("WAObjectListClassid");
        Logger2.logInfo(WAObjectListActivity.class, "classid+  "+classId);
        
        isConnection = this.getIntent().getExtras().getString("ISCONNECTION");
        title = this.getIntent().getExtras().getString("TITLE");
        super.onCreate(savedInstanceState);    
		setContentView(ResourceIds.LayoutRes.activity_waobject_list);
		
		initViews();
		bindViews();
	}
	
	@Override
	public  void finish(){
		// Saves the search history under the group name, the group code and "waobjectlist" plus
		// classId, the same key initViews loads from, so each class keeps its own history.
		prefs.saveToFile(this.readPreference("GROUP_NAME"), this.readPreference("GROUP_CODE"), "waobjectlist"+classId, prefs.toArray());
		super.finish();
	}
	
	private void bindViews(){
		// Each view is looked up and used only if the layout contains it; the title panel is
		// hidden whenever it is found.
		titlePanel=(RelativeLayout)this.findViewById(ResourceIds.IdRes.objectlist_title_panel);
		if(titlePanel!=null)
			titlePanel.setVisibility(View.GONE);
		bottom_btn1ImageView=(ImageView)this.findViewById(ResourceIds.IdRes.bottom_btn1ImageView);
		if(bottom_btn1ImageView!=null)
			bottom_btn1ImageView.setOnClickListener(this);
		bottom_btn2ImageView=(ImageView)this.findViewById(ResourceIds.IdRes.bottom_btn2ImageView);
		if(bottom_btn2ImageView!=null)
			bottom_btn2ImageView.setOnClickListener(this);
		bottom_btn3ImageView = (ImageView) this.findViewById(ResourceIds.IdRes.bottom_btn3ImageView);
		if(bottom_btn3ImageView!=null)
			bottom_btn3ImageView.setOnClickListener(this);
		
	}
	
	private void initViews(){
	    this.wxListView = (WAEXLoadListView) this.findViewById(ResourceIds.IdRes.objectlist_listview);
		this.iconName = DynamicObjectHelper.buildIconName(this.getIntent().getExtras().getString("iconname"), true);
		this.startLine = 1;
		this.prefs = new RecentStringStore(this);
		this.filterItems = new ArrayList<String>();
		
		// Loads the saved history for this class before filterItems is built from it.
		prefs.setItems(prefs.loadFromFile(this.readPreference("GROUP_NAME"), this.readPreference("GROUP_CODE"), "waobjectlist"+classId));
		this.filterItems.addAll(prefs.toList());
		// The all-items entry is always added last; for example, history ["a","b"] gives
		// ["a","b","全部"].
		this.filterItems.add("全部");
		/*noDataPanel*/
		this.noDataPanel = (LinearLayout) this.findViewById(ResourceIds.IdRes.objectlist_nodataPanel);
		this.dataPanel = (LinearLayout) this.findViewById(ResourceIds.IdRes.objectlist_dataPanel);

		this.wxListView.setOnGroupClickListener(new GroupClickBlocker(this));
		
		/*搜索布局*/
		searchLayout=(RelativeLayout)this.findViewById(ResourceIds.IdRes.objectlist_searchRelativelayout);
		searchEditText = (WAEditText) this.findViewById(ResourceIds.IdRes.objectlist_searchEditText);
		searchEditText.initListeners(new SearchActionListener(this) );
		
		/*搜索结果列表*/
		searchListView=(ListView)this.findViewById(ResourceIds.IdRes.objectlist_searchListView);
		searchAdapter = new SearchHistoryAdapter(this,filterItems);
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnItemClickListener(new GroupItemClickListener(this));
		
		
		searchCancelButton=(Button)this.findViewById(ResourceIds.IdRes.objectlist_searchCancelBtn);
	    searchCancelButton.setOnClickListener(new SearchCancelListener(this));
	    searchCancelButton.setVisibility(View.GONE);
		
		
		prgDlg = new ProgressDialog(this);
		/*绑定groups*/
		this.groups = new ArrayList<ObjectGroup>();
		// The adapter shares this same groups list, so the response callback can fill it and
		// refreshList then calls notifyDataSetChanged.
		this.objectListAdapter = new ObjectListAdapter(this, groups);
		this.wxListView.setAdapter(objectListAdapter); //为wlistview关联数据
		// Connection mode hides the whole search bar.
		if (isConnection != null && isConnection.equals("true")) {
			searchLayout.setVisibility(View.GONE);
		}
		
		// The first page is requested before the refresh, child-click and long-click listeners are
		// attached below.
		this.loadObjectList();
	    this.refreshListener = new LoadMoreListener(this);
	    this.wxListView.setOnRefreshListener(this.refreshListener);
	    this.wxListView.setOnChildClickListener(new ObjectClickListener(this));
	    this.wxListView.setOnItemLongClickListener(new ObjectLongClickListener(this));
	}

	/***列表装载***/
	private WAEXLoadListView.OnRefreshListener refreshListener;
	
	final void refreshList(){
		// Runs once a response has been handled; with data it shows the list and expands every
		// group, and with none it shows the empty panel.
		this.wxListView.finishLoading();
		/*更新界面*/
		if(this.groups!=null&&this.groups.size()>0){
			this.noDataPanel.setVisibility(View.GONE);
			this.wxListView.setVisibility(View.VISIBLE);
			this.objectListAdapter.notifyDataSetChanged();
			for (int i = 0; i < groups.size(); i++){
				wxListView.expandGroup(i);
			}
	    }else{
			showEmptyPanel();
	    }
	}
	/**显示空信息面板**/
	private void showEmptyPanel(){
		// Hides both the object list and the search history, so the no-data panel is what is
		// shown.
		this.dataPanel.setVisibility(View.VISIBLE);
		this.noDataPanel.setVisibility(View.VISIBLE);
		this.wxListView.setVisibility(View.GONE);
		this.searchListView.setVisibility(View.GONE);
	}

	/**装载数据**/
	final void loadObjectList() {
	    this.prgDlg.setMessage(this.getResources().getString(ResourceIds.StringResources.progressDlgMsg));
	    this.prgDlg.show();
	    // The reply, whether it succeeds or fails, goes to ObjectListResponseCallback, which is
	    // given this activity.
	    this.requestVO(ServerConfig2.getServerUrl(this) + ServerConfig2.SERVICE_PATH, this.buildListRequest(), new ObjectListResponseCallback(this));
	}

	/**
	 * Builds one WACRMOBJECT component request holding two or three actions in this order: the
	 * object list page, the class search info, and the object type list when type templates are
	 * on.
	 */
	private WAComponentInstancesVO buildListRequest() {
	    WAComponentInstancesVO req = new WAComponentInstancesVO();
	    ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
	    WAComponentInstanceVO wa = new WAComponentInstanceVO();
	    wa.setComponentid("WACRMOBJECT");
	    Actions acts = new Actions();
	    ArrayList<Action> at = new ArrayList<Action>();
	    Action a = new Action();
	    a.setActiontype("getCRMObjectList");
	    ReqParamsVO rpv = new ReqParamsVO();
	    ArrayList<ParamTagVO> ptvs = new ArrayList<ParamTagVO>();
	    ptvs.add(new ParamTagVO("classid", this.classId));
	    ptvs.add(new ParamTagVO("condition", this.filterCondition));
	
	    // In connection mode the list is narrowed by appid plus a parameter whose name is taken
	    // from the relateclassid extra and whose value is the objectid extra.
	    if (isConnection != null && isConnection.equals("true")) {
	    	ptvs.add(new ParamTagVO("appid", this.getIntent().getExtras().getString("appid")));
	    	ptvs.add(new ParamTagVO(this.getIntent().getExtras().getString("relateclassid"), this.getIntent().getExtras().getString("objectid")));
	    }
	    
	    
	    // With startLine 1 and pageSize 25, the first request asks for 25 rows beginning at row 1.
	    ptvs.add(new ParamTagVO("startline", String.valueOf(startLine)));
	    ptvs.add(new ParamTagVO("count", String.valueOf(pageSize)));
	    rpv.setParamlist(ptvs);
	    a.setParamstags(rpv);
	    at.add(a);
	    
	    //获取搜索属性信息
	    Action sa = new Action();
	    sa.setActiontype("getCRMClassSearchInfo");
	    ReqParamsVO srpv = new ReqParamsVO();
	    ArrayList<ParamTagVO> sptvs = new ArrayList<ParamTagVO>();
	    sptvs.add(new ParamTagVO("classid", this.classId));
	    srpv.setParamlist(sptvs);
	    sa.setParamstags(srpv);
	    at.add(sa);
	    
	    if (hasTypeTemplate) {
	    	//获取对象类型列表
		    Action oa = new Action();
		    oa.setActiontype("getObjectTypeList");
		    ReqParamsVO orpv = new ReqParamsVO();
		    ArrayList<ParamTagVO> optvs = new ArrayList<ParamTagVO>();
		    optvs.add(new ParamTagVO("classid", this.classId));
		    orpv.setParamlist(optvs);
		    oa.setParamstags(orpv);
		    at.add(oa);
	    }
	    
	    acts.setActions(at);
	    wa.setActions(acts);
	    waci.add(wa);
	    req.setWaci(waci);
	    
	    return req;
	}
	
	
	/**
	 * Swaps the data panel for the search history list and shows the cancel button; showObjectList
	 * does the reverse.
	 */
	final void showSearchResult(){
		this.searchListView.setVisibility(View.VISIBLE);
		this.dataPanel.setVisibility(View.GONE);
		searchCancelButton.setVisibility(View.VISIBLE);
	}
	
	final void showObjectList(){
		this.searchListView.setVisibility(View.GONE);
		this.dataPanel.setVisibility(View.VISIBLE);
		searchCancelButton.setVisibility(View.GONE);
	}
	
	final void deleteObject(String objectids,int groupPosition,int childPosition) {
	    this.prgDlg.setMessage(this.getResources().getString(ResourceIds.StringResources.progressDlgMsg));
	    this.prgDlg.show();
	    // The group and child positions of the row are passed along to DeleteObjectCallback
	    // together with this activity.
	    this.requestVO(ServerConfig2.getServerUrl(this) + ServerConfig2.SERVICE_PATH, this.buildDeleteRequest(objectids), new DeleteObjectCallback(this,groupPosition,childPosition));
	}

	/**
	 * Sends a single deleteCRMObject action with the class id, passing objectids unchanged as the
	 * objectid parameter.
	 */
	private WAComponentInstancesVO buildDeleteRequest(String objectids) {
		    WAComponentInstancesVO req = new WAComponentInstancesVO();
		    ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		    WAComponentInstanceVO wa = new WAComponentInstanceVO();
		    wa.setComponentid("WACRMOBJECT");
		    Actions acts = new Actions();
		    ArrayList<Action> at = new ArrayList<Action>();
		    Action a = new Action();
		    a.setActiontype("deleteCRMObject");
		    ReqParamsVO rpv = new ReqParamsVO();
		    ArrayList<ParamTagVO> ptvs = new ArrayList<ParamTagVO>();
		    ptvs.add(new ParamTagVO("classid", this.classId));
		    ptvs.add(new ParamTagVO("objectid", objectids));
		    rpv.setParamlist(ptvs);
		    a.setParamstags(rpv);
		    at.add(a);
		    
		    acts.setActions(at);
		    wa.setActions(acts);
		    waci.add(wa);
		    req.setWaci(waci);
		    
		    return req;
	 }
	
	@Override
	public void onClick(View v) {
	    Intent intent = new Intent();
	    int vId = v.getId();
	    // Buttons 1 and 2 both open the main-board class, with button 2 adding CLEAR_TOP; button 3
	    // opens the settings class; a null class only shows a toast.
	    if (vId == ResourceIds.IdRes.bottom_btn1ImageView) {
	    	Class<?> scheduleClass=ExtensionLoader.getMainBoardClass2();
	    	if(scheduleClass!=null){
	    		intent.setClass(this, scheduleClass);
	    		startActivity(intent);
	    	}else{
	    		toastMsg("scheduleClass = null");
	    	}
	    } else if (vId == ResourceIds.IdRes.bottom_btn2ImageView) {
	    	Class<?> mainboardClass=ExtensionLoader.getMainBoardClass2();
	    	if(mainboardClass!=null){
	    		intent.setClass(this, mainboardClass);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(intent);
	    	}else{
	    		toastMsg("mainboardClass = null");
	    	}
	    } else if (vId == ResourceIds.IdRes.bottom_btn3ImageView) {
	    	Class<?> setClass=ExtensionLoader.getSettingClass2();
	    	if(setClass!=null){
	    		intent.setClass(this, setClass);
	    		startActivity(intent);
	    	}else{
	    		toastMsg("setClass = null");
	    	}
	    } 	
	}
	
	private void launchAddObject(){
		// Permission is checked on each launch and the result is kept in canAdd; without it only a
		// no-permission toast is shown.
		canAdd=ExtensionLoader.checkPermission12(this, classId);					
		if(canAdd){
			Intent intentNav=new Intent();
			intentNav.setClass(this, WAObjectAddActivity.class);
			intentNav.putExtra("WAObjectClassKey", classId);
			// Request code 0x27 is 39 in decimal, which is the case that onActivityResult handles.
			this.startActivityForResult(intentNav, 0x27);
		}else{
			this.toastMsg(this.getResources().getString(ResourceIds.StringResources.no_permission));
		}
	}
	
	/**
	 * Same as launchAddObject but also passes the chosen type's id as WAObjectTypeId.
	 */
	final void launchAddObjectOfType(String typeId){
		canAdd=ExtensionLoader.checkPermission12(this, classId);					
		if(canAdd){
			Intent intentNav=new Intent();
			intentNav.setClass(this, WAObjectAddActivity.class);
			intentNav.putExtra("WAObjectClassKey", classId);
			intentNav.putExtra("WAObjectTypeId", typeId);
			this.startActivityForResult(intentNav, 0x27);
		}else{
			this.toastMsg(this.getResources().getString(ResourceIds.StringResources.no_permission));
		}
	}
	
	/**新增对象的Activity返回后刷新列表**/
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 39 equals 0x27, the request code used by both add launchers; on RESULT_OK the list
		// reloads through the refresh listener, which is null until initViews sets it.
		case 39:
			if(resultCode==Activity.RESULT_OK){
				if(this.refreshListener!=null){
					this.refreshListener.onRefresh();
				}
			}
			break;
		default:
			break;
		}
	}
}

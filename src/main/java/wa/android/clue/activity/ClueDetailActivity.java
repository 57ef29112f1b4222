/*
 * Shows the details of one sales lead (server class "Lead") and offers ways to edit it, create
 * related actions or objects, browse related contacts, customers and actions, and submit it to a
 * workflow. onCreate reads the intent extras and permission flags, shows a loading dialog, wires
 * the views, and then sends the request built by buildDetailRequest, with a callback object that
 * receives this activity. The package-visible fields such as crmClassList, relatedClassList,
 * clueName, workflowSubmitted and submitFlag are read by the menu and button builders. No method
 * in this class assigns crmClassList or relatedClassList, so the helper listener and callback
 * objects constructed with this activity are the ones that can fill them. Returning from the edit
 * screen with result 100 clears the form and reloads the same request.
 */
package wa.android.clue.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.CRMType;
import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.clue.clueedit.ClueEditActivity;
import wa.android.common.App;
import wa.android.common.WAApplication;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.util.Logger2;
import wa.android.common.util.ResourceUtils;
import wa.android.common.view.MALabelLayout;
import wa.android.common.view.WAButtonGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.view.menu.ActionSheetItem;
import wa.android.common.view.menu.DropDownMenu;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.customer.activity.CustomerMainActivity;
import wa.android.common.ui.PopupMenuHelper;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServerConfig2;
import wa.android.common.server.ServiceMethods;
import wa.android.staffaction.activity.ActionMainActivity;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.u8.crm.mk.R;

/**
 * Serves as the click listener for its own title and menu buttons and as the listener for the
 * related-object button group. Most other listeners are separate helper objects that are handed
 * this activity.
 */
public class ClueDetailActivity extends MessageCountActivity implements View.OnClickListener,WAButtonGroupView.ButtonClickListener{
	private Button actionButton, cancelTradeButton, cancelContactButton;
	private Button customerButton;
	TextView dividerLine;
	private TextView createTradeOverlay;
	private TextView clueOverlay;
	private TextView topView;
	WADetailView detailView;
	Context context;
	ClassList crmClassList;
	ClassList relatedClassList;
	private MALabelLayout labelLayout;
	private WAButtonGroupView buttonGroup;
	private FormBuilder detailHelper;
	ComponentState detailDataHolder;
	private MenuItem listMenuItem;
	private MenuItem homeMenuItem;
	 
	
	private LinearLayout contactPanel;
	private LinearLayout tradePanel ;
	private TextView titleTextView;
	String clueName = "";
	DropDownMenu popupMenu;
	ArrayList<ActionSheetItem> menuItems = new ArrayList<ActionSheetItem>();
	
	/**
	 * True while the create-trade panel and its overlay are shown. While it is set, the back key
	 * closes the panels instead of finishing. Because the field is static, its value is shared by
	 * every instance and outlives any single activity.
	 */
	public static boolean editMode = false;
	
	/**
	 * Static and set in every onCreate from the "crmobjecttypetemplate" permission. It decides
	 * whether the order-200 menu item opens the drop-down menu or the popup submenu.
	 */
	private static boolean templateMode = false;
	
	/**
	 * Parallel to the related-button labels with an offset of three: relatedClassIds[i] is the
	 * class id behind label 3 + i.
	 */
	String[] relatedClassIds;
	private String[] menuLabels;
	private String[] menuIcons; 
	/**
	 * Parallel to the create-menu labels with an offset of two, because entries 0 and 1 are edit
	 * and create-action. Both onClick and prepareMenuLabels rebuild it.
	 */
	String[] createClassIds = null;
	
	
	String clueId = "";
	String requestType = "";
	/**
	 * Holds the labels beyond the third related button, which the "..." popup lists when the group
	 * has more than four entries.
	 */
	private String[] moreItems;
	/**
	 * Together with submitFlag, decides whether showDropDownMenu adds a submit or resubmit entry.
	 * submitFlag is also sent with the workflow submit request.
	 */
	boolean workflowSubmitted = false;
	String submitFlag = "";
	
	private boolean editable = true;
	private boolean rightButtonVisible = true;
	
	boolean labelsEnabled = true;
	/**
	 * Starts as true, but onCreate overwrites it with the "referFlag" extra, which defaults to
	 * false. When it is true, the edit button and the list menu item stay hidden.
	 */
	private boolean referFlag = true;
	
	private boolean workflowEnabled = false;
	/**
	 * When the screen is opened in reference mode (the "referFlag" extra is true), the custom
	 * action-bar view shows the passed "title" extra. Otherwise it shows empty text under the
	 * fixed clue-detail title.
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getString(wa.u8.crm.mk.R.string.clueDetail));
		String title = "";
		if(getIntent().getExtras().getBoolean("referFlag")){
			title = getIntent().getExtras().getString("title");
		}
		View custom_view = LayoutInflater.from(this).inflate(wa.u8.crm.mk.R.layout.layout_checkrecord_actionbar, null);
		TextView textDate = (TextView)custom_view.findViewById(wa.u8.crm.mk.R.id.text_date);
		textDate.setText(title);
		actionBar.setCustomView(custom_view);
		actionBar.setDisplayShowCustomEnabled(true);
	}

    /**
     * The finally block runs on both the normal path and the exception path, so the items are
     * always configured. The list item is visible only when editable, rightButtonVisible and
     * !referFlag all hold and "editclue" is generally permitted. This is the same rule
     * initTitleBar uses for the edit button. The home item is always hidden. Both fields are
     * cleared at the end, so no item reference is kept after this call.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getMenuInflater().inflate(wa.u8.crm.mk.R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		}finally{
			listMenuItem = menu.findItem(wa.u8.crm.mk.R.id.action_menulist);
			listMenuItem.setIcon(R.drawable.action_icon_list);
			if (editable && rightButtonVisible && !referFlag) {
				if (PermissionManager.getInstance(this, null).isGeneralPermitted("editclue")) {
					listMenuItem.setVisible(true);
				} else {
					listMenuItem.setVisible(false);
				}
				
			} else
				listMenuItem.setVisible(false);
			homeMenuItem = menu.findItem(wa.u8.crm.mk.R.id.action_menulist2);
			homeMenuItem.setIcon(R.drawable.action_icon_home);

			homeMenuItem.setVisible(false);

			if (listMenuItem!=null)
					 listMenuItem=null;
			if(homeMenuItem!=null)
					homeMenuItem=null;
		}
	}


	/**
	 * Dispatches on the item's order, not its id. Order 200 opens the create/edit menu, using the
	 * drop-down in template mode and the popup submenu otherwise. Order 0 closes the screen. Every
	 * item is reported as handled, including those with other orders, which do nothing.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	Intent intent = new Intent();
    	    	
    	if(item.getOrder()==200)
		{
    		if(templateMode){
    			showDropDownMenu();
    		}else{
    			showActionSubmenu(this,item);
    		}
			
		}
    	else if(item.getOrder() == 0)
    	{
    		finish();
    	}
		return true;
	}
    
    /**
     * Rebuilds the item list from scratch each time: edit, create-action, one entry per CRM class,
     * and an optional workflow entry. crmClassList must be set before this runs because it is
     * dereferenced without a null check. A class whose type list is null gets no entry at all. A
     * class with at least one type gets its second flag set to true.
     */
    private void showDropDownMenu(){
    	menuItems = new ArrayList<ActionSheetItem>();
    	menuItems.add(new ActionSheetItem(getResources().getString(wa.u8.crm.mk.R.string.object_edit), false, false));
    	menuItems.add(new ActionSheetItem(getResources().getString(wa.u8.crm.mk.R.string.create_staffaction), true, false));
    	
    	if (crmClassList.getItems() != null) {
			for (int i = 0; i < crmClassList.getItems().size(); i++) {
				CRMClass crmc = (CRMClass) crmClassList.getItems().get(i);
				if (crmc.getTypes() != null) {
					if (crmc.getTypes().size() > 0) {
						menuItems.add(new ActionSheetItem(crmc.getName(), true, false));
					} else{
						menuItems.add(new ActionSheetItem(crmc.getName(), false, false));
					}
				}
			}
		}
    	
    	// Adds the workflow entry only when workflow is enabled and workflowSubmitted is true.
    	// submitFlag "0" adds the submit label, "2" adds the resubmit label, and any other value
    	// adds nothing.
    	if(workflowEnabled && workflowSubmitted){
			if("0".equals(submitFlag)){
				menuItems.add(new ActionSheetItem(getString(wa.u8.crm.mk.R.string.submit_button_name), false, false));
			}else if("2".equals(submitFlag)){
				menuItems.add(new ActionSheetItem(getString(wa.u8.crm.mk.R.string.resubmit_button_name), false, false));
			}
		}
    	
    	popupMenu = new DropDownMenu(this, menuItems);
    	popupMenu.setListener(new ClueDetailMenuListener(this));
    	popupMenu.showAsDropDown(topView, 0, 0);
    }
    
   /**
    * The progress dialog is shown before the request goes out. The request goes to the
    * ServerConfig2 address, not the ServerConfig address used by the detail and type-list
    * requests.
    */
   protected void submit(){
	   submitDialog.setMessage(getResources().getString(wa.u8.crm.mk.R.string.submittext));
	   submitDialog.show();
	   requestVO(ServerConfig2.getServerAddress(this) + ServerConfig2.servletPath, buildSubmitRequest(), new WorkflowSubmitCallback(this));
   }
   
   /**
    * Builds one WACRMOBJECT component that holds a single submitWorkflow action. classid "Lead" is
    * always sent. objectid and submitFlag are added only when non-empty. For example, an empty
    * clueId with submitFlag "2" sends just classid=Lead and submitFlag=2.
    */
   private WAComponentInstancesVO buildSubmitRequest(){
	   WAComponentInstancesVO requestVO = new WAComponentInstancesVO();
	   ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
	   WAComponentInstanceVO NCRMObjectComponentRequest = new WAComponentInstanceVO();
	   NCRMObjectComponentRequest.setComponentid("WACRMOBJECT");
	   Actions actions = new Actions();
	   ArrayList<Action> acitonList = new ArrayList<Action>();
	   	
	   Action submitAction  = new Action();
	   submitAction.setActiontype("submitWorkflow");
	   
	   ReqParamsVO paramsT = new ReqParamsVO();
       ArrayList<ParamTagVO> params = new ArrayList<ParamTagVO>();
       params.add(new ParamTagVO("classid", "Lead"));
       if(!TextUtils.isEmpty(clueId)){
    	   params.add(new ParamTagVO("objectid", clueId));
       }
       if(!TextUtils.isEmpty(submitFlag)){
    	   params.add(new ParamTagVO("submitFlag", submitFlag));
       }
       paramsT.setParamlist(params);
       submitAction.setParamstags(paramsT);
	   
   	   acitonList.add(submitAction);
   	   actions.setActions(acitonList);
   	   NCRMObjectComponentRequest.setActions(actions);
	   waciList.add(NCRMObjectComponentRequest);
	   
	   requestVO.setWaci(waciList);
	   return requestVO;
   }

    /**
     * The intent and permission fields are read before initViews because initTitleBar depends on
     * editable, rightButtonVisible and referFlag. initDataHelpers runs before the request so the
     * form helper exists when the response is bound. The loading dialog is shown before the
     * request is sent and cannot be cancelled by the user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clue_detail);
		
		context = this;
		PermissionManager permissionManager = PermissionManager.getInstance(this, null);
		clueId = getIntent().getStringExtra("data");
		// Turns a missing "data" extra into "" so that later isEmpty checks and putExtra calls see
		// an empty string instead of null.
		if(TextUtils.isEmpty(clueId)){
			clueId = "";
		}
		editable = getIntent().getBooleanExtra("editable", true);
		rightButtonVisible = getIntent().getBooleanExtra("isvisibalerightbtn", true);
		referFlag = getIntent().getBooleanExtra("referFlag", false);
		workflowEnabled = permissionManager.isOperationPermitted("appsubmitworkflow");
		templateMode = permissionManager.isOperationPermitted("crmobjecttypetemplate");
		
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.progressDlgMsg));
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		
		// This is the default detail action. buildDetailRequest replaces it when the intent
		// carries a "request_vo" extra.
		requestType = ServiceMethods.getLeadDetailMethod;
		initDataHelpers();
		initViews();
		initDetailView();
		
		loadClueDetail();	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initDetailView() {
		detailView = (WADetailView) findViewById(R.id.clueDetail_content_penel);
	}
	
	/**
	 * The edit button appears only when the screen is editable, the right button is allowed, the
	 * screen is not in reference mode, and "editclue" is generally permitted. Otherwise it is made
	 * INVISIBLE, which keeps its space in the title-bar layout.
	 */
	private void initTitleBar() {
		titleTextView = (TextView) findViewById(R.id.title_titleNameTextView);
		titleTextView.setText(R.string.clueDetail);
		
		Button left1Button = (Button) findViewById(R.id.title_leftBtn);
		left1Button.setOnClickListener(this);
		
		Button right1Button = (Button) findViewById(R.id.title_right1Btn);
		boolean editVisible;
		if (!editable || !rightButtonVisible) {
			editVisible = false;
		} else {
			if (referFlag) {
				editVisible = false;	
			} else {
				if (PermissionManager.getInstance(this, null).isGeneralPermitted("editclue")) {
					editVisible = true;
				} else {
					editVisible = false;
				}
			}
		}
		if (editVisible) {
			right1Button.setBackgroundResource(R.drawable.title_btn_edit);
			right1Button.setOnClickListener(this);
			right1Button.setVisibility(View.VISIBLE);
		} else
			right1Button.setVisibility(View.INVISIBLE);

	}

	ProgressDialog submitDialog;
	/**
	 * submitDialog is created here, so initViews must run before submit or onActivityResult use
	 * it. The related-button group starts hidden.
	 */
	private void initViews() {
		
		submitDialog = new ProgressDialog(this);
		submitDialog.setMessage(getString(wa.u8.crm.mk.R.string.progressDlgMsg));
		submitDialog.setCancelable(false);
		submitDialog.setIndeterminate(true);
		
		initTitleBar();
		
		initMenuViews();

		topView = (TextView)findViewById(R.id.objectdetail_top_view);
		buttonGroup = (WAButtonGroupView)findViewById(R.id.objectdetail_linkBtnGroup);
		buttonGroup.setVisibility(View.GONE);
		
		dividerLine = (TextView) findViewById(R.id.dividerline);
		labelLayout = (MALabelLayout) findViewById(R.id.clue_label_layout);
		labelLayout.setOnMALabelClickListener(new ClueDetailLabelClickListener(this));
	}

	/**
	 * The two transparent overlays get their own helper listeners instead of this activity's
	 * onClick.
	 */
	private void initMenuViews() {
		tradePanel = (LinearLayout) findViewById(R.id.clueDetail_menuCreateTrade_panel);
		contactPanel = (LinearLayout) findViewById(R.id.clueDetail_menuContact_panel);
		
		customerButton = (Button) findViewById(R.id.clueDetail_menuCustomerBtn);
		customerButton.setOnClickListener(this);
		
		actionButton = (Button) findViewById(R.id.clueDetail_menuActionBtn);
		actionButton.setOnClickListener(this);
		
		cancelTradeButton = (Button) findViewById(R.id.clueDetail_menuCrtTradeCancelBtn);
		cancelTradeButton.setOnClickListener(this);
		
		cancelContactButton = (Button) findViewById(R.id.clueDetail_menuContactCancelBtn);
		cancelContactButton.setOnClickListener(this);
		
		createTradeOverlay = (TextView) findViewById(R.id.clueDetail_createTradeTransparentTextView);
		createTradeOverlay.setOnClickListener(new ClueDetailClickListener(this));
		
		clueOverlay = (TextView) findViewById(R.id.clueDetail_clueTransparentTextView);
		clueOverlay.setOnClickListener(new ClueDetailNoOpClickListener(this));
	}

	
	/**
	 * Builds three fixed labels (contact, customer, action) plus one label per related class, and
	 * fills relatedClassIds in the same order. When labelsEnabled is false, it returns with the
	 * group hidden and the labels unchanged. The label layout always receives the full label list,
	 * even when the button group shows only four buttons.
	 */
	public void refreshRelatedButtons(){
		buttonGroup.setVisibility(View.GONE);
		if (!labelsEnabled) {
			return;
		}
		String[] buttonLabels;
		if(relatedClassList != null){
			int numClasses;
			if(relatedClassList.getItems() != null){
				numClasses = relatedClassList.getItems().size();
			}else{
				numClasses = 0;
			}
			buttonLabels = new String[3 + numClasses];
			relatedClassIds = new String[numClasses];
			buttonLabels[0] = getString(R.string.clue_contact);
			buttonLabels[1] = getString(R.string.clue_customer);
			buttonLabels[2] = getString(R.string.clue_action);
			if (buttonLabels.length != 0) {
				buttonGroup.setVisibility(View.GONE);
			}
			for(int i = 0 ; i < numClasses; i++){
				CRMClass currentClass = (CRMClass) relatedClassList.getItems().get(i);
				buttonLabels[3 + i] = currentClass.getName();
				relatedClassIds[i] = currentClass.getClassid();
			}
		}else{
			buttonLabels = new String[3];
			buttonLabels[0] = getString(R.string.clue_contact);
			buttonLabels[1] = getString(R.string.clue_customer);
			buttonLabels[2] = getString(R.string.clue_action);
		}
		buttonGroup.removeAllViews();
		// Up to four labels are shown as plain buttons. With exactly one related class there are
		// four labels, no moreItems, and index 3 in onButtonClick opens that class directly. With
		// two related classes there are five labels: the group shows the first three plus an empty
		// "..." button, and moreItems holds the two class names.
		if(buttonLabels.length <= 4){
			if(buttonLabels.length == 1){
				buttonGroup.setIsExistMoreButton(false);
				buttonGroup.setup(buttonLabels, new int[]{R.drawable.relevance_group_buton}, 
						new int[]{R.drawable.relevance_group_buton},this);
			}else if(buttonLabels.length == 2){
				buttonGroup.setIsExistMoreButton(false);
				buttonGroup.setup(buttonLabels, new int[]{R.drawable.relevance_group_buton, R.drawable.relevance_group_buton}, 
						new int[]{R.drawable.relevance_group_buton, R.drawable.relevance_group_buton},this);
			}else if(buttonLabels.length == 3){
				buttonGroup.setIsExistMoreButton(false);
				buttonGroup.setup(buttonLabels, new int[]{R.drawable.relevance_group_buton, R.drawable.relevance_group_buton, R.drawable.relevance_group_buton}, 
						new int[]{R.drawable.relevance_group_buton, R.drawable.relevance_group_buton, R.drawable.relevance_group_buton},this);
			}else if(buttonLabels.length == 4){
				buttonGroup.setIsExistMoreButton(false);
				buttonGroup.setup(buttonLabels, new int[]{R.drawable.relevance_group_buton, R.drawable.relevance_group_buton, R.drawable.relevance_group_buton, R.drawable.relevance_group_buton}, 
						new int[]{R.drawable.relevance_group_buton, R.drawable.relevance_group_buton, R.drawable.relevance_group_buton, R.drawable.relevance_group_buton},this);
			}
		}else{
			//前三个按钮显示，最后一个按钮显示"..."
			String[] showArray = new String[4];
			showArray[0] = buttonLabels[0];
			showArray[1] = buttonLabels[1];
			showArray[2] = buttonLabels[2];
			showArray[3] = "";
			//第三个以后的元素放入moreItems,用于点击"..."按钮的时候弹出菜单
			moreItems = new String[buttonLabels.length - 3];
			for (int i = 3; i < buttonLabels.length; i++) {
				moreItems[i - 3] = buttonLabels[i];
			}
			buttonGroup.setIsExistMoreButton(true);
			buttonGroup.setup(showArray,
					new int[]{R.drawable.relevance_group_buton, R.drawable.relevance_group_buton, R.drawable.relevance_group_buton, R.drawable.relevance_more_button},
					new int[]{R.drawable.relevance_group_buton, R.drawable.relevance_group_buton, R.drawable.relevance_group_buton, R.drawable.relevance_more_button},this);
		}
		labelLayout.setLabelArray(buttonLabels);
	}
	
	/**
	 * Indexes 0 to 2 open the fixed related lists. Each first checks its own basic-permission code
	 * and shows a no-permission toast when it fails. Each target gets the list method name, the
	 * clue id, the clue name and referFlag=true, so it opens in reference mode. Indexes above 3 do
	 * nothing. The click is always reported as handled.
	 */
	@Override
	public boolean onButtonClick(String name, int index) {
		
		if(index<3)
		{
			Intent intent2 = new Intent();
			
			switch (index) {
			case 0:
				
				PermissionManager perManager = PermissionManager.getInstance(this, null);
				boolean permi = perManager.isBasicPermitted("CB0301_04");
				if(permi)
				{
					intent2.putExtra("request_vo", ServiceMethods.getHeadRelatedContactListMethod);
					intent2.putExtra("id", clueId);
					intent2.putExtra("title", clueName);
					intent2.putExtra("referFlag", true);
					intent2.setClass(this, ContactMainActivity.class);
					startActivity(intent2);
				}
				else
				{
					toastMsg(getResources().getString(R.string.no_permission));
				}
				
				break;
			case 1:
				PermissionManager perManager2 = PermissionManager.getInstance(this, null);
				boolean permi2 = perManager2.isBasicPermitted("CB0201_04") || perManager2.isBasicPermitted("CB0901_04");
				if(permi2)
				{
					intent2.putExtra("request_vo", ServiceMethods.getHeadRelatedCustomerListMethod);
					intent2.putExtra("id", clueId);
					intent2.putExtra("title", clueName);
					intent2.putExtra("referFlag", true);
					intent2.setClass(this, CustomerMainActivity.class);
					startActivity(intent2);
				}
				else
				{
					toastMsg(getResources().getString(R.string.no_permission));
				}
				
				break;
			case 2:
				
				PermissionManager perManager3 = PermissionManager.getInstance(this, null);
				boolean permi3 = perManager3.isBasicPermitted("CB08_03");
				if(permi3)
				{
					intent2.putExtra("request_vo", ServiceMethods.getLeadRelatedActionListMethod);
					intent2.putExtra("id", clueId);
					intent2.putExtra("title", clueName);
					intent2.putExtra("referFlag", true);
					intent2.setClass(this, ActionMainActivity.class);
					startActivity(intent2);
				}
				else
				{
					toastMsg(getResources().getString(R.string.no_permission));
				}
				break;
			}
		} else if (index == 3) {
			if (relatedClassList != null && relatedClassList.getItems().size() == 1) {
				Intent intent2 = new Intent();
				boolean permi = PermissionManager.getInstance(this, null).hasPermission(this, relatedClassIds[0], 5);
				if(permi){
					intent2.setClass(this, WAObjectListActivity.class);
					intent2.putExtra("WAObjectListClassid", relatedClassIds[0]);
					intent2.putExtra("ISCONNECTION", "true");
					intent2.putExtra("appid", App.appId);
					intent2.putExtra("relateclassid", clueId);
					intent2.putExtra("objectid", "Lead");
					intent2.putExtra("TITLE", clueName);
					startActivity(intent2);
				}else{
					toastMsg(getResources().getString(R.string.no_permission));
				}

			} else {
				final OptionPopup menu = new OptionPopup(this, moreItems, true, null);
				menu.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				menu.setOptionListener(new ClueDetailRelateClickListener(this));

			}
			
		}
	   
		return true;
	}

	ProgressDialog loadingDialog;
	/**
	 * Sends the request built by buildDetailRequest to the ServerConfig address. The callback
	 * object receives this activity.
	 */
	private void loadClueDetail() {
		Logger2.log('d', ClueDetailActivity.class, "start getcluedetail");
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildDetailRequest(), new ClueDetailLoadCallback(this));
	}

	/**
	 * Renders detailDataHolder into detailView through the form helper. This relies on
	 * initDataHelpers having run first.
	 */
	protected void refreshDetailView() {
		detailHelper.bindForm(detailDataHolder, this, detailView);
	}
	
	/**
	 * A new, empty data holder is created on each call, but the form helper and its callback are
	 * created only once.
	 */
	private void initDataHelpers() {
		detailDataHolder = new ComponentState();
		if (detailHelper == null) {
			detailHelper = new FormBuilder(this);
			detailHelper.setCallback(new ClueReferCallback(this));
		}
	}
	
	protected int classCount;
	protected TypeList crmTypes;
	/**
	 * Asks the server for the types of one CRM class. The class id is also handed to the callback,
	 * so the response can be tied back to the class that was requested.
	 */
	protected void loadRelatedClass(String classId) {
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildClassRequest(classId), new ClueTypeListCallback(this, classId));
	}

	/**
	 * popupMenu must already exist, which means showDropDownMenu must have run, because it is
	 * dereferenced without a null check. It is dismissed first on every path. Only the "Task"
	 * class leads anywhere: it opens action creation linked to this clue, subject to the "CB08_07"
	 * permission. Any other class id only closes the menu.
	 */
	final void openRelatedCreation(String classId) {
		if (popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
	
		if(classId.equals("Task"))
		{
		
			PermissionManager perManager = PermissionManager.getInstance(context, null);
			boolean flag = perManager.isBasicPermitted("CB08_07");
	
			if(flag)
			{
				Intent intent = new Intent();
				intent.setClass(this, CreatActionActivity.class);
				intent.putExtra("fromclue", "addLeadRelatedActionDetail");
				intent.putExtra("relatedid", clueId);
				intent.putExtra("name", clueName);
				startActivity(intent);
			}
			else
			{
				toastMsg(getResources().getString(R.string.no_permission));
			}
		
		}
		
		
	}
	
	/**
	 * Puts a header entry first (third flag true), followed by one entry per CRM type. The menu
	 * animates to the new list only when crmTypes and its item list are non-null. An empty type
	 * list still animates and shows the header alone.
	 */
	protected void refreshTypeMenu() {
		ArrayList<ActionSheetItem> typeItems = new ArrayList<ActionSheetItem>();
		typeItems.add(new ActionSheetItem("操作", false, true));
		if (crmTypes != null && crmTypes.getItems() != null) {
			if (crmTypes.getItems().size() > 0) {
				for (int j = 0; j < crmTypes.getItems().size(); j++) {
					CRMType type = (CRMType) crmTypes.getItems().get(j);
					typeItems.add(new ActionSheetItem(type.getName(), false, false));
				}
			}

			popupMenu.animateOut(typeItems);
		}
	}

	/**
	 * Wraps a single type-list action with the given classid in a WACRMOBJECT component. This is
	 * the request loadRelatedClass sends.
	 */
	public WAComponentInstancesVO buildClassRequest(String classId) {
		WAComponentInstancesVO requestVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO NCRMObjectComponentRequest = new WAComponentInstanceVO();
		NCRMObjectComponentRequest.setComponentid("WACRMOBJECT");
		Actions actions = new Actions();
		ArrayList<Action> acitonList = new ArrayList<Action>();
		
		Action classAction = new Action();
		classAction.setActiontype(ServiceMethods.getObjectTypeListMethod);

		ReqParamsVO paramsT = new ReqParamsVO();
		ArrayList<ParamTagVO> params = new ArrayList<ParamTagVO>();
		params.add(new ParamTagVO("classid", classId));
		
		paramsT.setParamlist(params);
		classAction.setParamstags(paramsT);

		acitonList.add(classAction);

		actions.setActions(acitonList);
		NCRMObjectComponentRequest.setActions(actions);
		waciList.add(NCRMObjectComponentRequest);
		requestVO.setWaci(waciList);
		return requestVO;
	}

	/**
	 * Order 0 opens the edit screen with request code 1, and onActivityResult handles its result.
	 * Order 1 creates an action linked to this clue. Each branch checks its own permission and
	 * shows a no-permission toast when it fails.
	 */
	public boolean onSubmenuItemSelected(MenuItem item) {
		Intent intent = new Intent();
		switch (item.getOrder()) {
		case 0:
			if (PermissionManager.getInstance(context, null).isBasicPermitted("CB0101_01")) {
				intent.setClass(this, ClueEditActivity.class);
				intent.putExtra("clueedit.id", clueId);
				startActivityForResult(intent, 1);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
			break;
		case 1:
			if (PermissionManager.getInstance(context, null).isBasicPermitted("CB08_07")) {
				intent.setClass(this, CreatActionActivity.class);
				intent.putExtra("fromclue", "addLeadRelatedActionDetail");
				intent.putExtra("relatedid", clueId);
				intent.putExtra("name", clueName);
				startActivity(intent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
			break;
		default:
			// the first two entries are edit and create action, the rest map to createClassIds
			if (PermissionManager.getInstance(this, null).hasPermission(this, createClassIds[item.getOrder() - 2], 1)) {
				intent.setClass(this, WAObjectAddActivity.class);
				intent.putExtra("WAObjectClassKey", "Lead");
				intent.putExtra("WAObjectObjectKey", clueId);
				intent.putExtra("WAObjectRelateKey", createClassIds[item.getOrder() - 2]);
				intent.putExtra("WAObjectIsRelateKey", true);
				startActivity(intent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
			break;
		}
		return true;
	}
  
	
	/**
	 * Writes to the requestType field as a side effect. When a "request_vo" extra is present, it
	 * sends a "leadid" parameter if the extras carry one and the "id" extra otherwise. Without
	 * that extra, it sends leadid=clueId.
	 */
	private WAComponentInstancesVO buildDetailRequest() {
		WAComponentInstancesVO requestVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO NCRMClueComponentRequest = new WAComponentInstanceVO();
		NCRMClueComponentRequest.setComponentid("WA00022");
		Actions actions = new Actions();
		ArrayList<Action> acitonList = new ArrayList<Action>();

		Action detailAction = new Action();
		ReqParamsVO paramsT = new ReqParamsVO();
		ArrayList<ParamTagVO> params = new ArrayList<ParamTagVO>();
		if (getIntent().getStringExtra("request_vo") != null) {
			  requestType = getIntent().getStringExtra("request_vo");
			  if(getIntent().getExtras()!=null && getIntent().getExtras().getString("leadid")!=null){
				  String leadid = getIntent().getStringExtra("leadid");
				  params.add(new ParamTagVO("leadid", leadid));
			  }else{
				  params.add(new ParamTagVO("id", getIntent().getStringExtra("id")));
			  }

		} else
			params.add(new ParamTagVO("leadid", clueId));
		
		detailAction.setActiontype(requestType);
		
		paramsT.setParamlist(params);
		detailAction.setParamstags(paramsT);
		
		acitonList.add(detailAction);
		
		// When the "crmclass" operation is permitted, a WACRMOBJECT component holding the
		// creation-class and related-class list actions is added before the clue component, and
		// getWorkflowFlag is added to it when workflow is enabled. For example, with crmclass
		// permitted and workflow off, the request holds WACRMOBJECT with two actions followed by
		// WA00022 with one detail action.
		boolean flag = PermissionManager.getInstance(this, null).isOperationPermitted("crmclass");
		if(flag){
			WAComponentInstanceVO NCRMObjectComponentRequest = new WAComponentInstanceVO();
			NCRMObjectComponentRequest.setComponentid("WACRMOBJECT");
			Actions actions1 = new Actions();
			ArrayList<Action> acitonList1 = new ArrayList<Action>();
			
			Action createclassAction = new Action();
			createclassAction.setActiontype("getCRMRelatedCreationClassList");

			ReqParamsVO paramsTC = new ReqParamsVO();
			ArrayList<ParamTagVO> paramsC = new ArrayList<ParamTagVO>();
			paramsC.add(new ParamTagVO("classid", "Lead"));
			paramsC.add(new ParamTagVO("appid", WAApplication.productCode));
			paramsTC.setParamlist(paramsC);
			createclassAction.setParamstags(paramsTC);

			acitonList1.add(createclassAction);
			
			Action classAction = new Action();
			classAction.setActiontype("getCRMRelatedClassList");

			ReqParamsVO paramsT1 = new ReqParamsVO();
			ArrayList<ParamTagVO> params1 = new ArrayList<ParamTagVO>();
			params1.add(new ParamTagVO("classid", "Lead"));
			params1.add(new ParamTagVO("appid", WAApplication.productCode));
			paramsT1.setParamlist(params1);
			classAction.setParamstags(paramsT1);

			acitonList1.add(classAction);
			
			if(workflowEnabled){
				Action workflowAction = new Action();
				workflowAction.setActiontype("getWorkflowFlag");
				
				ReqParamsVO paramsW = new ReqParamsVO();
				ArrayList<ParamTagVO> paramsWList = new ArrayList<ParamTagVO>();
				paramsWList.add(new ParamTagVO("classid", "Lead"));
		    	paramsWList.add(new ParamTagVO("objectid", clueId));  
		    	paramsW.setParamlist(paramsWList);
		    	workflowAction.setParamstags(paramsW);
		    	acitonList1.add(workflowAction);
			}
			
			actions1.setActions(acitonList1);
			NCRMObjectComponentRequest.setActions(actions1);
			waciList.add(NCRMObjectComponentRequest);
		}
		
		actions.setActions(acitonList);
		NCRMClueComponentRequest.setActions(actions);
		waciList.add(NCRMClueComponentRequest);
		
		requestVO.setWaci(waciList);
		return requestVO;
	}

	/**
	 * The edit button's popup mirrors prepareMenuLabels without icons. It also rebuilds
	 * createClassIds, so the option listener's indexes, offset by two, line up with the class ids.
	 * The right2 button enters editMode and shows the trade panel with its overlay. The cancel
	 * buttons leave editMode and hide their panels. The other menu buttons only show a toast.
	 */
	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.title_leftBtn:
			finish();
			break;
		case R.id.title_right1Btn: {
			
			String[] createItems;
			if(crmClassList != null){
				int numClasses;
				List items = crmClassList.getItems();
				if(items != null){
					numClasses = items.size();
				}else{
					numClasses = 0;
				}
				createItems = new String[2 + numClasses];
				createClassIds = new String[numClasses];
				createItems[0] = getString(R.string.clue_edit_title);
				createItems[1] = getString(R.string.create_staffaction);
				for(int i = 0 ; i < numClasses; i++){
					createItems[2 + i] = "创建" + ((CRMClass)(items.get(i))).getName();
					createClassIds[i] = ((CRMClass)(items.get(i))).getClassid();
				}

			}else{
				createItems = new String[]{getString(R.string.clue_edit_title),
						getString(R.string.create_staffaction)};

			}
			
			final OptionPopup menu = new OptionPopup(this, createItems, true, null);
			
			menu.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			menu.setOptionListener(new ClueDetailOptionListener(this));
			break;
		}
		case R.id.title_right2Btn:
			editMode = true;
			tradePanel.setVisibility(View.VISIBLE);
			createTradeOverlay.setVisibility(View.VISIBLE);
			break;
		case R.id.clueDetail_menuActionBtn:
			Toast.makeText(this, R.string.action, Toast.LENGTH_SHORT).show();
			break;
		case R.id.clueDetail_menuCrtTradeCancelBtn:
			Toast.makeText(this, R.string.cancel, Toast.LENGTH_SHORT).show();
			editMode = false;
			tradePanel.setVisibility(View.GONE);
			createTradeOverlay.setVisibility(View.GONE);
			break;
		case R.id.clueDetail_menuContactCancelBtn:
			Toast.makeText(this, R.string.cancel, Toast.LENGTH_SHORT).show();
			editMode = false;
			contactPanel.setVisibility(View.GONE);
			clueOverlay.setVisibility(View.GONE);
			break;

		case R.id.clueDetail_menuCellPhoneCallBtn:
			Toast.makeText(this, R.string.cellPhoneCall, Toast.LENGTH_SHORT).show();
			break;
		case R.id.clueDetail_menuPhoneCallBtn:
			Toast.makeText(this, R.string.phoneCall, Toast.LENGTH_SHORT).show();
			break;
		case R.id.clueDetail_menuSendMsgBtn:
			Toast.makeText(this, R.string.sendMsg, Toast.LENGTH_SHORT).show();
			break;
		case R.id.clueDetail_menuSendEmailBtn:
			Toast.makeText(this, R.string.sendEmail, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Only the first back press (repeat count 0) is handled here. In editMode it hides both panels
	 * and both overlays and clears the flag. Otherwise it closes the screen. Repeated back events
	 * and all other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (editMode) {
				tradePanel.setVisibility(View.GONE);
				createTradeOverlay.setVisibility(View.GONE);
				contactPanel.setVisibility(View.GONE);
				clueOverlay.setVisibility(View.GONE);
				editMode = false;
			} else {
				finish();
			}
			flag = true;

		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	/**
	 * Fills three parallel arrays: labels, drawable names, and class ids offset by two. Slots 0
	 * and 1 of menuIcons are set after the branch, so both branches get them. For example, two CRM
	 * classes give four labels and four icon names, and a createClassIds array of length 2. Class
	 * labels get a fixed prefix before the class name.
	 */
	public void prepareMenuLabels() {
		menuIcons = null;
		if (crmClassList != null) {
			List items = crmClassList.getItems();
			int numClasses;
			if(items != null){
				numClasses = items.size();
			}else{
				numClasses = 0;
			}
			menuLabels = new String[2 + numClasses];
			menuIcons = new String[2 + numClasses];
			createClassIds = new String[numClasses];
			menuLabels[0] = getString(R.string.clue_edit_title);
			menuLabels[1] = getString(R.string.create_staffaction);
			for (int i = 0; i < numClasses; i++) {
				menuLabels[2 + i] = "创建" + ((CRMClass) (items.get(i))).getName();
				createClassIds[i] = ((CRMClass) (items.get(i))).getClassid();
				menuIcons[2 + i] = DynamicObjectHelper.buildMenuLabel(((CRMClass) items.get(i)).getImage());
			}

		} else {
			menuLabels = new String[] { getString(R.string.clue_edit_title),
					getString(R.string.create_staffaction) };
			menuIcons = new String[2];
		}
		menuIcons[0] = "menu_label_detailsedit";
		menuIcons[1] = "menu_label_addaction";
	}
	
	/**
	 * Anchors the popup on the view that has the menu item's id. Each label is added with id and
	 * order i, which matches the order scheme onSubmenuItemSelected switches on. An entry whose
	 * icon name has no drawable keeps no icon. Any exception silently abandons showing the menu.
	 */
	private void showActionSubmenu(Context context,MenuItem item) {
		try {
			int buttonId = item.getItemId();
			MessageCountActivity m_context = (MessageCountActivity) context;

			View button = m_context.findViewById(buttonId);
			PopupMenuHelper popupMenu = new PopupMenuHelper(m_context.getSupportActionBar().getThemedContext(), button);
			popupMenu.setItemClickListener(new ClueDetailMenuItemListener(this));
			popupMenu.setCloseListener(new ClueDetailNavigationListener(this));
			prepareMenuLabels();
			popupMenu.getMenuInflater().inflate(R.menu.main_submenu, popupMenu.getMenu());
			for (int i = 0; i < menuLabels.length; i++) {
				popupMenu.getMenu().add(0, i, i,menuLabels[i]);
				Drawable icon = ResourceUtils.getDrawableByName(menuIcons[i], "drawable", getPackageName(), this);
				if(icon!=null){
					 popupMenu.getMenu().getItem(i).setIcon(icon);
				}
			}
			popupMenu.showMenu();
			ListView listView = (ListView) popupMenu.getOverflowListView();

			listView.setOnFocusChangeListener(new MessageBadgeFocusListener(this, m_context, listView));
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Request code 1 is the edit screen started from onSubmenuItemSelected. Result 100 shows the
	 * progress dialog, clears the rendered views and the held groups so old fields are not shown
	 * twice, and then resends the detail request. Other result codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) {
			switch (resultCode) {
			case 100:
				submitDialog.show();
				detailView.removeAllViews();
				detailDataHolder.groups = new ArrayList<>();
				loadClueDetail();
				break;

			default:
				break;
			}
		}
	}
}

/*
 * Shows the detail page of one CRM activity record. onCreate reads the record id, name and flags
 * from the launching intent and checks view permission. If permitted, it fills the header from
 * intent extras and sends one combined server request built by buildDetailRequest, with a response
 * handler that is given this activity. Related objects open from the label strip (refreshLabels,
 * onLabelClicked), the button group (onButtonClick) and the action-bar menu; menu entry order 0 is
 * edit, and order n maps to createClassIds[n-1]. Images and an audio clip are drawn by
 * buildMediaViews from the images and audioId fields, and playState carries audio playback across
 * onPause and onResume.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.clue.activity.ClueDetailActivity;
import wa.android.clue.activity.ClueMainActivity;
import wa.android.common.App;
import wa.android.common.WAApplication;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.util.FileUtils;
import wa.android.common.util.ResourceUtils;
import wa.android.common.view.MALabelLayout;
import wa.android.common.view.WAButtonGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.view.menu.ActionSheetItem;
import wa.android.common.view.menu.DropDownMenu;
import wa.android.customer.activity.CustomerDetailActivity;
import wa.android.customer.activity.CustomerMainActivity;
import wa.android.salechance.activity.SaleChanceDetailActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.PopupMenuHelper;
import wa.u8.crm.mk.R;

public class ActionDetailActivity extends MessageCountActivity implements
		View.OnClickListener, WAButtonGroupView.ButtonClickListener {
	TextView themeView;
	TextView nameTimeView;
	TextView statusView;
	TextView creatorView;
	private TextView menuAnchorView;
	WADetailView detailView;
	TextView titleView;
	private FormBuilder presenter;

	/**
	 * Option labels for the popup that onButtonClick shows when there is not exactly one related
	 * class.
	 */
	private String[] relateLabels;

	// id == 0,编辑
	private String[] menuLabels;
	private String[] menuIcons;
	/**
	 * Static, so one value is shared by every instance of this activity; onCreate re-reads it from
	 * the "crmobjecttypetemplate" permission. It picks the drop-down over the popup menu, drops
	 * the sale-chance label, and sends the customer label to a list instead of a detail page.
	 */
	private static boolean useTemplateMode = false;

	// 对象id
	String actionId;
	String actionName;
	// audioid
	String audioId;
	// 媒体
	Bitmap[] images;
	/**
	 * Reset to null together with images and audioId by loadDetail before each request, so a
	 * reload starts with no media from the earlier response.
	 */
	String[] imageIds;
	String[] imageNames;
	// 数据加载帮助类
	ComponentState dataHelper;

	// 上一页传过来的值
	Intent intent;

	// 菜单项
	private MenuItem listMenuItem;
	private MenuItem homeMenuItem;

	ProgressDialog loadingDialog;

	/**
	 * Read from the "editable" extra (default true); only used to decide whether the list menu
	 * item is shown.
	 */
	private boolean editable = true;

	// 上家携带参数
	String typeFlag = "";
	String extraText = "";
	/**
	 * Written into the creator/time view by fillHeader; it starts empty, and fillHeader runs
	 * before loadDetail, so the first header shows whatever this holds at that point.
	 */
	String timeText = "";
	/**
	 * From the "referFlag" extra (default false); when true the list menu item is hidden whatever
	 * the other checks say.
	 */
	private boolean referred = false;

	private Timer recordTimer;
	MediaPlayer mediaPlayer;

	/**
	 * Playback state: playAudio and onResume set 2 for playing, and onPause sets 3 for paused; the
	 * int default 0 matches neither, so the lifecycle methods leave the player alone until audio
	 * has started.
	 */
	int playState;

	protected int pageMode;

	// 关联标签
	private MALabelLayout labelLayout;
	private List<String> labelNames;
	// 标签对应的对象类
	private HashMap<Integer, CRMClass> labelClasses;
	// 可创建对象类
	ClassList creatableClasses;
	// 关联对象类
	ClassList relatedClasses;

	// 可创建对象类id
	String[] createClassIds = null;

	/**
	 * emptyPanel and topInfoView are toggled in opposite ways by showEmptyPanel and
	 * showContentPanel, together with detailView.
	 */
	private View emptyPanel;
	private View topInfoView;
	// 需要标志刷新
	boolean needRefreshLabels = true;
	/**
	 * Rebuilt from scratch by every showEditPopup call, so entries do not pile up across openings.
	 */
	private ArrayList<ActionSheetItem> dropDownItems = new ArrayList<ActionSheetItem>();
	DropDownMenu dropDownMenu;
	String[] relateClassIds;
	Context context;
	/**
	 * Appended to the comment-list label text; onLabelClicked matches against the same
	 * concatenation, so a label only routes to the comment list if this value has not changed
	 * since refreshLabels built it.
	 */
	String commentCountLabel = "(0)";
	// index of the creatable class whose types the drop-down's second level lists
	int loadState;

	/**
	 * Sets the title and back button on the shared action bar the superclass prepares.
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getString(R.string.actiondetail));
		actionBar.showBackButton(true);

	}
	/**
	 * The finally block runs after whichever return is taken, so item visibility is set whether
	 * inflation succeeded or threw. Visibility example: editable true, "editaction" permitted and
	 * referred false gives a visible list item; any one of those failing hides it. At the end both
	 * fields are set to null, so no other method can reach the items through them.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater localMenuInflater = getMenuInflater();
            localMenuInflater.inflate(R.menu.actionbar_menu, menu);
            return super.onCreateOptionsMenu(menu);
        } catch (Exception ex) 
        {
            return super.onCreateOptionsMenu(menu);
        }finally
        {
        	// 获取列表items
        	listMenuItem = menu.findItem(R.id.action_menulist);
        	// 默认显示/隐藏列表图标
			listMenuItem.setIcon(R.drawable.action_icon_list);
        	if(editable)
        		listMenuItem.setVisible(true);
        	else
        		listMenuItem.setVisible(false);
        	
        	if(!PermissionManager.getInstance(this, null).isGeneralPermitted("editaction"))
        	{
        		listMenuItem.setVisible(false);
        	}
        	else
        		listMenuItem.setVisible(editable);
        	if (referred)
        		listMenuItem.setVisible(false);
        	// 获取HOME按钮
        	homeMenuItem = menu.findItem(R.id.action_menulist2);
        	// 默认显示/隐藏HOME按钮
        	homeMenuItem.setIcon(R.drawable.action_icon_home);
        	homeMenuItem.setVisible(false);
        	// The permission check can only hide the item the editable flag showed; a referred
        	// page also hides the list item after it.
        	if (listMenuItem!=null )
        	{
        		listMenuItem =null;
        	}
        	if (homeMenuItem!=null )
        	{
        		homeMenuItem =null;
        	}
        }
    }
	/**
	 * Items are told apart by their order, not their id: order 200 opens the object menu
	 * (drop-down in template mode, popup otherwise) and order 0 closes the page. Every item counts
	 * as handled because true is returned for all of them.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem aItem) {
		Object localObject = new Intent();
		if (aItem.getOrder() == 200) {
			if (useTemplateMode)
				showEditPopup();
			else
				showMenuPopup(this, aItem);
		} else if (aItem.getOrder() == 0) {
			finish();
		}
		return true;
	}

	/**
	 * Entry 0 of the drop-down is edit and the rest follow creatableClasses in order, but skipped
	 * classes mean a drop-down position does not have to equal a class index. The items go to a
	 * DropDownMenu shown under menuAnchorView with zero offsets.
	 */
	private void showEditPopup() {

		dropDownItems = new ArrayList<ActionSheetItem>();

		dropDownItems.add(new ActionSheetItem(getResources().getString(
				R.string.object_edit), false, false));

		// creatableClasses may still be null, leaving only the edit entry. Classes whose type list
		// is null get no entry; a non-empty type list marks the entry as having a second level.
		if (creatableClasses != null && creatableClasses.getItems() != null) {
			for (int i = 0; i < creatableClasses.getItems().size(); i++) {
				CRMClass crmc = creatableClasses.getItems().get(i);
				if (crmc.getTypes() != null) {
                    if (crmc.getTypes().size() > 0) {//新建二级菜单
                        dropDownItems.add(new ActionSheetItem(crmc.getName(),true, false));
                    }else {
                        dropDownItems.add(new ActionSheetItem(crmc.getName(),false, false));
                    }
				}
			}
		}

		dropDownMenu = new DropDownMenu(this, dropDownItems);
		dropDownMenu
				.setListener(new ActionDetailMenuListener(this));
		dropDownMenu.showAsDropDown(menuAnchorView,0,0);
		
	}

	/**
	 * Order 0 opens the editor only with "CB08_01" and uses startActivityForResult with request
	 * code 0, so onActivityResult can reload the page. Any other order n creates an object of
	 * class createClassIds[n-1], matching the layout from loadMenuData, where entry 0 is edit.
	 * Example: order 2 uses createClassIds[1]. createClassIds must already be filled by
	 * loadMenuData or onClick, or the lookup fails.
	 */
	public boolean handleMenuItem(MenuItem menuItem) {
		Intent localIntent = new Intent();
		switch (menuItem.getOrder()) {
		// 修改对象
		case 0:
			if (PermissionManager.getInstance(context, null)
					.isBasicPermitted("CB08_01")) {
				localIntent.putExtra("actionid", actionId);
				localIntent.setClass(this, ActionEditActivity.class);
				startActivityForResult(localIntent, 0);
			} else
				toastMsg(getResources().getString(R.string.no_permission));
			break;
		// 新建子节点
		default:

			// Permission mode 1 is checked for creating; the related-list paths below use mode 5
			// for the same kind of class check.
			if (PermissionManager.getInstance(this, null).hasPermission(this,
					createClassIds[menuItem.getOrder() - 1],
					1)) {

				// The new object is created as related to this activity record: the class key is
				// the fixed "Activity" and the object key is actionId.
				localIntent.setClass(this, WAObjectAddActivity.class);
				localIntent.putExtra("WAObjectClassKey",
						"Activity");
				localIntent.putExtra("WAObjectObjectKey",
						actionId);
				localIntent.putExtra("WAObjectRelateKey",
						createClassIds[menuItem.getOrder() - 1]);
				localIntent.putExtra("WAObjectIsRelateKey",
						true);
				this.startActivity(localIntent);
			} else
				toastMsg(getResources().getString(R.string.no_permission));

			break;

		}
		return true;
	}

	/**
	 * Builds the parallel arrays behind the popup menu. Example: two creatable classes give
	 * menuLabels and menuIcons of length 3 and createClassIds of length 2, with class i at menu
	 * index i+1. With creatableClasses null only the edit entry exists and createClassIds keeps
	 * whatever it held before.
	 */
	public void loadMenuData() {
		menuIcons = null;
		if (creatableClasses != null) {
			List<CRMClass> classes = creatableClasses.getItems();
			int size = 0;
			if (classes != null)
				size = classes.size();
			menuLabels = new String[size + 1];
			menuIcons = new String[size + 1];

			createClassIds = new String[size];

			menuLabels[0] = getString(R.string.action_edit);
			for (int i = 0; i < size; i++) {
				// The label is a fixed text prefix joined with the class name, and the icon name
				// comes from the class image through DynamicObjectHelper.
				menuLabels[i + 1] = "创建" + classes.get(i).getName();
				createClassIds[i] = classes.get(i).getClassid();
				menuIcons[i + 1] = DynamicObjectHelper.buildMenuLabel(classes
						.get(i).getImage());
			}

		} else {
			menuLabels = new String[] { getString(R.string.action_edit) };
			menuIcons = new String[1];
		}

		// Set after both branches, because each branch allocates at least one icon slot.
		menuIcons[0] = "menu_label_detailsedit";

	}
	/**
	 * Each entry is added with id and order both equal to its array index, so handleMenuItem's
	 * getOrder equals the index into menuLabels. The anchor is looked up by the tapped item's id.
	 * Any exception, such as a failed cast or a missing view, is caught and ignored, and no popup
	 * appears.
	 */
	private void showMenuPopup(Context context, final MenuItem item) {
		try {
			final int id = item.getItemId();

			MessageCountActivity activity = (MessageCountActivity) context;
			final View anchor = activity.findViewById(id);
			// show pop-up
			final PopupMenuHelper popupHelper = new PopupMenuHelper(activity
					.getSupportActionBar().getThemedContext(), anchor);
			popupHelper.setItemClickListener(new ActionMenuItemSelectListener(this));
			popupHelper.setCloseListener(new ActionNoopCallback(this));
			loadMenuData();
			popupHelper.getMenuInflater().inflate(R.menu.main_submenu,
					popupHelper.getMenu());

			// Adding submenu items
			for (int i = 0; i < menuLabels.length; i++) {
				popupHelper.getMenu().add(0, i, i, menuLabels[i]);
				// Icons are looked up by resource name in this package; a name with no drawable,
				// or a null name, leaves the entry without an icon.
				Drawable tmpDraw = ResourceUtils.getDrawableByName(menuIcons[i],
						"drawable", this.getPackageName(), this);
				if (tmpDraw != null)
					popupHelper.getMenu().getItem(i).setIcon(tmpDraw);
			}
			popupHelper.showMenu();

			ListView listView = (ListView) popupHelper.getOverflowListView();
			listView.setOnFocusChangeListener(new ActionFocusBadgeListener(this,activity,listView));

		} catch (Exception e) {

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 播放中则暂停
		if (playState != 0 && 2 == playState) {
			try {
				mediaPlayer.pause();
				playState = 3;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 暂停中则继续播放
		if (playState != 0 && 3 == playState) {
			try {
				mediaPlayer.start();
				playState = 2;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Extras read: "data" is the record id, "name" is the title, "editable" defaults to true and
	 * "referFlag" defaults to false. Without "CB08_03" only the views are wired and the empty
	 * panel is shown; loadingDialog and presenter are not created then, so loadDetail and
	 * loadContent must not run on that path.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_detail);
		useTemplateMode = PermissionManager.getInstance(this, null)
				.isOperationPermitted("crmobjecttypetemplate");

		intent = getIntent();
		actionId = intent.getStringExtra("data");
		actionName = intent.getStringExtra("name");
		editable = intent.getBooleanExtra("editable", true);
		referred = intent.getBooleanExtra("referFlag", false);

		emptyPanel = findViewById(R.id.actionDetail_nodataPanel);
		topInfoView = findViewById(R.id.actioninfo_top);
		detailView = (WADetailView) findViewById(R.id.actionDetail_content_penel);

		if (!PermissionManager.getInstance(this, null).isBasicPermitted("CB08_03")) {
			toastMsg("您不具有当前操作权限，请与系统管理员联系！");
			initViews();
			showEmptyPanel();
		} else {
			// The dialog cannot be cancelled, so the page stays blocked until the response handler
			// dismisses it.
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("数据加载中...");
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(false);

			// initHelpers must run before loadDetail so the presenter exists when loadContent
			// binds the form. initViews must run before fillHeader, which writes into the views it
			// finds.
			initHelpers();
			initViews();
			fillHeader();
			loadDetail();
		}
	}

	/**
	 * dataHelper is replaced on each call, while the presenter and its refer callback are created
	 * only once.
	 */
	private void initHelpers() {

		dataHelper = new ComponentState();
		if (presenter == null) {
			presenter = new FormBuilder(this);
			presenter.setCallback(new ActionReferCallback(this));
		}

	}

	private void initExtras() {
	}

	/**
	 * Also called again by onActivityResult before a reload; it re-finds the views and re-attaches
	 * the label click listener.
	 */
	private void initViews() {

		menuAnchorView = (TextView)findViewById(R.id.objectdetail_top_view);
		// 主题
		themeView = (TextView) findViewById(R.id.action_TopTheme);
		// 创建用户，时间
		nameTimeView = (TextView) findViewById(R.id.action_name_time);
		// 状态
		statusView = (TextView) findViewById(R.id.action_Status);
		// 创建者
		creatorView = (TextView) findViewById(R.id.actioncreater);
		initExtras();

		labelLayout = (MALabelLayout) findViewById(R.id.action_label_layout);

		labelLayout.setOnMALabelClickListener(new ActionLabelClickListener(this));

	}

	/**
	 * Label order is the fixed labels from buildLabelList followed by one label per related class.
	 * Example: with template mode off and comments permitted there are 4 fixed labels, so two
	 * related classes get keys 4 and 5 in labelClasses. If relatedClasses is null, labelClasses
	 * keeps its earlier contents.
	 */
	public void refreshLabels() {
		if (needRefreshLabels) {
			labelNames = buildLabelList();

			if (relatedClasses != null) {
				labelClasses = new HashMap<Integer, CRMClass>();

				int count = labelNames == null ? 0 : labelNames.size();
				if (relatedClasses != null && relatedClasses.getItems() != null)
					for (int i = 0; i < relatedClasses.getItems().size(); i++) {
						CRMClass crmc = relatedClasses.getItems().get(i);
						labelNames.add(crmc.getName());
						labelClasses.put(count + i, crmc);
					}
			}
			// buildLabelList adds at least two labels, so this check passes whenever a rebuild
			// runs.
			if (labelNames != null && labelNames.size() > 0) {
				String[] labelArray = new String[labelNames.size()];
				for (int i = 0; i < labelNames.size(); i++) {
					labelArray[i] = labelNames.get(i);
				}
				labelLayout.setLabelArray(labelArray);
			}
		}
	}

	/**
	 * Returns the fixed labels: lead and customer always, sale chance only outside template mode,
	 * and the comment list with its count suffix only with the "crmcomment" permission, so 2 to 4
	 * entries.
	 */
	private List<String> buildLabelList() {

		List<String> labels = new ArrayList<String>();
		labels.add(getResources().getString(R.string.action_reclude));
		labels.add(getResources().getString(R.string.action_recustomer));
		if (!useTemplateMode)
			labels.add(getResources().getString(R.string.action_resalech));

		if (PermissionManager.getInstance(this, null).isOperationPermitted(
				"crmcomment"))
		{
			labels.add(getResources().getString(R.string.commentlist) + commentCountLabel);
		}
			

		return labels;

	}

	/**
	 * Fixed labels are matched by their text because their count depends on template mode and
	 * permissions; only the final fallback uses the position i, which relies on the keys
	 * refreshLabels put in labelClasses.
	 */
	void onLabelClicked(int i) {

		String labelName = labelNames.get(i);
		Intent localIntent = new Intent();
		if (labelName.equals(getResources().getString(R.string.action_reclude))) {
			if (PermissionManager.getInstance(this, null).isBasicPermitted(
					"CB0101_04")) {

				// This checks the template permission again instead of using useTemplateMode; the
				// list page gets the record as "actionid", and the detail page gets it as "id".
				if (PermissionManager.getInstance(this, null).isOperationPermitted("crmobjecttypetemplate"))
				{
					localIntent.putExtra("request_vo", ServiceMethods.getActionRelatedLeadListMethod);
					localIntent.setClass(this, ClueMainActivity.class);
					localIntent.putExtra("actionid",actionId );
				}else {
					localIntent.putExtra("request_vo",
							ServiceMethods.getActionRelatedLeadDetailMethod);
					localIntent.setClass(this, ClueDetailActivity.class);
					localIntent.putExtra("id", actionId);
				}
				
				localIntent.putExtra("title", actionName);
				localIntent.putExtra("editable", false);
				localIntent.putExtra("referFlag", true);
				this.startActivity(localIntent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
		} else if (labelName.equals(getResources().getString(
				R.string.action_recustomer))) {

			int type = 0;
			boolean authorized = false;

			// typeFlag starts empty, so type 0 and "CB0201_04" apply unless it was set to "1",
			// which switches to type 1 and "CB0901_04".
			if (typeFlag != null && typeFlag.equalsIgnoreCase("1")) {
				type = 1;
				authorized = PermissionManager.getInstance(this, null)
						.isBasicPermitted("CB0901_04");
			} else {
				type = 0;
				authorized = PermissionManager.getInstance(this, null)
						.isBasicPermitted("CB0201_04");
			}

			if (authorized) {
				localIntent.putExtra("title", actionName);
				localIntent.putExtra("referFlag", true);
				localIntent.putExtra("type", type == 0 ? "0" : "1");
				// setFlags replaces any flags on the intent instead of adding to them.
				localIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				if (useTemplateMode ) {
					
					localIntent.setClass(this,
							CustomerMainActivity.class);
					localIntent.putExtra("request_vo",
							ServiceMethods.getCustomerListMethod);
					localIntent.putExtra("actionid", actionId);
					
				}else {
					localIntent.setClass(this,
							CustomerDetailActivity.class);
					localIntent.putExtra("id", actionId);
					localIntent.putExtra("request_vo",
							ServiceMethods.getActionRelatedCustomerDetailMethod);
				}
				
				this.startActivity(localIntent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}

		} else if (labelName.equals(getResources().getString(
				R.string.action_resalech))) {
			if (PermissionManager.getInstance(this, null).isBasicPermitted(
					"MK0201_04")) {
				localIntent.putExtra("request_vo",
						ServiceMethods.getActionRelatedSaleChanceDetailMethod);
				localIntent.putExtra("id", actionId);
				localIntent.putExtra("isLinkRequest", true);
				localIntent.putExtra("title", actionName);
				localIntent.putExtra("referFlag", true);
				localIntent.setClass(this, SaleChanceDetailActivity.class);
				this.startActivity(localIntent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}

		}else if (labelName.equals(getResources().getString(R.string.commentlist) + commentCountLabel))  {

			// This branch and the fallback below reuse the launching intent, so all of its
			// original extras travel along with the ones added here.
			intent.setClass(this, CommentListActivity.class);
			intent.putExtra("objectid",actionId);
			intent.putExtra("classid","Activity");
			// Request code 0 lets a result code of 100 with needReload trigger a reload in
			// onActivityResult.
			startActivityForResult(intent, 0);
		} else {
			if (PermissionManager.getInstance(this, null).hasPermission(this,
					labelClasses.get(i).getClassid(),
					5)) {
				intent.setClass(this, WAObjectListActivity.class);
				intent.putExtra("WAObjectListClassid",
						labelClasses.get(i).getClassid());
				intent.putExtra("ISCONNECTION",
						"true");
				intent.putExtra("appid",
						App.appId);
				intent.putExtra(
						"relateclassid",
						"Activity");
				intent.putExtra("objectid",
						actionId);
				intent.putExtra("TITLE",
						actionName);
				startActivity(intent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
		}
	}

	/**
	 * Buttons 0 to 2 open the related lead, customer and sale chance detail pages, and button 3
	 * opens related object lists. Higher indexes do nothing, and true is returned either way.
	 */
	@Override
	public boolean onButtonClick(String buttonName, int buttonIndex) {
		if (buttonIndex < 3) {
			boolean authorized = false;
			int type = 0;
			Intent localIntent = new Intent();
			switch (buttonIndex) {
			case 0:
				if (PermissionManager.getInstance(this, null).isBasicPermitted(
						"CB0101_04")) {
					localIntent.putExtra("request_vo",
							ServiceMethods.getActionRelatedLeadDetailMethod);
					localIntent.putExtra("id", actionId);
					localIntent.putExtra("title", actionName);
					localIntent.putExtra("editable", false);
					localIntent.setClass(this, ClueDetailActivity.class);
					this.startActivity(localIntent);
				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
				break;
			case 1:
				// The same typeFlag rule as the customer label picks both the type extra and the
				// permission code.
				if (typeFlag != null && typeFlag.equalsIgnoreCase("1")) {
					type = 1;
					authorized = PermissionManager.getInstance(this, null)
							.isBasicPermitted("CB0901_04");
				} else {
					type = 0;
					authorized = PermissionManager.getInstance(this, null)
							.isBasicPermitted("CB0201_04");
				}
				if (authorized) {
					localIntent.putExtra("request_vo",
							ServiceMethods.getActionRelatedCustomerDetailMethod);
					localIntent.putExtra("id", actionId);
					localIntent.putExtra("title", actionName);
					localIntent.putExtra("referFlag", true);
					localIntent.putExtra("type", type == 0 ? "0" : "1");
					localIntent.setClass(this, CustomerDetailActivity.class);
					this.startActivity(localIntent);
				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
				break;
			case 2:
				if (PermissionManager.getInstance(this, null)
						.isBasicPermitted("MK0201_04")) {
					localIntent.putExtra("request_vo",
							ServiceMethods.getActionRelatedSaleChanceDetailMethod);
					localIntent.putExtra("id", actionId);
					localIntent.putExtra("isLinkRequest", true);
					localIntent.putExtra("referFlag", true);
					localIntent.setClass(this, SaleChanceDetailActivity.class);
					this.startActivity(localIntent);
				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
				break;
			}

		} else if (buttonIndex == 3) {

			// With exactly one related class the list opens directly using relateClassIds[0]; with
			// any other count a popup of relateLabels lets the user choose.
			if (relatedClasses != null && relatedClasses.getItems().size() == 1) {

				Intent localIntent = new Intent();
				if (PermissionManager.getInstance(this, null).hasPermission(
						this, relateClassIds[0],
						5)) {
					localIntent.setClass(this, WAObjectListActivity.class);
					localIntent.putExtra(
							"WAObjectListClassid",
							relateClassIds[0]);
					localIntent.putExtra(
							"ISCONNECTION",
							"true");
					localIntent.putExtra("appid",
							App.appId);
					localIntent
							.putExtra(
									"relateclassid",
									"Activity");
					localIntent.putExtra("objectid",
							actionId);
					localIntent.putExtra("TITLE",
							actionName);
					startActivity(localIntent);
				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}

			} else {

				OptionPopup optionPopup = new OptionPopup(this, relateLabels,
						true, null);
				optionPopup.showAtLocation(getWindow().getDecorView()
						.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				optionPopup.setOptionListener(new ActionObjectListListener(this));
			}

		}
		return true;
	}

	/**
	 * The media fields are cleared before the request so that buildMediaViews never shows the
	 * previous record's media. loadingDialog must exist, which holds only on the permitted path of
	 * onCreate.
	 */
	private void loadDetail() {
		loadingDialog.show();
		images = null;
		imageIds = null;
		imageNames = null;
		audioId = null;

		requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, buildDetailRequest(),
				new ActionDetailResponseHandler(this));
	}

	/**
	 * The width and height are scaled independently, so the aspect ratio is not kept. Example:
	 * 200x100 to 100x100 gives factors 0.5 and 1.0. Passing true turns on filtering while
	 * resampling.
	 */
	static Bitmap scaleBitmap(Bitmap picture, int newWidth, int newHeight) {
		Bitmap bitmapOrg = picture;

		// 获得图片的宽高.
		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();

		// 计算缩放比例.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// 取得想要缩放的matrix参数.
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// 得到新的图片.
		Bitmap newbm = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,
				matrix, true);

		return newbm;
	}

	/**
	 * Depends on initHelpers having created the presenter and on dataHelper holding the response
	 * data.
	 */
	protected void loadContent() {
		// 构建详细界面
		presenter.bindForm(dataHelper, this, detailView);

	}

	final void showEmptyPanel() {
		emptyPanel.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
		topInfoView.setVisibility(View.GONE);
	}

	final void showContentPanel() {
		emptyPanel.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
		topInfoView.setVisibility(View.VISIBLE);
	}

	/**
	 * The header comes from the launching intent ("name", "type", "crter"), not from the server
	 * response, so it does not change on a reload.
	 */
	public void fillHeader() {
		// 主题
		themeView.setText(intent.getStringExtra("name"));
		// 状态
		statusView.setText(intent.getStringExtra("type"));
		// 创建者
		creatorView.setText(intent.getStringExtra("crter"));
		// 创建时间
		nameTimeView.setText(timeText);
	}

	/**
	 * The layout is cleared first so repeated calls do not duplicate thumbnails. Images are added
	 * from last to first; each view's tag keeps its original index into images, and null entries
	 * are skipped without shifting later tags. Weight 1 with width 0 splits the row equally. The
	 * audio icon goes after the images only when audioId is set.
	 */
	final void buildMediaViews() {
		LinearLayout mediaLayout = (LinearLayout) findViewById(R.id.action_media);
		mediaLayout.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(this);
		if (images != null) {
			// 图像布局视图
			for (int i = images.length - 1; i >= 0; i--) {
				if (images[i] != null) {
					inflater = LayoutInflater.from(this);
					View smallImageLayout = inflater.inflate(
							R.layout.layout_action_smallimage, null);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.weight = 1.0F;
					params.width = 0;
					smallImageLayout.setLayoutParams(params);
					smallImageLayout.setTag(i);
					bindSmallImage(images[i], smallImageLayout);
					mediaLayout.addView(smallImageLayout);

				}
			}

		}
		if (audioId != null) {
			View smallImageLayout = inflater.inflate(R.layout.layout_action_audio,
					null);
			ImageView audioview = (ImageView) smallImageLayout
					.findViewById(R.id.action_audio);

			audioview.setBackgroundResource(R.drawable.action_audio);
			audioview.setOnClickListener(new ActionVoicePlayListener(this));

			mediaLayout.addView(smallImageLayout);

		}

	}

	/**
	 * A clip is cached as "action_audio_<id>.m4a" in the external cache directory; if that file
	 * exists it plays at once, otherwise the attachment is downloaded with a callback that is
	 * given the target path.
	 */
	void loadAudio(String audioIdtmp) {
		// 语音

		String audioPath = FileUtils.getExternalCacheDirPath(ActionDetailActivity.this)
				+ "action_audio_" + audioIdtmp + ".m4a";

		File audioFile = new File(audioPath);
		if (audioFile.exists()) {
			playAudio(audioPath);

		} else {
			loadingDialog.show();

			requestVO(ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath, buildAudioRequest(audioId),
					new SaveAttachmentCallback(ActionDetailActivity.this, audioPath));
		}
	}

	/**
	 * playState is set to 2 before preparing. The dialog cannot be cancelled, so the back key and
	 * outside taps do not close it.
	 */
	final void playAudio(String audioPath) {
		playState = 2;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.layout_action_player, null);
		builder.setView(view);
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();

		mediaPlayer = new MediaPlayer();
		try {

			String path = audioPath;

			mediaPlayer.setDataSource(new FileInputStream(new File(path))
					.getFD());

			mediaPlayer.prepare();
			mediaPlayer.start();

			// 播放时间
			int allSecond = mediaPlayer.getDuration() / 1000 + 1;
			Log.v("SMPS", allSecond + "");

			// A daemon timer, so it does not keep the process alive; it fires immediately and then
			// every 1000 ms, once per countdown second.
			recordTimer = new Timer(true);
			PauseCountdownHandler handler = new PauseCountdownHandler(
					ActionDetailActivity.this, allSecond, recordTimer, dialog,
					view);

			recordTimer.schedule(new DelayedMessageTask(ActionDetailActivity.this,
					handler), 0, 1000);

			Button stopButton = (Button) view
					.findViewById(R.id.action_recorder_button);
			// The stop button's listener receives the same timer and dialog as the countdown
			// handler.
			stopButton.setOnClickListener(new AudioStopClickListener(
					ActionDetailActivity.this, recordTimer, dialog));

			dialog.show();
		} catch (IOException e) {
			Log.e("SMPS", audioPath);
			Log.e("SMPS", "prepare() failed");
			toastMsg("录音文件损坏！");
		}
	}

	// 构造音频请求
	private WAComponentInstancesVO buildAudioRequest(final String audioIdstr) {
		WAComponentInstancesVO waisv = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> arrayList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waciv = new WAComponentInstanceVO();
		waciv.setComponentid("WA00026");
		Actions actions = new Actions();
		ArrayList<Action> listActions = new ArrayList<Action>();
		Action action1 = new Action();
		action1.setActiontype(ServiceMethods.getAttachmentMethod);
		ReqParamsVO reqParamsVO1 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList1 = new ArrayList<ParamTagVO>();
		paramList1.add(new ParamTagVO("startposition", "9800"));
		paramList1.add(new ParamTagVO("fileid", audioIdstr));
		paramList1.add(new ParamTagVO("downflag", "1"));
		paramList1.add(new ParamTagVO("usrid", ""));
		paramList1.add(new ParamTagVO("groupid", ""));

		reqParamsVO1.setParamlist(paramList1);
		action1.setParamstags(reqParamsVO1);
		listActions.add(action1);
		actions.setActions(listActions);
		waciv.setActions(actions);
		arrayList.add(waciv);
		waisv.setWaci(arrayList);
		return waisv;
	}

	// 绑定小图
	private void bindSmallImage(Bitmap bitmap, View view) {
		Integer vtag = (Integer) view.getTag();
		ImageView imagedel = (ImageView) view
				.findViewById(R.id.action_smallimage_delicon);
		// imageview设置为不可点击
		imagedel.setClickable(false);
		imagedel.setVisibility(View.INVISIBLE);
		ImageView imageview = (ImageView) view
				.findViewById(R.id.action_smallimage);
		imageview.setImageBitmap(bitmap);
		Log.v("SMPS", vtag.toString());
		imageview.setOnClickListener(new ActionImageClickListener(
				ActionDetailActivity.this, vtag));
	}

	/**
	 * Back finishes the page directly and does not pass the key to the superclass.
	 */
	@Override
	public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
		if (aKeyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else
			return super.onKeyDown(aKeyCode, aEvent);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_leftBtn:
			finish();
			break;
		// Builds the same edit-plus-create layout as loadMenuData, but into a local array without
		// icons; it also refreshes createClassIds so the chosen option can be mapped back to a
		// class.
		case R.id.title_right1Btn:

			String[] menuLabels;
			if (creatableClasses != null) {
				List<CRMClass> classes = creatableClasses.getItems();
				int size = 0;
				if (classes != null)
					size = classes.size();
				menuLabels = new String[size + 1];
				createClassIds = new String[size];
				menuLabels[0] = getString(R.string.action_edit);
				for (int i = 0; i < size; i++) {
					menuLabels[i + 1] = "创建" + classes.get(i).getName();
					createClassIds[i] = classes.get(i).getClassid();
				}

			} else {
				menuLabels = new String[] { getString(R.string.action_edit) };
			}
			OptionPopup optionPopup = new OptionPopup(this, menuLabels, true,
					null);
			optionPopup.showAtLocation(getWindow().getDecorView()
					.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			optionPopup.setOptionListener(new ActionDetailOptionListener(this));
		}

	}

	/**
	 * The first component (WA00026) holds two actions keyed by actionId: the record detail and its
	 * picture list. A comment-count component is added only with "crmcomment", and a component
	 * asking for the creatable and related class lists of the "Activity" class only with
	 * "crmclass", so the request carries one to three components in that order.
	 */
	private WAComponentInstancesVO buildDetailRequest() {
		WAComponentInstancesVO waisv = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> arrayList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waciv = new WAComponentInstanceVO();
		waciv.setComponentid("WA00026");
		Actions actions = new Actions();
		ArrayList<Action> listActions = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getActionDetailMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		paramList.add(new ParamTagVO("actionid", actionId));
		reqParamsVO.setParamlist(paramList);
		action.setParamstags(reqParamsVO);
		listActions.add(action);

		// 加载图片
		Action action2 = new Action();
		action2.setActiontype(ServiceMethods.getActionPicListMethod);
		ReqParamsVO reqParamsVO2 = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList2 = new ArrayList<ParamTagVO>();
		paramList2.add(new ParamTagVO("actionid", actionId));
		reqParamsVO2.setParamlist(paramList2);
		action2.setParamstags(reqParamsVO2);
		listActions.add(action2);

		actions.setActions(listActions);
		waciv.setActions(actions);
		arrayList.add(waciv);

		if(PermissionManager.getInstance(this, null).isOperationPermitted("crmcomment"))
		{
			// 获取评论数量
			WAComponentInstanceVO commentCountComponent = new WAComponentInstanceVO();
			commentCountComponent
					.setComponentid("WACRMCOMMENT");
			Actions actions2 = new Actions();
			ArrayList<Action> actionList2 = new ArrayList<Action>();
			Action action23 = new Action();
			action23.setActiontype(ServiceMethods.getCommentCountMethod);
			ReqParamsVO reqParamsVO23 = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList23 = new ArrayList<ParamTagVO>();
			paramList23.add(new ParamTagVO("classid","Activity"));
			paramList23.add(new ParamTagVO("objectid",actionId));
			reqParamsVO23.setParamlist(paramList23);
			action23.setParamstags(reqParamsVO23);
			actionList2.add(action23);
			actions2.setActions(actionList2);
			commentCountComponent.setActions(actions2);

			arrayList.add(commentCountComponent);
		}
		
		if (PermissionManager.getInstance(this, null).isOperationPermitted(
				"crmclass")) {
			// 获取相关类型信息
			WAComponentInstanceVO waciv2 = new WAComponentInstanceVO();
			waciv2.setComponentid("WACRMOBJECT");
			Actions actions2 = new Actions();
			ArrayList<Action> actionList = new ArrayList<Action>();
			Action action26 = new Action();
			action26.setActiontype("getCRMRelatedCreationClassList");
			ReqParamsVO reqParamsVO26 = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList26 = new ArrayList<ParamTagVO>();
			paramList26.add(new ParamTagVO(
					"classid",
					"Activity"));
			paramList26.add(new ParamTagVO(
					"appid",
					WAApplication.productCode));
			reqParamsVO26.setParamlist(paramList26);
			action26.setParamstags(reqParamsVO26);
			actionList.add(action26);

			Action action27 = new Action();
			action27.setActiontype("getCRMRelatedClassList");
			ReqParamsVO reqParamsVO27 = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList27 = new ArrayList<ParamTagVO>();
			paramList27.add(new ParamTagVO(
					"classid",
					"Activity"));
			paramList27.add(new ParamTagVO(
					"appid",
					WAApplication.productCode));
			reqParamsVO27.setParamlist(paramList27);
			action27.setParamstags(reqParamsVO27);
			actionList.add(action27);

			actions2.setActions(actionList);
			waciv2.setActions(actions2);
			arrayList.add(waciv2);
		}

		waisv.setWaci(arrayList);
		return waisv;

	}

	/**
	 * Dispatch is on resultCode, not reqCode; only 100 is handled, and data must then be non-null.
	 * A reload clears the form and media, rewires views and header, and requests again, reusing
	 * the presenter created earlier.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		switch (resultCode) {

		case 100:
			if (data.getBooleanExtra("needReload", false)) {
				detailView.removeAllViews();
				LinearLayout mediaLayout = (LinearLayout) findViewById(R.id.action_media);
				mediaLayout.removeAllViews();
				initViews();
				fillHeader();
				loadDetail();
			}
			break;
		}
	}

}

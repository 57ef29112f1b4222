/*
 * Shows the detail screen for one CRM contact. onCreate reads the contact id, title and refer flag
 * from the launching intent, shows a non-cancelable progress dialog, binds the views and sends a
 * detail request with a ContactDetailCallback. When the crmclass operation is permitted, that
 * request also carries a second component asking for the related-creation and related class lists.
 * The action-bar menus are built from crmClassList and the link buttons from relatedClassList, and
 * each action checks a PermissionManager permission before starting its target screen, otherwise
 * it shows a no-permission toast. A result code of 100 with needReload true clears the detail view
 * and sends the request again.
 */
package wa.android.contact.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

import wa.android.clue.activity.ClueDetailActivity;
import wa.android.common.App;
import wa.android.common.WAApplication;
import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.util.ResourceUtils;
import wa.android.common.view.MALabelLayout;
import wa.android.common.view.WAButtonGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.view.menu.ActionSheetItem;
import wa.android.common.view.menu.DropDownMenu;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.customer.activity.CustomerDetailActivity;
import wa.android.common.ui.PopupMenuHelper;
import wa.android.staffaction.activity.ActionMainActivity;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.u8.crm.mk.R;

public class ContactDetailActivity extends MessageCountActivity implements
		View.OnClickListener, WAButtonGroupView.ButtonClickListener {

	public static boolean enableLog = false;

	/**
	 * Object types listed by refreshPopupItems; when it or its item list is null, the drop-down is
	 * left unchanged.
	 */
	protected TypeList typeList;
	/**
	 * Classes offered for creation from this contact; their positions fix the menu orders used by
	 * handleMenuItem and the drop-down entries built by showPopupMenu.
	 */
	ClassList crmClassList;
	protected int typeIndex;
	WAButtonGroupView buttonGroup;
	Context context;
	ProgressDialog progressDialog;
	WADetailView detailView;
	TextView splitter;
	private TextView topView;
	private MenuItem listMenuItem;
	private MenuItem homeMenuItem;
	private MALabelLayout labelLayout;
	private String title;
	DropDownMenu popupMenu;
	private ArrayList<ActionSheetItem> popupItems;
	private String[] menuLabels;
	private String[] menuIcons;
	String contactId;
	String contactName;
	String label;
	private String defaultText = "";
	ClassList relatedClassList;
	boolean isReferred = false;
	/**
	 * Only the value "1" (ignoring case) selects the CB0901_04 permission and customer type "1";
	 * any other value, including the empty default, uses CB0201_04 and type "0".
	 */
	String customerType = "";
	/**
	 * Parallel to relatedClassList items and filled by initButtonGroup; index 0 is opened by
	 * button position 3 when exactly one related class exists.
	 */
	String[] relatedClassIds;
	/**
	 * Parallel to crmClassList items and filled by loadMenuLabels; menu order n (n >= 2) maps to
	 * objectClassIds[n - 2].
	 */
	private String[] objectClassIds = null;
	/**
	 * Static, so the value set by the most recent onCreate is seen by every instance; it chooses
	 * the drop-down menu over the overflow menu.
	 */
	private static boolean useObjectTypeTemplate = false;
	/**
	 * Labels past the first three buttons, shown in an OptionPopup when the more button is
	 * pressed.
	 */
	private String[] moreLabels;

	/**
	 * When false, initButtonGroup only hides the button group and builds no labels.
	 */
	boolean buttonsEnabled = true;

	public ContactDetailActivity() {
		// Starts as an empty list so the field is non-null before showPopupMenu replaces it.
		popupItems = new ArrayList<ActionSheetItem>();
	}

	/**
	 * 初始化actionbar
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.a(getString(R.string.contactDetail));
		// In refer mode, layout_checkrecord_actionbar is inflated and its text_date view shows the
		// title passed in the intent before the view is handed to the action bar.
		if (isReferred) {
			View mView = LayoutInflater.from(this).inflate(
					R.layout.layout_checkrecord_actionbar, null);
			TextView tvDate = (TextView) mView.findViewById(R.id.text_date);
			tvDate.setText(title);
			actionBar.a(mView);
		}
		actionBar.a(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// An inflation failure is swallowed, and the finally block still runs the item lookups in
		// both cases.
		try {
			getMenuInflater().inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception ex) {
			return super.onCreateOptionsMenu(menu);
		} finally {
			listMenuItem = menu.findItem(R.id.action_menulist);
			listMenuItem.setIcon(R.drawable.action_icon_list);

			if (useObjectTypeTemplate) {
				listMenuItem.setVisible(true);
				listMenuItem.setIcon(R.drawable.action_icon_list);
			} else {
				listMenuItem.setVisible(false);
			}
			// The visibility checks run in sequence and each one overwrites the previous result.
			// The final state therefore comes from the last two checks: hidden when isReferred,
			// otherwise shown only if editaction is permitted.
			if (!isReferred
					&& PermissionManager.getInstance(this, null)
							.isGeneralPermitted("editlinkman")) {
				listMenuItem.setVisible(true);
			} else {
				listMenuItem.setVisible(false);
			}

			if (!PermissionManager.getInstance(this, null).isGeneralPermitted(
					"editaction")) {
				listMenuItem.setVisible(false);
			} else {
				listMenuItem.setVisible(true);
			}

			if (this.isReferred) {
				listMenuItem.setVisible(false);
			}

			homeMenuItem = menu.findItem(R.id.action_menulist2);
			homeMenuItem.setIcon(R.drawable.action_icon_home);
			homeMenuItem.setVisible(false);

			// The fields are cleared once the items are configured, so any later code must look
			// the items up again through the menu.
			if (listMenuItem != null) {
				listMenuItem = null;
			}

			if (homeMenuItem != null) {
				homeMenuItem = null;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();

		// Order 200 opens the drop-down in template mode or the overflow menu otherwise. Order 0
		// closes the screen, and any other order is consumed without action.
		if (item.getOrder() == 200) {
			/**弹出item**/
			if (useObjectTypeTemplate) {
				showPopupMenu();
			} else
				showOverflowMenu(this, item);
		} else if (item.getOrder() == 0) {
			finish();
		}
		return true;
	}

	private void showPopupMenu() {

		// The list is rebuilt on each call: edit and create-action entries come first, then one
		// entry per class. The second flag is true for a class with a non-empty type list and
		// false for an empty one. A class whose type list is null gets no entry. For example,
		// classes A (2 types), B (no types) and C (null types) yield edit, create, A(true),
		// B(false). crmClassList must be non-null here.
		popupItems = new ArrayList<ActionSheetItem>();

		popupItems.add(new ActionSheetItem(getResources().getString(
				R.string.object_edit), false, false));
		popupItems.add(new ActionSheetItem(getResources().getString(
				R.string.create_staffaction), true, false));

		/**加载列表数据**/
		if (crmClassList.getItems() != null) {
			for (int index = 0; index < crmClassList.getItems().size(); index++) {
				CRMClass crmClass = (CRMClass) crmClassList.getItems().get(
						index);
				if (crmClass.getTypes() != null) {
					if (crmClass.getTypes().size() > 0) {
						popupItems.add(new ActionSheetItem(crmClass.getName(),
								true, false));
					} else {
						popupItems.add(new ActionSheetItem(crmClass.getName(),
								false, false));
					}

				}
			}
		}
		// The listener receives selections, and the menu is anchored at the top-left of topView.
		popupMenu = new DropDownMenu(this, popupItems);
		popupMenu.setListener(new ContactDetailActionSheetListener(this));
		popupMenu.showAsDropDown(topView, 0, 0);
	}

	public boolean handleMenuItem(MenuItem paramMenuItem) {
		Intent localIntent = new Intent();
		// Orders match the indices given to items in showOverflowMenu. 0 is edit, 1 is new action,
		// and any higher order picks a created class; for example, order 4 uses objectClassIds[2].
		switch (paramMenuItem.getOrder()) {
		case 0:
			if (PermissionManager.getInstance(this.context, null).isBasicPermitted("CB0301_01")) {
				localIntent.setClass(this, ContactEditActivity.class);
				localIntent.putExtra("contactid", this.contactId);
				// Request code 1 is sent, but onActivityResult decides only on the result code.
				startActivityForResult(localIntent, 1);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
			break;

		case 1:
			if (PermissionManager.getInstance(this.context, null)
					.isBasicPermitted("CB08_07")) {
				localIntent.setClass(this, CreatActionActivity.class);
				localIntent.putExtra("fromContact",
						"addContactRelatedActionDetail");
				localIntent.putExtra("relatedid", this.contactId);
				localIntent.putExtra("name", this.contactName);
				startActivity(localIntent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
			break;

		default:
			if (PermissionManager.getInstance(this, null).hasPermission(this,
					objectClassIds[(paramMenuItem.getOrder() - 2)], 1)) {
				localIntent.setClass(this, WAObjectAddActivity.class);
				localIntent.putExtra("WAObjectClassKey", "Contact");
				localIntent.putExtra("WAObjectObjectKey", this.contactId);
				localIntent.putExtra("WAObjectRelateKey",
						objectClassIds[(paramMenuItem.getOrder() - 2)]);
				localIntent.putExtra("WAObjectIsRelateKey", true);
				startActivity(localIntent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
			break;
		}
		return true;
	}

	public void loadMenuLabels() {

		// Builds parallel arrays of labels and icon names for the overflow menu, plus
		// objectClassIds for the class entries.
		menuIcons = null;

		if (crmClassList != null) {
			List<CRMClass> crmClassItems = crmClassList.getItems();
			int count = crmClassItems != null ? crmClassItems.size() : 0;

			// Example: 3 classes give 5 labels and icons, and 3 class ids, with class 0 at menu
			// position 2.
			menuLabels = new String[count + 2];
			menuIcons = new String[count + 2];
			objectClassIds = new String[count];

			menuLabels[0] = getString(R.string.edit_contact_detail);
			menuLabels[1] = getString(R.string.create_staffaction);

			for (int i = 0; i < count; i++) {
				// Each class label is the class name with a fixed literal prefix.
				menuLabels[i + 2] = "创建" + crmClassItems.get(i).getName();
				objectClassIds[i] = ((CRMClass) crmClassItems.get(i))
						.getClassid();
				menuIcons[i + 2] = DynamicObjectHelper
						.buildMenuLabel(((CRMClass) crmClassItems.get(i))
								.getImage());
			}
		} else {
			menuLabels = new String[] { getString(R.string.edit_contact_detail),
					getString(R.string.create_staffaction), };
			// Two slots are enough here because only the fixed icons below are assigned.
			// objectClassIds keeps its previous value in this branch.
			menuIcons = new String[2];
		}

		// These fixed icon names are set after either branch, so both branches must allocate at
		// least two slots.
		menuIcons[0] = "menu_label_detailsedit";
		menuIcons[1] = "menu_label_addaction";

	}

	/**
	 * 显示右上角按钮点击弹出框
	 *
	 * @param paramContext
	 * @param menuItem
	 */
	private void showOverflowMenu(Context paramContext, MenuItem menuItem) {

		try {
			// The popup is anchored to the view carrying the tapped item's id, using the action
			// bar's themed context. Selections go to ContactDetailMenuItemListener and closing
			// goes to ContactDetailPopupDismissListener.
			final int menuItemId = menuItem.getItemId();
			final MessageCountActivity activity = (MessageCountActivity) paramContext;
			View localView = activity.findViewById(menuItemId);
			PopupMenuHelper localPopupMenuHelper = new PopupMenuHelper(
					activity.getSupportActionBar().getThemedContext(), localView);
			localPopupMenuHelper
					.setItemClickListener(new ContactDetailMenuItemListener(this));
			localPopupMenuHelper
					.setCloseListener(new ContactDetailPopupDismissListener(this));

			// Labels are reloaded on every open so the entries follow the current crmClassList.
			loadMenuLabels();

			localPopupMenuHelper.getMenuInflater()
					.inflate(R.menu.main_submenu, localPopupMenuHelper.getMenu());
			for (int i = 0; i < menuLabels.length; i++) {
				// Id and order are both set to the label index, so handleMenuItem can map a
				// selection back through getOrder.
				localPopupMenuHelper.getMenu().add(0, i, i, menuLabels[i]);

				// Icons are resolved from drawable names; when no drawable is found, the item is
				// shown without an icon.
				Drawable img = ResourceUtils.getDrawableByName(menuIcons[i],
						"drawable", getPackageName(), this);
				if (img != null)
					localPopupMenuHelper.getMenu().getItem(i).setIcon(img);
			}
			localPopupMenuHelper.showMenu();

			// The focus listener is attached only after showMenu, once the overflow list view
			// exists.
			ListView lv = (ListView) localPopupMenuHelper.getOverflowListView();
			lv.setOnFocusChangeListener(new ContactFocusBadgeListener(this,
					activity, lv));

		} catch (Exception ex) {
			// Any failure while building or showing the popup aborts silently, and no menu
			// appears.
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contact_detail);
		context = this;
		// 先接受,再初始化
		this.contactId = getIntent().getExtras().getString("contactid");
		this.title = getIntent().getExtras().getString("title");
		isReferred = getIntent().getExtras().getBoolean("referFlag");

		// Must run before initActionBar and before the options menu is created, because both read
		// this flag.
		useObjectTypeTemplate = PermissionManager.getInstance(this, null)
				.isOperationPermitted("crmobjecttypetemplate");

		// The dialog cannot be cancelled by the user and is shown before the detail request is
		// sent.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();

		// The views are bound before requestDetail, and initActionBar runs last so the refer-mode
		// title is already read.
		initViews();
		initDetailView();

		requestDetail();
		initActionBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initDetailView() {
		detailView = (WADetailView) this
				.findViewById(R.id.contactDetail_content_penel);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Boolean flag;
		// Only result code 100 is handled, and for it data must be non-null. needReload defaults
		// to false, and in that case nothing is reloaded.
		switch (resultCode) {
		case 100:
			flag = data.getBooleanExtra("needReload", false);
			if (flag) {
				detailView.removeAllViews();
				// A fresh dialog replaces the field, and the old detail rows are removed before
				// the request repeats.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.progressDlgMsg));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();
				requestDetail();
			}
			break;
		default:
			break;
		}
	}

	private void initViews() {

		this.buttonGroup = ((WAButtonGroupView) findViewById(R.id.objectdetail_linkBtnGroup));
		// The link button group starts hidden.
		this.buttonGroup.setVisibility(View.GONE);
		topView = ((TextView) findViewById(R.id.objectdetail_top_view));

		splitter = (TextView) this.findViewById(R.id.detail_spliter);
		labelLayout = (MALabelLayout) findViewById(R.id.contact_label_layout);
		// Label taps in labelLayout go to ContactDetailLabelClickListener.
		labelLayout.setOnMALabelClickListener(new ContactDetailLabelClickListener(
				this));
	}

	public void initButtonGroup() {
		this.buttonGroup.setVisibility(View.GONE);

        String[] buttonsArr;

		if (this.buttonsEnabled) {

			if (relatedClassList != null) {

				int classCount = 0;

				if (relatedClassList.getItems() != null)
					classCount = relatedClassList.getItems().size();

				// Three fixed labels (action, clue, customer) come first, followed by one label
				// per related class. For example, 2 classes give 5 labels with the class names at
				// indices 3 and 4.
				buttonsArr = new String[3 + classCount];

				relatedClassIds = new String[classCount];

				buttonsArr[0] = getString(R.string.contact_action);
				buttonsArr[1] = getString(R.string.contact_clue);
				buttonsArr[2] = getString(R.string.contact_customer);

				if (buttonsArr.length != 0) {
					this.buttonGroup.setVisibility(View.GONE);
				}

				for (int i = 0; i < classCount; i++) {
					CRMClass clss = (CRMClass) relatedClassList.getItems().get(
							i);

					buttonsArr[3 + i] = clss.getName();
					relatedClassIds[i] = clss.getClassid();
				}
			} else {
                buttonsArr = new String[]{getString(R.string.contact_action),
						getString(R.string.contact_clue),
						getString(R.string.contact_customer), };
            }

			this.buttonGroup.removeAllViews();

			// Four or fewer labels get one plain button each. For example, 1 related class gives 4
			// buttons, and button 3 is that class.
			if (buttonsArr.length <= 4) {
				if (buttonsArr.length == 1) {
					this.buttonGroup.setIsExistMoreButton(false);
					this.buttonGroup.setup(buttonsArr,
							new int[] { R.drawable.relevance_group_buton },
							new int[] { R.drawable.relevance_group_buton }, this);
				} else if (buttonsArr.length == 2) {
					this.buttonGroup.setIsExistMoreButton(false);
					this.buttonGroup.setup(buttonsArr,
							new int[] { R.drawable.relevance_group_buton,
									R.drawable.relevance_group_buton },
							new int[] { R.drawable.relevance_group_buton,
									R.drawable.relevance_group_buton }, this);
				} else if (buttonsArr.length == 3) {
					this.buttonGroup.setIsExistMoreButton(false);
					this.buttonGroup.setup(buttonsArr,
							new int[] { R.drawable.relevance_group_buton,
									R.drawable.relevance_group_buton,
									R.drawable.relevance_group_buton },
							new int[] { R.drawable.relevance_group_buton,
									R.drawable.relevance_group_buton,
									R.drawable.relevance_group_buton }, this);
				} else if (buttonsArr.length == 4) {
					this.buttonGroup.setIsExistMoreButton(false);
					this.buttonGroup.setup(buttonsArr,
							new int[] { R.drawable.relevance_group_buton,
									R.drawable.relevance_group_buton,
									R.drawable.relevance_group_buton,
									R.drawable.relevance_group_buton },
							new int[] { R.drawable.relevance_group_buton,
									R.drawable.relevance_group_buton,
									R.drawable.relevance_group_buton,
									R.drawable.relevance_group_buton }, this);
				}
			} else {
				// With more than four labels, only the first three become plain buttons and the
				// fourth slot is the more button. The remaining labels move to moreLabels, so 5
				// labels give moreLabels of length 2.
				String[] flibBtns = { buttonsArr[0], buttonsArr[1],
						buttonsArr[2], "" };

				moreLabels = new String[buttonsArr.length - 3];

				for (int i = 3; i < buttonsArr.length; i++) {
					moreLabels[i - 3] = buttonsArr[i];
				}

				this.buttonGroup.setIsExistMoreButton(true);
				this.buttonGroup.setup(flibBtns, new int[] {
						R.drawable.relevance_group_buton,
						R.drawable.relevance_group_buton,
						R.drawable.relevance_group_buton,
						R.drawable.relevance_more_button }, new int[] {
						R.drawable.relevance_group_buton,
						R.drawable.relevance_group_buton,
						R.drawable.relevance_group_buton,
						R.drawable.relevance_more_button }, this);
			}

			// The button group is left hidden in every branch, and labelLayout receives the full
			// label array.
			labelLayout.setLabelArray(buttonsArr);
		}
	}

	@Override
	public boolean onButtonClick(String btnName, int btnPosition) {

		// Positions 0 to 2 are the fixed links. Position 3 is either the single related class or
		// the more button, and higher positions do nothing.
		if (btnPosition < 3) {
			Intent localIntent = new Intent();
			// 选中哪个button
			switch (btnPosition) {

			// 2.联系人相关活动
			case 0:
				if (PermissionManager.getInstance(this, null).isBasicPermitted(
						"CB08_03")) {
					localIntent.putExtra("editable", false);
					localIntent
							.putExtra("request_vo",
									ServiceMethods.getContactRelatedActionListMethod);
					localIntent.putExtra("id", this.contactId);
					localIntent.putExtra("title", this.contactName);
					localIntent.putExtra("referFlag", true);
					localIntent.setClass(this, ActionMainActivity.class);
					startActivity(localIntent);
				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
				break;

			// 3.联系人相关线索
			case 1:
				if (PermissionManager.getInstance(this, null).isBasicPermitted(
						"CB0101_04")) {
					localIntent
							.putExtra("request_vo",
									ServiceMethods.getContactRelatedLeadDetailMethod);
					localIntent.putExtra("id", this.contactId);
					localIntent.putExtra("isvisibalerightbtn", false);
					localIntent.setClass(this, ClueDetailActivity.class);
					startActivity(localIntent);
				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
				break;

			// 1.联系人相关客户
			case 2:
				boolean hasPermission;
				int typeCode;

				if (customerType != null && customerType.equalsIgnoreCase("1")) {
					hasPermission = PermissionManager.getInstance(this, null)
							.isBasicPermitted("CB0901_04");
					typeCode = 1;
				} else {
					hasPermission = PermissionManager.getInstance(this, null)
							.isBasicPermitted("CB0201_04");
					typeCode = 0;
				}

				if (hasPermission) {
					localIntent
							.putExtra("request_vo",
									ServiceMethods.getContactRelatedCustomerDetailMethod);
					localIntent.putExtra("id", this.contactId);
					// In refer mode, the customerid extra from this screen's own intent is
					// forwarded as data.
					if (isReferred)
						localIntent
								.putExtra("data", getIntent().getStringExtra(
										"customerid"));
					localIntent.putExtra("isvisibalerightbtn", false);
					localIntent
							.putExtra("type", typeCode == 0 ? "0" : "1");
					localIntent.setClass(this, CustomerDetailActivity.class);
					startActivity(localIntent);
				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
				break;
			}

		} else if (btnPosition == 3) {
			// Exactly one related class means position 3 is that class's own button; any other
			// count means it is the more button. relatedClassList.getItems() must be non-null
			// here.
			if (relatedClassList != null
					&& relatedClassList.getItems().size() == 1) {
				Intent localIntent = new Intent();
				if (PermissionManager.getInstance(this, null).hasPermission(
						this, relatedClassIds[0], 5)) {
					localIntent.setClass(this, WAObjectListActivity.class);
					localIntent.putExtra("WAObjectListClassid",
							relatedClassIds[0]);
					localIntent.putExtra("ISCONNECTION", "true");
					localIntent.putExtra("appid", App.appId);
					localIntent.putExtra("relateclassid", contactId);
					localIntent.putExtra("objectid", "Contact");
					localIntent.putExtra("TITLE", contactName);
					startActivity(localIntent);
				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
			} else {
				// The popup opens at the bottom centre of the window, and its listener is attached
				// right after it is shown.
				OptionPopup optionPopup = new OptionPopup(this, moreLabels,
						true, null);
				optionPopup.showAtLocation(getWindow().getDecorView()
						.getRootView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
				optionPopup
						.setOptionListener(new ContactDetailListItemClickListener(
								this));
			}
		}
		return true;
	}

	/**
	 * 请求创建类型，列表，详情
	 *
	 * @param classType
	 */
	protected void requestClassInfo(String classType) {
		// Sends a WACRMOBJECT type-list request for the given class id to the server address plus
		// the servlet path, with a ContactDetailTypeListCallback bound to that class.
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				this.buildRelatedRequest(classType),
				new ContactDetailTypeListCallback(this, classType));
	}

	final void onPopupClassSelected(String classType) {
		// The drop-down is closed first, and only the Task selection then starts the new-action
		// screen; other class types do nothing here.
		if (this.popupMenu.isShowing()) {
			this.popupMenu.dismiss();
		}
		if (classType.equals("Task")) {
			if (PermissionManager.getInstance(context, null).isBasicPermitted(
					"CB08_07")) {
				Intent localIntent = new Intent();
				localIntent.setClass(this, CreatActionActivity.class);
				localIntent.putExtra("fromContact",
						"addContactRelatedActionDetail");
				localIntent.putExtra("relatedid", this.contactId);
				localIntent.putExtra("name", this.contactName);
				startActivity(localIntent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}
		}
	}

	protected void refreshPopupItems() {
		ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
		// The list always starts with a header entry, the only one created with the third flag set
		// to true.
		items.add(new ActionSheetItem("操作", false, true));

		if (typeList == null || typeList.getItems() == null)
			return;

		if (typeList.getItems().size() > 0) {
			for (int i = 0; i < typeList.getItems().size(); i++) {
				CRMType item = (CRMType) typeList.getItems().get(i);
				items.add(new ActionSheetItem(item.getName(), false, false));
			}
		}
		// popupMenu must already exist here, and its entries are swapped for the header plus one
		// entry per type name.
		popupMenu.animateOut(items);
	}

	/**
	 * 网络请求,功能列表
	 */
	private void requestDetail() {
		// Sends the request built by buildDetailRequest, with a ContactDetailCallback bound to
		// this activity.
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				this.buildDetailRequest(), new ContactDetailCallback(this));
	}

	public String getGenderLabel(String s) {
		// Returns one gender label for "1" and the other for "2"; any other value, including null,
		// gives an empty string.
		String v = "";
		if ("1".equals(s)) {
			v = "男";
		} else if ("2".equals(s)) {
			v = "女";
		}
		return v;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		// Only the home image button and the left title button are handled; other views are
		// ignored.
		switch (paramView.getId()) {
		case R.id.bottom_btn2ImageView:
			startActivity(new Intent(this, MainBoardActivity.class));
			break;

		case R.id.title_leftBtn:
			finish();
			break;

		}
	}

	public WAComponentInstancesVO buildRelatedRequest(String classID) {
		WAComponentInstancesVO requestvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacilist = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();

		// Builds a single component with a single getObjectTypeListMethod action whose only
		// parameter is classid.
		waci.setComponentid("WACRMOBJECT");

		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();

		Action action = new Action();
		action.setActiontype(ServiceMethods.getObjectTypeListMethod);
		ReqParamsVO reqParams = new ReqParamsVO();
		ArrayList<ParamTagVO> list = new ArrayList<ParamTagVO>();
		list.add(new ParamTagVO("classid", classID));
		reqParams.setParamlist(list);
		action.setParamstags(reqParams);
		actionList.add(action);

		actions.setActions(actionList);

		waci.setActions(actions);
		wacilist.add(waci);
		requestvo.setWaci(wacilist);
		return requestvo;
	}

	private WAComponentInstancesVO buildDetailRequest() {
		WAComponentInstancesVO requestvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacilist = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();

		waci.setComponentid("WA00025");

		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();

		Action action = new Action();
		action.setActiontype(ServiceMethods.getContactDetailMethod);
		ReqParamsVO reqParams = new ReqParamsVO();
		ArrayList<ParamTagVO> list = new ArrayList<ParamTagVO>();
		// Group and user ids come from stored preferences, and the contact id comes from the
		// launching intent.
		list.add(new ParamTagVO("groupid", this.readPreference("GROUP_ID")));
		list.add(new ParamTagVO("usrid", this.readPreference("USER_ID")));
		list.add(new ParamTagVO("contactid", this.contactId));
		reqParams.setParamlist(list);
		action.setParamstags(reqParams);
		actionList.add(action);

		actions.setActions(actionList);

		waci.setActions(actions);
		wacilist.add(waci);
		requestvo.setWaci(wacilist);

		// With crmclass permitted, a second component asks first for the related-creation class
		// list and then for the related class list, both for class Contact and the current product
		// code.
		if (PermissionManager.getInstance(this, null).isOperationPermitted(
				"crmclass")) {
			WAComponentInstanceVO waci2 = new WAComponentInstanceVO();

			waci2.setComponentid("WACRMOBJECT");

			Actions actions2 = new Actions();
			ArrayList<Action> actionList2 = new ArrayList<Action>();

			Action action2 = new Action();
			action2.setActiontype("getCRMRelatedCreationClassList");
			ReqParamsVO reqParams2 = new ReqParamsVO();
			ArrayList<ParamTagVO> list2 = new ArrayList<ParamTagVO>();
			list2.add(new ParamTagVO("classid", "Contact"));
			list2.add(new ParamTagVO("appid", WAApplication.productCode));
			reqParams2.setParamlist(list2);
			action2.setParamstags(reqParams2);
			actionList2.add(action2);

			Action action22 = new Action();
			action22.setActiontype("getCRMRelatedClassList");
			ReqParamsVO reqParams22 = new ReqParamsVO();
			ArrayList<ParamTagVO> list22 = new ArrayList<ParamTagVO>();
			list22.add(new ParamTagVO("classid", "Contact"));
			list22.add(new ParamTagVO("appid", WAApplication.productCode));
			reqParams22.setParamlist(list22);
			action22.setParamstags(reqParams22);
			actionList2.add(action22);

			actions2.setActions(actionList2);

			waci2.setActions(actions2);
			wacilist.add(waci2);
		}
		return requestvo;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly and consumes the key; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}

}

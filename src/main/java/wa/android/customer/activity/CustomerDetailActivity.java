/*
 * Shows one customer's details and the screens that can be opened from it. onCreate reads the
 * customer id and the "type" extra, where "1" selects the potential-customer layout, and reads
 * three operation permissions. It then wires the views and posts a single server request built by
 * buildDetailRequest to CustomerDetailLoadCallback. The action-bar edit item opens either a
 * drop-down (showPopupMenu) or a popup menu (showSubMenu, filled by buildMenuItems). A picked
 * entry is identified by its position, which handleMenuAction maps to a fixed screen or, past the
 * fixed entries, to an index into crmClassIds. creationClassList, relatedClassList and crmTypeList
 * are read by the menu builders but never assigned in this class.
 */
package wa.android.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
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

import wa.android.common.WAApplication;
import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.SettingActivity;
import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.util.ResourceUtils;
import wa.android.common.view.MALabelLayout;
import wa.android.common.view.WAButtonGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.view.menu.ActionSheetItem;
import wa.android.common.view.menu.DropDownMenu;
import wa.android.order.activity.SoHtmlActivity;
import wa.android.product.activity.SaleOrderActivity;
import wa.android.salechance.activity.SaleChanceAddActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.staffaction.activity.ActionMainActivity;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.ui.ListDialogFragment;
import wa.android.common.ui.PopupMenuHelper;
import wa.u8.crm.mk.R;

@SuppressWarnings("deprecation")
public class CustomerDetailActivity extends MessageCountActivity implements
		View.OnClickListener, WAButtonGroupView.ButtonClickListener {
	/**
	 * Being public and static, one value is shared by every instance of this screen. onKeyDown
	 * reads it to choose between collapsing the panels and finishing. This class only ever resets
	 * it to false.
	 */
	public static boolean isMenuExpanded = false;
	/**
	 * Sent as the "classid" parameter of both class-list actions that buildDetailRequest adds when
	 * the "crmclass" permission is granted.
	 */
	private final String objectClass = "Account";
	/**
	 * Taken from the "data" extra in onCreate, then passed as "id", "customerid" or
	 * "WAObjectObjectKey" to every screen this activity opens.
	 */
	String customerId = null;
	/**
	 * Passed as the "name" or "title" extra to the create and list screens; this class never
	 * assigns it.
	 */
	String customerName;
	/**
	 * onCreate defaults it to ServiceMethods.getCustomerDetailMethod, and buildDetailRequest
	 * replaces it with the "request_vo" extra when one is present.
	 */
	String actionType = null;
	// 0,暂时通过一个字段判断是否是潜在客户 1
	String detailType;
	WADetailView detailView;
	TextView splitterView;
	private MALabelLayout labelLayout;
	private TextView topView;
	DropDownMenu dropDownMenu;
	private MenuItem listMenuItem;
	private MenuItem homeMenuItem;
	private LinearLayout createTradePanel;
	private LinearLayout contactPanel;
	private TextView createTradeTransparentView;
	private TextView contactTransparentView;
	private Button salesOrderButton;
	private Button salesOppoButton;
	private Button actionButton;
	private Button cellPhoneCallButton;
	private Button phoneCallButton;
	private Button sendMsgButton;
	private Button sendEmailButton;
	/**
	 * Source of the extra link labels in refreshLabelArray; a null list leaves only the fixed
	 * labels.
	 */
	ClassList relatedClassList;
	/**
	 * Read by showPopupMenu, buildMenuItems and the title_right1Btn case of onClick. Each of them
	 * appends one menu entry per class after the fixed entries.
	 */
	ClassList creationClassList;
	/**
	 * Read by refreshTypeMenu, which adds one menu row per type.
	 */
	protected TypeList crmTypeList;
	private Button createTradeCancelButton;
	private Button contactCancelButton;
	protected int pageIndex;

	DialogBuilderFactory.DialogBuilder progressDialog;
	/**
	 * Parallel to relatedClassList items. refreshLabelArray rebuilds it only when that list is
	 * non-null, so the id at index i belongs to label menuCount + i.
	 */
	String[] relatedClassIds;
	/**
	 * Maps a drop-down position to the creation class shown there. It is rebuilt on each
	 * showPopupMenu call, so keys are valid only for the menu that is currently shown.
	 */
	HashMap<Integer, CRMClass> crmClassByPosition;
	private WAButtonGroupView linkButtonGroup;

	Context appContext;
	/**
	 * Items of the OptionPopup that onButtonClick opens for position 3; this class never assigns
	 * it.
	 */
	private String[] dialogItems;
	boolean isDispatchEnabled = false;
	ArrayList<ActionSheetItem> popupItems = new ArrayList<ActionSheetItem>();
	/**
	 * Class ids of the creation-class entries, in menu order. buildMenuItems and onClick rebuild
	 * it, and handleMenuAction reads it at the item order minus 3 or minus 4, depending on how
	 * many fixed entries precede the classes.
	 */
	String[] crmClassIds = null;
	TextView titleView;
	/**
	 * Set from the "editofficialcustomer" operation permission. For official customers it adds the
	 * edit entry at position 0, which shifts every later entry by one.
	 */
	private boolean canEditOfficialCustomer = false;

	/**
	 * menuLabels and menuIconNames are parallel arrays built by buildMenuItems. showSubMenu uses
	 * the index as both the id and the order of the menu item it adds.
	 */
	private String[] menuLabels;
	private String[] menuIconNames;

	private boolean isReferred = false;
	private boolean isRightButtonVisible = true;

	/**
	 * Set from the "crmobjecttypetemplate" permission; it picks showPopupMenu over showSubMenu for
	 * the edit item.
	 */
	private boolean useObjectTemplate = false;

	/**
	 * refreshLabelArray hides the link group either way, but it fills labelLayout only while this
	 * is true.
	 */
	boolean showLabels = true;
	int pageSize = 60;
	/** Height of a three-item table cell; CustomerDetailLoadCallback raises it on wide screens. */
	int tableTextViewHeight = 60;

	/**
	 * Chooses the action-bar title by detailType and attaches an inflated custom view. That view's
	 * text is the "title" extra when "referFlag" is true, and empty otherwise.
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		
		detailType = getIntent().getStringExtra("type");
		if (detailType != null && detailType.equalsIgnoreCase("1")) {
			actionBar.a("潜在客户详情");
		} else {
			actionBar.a("客户详情");
		}

		isRightButtonVisible = getIntent().getBooleanExtra(
				"isvisibalerightbtn", true);
		isReferred = getIntent().getBooleanExtra("referFlag", false);
		// Stays empty unless the screen was opened as a reference, so the custom view's text is
		// cleared rather than left at its layout default.
		String str = "";
		if (isReferred) {
			str = getIntent().getExtras().getString("title");
		}
		View viewdata = LayoutInflater.from(this).inflate(
				R.layout.layout_checkrecord_actionbar, null);

		TextView view = (TextView) viewdata.findViewById(R.id.text_date);
		view.setText(str);
		actionBar.a(viewdata);
		actionBar.a(true);

	}

	/**
	 * The finally block runs whether or not inflation threw, so the list item's visibility is
	 * always set. That item is hidden when the screen is a reference, when "isvisibalerightbtn" is
	 * false, or when the general "editcustom" permission is missing. The home item is always
	 * hidden.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		try {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		} finally {
			listMenuItem = menu.findItem(R.id.action_menulist);
			listMenuItem.setIcon(R.drawable.action_icon_list);

			// Read again from the intent instead of relying on initActionBar, so this method works
			// whatever order the two run in.
			isRightButtonVisible = getIntent().getBooleanExtra(
					"isvisibalerightbtn", true);
			if (isReferred || !isRightButtonVisible
					|| !PermissionManager.getInstance(this, null).isGeneralPermitted("editcustom")) {
				listMenuItem.setVisible(false);
			} else {
				listMenuItem.setVisible(true);
			}

			homeMenuItem = menu.findItem(R.id.action_menulist2);
			homeMenuItem.setIcon(R.drawable.action_icon_home);
			homeMenuItem.setVisible(false);

			// 对于已经按了本身应该是没有的按钮
			if (null != listMenuItem) {
				listMenuItem = null;
			}
			if (null != homeMenuItem) {
				homeMenuItem = null;
			}
		}
	}

	/**
	 * Dispatches on the item's order, not its id: order 200 opens the edit menu and order 0
	 * finishes the screen. Any other item is still reported as handled, because the method always
	 * returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int odr = item.getOrder();

		if (odr == 200) {
			// 编辑按钮
			if (useObjectTemplate) {
				showPopupMenu();
			} else {
				showSubMenu(this, item);
			}
		} else if (odr == 0) {
			finish();
		}

		return true;
	}

	/**
	 * Lists the fixed entries first, then one entry per creation class whose type list is
	 * non-null. Example, official customer with edit rights: edit, opportunity, action and order
	 * fill positions 0-3. Classes A (2 types), B (null types) and C (0 types) then give A key 4
	 * and C key 5, and B is skipped.
	 */
	private void showPopupMenu() {
		popupItems = new ArrayList<ActionSheetItem>();
		crmClassByPosition = new HashMap<Integer, CRMClass>();
		// A potential customer always gets the edit entry. An official customer gets it only when
		// canEditOfficialCustomer is set.
		if (detailType != null && detailType.equalsIgnoreCase("1")) {
			popupItems.add(new ActionSheetItem(getResources().getString(
					R.string.object_edit), false, false));
		} else {
			if (canEditOfficialCustomer) {
				popupItems.add(new ActionSheetItem(getResources().getString(
						R.string.object_edit), false, false));
			}
		}
		popupItems.add(new ActionSheetItem(getResources().getString(
				R.string.create_salechance), true, false));
		popupItems.add(new ActionSheetItem(getResources().getString(
				R.string.create_staffaction), true, false));

		// The order entry is offered only for official customers.
		if (detailType == null || !detailType.equalsIgnoreCase("1")) {
			popupItems.add(new ActionSheetItem(getResources().getString(
					R.string.create_order), false, false));
		}

		int pos = popupItems.size();
		// creationClassList itself must be non-null here; only its item list is checked.
		if (null != creationClassList.getItems()) {
			for (int i = 0; i < creationClassList.getItems().size(); i++) {
				CRMClass crmc = (CRMClass) creationClassList.getItems().get(i);
				// Whether a class has types decides the flag passed with its entry. A class with a
				// null type list gets no entry and no position key.
				if (null != crmc.getTypes()) {
					// The key is the size before the add, which is exactly the position the
					// class's entry lands at.
					crmClassByPosition.put(popupItems.size(), crmc);
					if (crmc.getTypes().size() > 0) {
						popupItems.add(new ActionSheetItem(crmc.getName(), true,
								false));
					} else {
						popupItems.add(new ActionSheetItem(crmc.getName(),
								false, false));
					}
				}
			}
		}
		// A new DropDownMenu is created on every call and shown directly under topView.
		// refreshTypeMenu and openCreateForClass later act on this same instance.
		dropDownMenu = new DropDownMenu(this, popupItems);
		dropDownMenu.setListener(new DetailActionListener(this));

		dropDownMenu.showAsDropDown(topView, 0, 0);
	}

	/**
	 * Posts the request built by buildClassRequest to the configured server address plus servlet
	 * path. The class id is also handed to TypeListCallback, so the response can be matched to the
	 * class that asked for it.
	 */
	protected void requestRelatedClass(String classId) {
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				buildClassRequest(classId), new TypeListCallback(this, classId));

	}

	/**
	 * Dismisses the drop-down first, so it must already have been created by showPopupMenu. Only
	 * "Task" and "Opportunity" open a screen, each after its own basic permission check; any other
	 * class id only closes the menu.
	 */
	final void openCreateForClass(String classId) {

		if (dropDownMenu.isShowing()) {
			dropDownMenu.dismiss();
		}
		Intent intent = new Intent();
		if (classId.equals("Task")) {

			// appContext is set in onCreate, which runs before any menu can be shown.
			if (PermissionManager.getInstance(appContext, null).isBasicPermitted("CB08_07")) {

				intent.setClass(this, CreatActionActivity.class);
				intent.putExtra("request_vo",
						ServiceMethods.addCustomerRelatedActionDetailMethod);
				intent.putExtra("id", customerId);
				intent.putExtra("name", customerName);
				this.startActivity(intent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}

		} else if (classId.equals("Opportunity")) {
			if (PermissionManager.getInstance(appContext, null).isBasicPermitted(
					"MK0201_10")) {
				intent.setClass(this, SaleChanceAddActivity.class);
				intent.putExtra("request_vo",
						ServiceMethods.addCustomerRelatedSaleChanceDetailMethod);
				intent.putExtra("id", customerId);
				intent.putExtra("name", customerName);
				startActivity(intent);
			} else {
				toastMsg(getResources().getString(R.string.no_permission));
			}

		}
	}

	/**
	 * Puts a header row first and then one row per type. An empty type list still animates to a
	 * menu holding only the header, while a null list or null items leave the current menu
	 * unchanged.
	 */
	protected void refreshTypeMenu() {
		ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
		items.add(new ActionSheetItem("操作", false, true));
		if (null != crmTypeList && null != crmTypeList.getItems()) {
			if (crmTypeList.getItems().size() > 0) {
				for (int i = 0; i < crmTypeList.getItems().size(); i++) {
					CRMType type = (CRMType) crmTypeList.getItems().get(i);
					items.add(new ActionSheetItem(type.getName(), false, false));
				}
			}
			dropDownMenu.animateOut(items);
		}
	}

	/**
	 * The meaning of an order depends on which layout built the menu. Potential customer: 0 edit,
	 * 1 opportunity, 2 action, 3+ classes. Official with edit rights: 0 edit, 1 opportunity, 2
	 * action, 3 order, 4+ classes. Official without edit rights: 0 opportunity, 1 action, 2 order,
	 * 3+ classes. Example: official with edit rights and classes [X, Y] maps order 5 to
	 * crmClassIds[1], which is Y.
	 */
	public boolean handleMenuAction(final MenuItem actionPointer) {
		Intent intent = new Intent();

		if (detailType != null && detailType.equalsIgnoreCase("1")) {
			switch (actionPointer.getOrder()) {
			case 0: {
				// The potential-customer edit checks a different basic permission code than the
				// official-customer edit in the branch below.
				if (PermissionManager.getInstance(appContext, null).isBasicPermitted(
						"CB0901_01")) {

					intent.setClass(this, CustomerEditActivity.class);
					intent.putExtra("id", customerId);
					intent.putExtra("type", detailType);
					// Request code 1 is the one onActivityResult watches for; a result code of 100
					// reloads the detail.
					startActivityForResult(intent, 1);

				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
				break;
			}
			case 1: {
				if (PermissionManager.getInstance(appContext, null).isBasicPermitted(
						"MK0201_10")) {
					intent.setClass(this, SaleChanceAddActivity.class);
					intent.putExtra("request_vo",
							ServiceMethods.addCustomerRelatedSaleChanceDetailMethod);
					intent.putExtra("id", customerId);
					intent.putExtra("name", customerName);
					startActivity(intent);

				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
				break;

			}
			case 2: {
				if (PermissionManager.getInstance(appContext, null).isBasicPermitted(
						"CB08_07")) {

					intent.setClass(this, CreatActionActivity.class);
					intent.putExtra("request_vo",
							ServiceMethods.addCustomerRelatedActionDetailMethod);
					intent.putExtra("id", customerId);
					intent.putExtra("name", customerName);
					this.startActivity(intent);

				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
				break;

			}
			default: {

				intent.setClass(this, WAObjectAddActivity.class);
				intent.putExtra("WAObjectClassKey",
						"Account");
				intent.putExtra("WAObjectObjectKey", customerId);
				// The offset of 3 matches the three fixed potential-customer entries built by
				// buildMenuItems and by onClick.
				intent.putExtra("WAObjectRelateKey",
						crmClassIds[actionPointer.getOrder() - 3]);
				intent.putExtra("WAObjectIsRelateKey", true);
				startActivity(intent);

				break;
			}
			}
		} else {
			if (canEditOfficialCustomer) {
				switch (actionPointer.getOrder()) {
				case 0: {

					if (PermissionManager.getInstance(appContext, null).isBasicPermitted(
							"CB0201_01")) {
						intent.setClass(this, CustomerEditActivity.class);
						intent.putExtra("id", customerId);
						intent.putExtra("type", detailType);
						startActivityForResult(intent, 1);

					} else {
						toastMsg(getResources().getString(R.string.no_permission));
					}

					break;
				}
				case 1: {

					if (PermissionManager.getInstance(appContext, null).isBasicPermitted(
							"MK0201_10")) {
						intent.setClass(this, SaleChanceAddActivity.class);
						intent.putExtra("request_vo",
								ServiceMethods.addCustomerRelatedSaleChanceDetailMethod);
						intent.putExtra("id", customerId);
						intent.putExtra("name", customerName);
						startActivity(intent);

					} else {
						toastMsg(getResources().getString(R.string.no_permission));
					}

					break;

				}
				case 2: {
					if (PermissionManager.getInstance(appContext, null).isBasicPermitted(
							"CB08_07")) {

						intent.setClass(this, CreatActionActivity.class);
						intent.putExtra("request_vo",
								ServiceMethods.addCustomerRelatedActionDetailMethod);
						intent.putExtra("id", customerId);
						intent.putExtra("name", customerName);
						this.startActivity(intent);

					} else {
						toastMsg(getResources().getString(R.string.no_permission));
					}
					break;

				}
				// Opens the order screen with the server address, servlet path, customer id and
				// the value saved under "SESSION_ID_SP". It uses request code 0, which
				// onActivityResult ignores.
				case 3: {
					if (PermissionManager.getInstance(this, null).isBasicPermitted(
							"SA03010101")) {

						Intent intent2 = new Intent();
						intent2.putExtra("contextclass", "OrdersListActivity");
						intent2.putExtra("action", "neworder");
						intent2.putExtra("from", "customer");
						intent2.putExtra("customerid", customerId);

						intent2.putExtra("address",
								ServerConfig.getServerAddress(this) + ServerConfig.servletPath);
						intent2.putExtra("sessionid",
								readPreference("SESSION_ID_SP"));
						intent2.setClass(this, SoHtmlActivity.class);
						startActivityForResult(intent2, 0);
					} else {
						toastMsg(getResources().getString(R.string.no_permission));
					}
					break;

				}

				default: {
					// A creation class opens the add screen only when hasPermission allows level 1
					// on that class id. The id is looked up with the same offset of 4 that
					// buildMenuItems uses when the edit entry is present.
					if (!PermissionManager.getInstance(this, null).hasPermission(
							this, crmClassIds[actionPointer.getOrder() - 4], 1)) {
						toastMsg(getResources().getString(R.string.no_permission));
					} else {
						intent.setClass(this, WAObjectAddActivity.class);
						intent.putExtra("WAObjectClassKey",
								"Account");
						intent.putExtra("WAObjectObjectKey", customerId);
						intent.putExtra("WAObjectRelateKey",
								crmClassIds[actionPointer.getOrder() - 4]);
						intent.putExtra("WAObjectIsRelateKey", true);
						startActivity(intent);
					}
					break;

				}
				}
			} else {
				// Without edit rights every official entry shifts down by one, so classes start at
				// order 3.
				switch (actionPointer.getOrder()) {

				case 0: {

					if (PermissionManager.getInstance(appContext, null).isBasicPermitted(
							"MK0201_10")) {
						intent.setClass(this, SaleChanceAddActivity.class);
						intent.putExtra("request_vo",
								ServiceMethods.addCustomerRelatedSaleChanceDetailMethod);
						intent.putExtra("id", customerId);
						intent.putExtra("name", customerName);
						startActivity(intent);

					} else {
						toastMsg(getResources().getString(R.string.no_permission));
					}

					break;

				}
				case 1: {
					if (PermissionManager.getInstance(appContext, null).isBasicPermitted(
							"CB08_07")) {

						intent.setClass(this, CreatActionActivity.class);
						intent.putExtra("request_vo",
								ServiceMethods.addCustomerRelatedActionDetailMethod);
						intent.putExtra("id", customerId);
						intent.putExtra("name", customerName);
						this.startActivity(intent);

					} else {
						toastMsg(getResources().getString(R.string.no_permission));
					}
					break;

				}
				case 2: {
					if (PermissionManager.getInstance(this, null).isBasicPermitted(
							"SA03010101")) {

						Intent intent2 = new Intent();
						intent2.putExtra("contextclass", "OrdersListActivity");
						intent2.putExtra("action", "neworder");
						intent2.putExtra("from", "customer");
						intent2.putExtra("customerid", customerId);

						intent2.putExtra("address",
								ServerConfig.getServerAddress(this) + ServerConfig.servletPath);
						intent2.putExtra("sessionid",
								readPreference("SESSION_ID_SP"));
						intent2.setClass(this, SoHtmlActivity.class);
						startActivityForResult(intent2, 0);
					} else {
						toastMsg(getResources().getString(R.string.no_permission));
					}
					break;

				}

				default: {
					if (!PermissionManager.getInstance(this, null).hasPermission(
							this, crmClassIds[actionPointer.getOrder() - 3], 1)) {
						toastMsg(getResources().getString(R.string.no_permission));
					} else {
						intent.setClass(this, WAObjectAddActivity.class);
						intent.putExtra("WAObjectClassKey",
								"Account");
						intent.putExtra("WAObjectObjectKey", customerId);
						intent.putExtra("WAObjectRelateKey",
								crmClassIds[actionPointer.getOrder() - 3]);
						intent.putExtra("WAObjectIsRelateKey", true);
						startActivity(intent);
					}
					break;

				}
				}

			}

		}

		return true;
	}

	/**
	 * Rebuilds menuLabels and menuIconNames so that they match the layouts handleMenuAction
	 * expects. Example: official with edit rights and two creation classes gives 6 labels, edit,
	 * opportunity, action, order, then "创建" plus each class name. crmClassIds is rebuilt only when
	 * creationClassList is non-null; otherwise it keeps whatever an earlier build left in it.
	 */
	public void buildMenuItems() {
		menuLabels = null;
		menuIconNames = null;
		if (detailType != null && detailType.equalsIgnoreCase("1")) {
			if (creationClassList != null) {
				// A non-null class list whose item list is null counts as zero classes, which
				// leaves only the fixed entries and an empty crmClassIds.
				List list = creationClassList.getItems();
				int length = 0;
				if (null != list) {
					length = list.size();
				}
				menuLabels = new String[3 + length];
				menuIconNames = new String[3 + length];
				crmClassIds = new String[length];
				menuLabels[0] = getString(R.string.editCusDetail);
				menuLabels[1] = getString(R.string.create_salechance);
				menuLabels[2] = getString(R.string.create_staffaction);
				for (int i = 0; i < length; i++) {
					menuLabels[3 + i] = "创建" + ((CRMClass) list.get(i)).getName();
					crmClassIds[i] = ((CRMClass) list.get(i)).getClassid();
					// Class entries take their icon name from the class image through
					// DynamicObjectHelper. The fixed entries are given fixed drawable names after
					// the loop.
					menuIconNames[3 + i] = DynamicObjectHelper
							.buildMenuLabel(((CRMClass) list.get(i)).getImage());
				}
			} else {
				menuLabels = new String[] { getString(R.string.editCusDetail),
						getString(R.string.create_salechance),
						getString(R.string.create_staffaction) };
				// The icon array is allocated empty here and filled by the three shared
				// assignments below, which run on both potential-customer paths.
				menuIconNames = new String[menuLabels.length];

			}
			menuIconNames[0] = "menu_label_detailsedit";
			menuIconNames[1] = "menu_label_addopportunity";
			menuIconNames[2] = "menu_label_addaction";
		} else {
			if (creationClassList != null) {
				if (canEditOfficialCustomer) {
					List list = creationClassList.getItems();
					int length = 0;
					if (null != list) {
						length = list.size();
					}
					menuLabels = new String[4 + length];
					menuIconNames = new String[4 + length];
					crmClassIds = new String[length];
					menuLabels[0] = getString(R.string.editCusDetail);
					menuLabels[1] = getString(R.string.create_salechance);
					menuLabels[2] = getString(R.string.create_staffaction);
					menuLabels[3] = getString(R.string.create_order);
					for (int i = 0; i < length; i++) {
						menuLabels[4 + i] = "创建" + ((CRMClass) list.get(i)).getName();
						crmClassIds[i] = ((CRMClass) list.get(i)).getClassid();
						menuIconNames[4 + i] = DynamicObjectHelper
								.buildMenuLabel(((CRMClass) list.get(i)).getImage());
					}

					menuIconNames[0] = "menu_label_detailsedit";
					menuIconNames[1] = "menu_label_addopportunity";
					menuIconNames[2] = "menu_label_addaction";
					menuIconNames[3] = "menu_label_addorder";
				} else {
					List list = creationClassList.getItems();
					int length = 0;
					if (null != list) {
						length = list.size();
					}
					menuLabels = new String[3 + length];
					menuIconNames = new String[3 + length];
					crmClassIds = new String[length];
					menuLabels[0] = getString(R.string.create_salechance);
					menuLabels[1] = getString(R.string.create_staffaction);
					menuLabels[2] = getString(R.string.create_order);
					for (int i = 0; i < length; i++) {
						menuLabels[3 + i] = "创建" + ((CRMClass) list.get(i)).getName();
						crmClassIds[i] = ((CRMClass) list.get(i)).getClassid();
						menuIconNames[3 + i] = DynamicObjectHelper
								.buildMenuLabel(((CRMClass) list.get(i)).getImage());
					}
					menuIconNames[0] = "menu_label_addopportunity";
					menuIconNames[1] = "menu_label_addaction";
					menuIconNames[2] = "menu_label_addorder";
				}

			} else {
				if (canEditOfficialCustomer) {
					menuLabels = new String[] { getString(R.string.editCusDetail),
							getString(R.string.create_salechance),
							getString(R.string.create_staffaction),
							getString(R.string.create_order) };
					menuIconNames = new String[menuLabels.length];

					menuIconNames[0] = "menu_label_detailsedit";
					menuIconNames[1] = "menu_label_addopportunity";
					menuIconNames[2] = "menu_label_addaction";
					menuIconNames[3] = "menu_label_addorder";
				} else {
					menuLabels = new String[] {
							getString(R.string.create_salechance),
							getString(R.string.create_staffaction),
							getString(R.string.create_order) };
					menuIconNames = new String[menuLabels.length];
					menuIconNames[0] = "menu_label_addopportunity";
					menuIconNames[1] = "menu_label_addaction";
					menuIconNames[2] = "menu_label_addorder";
				}

			}
		}
	}

	/**
	 * Anchors the popup to the action-bar view whose id matches the tapped item, so contextPointer
	 * must be a MessageCountActivity. Any exception, including a failed cast or lookup, is
	 * swallowed, and in that case no menu appears.
	 */
	private void showSubMenu(Context contextPointer, MenuItem actionPointer) {
		try {
			int itemId = actionPointer.getItemId();
			MessageCountActivity context = (MessageCountActivity) contextPointer;

			View view = (View) context.findViewById(itemId);
			PopupMenuHelper helper = new PopupMenuHelper(context.getSupportActionBar().getThemedContext(), view);
			helper.setItemClickListener(new MenuItemListener(this));
			helper.setCloseListener(new EmptyActionListener(this));

			// Must run before the loop, which reads menuLabels and menuIconNames and assumes they
			// are the same length.
			buildMenuItems();
			helper.getMenuInflater().inflate(R.menu.main_submenu,
					helper.getMenu());

			for (int i = 0; i < menuLabels.length; i++) {
				// handleMenuAction switches on getOrder(), so the order passed here must stay
				// equal to the array index.
				helper.getMenu().add(0, i, i, menuLabels[i]);
				Drawable icon = ResourceUtils.getDrawableByName(menuIconNames[i],
						"drawable", this.getPackageName(), this);
				if (icon != null) {
					// getItem(i) hits the item just added only while main_submenu contributes no
					// items of its own. A drawable that cannot be found by name leaves the item
					// without an icon.
					helper.getMenu().getItem(i).setIcon(icon);
				}
			}
			helper.showMenu();
			ListView listView = (ListView) helper.getOverflowListView();
			listView.setOnFocusChangeListener(new MessageBadgeListener(this, context,
					listView));

		} catch (Exception e) {
		}

	}

	/**
	 * Order matters here. The ids and permission flags are read before initViews, because
	 * initTitleBar reads detailType. appContext is set before any handler can use it. The progress
	 * dialog is shown before the detail request is posted.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_detail);
		initProgressDialog();
		progressDialog.show();
		appContext = this;

		customerId = getIntent().getStringExtra("data");
		detailType = getIntent().getStringExtra("type");
		actionType = ServiceMethods.getCustomerDetailMethod;

		// MKPermission의 Type권한을 부여
		canEditOfficialCustomer = PermissionManager.getInstance(this, null)
				.isOperationPermitted("editofficialcustomer");
		useObjectTemplate = PermissionManager.getInstance(this, null)
				.isOperationPermitted("crmobjecttypetemplate");
		isDispatchEnabled = PermissionManager.getInstance(this, null)
				.isOperationPermitted("customerDispatch");

		initViews();
		initDetailViews();
		requestCustomerDetail();
	}

	/**
	 * The dialog cannot be cancelled, so it stays up until code elsewhere dismisses it.
	 */
	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}

	private void initDetailViews() {
		detailView = (WADetailView) findViewById(R.id.customerDetail_content_penel);
		splitterView = (TextView) findViewById(R.id.detail_spliter);
		labelLayout = (MALabelLayout) findViewById(R.id.customer_label_layout);
		labelLayout.setOnMALabelClickListener(new CustomerLabelClickListener(this));
	}

	/**
	 * The right edit button becomes INVISIBLE rather than GONE, so it keeps its space in the title
	 * bar. It is hidden under the same three conditions that onCreateOptionsMenu uses for the list
	 * item. The second right button is always GONE.
	 */
	private void initTitleBar() {
		topView = (TextView) findViewById(R.id.objectdetail_top_view);
		titleView = (TextView) findViewById(R.id.title_titleNameTextView);
		if (detailType != null && detailType.equalsIgnoreCase("1")) {
			titleView.setText(R.string.potentailCustomerDetail);
		} else {
			titleView.setText(R.string.customerDetail);
		}
		Button Btn = (Button) findViewById(R.id.title_leftBtn);
		Btn.setOnClickListener(this);
		Button Btn2 = (Button) findViewById(R.id.title_right1Btn);
		Btn2.setBackgroundResource(R.drawable.title_btn_edit);
		Btn2.setOnClickListener(this);
		isRightButtonVisible = getIntent().getBooleanExtra(
				"isvisibalerightbtn", true);
		isReferred = getIntent().getBooleanExtra("referFlag", false);
		if (isReferred
				|| !isRightButtonVisible
				|| !PermissionManager.getInstance(this, null).isGeneralPermitted(
						"editcustom"))
			Btn2.setVisibility(View.INVISIBLE);
		else
			Btn2.setVisibility(View.VISIBLE);

		Button Btn3 = (Button) findViewById(R.id.title_right2Btn);
		Btn3.setText(R.string.createTrade);
		Btn3.setVisibility(View.GONE);
		Btn3.setOnClickListener(this);
	}

	private void initViews() {
		initTitleBar();
		initButtons();
	}

	/**
	 * Binds each panel button to this activity's onClick. The two transparent overlay views get
	 * separate listeners instead, and the link button group starts hidden.
	 */
	private void initButtons() {
		createTradePanel = (LinearLayout) findViewById(R.id.customerDetail_menuCreateTrade_panel);
		contactPanel = (LinearLayout) findViewById(R.id.customerDetail_menuContact_panel);
		salesOrderButton = (Button) findViewById(R.id.customerDetail_menuSalesOrderBtn);
		salesOrderButton.setOnClickListener(this);
		salesOppoButton = (Button) findViewById(R.id.customerDetail_menuSalesOppoBtn);
		salesOppoButton.setOnClickListener(this);
		actionButton = (Button) findViewById(R.id.customerDetail_menuActionBtn);
		actionButton.setOnClickListener(this);
		cellPhoneCallButton = (Button) findViewById(R.id.customerDetail_menuCellPhoneCallBtn);
		cellPhoneCallButton.setOnClickListener(this);
		phoneCallButton = (Button) findViewById(R.id.customerDetail_menuPhoneCallBtn);
		phoneCallButton.setOnClickListener(this);
		sendMsgButton = (Button) findViewById(R.id.customerDetail_menuSendMsgBtn);
		sendMsgButton.setOnClickListener(this);
		sendEmailButton = (Button) findViewById(R.id.customerDetail_menuSendEmailBtn);
		sendEmailButton.setOnClickListener(this);
		linkButtonGroup = (WAButtonGroupView) findViewById(R.id.objectdetail_linkBtnGroup);
		linkButtonGroup.setVisibility(View.GONE);
		createTradeCancelButton = (Button) findViewById(R.id.customerDetail_menuCrtTradeCancelBtn);
		createTradeCancelButton.setOnClickListener(this);
		contactCancelButton = (Button) findViewById(R.id.customerDetail_menuContactCancelBtn);
		contactCancelButton.setOnClickListener(this);
		createTradeTransparentView = (TextView) findViewById(R.id.customerDetail_createTradeTransparentTextView);
		createTradeTransparentView
				.setOnClickListener(new CustomerDetailNoOpClickListener(this));
		contactTransparentView = (TextView) findViewById(R.id.customerDetail_contactTransparentTextView);
		contactTransparentView.setOnClickListener(new CustomerDetailIdleClickListener(
				this));
	}

	/**
	 * Used both on first load and after a successful edit. The request always goes to the
	 * configured server address plus servlet path.
	 */
	private void requestCustomerDetail() {
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
				buildDetailRequest(),
				new CustomerDetailLoadCallback(this));
	}

	/**
	 * Several buttons only show a short toast naming their function. The two cancel buttons hide
	 * their own panel and overlay and reset isMenuExpanded.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.customerDetail_menuContactCancelBtn:
			Toast.makeText(this, R.string.cancel, Toast.LENGTH_SHORT).show();
			isMenuExpanded = false;
			contactPanel.setVisibility(View.GONE);
			contactTransparentView.setVisibility(View.GONE);
			break;
		case R.id.customerDetail_menuSalesOrderBtn:
			Toast.makeText(this, R.string.salesOrder, Toast.LENGTH_SHORT).show();
			break;
		case R.id.customerDetail_menuSalesOppoBtn:
			Toast.makeText(this, R.string.salesOpportunities, Toast.LENGTH_SHORT).show();
			break;
		case R.id.customerDetail_menuActionBtn:
			Toast.makeText(this, R.string.action, Toast.LENGTH_SHORT).show();
			break;
		case R.id.customerDetail_menuCrtTradeCancelBtn:
			Toast.makeText(this, R.string.cancel, Toast.LENGTH_SHORT).show();
			isMenuExpanded = false;
			createTradePanel.setVisibility(View.GONE);
			createTradeTransparentView.setVisibility(View.GONE);
			break;

		case R.id.bottom_btn2ImageView:
			// 切换至主界面
			Intent intentMain = new Intent(this, MainBoardActivity.class);
			startActivity(intentMain);
			break;
		case R.id.bottom_btn3ImageView:
			// 切换至设置界面
			Intent intentSet = new Intent(this, SettingActivity.class);
			startActivity(intentSet);
			break;
		case R.id.title_leftBtn:
			finish();
			break;
		case R.id.title_right1Btn:

			// Rebuilds crmClassIds so that class i sits at entry 3 + i. For a potential customer
			// the options appear in a ListDialogFragment.
			if (detailType != null && detailType.equalsIgnoreCase("1")) {
				String[] buttonItems;

				if (creationClassList != null) {
					List list = creationClassList.getItems();
					int length = 0;

					if (null != list) {
						length = list.size();
					}
					buttonItems = new String[3 + length];
					crmClassIds = new String[length];

					buttonItems[0] = getString(R.string.editCusDetail);
					buttonItems[1] = getString(R.string.create_salechance);
					buttonItems[2] = getString(R.string.create_staffaction);

					for (int i = 0; i < length; i++) {
						buttonItems[3 + i] = "创建"
								+ ((CRMClass) list.get(i)).getName();
						crmClassIds[i] = ((CRMClass) list.get(i)).getClassid();
					}

				} else {
					buttonItems = new String[] { getString(R.string.editCusDetail),
							getString(R.string.create_salechance),
							getString(R.string.create_staffaction) };
				}

				ListDialogFragment.show(getString(R.string.selectAccountSet),
						buttonItems, this, new DetailEmptyListener(this));

			} else {

				// Official customers get the opportunity, action and order entries plus the
				// classes, without an edit entry whatever canEditOfficialCustomer is. The options
				// appear in an OptionPopup at the bottom of the window.
				String[] buttonItems;

				if (creationClassList != null) {
					List list = creationClassList.getItems();
					int length = 0;
					if (null != list) {
						length = list.size();
					}
					buttonItems = new String[3 + length];
					crmClassIds = new String[length];

					buttonItems[0] = getString(R.string.create_salechance);
					buttonItems[1] = getString(R.string.create_staffaction);
					buttonItems[2] = getString(R.string.create_order);

					for (int i = 0; i < length; i++) {
						buttonItems[3 + i] = "创建"
								+ ((CRMClass) list.get(i)).getName();
						crmClassIds[i] = ((CRMClass) list.get(i)).getClassid();
					}

				} else {
					buttonItems = new String[] { getString(R.string.create_salechance),
							getString(R.string.create_staffaction),
							getString(R.string.create_order) };
				}

				OptionPopup dialogView = new OptionPopup(
						this, buttonItems, true, null);

				dialogView.showAtLocation(this.getWindow().getDecorView()
						.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				// The listener gets the empty Intent created at the start of onClick.
				dialogView.setOptionListener(new AddMenuListener(this, intent));

			}

			break;

		default:
			break;
		}
	}

	/**
	 * Only the first back-key event is consumed, since repeats pass to the superclass. It
	 * collapses both panels and their overlays when isMenuExpanded is set, and finishes the screen
	 * otherwise.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isMenuExpanded) {
				createTradePanel.setVisibility(View.GONE);
				createTradeTransparentView.setVisibility(View.GONE);
				contactPanel.setVisibility(View.GONE);
				contactTransparentView.setVisibility(View.GONE);
				isMenuExpanded = false;
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Wraps a single action, of type getObjectTypeListMethod with one "classid" parameter, inside
	 * one WACRMOBJECT component instance.
	 */
	public WAComponentInstancesVO buildClassRequest(String classId) {
		WAComponentInstancesVO wacis = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> list = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WACRMOBJECT");

		Actions as = new Actions();
		ArrayList<Action> atlist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getObjectTypeListMethod);

		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> params = new ArrayList<ParamTagVO>();
		ParamTagVO tag = new ParamTagVO("classid", classId);
		params.add(tag);
		reqParamsVO.setParamlist(params);
		action.setParamstags(reqParamsVO);

		atlist.add(action);
		as.setActions(atlist);
		waci.setActions(as);
		list.add(waci);
		wacis.setWaci(list);
		return wacis;
	}

	/**
	 * Builds the WA00013 component, whose single action fetches the customer. When "request_vo"
	 * names something other than "getCustomerDetail", the action receives the "id" extra instead
	 * of the customer id.
	 */
	private WAComponentInstancesVO buildDetailRequest() {
		WAComponentInstancesVO wacis = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> list = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WA00013");

		Actions as = new Actions();
		ArrayList<Action> atlist = new ArrayList<Action>();
		Action action = new Action();

		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> params = new ArrayList<ParamTagVO>();

		// Without this extra, actionType keeps the value onCreate gave it and the parameter is
		// always "customerid".
		if (getIntent().getStringExtra("request_vo") != null) {
			actionType = getIntent().getStringExtra("request_vo");
			if ("getCustomerDetail".equals(actionType)) {
				ParamTagVO tag = new ParamTagVO("customerid", customerId);
				params.add(tag);
			} else {
				ParamTagVO tag = new ParamTagVO("id",
						getIntent().getStringExtra("id"));
				params.add(tag);
			}
		} else {
			ParamTagVO tag = new ParamTagVO("customerid", customerId);
			params.add(tag);
		}
		action.setActiontype(actionType);

		reqParamsVO.setParamlist(params);
		action.setParamstags(reqParamsVO);

		atlist.add(action);

		// With the "crmclass" permission a WACRMOBJECT instance is added holding two actions,
		// creation classes and then related classes, both for class "Account" and the product
		// code. Because it is added first, the list becomes [WACRMOBJECT, WA00013].
		if (PermissionManager.getInstance(this, null).isOperationPermitted(
				"crmclass")) {
			WAComponentInstanceVO waclass = new WAComponentInstanceVO();
			waclass.setComponentid("WACRMOBJECT");

			Actions acclass = new Actions();
			ArrayList<Action> aclist = new ArrayList<Action>();
			Action classAction = new Action();
			classAction.setActiontype("getCRMRelatedCreationClassList");

			ReqParamsVO classreqParamsVO = new ReqParamsVO();
			ArrayList<ParamTagVO> classparams = new ArrayList<ParamTagVO>();
			ParamTagVO classtag = new ParamTagVO("classid", objectClass);
			classparams.add(classtag);
			classtag = new ParamTagVO("appid", WAApplication.productCode);
			classparams.add(classtag);

			classreqParamsVO.setParamlist(classparams);
			classAction.setParamstags(classreqParamsVO);

			aclist.add(classAction);

			Action classAction1 = new Action();
			classAction1.setActiontype("getCRMRelatedClassList");

			ReqParamsVO classreqParamsVO1 = new ReqParamsVO();
			ArrayList<ParamTagVO> classparams1 = new ArrayList<ParamTagVO>();
			ParamTagVO classtag1 = new ParamTagVO("classid", objectClass);
			classparams1.add(classtag1);
			classtag1 = new ParamTagVO("appid", WAApplication.productCode);
			classparams1.add(classtag1);

			classreqParamsVO1.setParamlist(classparams1);
			classAction1.setParamstags(classreqParamsVO1);

			aclist.add(classAction1);

			acclass.setActions(aclist);
			waclass.setActions(acclass);
			list.add(waclass);

		}

		as.setActions(atlist);
		waci.setActions(as);
		list.add(waci);
		wacis.setWaci(list);
		return wacis;
	}

	/**
	 * Reloads only when request code 1 comes back with result code 100. detailView is emptied
	 * before the request, so the reload starts from an empty view. Every other result, including
	 * the order screen's request code 0, is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case 100:
				progressDialog.show();
				detailView.removeAllViews();
				requestCustomerDetail();
				break;
			default:
				break;
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Positions 0 to 2 open the credit, action-list and sales-order screens, matching the first
	 * three labels set by refreshLabelArray. Position 3 opens dialogItems in a bottom OptionPopup.
	 * Any other position does nothing, and the label argument is not used.
	 */
	@Override
	public boolean onButtonClick(String label, int no) {
		if (no < 3) {
			Intent intent = new Intent();
			switch (no) {
			case 0:
				// 跳转到客户信用状况的页面
				intent.setClass(this, CustomerCreditStatusActivity.class);
				intent.putExtra("id", customerId);
				startActivity(intent);
				break;
			case 1:
				if (PermissionManager.getInstance(this, null).isBasicPermitted("CB08_03")) {
					intent.setClass(this, ActionMainActivity.class);
					intent.putExtra("request_vo",
							ServiceMethods.getCustomerRelatedActionListMethod);
					intent.putExtra("title", customerName);
					intent.putExtra("id", customerId);
					// "referFlag" tells the opened list that it was reached from this customer,
					// the same extra that initActionBar reads on this screen.
					intent.putExtra("referFlag", true);
					startActivity(intent);
				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
				break;
			case 2:
				// 跳转到销售订单的页面
				if (PermissionManager.getInstance(this, null).isBasicPermitted(
						"CB0401_03")) {
					intent.setClass(this, SaleOrderActivity.class);
					intent.putExtra("title", customerName);
					intent.putExtra("request_vo",
							ServiceMethods.getCustomerRalatedOrderListMethod);
					intent.putExtra("id", customerId);
					intent.putExtra("referFlag", true);
					this.startActivity(intent);
				} else {
					toastMsg(getResources().getString(R.string.no_permission));
				}
				break;

			default:
				break;
			}
		} else if (no == 3) {

			OptionPopup dialogView = new OptionPopup(
					CustomerDetailActivity.this, dialogItems, true, null);
			dialogView.showAtLocation(this.getWindow().getDecorView()
					.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			dialogView.setOptionListener(new RelatedMenuListener(CustomerDetailActivity.this));
		}

		return true;
	}

	/**
	 * Builds the label array as fixed labels followed by related class names. Example: with
	 * dispatch enabled and two related classes, menuCount is 7, the array has 9 entries, and class
	 * 0's name sits at index 7 with its id in relatedClassIds[0].
	 */
	public void refreshLabelArray() {
		linkButtonGroup.setVisibility(View.GONE);
		// Dispatch adds two labels, shipments and returns, at indexes 5 and 6, so related classes
		// start at 7 instead of 5.
		int menuCount = isDispatchEnabled ? 7 : 5;

		if (showLabels) {
			String[] tmp;
			if (relatedClassList != null) {
				List items = relatedClassList.getItems();
				int length = 0;
				if (null != items) {
					length = items.size();
				}

				tmp = new String[menuCount + length];
				relatedClassIds = new String[length];
				tmp[0] = getString(R.string.customerCreditStatus);
				tmp[1] = getString(R.string.action);
				tmp[2] = getString(R.string.salesOrder);
				tmp[3] = getString(R.string.salesOpportunities);
				tmp[4] = getString(R.string.contacts);
				if (isDispatchEnabled) {
					tmp[5] = getString(R.string.shipments_listtitle);
					tmp[6] = getString(R.string.returns_listtitle);
				}

				if (tmp.length != 0) {
					linkButtonGroup.setVisibility(View.GONE);
				}

				for (int i = 0; i < length; i++) {
					CRMClass crmc = (CRMClass) items.get(i);
					tmp[menuCount + i] = crmc.getName();
					relatedClassIds[i] = crmc.getClassid();
				}
			} else {
				// relatedClassIds is not touched on this path and keeps its earlier contents.
				tmp = new String[menuCount];
				tmp[0] = getString(R.string.customerCreditStatus);
				tmp[1] = getString(R.string.action);
				tmp[2] = getString(R.string.salesOrder);
				tmp[3] = getString(R.string.salesOpportunities);
				tmp[4] = getString(R.string.contacts);
				if (isDispatchEnabled) {
					tmp[5] = getString(R.string.shipments_listtitle);
					tmp[6] = getString(R.string.returns_listtitle);
				}
			}

			// Called only while showLabels is true; otherwise labelLayout keeps its previous
			// labels.
			labelLayout.setLabelArray(tmp);
		}
	}

}

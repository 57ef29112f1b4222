/*
 * Shows the detail of one returns document and lets the user follow it, edit it or print it.
 * onCreate prepares a non-cancelable progress dialog, reads the document id, code and follow flag
 * from the intent extras, and sends one request for the detail and its attachment list, with
 * DetailResponseHandler as the callback. fillDetails then turns detailGroups, rowCount and
 * attachments into titled groups in the WADetailView and an attachment label. The single menu
 * action edits, prints or opens a popup with both, depending on the editorder and showprint
 * permissions. Back and Home finish with a result that carries the follow state and the document
 * id.
 */
package wa.android.returns.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import app.android.common.activity.MessageCountActivity;
import wa.android.common.printersdk.DrawerService;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.util.ResourceUtils;
import wa.android.common.view.DetailRow;
import wa.android.common.view.MALabelLayout;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.ui.PopupMenuHelper;
import wa.android.print.ListPrintActivity;
import wa.android.order.activity.SoHtmlActivity;
import wa.u8.crm.mk.R;

public class ReturnsDetailActivity extends MessageCountActivity {
	Context context;

	private TextView orderCodeText;

	private WADetailView detailView;

	/**
	 * Each inner list becomes one titled group in fillDetails, and the type of its first element
	 * decides how the group is laid out; loadDetail replaces this list before each request.
	 */
	List<List<OPListItemViewData>> detailGroups;

	/**
	 * authCode is only passed to checkPermission, which falls back to a fixed basic permission
	 * code when it is empty.
	 */
	String orderId, orderCode, authCode;
	DialogBuilderFactory.DialogBuilder progressDialog;
	ImageView attendStar;
	/**
	 * Taken from the "Focus" extra and handed back to the caller on Back or Home.
	 */
	boolean focused;

	TextView attendText;

	private MenuItem editMenuItem;
	String statusText;

	/**
	 * Any non-null, non-empty value makes fillDetails add the returns-rows group, so with the
	 * default "0" the group shows as "(0)".
	 */
	String rowCount = "0";

	/**
	 * Request code for the editor started by openEditor; the result comes back through
	 * onActivityResult.
	 */
	private final static int REQUEST_EDITMENT = 0;
	private int attachmentCount = 0;

	private String[] menuTitles, menuIcons;
	private String[] extraLabels = null;

	/**
	 * fillDetails shows the size of this list in the attachment label when it runs.
	 */
	ArrayList<OPListItemViewData> attachments; // attachment rows

	/**
	 * Must run before loadDetail, because loadDetail shows this dialog as soon as the request
	 * starts.
	 */
	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initProgressDialog();

		context = this;
		initViews();
		loadDetail();
	}

	/**
	 * The intent must carry extras, because the bundle is read without a null check.
	 */
	private void initViews() {
		setContentView(R.layout.activity_orderdetail);
		attachments = new ArrayList<OPListItemViewData>();
		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getString("OrderId");
		orderCode = bundle.getString("OrderCode");
		focused = bundle.getBoolean("Focus");

		attendText = (TextView) findViewById(R.id.attendtext);
		attendText.setVisibility(View.VISIBLE);
		attendStar = (ImageView) findViewById(R.id.attendstar);
		attendStar.setVisibility(View.VISIBLE);
		if (focused) { // true: 已关注 false: 未关注
			attendStar.setImageResource(R.drawable.order_icon_follow);
			attendText.setText(R.string.attend);
		} else {
			attendStar.setImageResource(R.drawable.order_icon_unfollow);
			attendText.setText(R.string.unattend);
		}

		// Clicks on the star go to AttendClickListener, which gets this activity.
		attendStar.setOnClickListener(new AttendClickListener(this));

		orderCodeText = (TextView) findViewById(R.id.orderdetail_textview);
		detailView = (WADetailView) findViewById(R.id.orderdetail_detailview);

	}

	/**
	 * Runs on creation and again on a reload from onActivityResult, so detailGroups starts empty
	 * for each response.
	 */
	private void loadDetail() {
		progressDialog.show();
		detailGroups = new ArrayList<List<OPListItemViewData>>();
		Logger2.log('d', ReturnsDetailActivity.class, "get ReturnsDetailActivity");
		// The whole request, with detail and attachment actions, goes to the configured server
		// address plus the servlet path.
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildDetailRequest(), new DetailResponseHandler(this));
	}

	/**
	 * Appends views to detailView and never clears it, so a reload must remove the old views
	 * first, as onActivityResult does.
	 */
	public void fillDetails() {

		LinearLayout linear_total = ((LinearLayout) this.findViewById(R.id.orderdetail_totalll));
		linear_total.setVisibility(View.VISIBLE);
		orderCodeText.setText(orderCode);
		// 设置订单的标题
		for (List<OPListItemViewData> groups : detailGroups) {
			// Each group must have at least one element; a textarea group shows only its first
			// element, as one indented "name : value" row, and any other elements are skipped.
			if (groups.get(0).getType().equals("textarea"))/*
													 * 若为textarea则表明是textarea类型需要单独生成布局
													 */{
				TitledGroupView pagerTitledGroup = new TitledGroupView(this);
				DetailRow detailRow = new DetailRow(this, DetailRow.DetailRowType.TEXT);
				detailRow.setValue("   " + groups.get(0).getName() + " : " + groups.get(0).getValue());
				pagerTitledGroup.addRow(detailRow);
				detailView.addItem(pagerTitledGroup);

			} else {
				TitledGroupView pagerTitledGroup = new TitledGroupView(this);
				for (OPListItemViewData child : groups) {
					DetailRow detailRow = null;
					// A custom row with a link gets an icon and a click listener, built from the
					// link, the element's extra as the step id and its name as the step status;
					// without a link it is a plain name and value row.
					if (child.isCustom()) {
						String name = child.getName();
						String value = child.getValue();
						String link = child.getLink();
						if ("".equals(value)) {
							detailRow = new DetailRow(this, DetailRow.DetailRowType.OP_NAME_C_VALUE);
							detailRow.setName(name);
							detailRow.setValue(value);
						}
						if (link == null || link.equals(""))
						{
							detailRow = new DetailRow(this, DetailRow.DetailRowType.OP_NAME_C_VALUE);
							detailRow.setName(name);
							detailRow.setValue(value);
						} else {
							detailRow = new DetailRow(this, DetailRow.DetailRowType.OP_NAME_C_VALUE_ICON);
							detailRow.setName(name);
							detailRow.setValue(value);
							String step_order_id = child.getExtra();
							String step_status = child.getName();
							detailRow.setOnClickListener(new DetailLinkClickListener(this, link, step_order_id, step_status));
						}
					} else {
						// A non-custom element always becomes a plain name and value row.
						detailRow = new DetailRow(this, DetailRow.DetailRowType.OP_NAME_C_VALUE, child.getName(), child.getValue());
					}

					pagerTitledGroup.addRow(detailRow);
				}
				detailView.addItem(pagerTitledGroup);
			}

		}

		// returns rows
		if (!(rowCount == null || "".equals(rowCount))) {
			TitledGroupView pagerTitledGroup = new TitledGroupView(this);
			DetailRow detailRow = new DetailRow(this, DetailRow.DetailRowType.DR_REFERSELECT);
			detailRow.setName(getResources().getString(R.string.returns_row)); // returns row
			detailRow.setValue("(" + rowCount + ")");
			detailRow.setOnClickListener(new OpenRowsClickListener(this));
			pagerTitledGroup.addRow(detailRow);
			detailView.addItem(pagerTitledGroup);
		}

		// The label text is built from the count at this moment, for example 3 attachments give
		// "附件行 ( 3 ) ".
		attachmentCount = attachments.size();
		MALabelLayout customerlabellayout = (MALabelLayout) findViewById(R.id.customer_label_layout);
		customerlabellayout.setOnMALabelClickListener(new AttachmentLabelClickListener(this));
		customerlabellayout.setLabelArray(new String[] { "附件行 ( " + attachmentCount + " ) " });
	}

	/* build request for detail */
	public WAComponentInstancesVO buildDetailRequest() {
		WAComponentInstancesVO waComponentInstancesVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> list = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO comp = new WAComponentInstanceVO();
		comp.setComponentid("WASADISPATCHRETURNVIEW"); // WASADISPATCHRETURNVIEW订单明细
		Actions actions = new Actions();
		List<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getDispatchReturnDetailMethod);
		ReqParamsVO paramsTag = new ReqParamsVO();
		List<ParamTagVO> paramTags = new ArrayList<ParamTagVO>();
		String groupid = readPreference("GROUP_ID");
		String user = readPreference("USER_ID");
		paramTags.add(new ParamTagVO("groupid", groupid));
		paramTags.add(new ParamTagVO("usrid", user));
		paramTags.add(new ParamTagVO("dispatchid", orderId));
		paramsTag.setParamlist(paramTags);
		action.setParamstags(paramsTag);
		actionList.add(action);

		Action action2 = new Action();
		action2.setActiontype(ServiceMethods.getDispatchReturnAttachmentListMethod);
		ReqParamsVO paramsTag2 = new ReqParamsVO();
		List<ParamTagVO> paramTags2 = new ArrayList<ParamTagVO>();
		String groupid2 = readPreference("GROUP_ID");
		String user2 = readPreference("USER_ID");
		paramTags2.add(new ParamTagVO("groupid", groupid2));
		paramTags2.add(new ParamTagVO("usrid", user2));
		paramTags2.add(new ParamTagVO("dispatchid", orderId));
		paramsTag2.setParamlist(paramTags2);
		action2.setParamstags(paramsTag2);
		actionList.add(action2);

		actions.setActions(actionList);
		comp.setActions(actions);
		list.add(comp);

		if (PermissionManager.getInstance(this, null).isOperationPermitted("samodifyauth")) {
			WAComponentInstanceVO comp2 = new WAComponentInstanceVO();
			comp2.setComponentid("WASADISPATCHRETURN");
			comp2.appendAction(ServiceMethods.getModifyAuthIDMethod).appendParameter(
					"vouchertype", "WASADISPATCHRETURN").appendParameter("orderid", orderId);
			list.add(comp2);
		}

		waComponentInstancesVO.setWaci(list);
		return waComponentInstancesVO;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg) {
		super.onActivityResult(requestCode, resultCode, arg);
		switch (resultCode) {
		case 100: {
			if (arg.getBooleanExtra("needReload", false)) {
				detailView.removeAllViews();
				loadDetail();
			}
		}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the Back key; it returns the follow flag and orderId with result -1 before
		// finishing, the same as the Home action.
		if (keyCode == 4) {
			Intent i = new Intent();
			i.putExtra("Focus", focused);
			i.putExtra("orderId", orderId);
			setResult(-1, i);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("退货单详情");
		// When referFlag is set, a custom action bar view shows the "title" extra, and
		// onCreateOptionsMenu hides the edit item.
		if (this.getIntent().getExtras().getBoolean("referFlag")) {
			String title = this.getIntent().getExtras().getString("title");
			View view = LayoutInflater.from(this).inflate(R.layout.layout_checkrecord_actionbar, null);
			((TextView) view.findViewById(R.id.text_date)).setText(title);
			actionBar.setCustomView(view);
		}
		actionBar.setBackEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = false;
		try {
			getMenuInflater().inflate(R.menu.activity_attendtionmenu, menu);
			result = super.onCreateOptionsMenu(menu);
		} catch (Exception ex) {
			result = super.onCreateOptionsMenu(menu);
		} finally {
			editMenuItem = menu.findItem(R.id.action_edit_cancel);
			editMenuItem.setIcon(R.drawable.action_icon_list);
			if (this.getIntent().getExtras().getBoolean("referFlag")) {
				editMenuItem.setVisible(false);
			} else {
				if (!(PermissionManager.getInstance(this, null).isGeneralPermitted("editorder"))
						&& !(PermissionManager.getInstance(this, null).isOperationPermitted("showprint"))) {
					editMenuItem.setVisible(false);
				}
				if (PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")
						&& !(PermissionManager.getInstance(this, null).isOperationPermitted("showprint"))) {
					editMenuItem.setIcon(R.drawable.action_icon_edit);
				}
				if (!(PermissionManager.getInstance(this, null).isGeneralPermitted("editorder"))
						&& (PermissionManager.getInstance(this, null).isOperationPermitted("showprint"))) {
					editMenuItem.setIcon(R.drawable.menu_label_print_pressed);
				}
			}
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_edit_cancel) {
			if (PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")
					&& !(PermissionManager.getInstance(this, null).isOperationPermitted("showprint"))) {
				openEditor();
			}
			if (!(PermissionManager.getInstance(this, null).isGeneralPermitted("editorder"))
					&& (PermissionManager.getInstance(this, null).isOperationPermitted("showprint"))) {

				// If the printer work thread is connected the print data is requested at once;
				// otherwise the printer list screen opens so a printer can be picked.
				if (DrawerService.workThread.isConnected()) {
					sendPrintRequest();
				} else {
					Intent intent = new Intent(this, ListPrintActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					this.startActivity(intent);
				}

			}
			if (PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")
					&& (PermissionManager.getInstance(this, null).isOperationPermitted("showprint"))) {
				showPopupMenu(this, item);
			}
		} else if (id == R.id.action_delete_detail) {
			// nothing to do
		} else if (id == android.R.id.home) {
			Intent i = new Intent();
			i.putExtra("Focus", focused);
			i.putExtra("orderId", orderId);
			setResult(-1, i);
			finish();
		} else {
			super.onOptionsItemSelected(item);
		}
		return true;
	}

	// /////////////////////////////////////////////////menu
	private void showPopupMenu(final Context context, MenuItem item) {
		try {
			int itemId = item.getItemId();
			final MessageCountActivity activity = (MessageCountActivity) context;
			View menuItemView = activity.findViewById(itemId);
			PopupMenuHelper popupHelper = new PopupMenuHelper(activity.getSupportActionBar().getThemedContext(),
					menuItemView);
			popupHelper.setItemClickListener(new MenuItemSelectListener(this));
			popupHelper.setCloseListener(new ReturnsNoOpCallback(this));
			// Must run before the loop, which reads menuTitles and menuIcons; the popup is shown
			// only with both permissions, so there are two entries here.
			buildPrintMenu();
			popupHelper.getMenuInflater().inflate(R.menu.main_submenu, popupHelper.getMenu());
			for (int i = 0; i < menuTitles.length; i++) {
				// Item i gets id and order i, so with both permissions edit has order 0 and print
				// has order 1, as handleMenuItem expects.
				popupHelper.getMenu().add(Menu.NONE, i, i, menuTitles[i]);
				Drawable drawable = ResourceUtils.getDrawableByName(menuIcons[i], "drawable",
						ReturnsDetailActivity.this.getPackageName(), this);
				// A missing drawable leaves the entry without an icon.
				if (null != drawable) {
					popupHelper.getMenu().getItem(i).setIcon(drawable);
				}
			}
			popupHelper.showMenu();
			final ListView menuListView = (ListView) popupHelper.getOverflowListView();
			menuListView.setOnFocusChangeListener(new MessageBadgeFocusListener(this, activity, menuListView));

		} catch (Exception ex) {
		}
	}

	/**
	 * Goes by item order, matching buildPrintMenu. Order 0 is edit when editorder is permitted and
	 * print otherwise, because the print-only menu has one entry. Order 1 always prints. Any other
	 * order does nothing, and the method always returns true.
	 */
	protected boolean handleMenuItem(MenuItem item) {
		switch (item.getOrder()) {
		case 0:
			if (!(PermissionManager.getInstance(this, null).isGeneralPermitted("editorder"))) {

				if (DrawerService.workThread.isConnected()) {
					sendPrintRequest();
				} else {
					Intent intent = new Intent(this, ListPrintActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					this.startActivity(intent);
				}

			} else {
				openEditor();
			}
			break;
		case 1: {
			if (DrawerService.workThread.isConnected()) {
				sendPrintRequest();
			} else {
				Intent intent = new Intent(this, ListPrintActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
			}
			break;
		}
		}
		return true;
	}

	/**
	 * Resets both arrays, then fills them to match the permissions: print only gives one print
	 * entry, edit only one edit entry, and both give edit then print. With neither, both arrays
	 * stay null.
	 */
	private void buildPrintMenu() {
		menuTitles = null;
		menuIcons = null;
		if (!(PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")))
		// 没有编辑权限
		{
			if (PermissionManager.getInstance(this, null).isOperationPermitted("showprint")) {
				menuTitles = new String[] { getString(R.string.menu_printing) };
				menuIcons = new String[] { "menu_label_print_pressed" };
			}
		} else
		// 有编辑权限
		{
			if (PermissionManager.getInstance(this, null).isOperationPermitted("showprint")) {
				menuTitles = new String[] { getString(R.string.menu_editing), getString(R.string.menu_printing) };
				menuIcons = new String[] { "action_icon_edit", "menu_label_print_pressed" };
			} else {
				menuTitles = new String[] { getString(R.string.menu_editing) };
				menuIcons = new String[] { "action_icon_edit" };
			}
		}
	}

	// 打印请求
	private void sendPrintRequest() {
		// The response is handled by PrintResponseHandler.
		progressDialog.show();
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildPrintRequest(), new PrintResponseHandler(
				this));
	}

	// build request for print data
	public WAComponentInstancesVO buildPrintRequest() {
		WAComponentInstancesVO waComponentInstancesVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> list = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO comp = new WAComponentInstanceVO();
		comp.setComponentid("WAPRINT");
		Actions actions = new Actions();
		List<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getPrintDataMethod);
		ReqParamsVO paramsTag = new ReqParamsVO();
		List<ParamTagVO> paramTags = new ArrayList<ParamTagVO>();
		paramTags.add(new ParamTagVO("cardnumber", "03"));
		paramTags.add(new ParamTagVO("voucherid", orderId));
		paramsTag.setParamlist(paramTags);
		action.setParamstags(paramsTag);
		actionList.add(action);
		actions.setActions(actionList);
		comp.setActions(actions);
		list.add(comp);
		waComponentInstancesVO.setWaci(list);
		return waComponentInstancesVO;
	}

	// 判断权限
	public boolean checkPermission(String auth) {
		if ((PermissionManager.getInstance(this, null).isOperationPermitted("samodifyauth"))
				&& !(TextUtils.isEmpty(auth))) {
			return PermissionManager.getInstance(this, null).isBasicPermitted(auth);
		} else {
			return PermissionManager.getInstance(this, null).isBasicPermitted("SA03020201");
		}
	}

	/**
	 * Without permission it only shows a toast. With permission it opens SoHtmlActivity for a
	 * result, passing the server address and stored session id, and a result of 100 with
	 * needReload makes this screen load again.
	 */
	private void openEditor() {
		if (checkPermission(authCode)) {
			Intent i = new Intent();
			i.putExtra("contextclass", "ReturnsDetailActivity");
			i.putExtra("action", "editorder");
			i.putExtra("orderId", orderId);
			i.putExtra("address", ServerConfig.getServerAddress(this) + ServerConfig.servletPath);
			i.putExtra("sessionid", readPreference("SESSION_ID_SP"));
			i.setClass(this, SoHtmlActivity.class);
			startActivityForResult(i, REQUEST_EDITMENT);
		} else {
			toastMsg(getResources().getString(R.string.no_permission));// 无操作权限
		}
	}

}

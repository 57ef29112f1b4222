/*
 * Shows one shipment record fetched from the server as grouped detail rows, with a follow star, a
 * related-shipments row, an attachment label and an action-bar button for editing or printing.
 * onCreate builds the progress dialog, reads the intent extras into the views and fields, then
 * loadDetail sends the request from buildQueryVO and hands the response to DetailResponseCallback.
 * showDetailRows renders whatever detailRows, items and shipmentsCount hold when it is called. The
 * menu button's icon and action both follow two permissions, editorder and showprint: edit only,
 * print only, or a popup offering both. Leaving by back key or home returns Focus and orderId to
 * the caller with RESULT_OK.
 */
package wa.android.shipments.activity;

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

import app.android.common.activity.MessageCountActivity;
import wa.android.common.printersdk.DrawerService;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.util.ResourceUtils;
import wa.android.common.view.DetailRow;
import wa.android.common.view.MALabelLayout;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.print.ListPrintActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.ui.PopupMenuHelper;
import wa.android.order.activity.SoHtmlActivity;
import wa.u8.crm.mk.R;

public class ShipmentDetailActivity extends MessageCountActivity {
	Context context;
	private WADetailView detailView;
	
	private TextView orderTextView;
	/**
	 * Attachment entries; only their count is used here, as the number on the attachment label in
	 * showDetailRows.
	 */
	ArrayList<OPListItemViewData> items;
	
	/**
	 * Shipment id, first read from the OrderId extra; buildQueryVO replaces it with the voucherid
	 * extra when request_vo is present, and the auth request, printing, editing and the result
	 * intent all use the current value.
	 */
	String orderId;
	String orderCode;
	/**
	 * Follow state from the Focus extra, which selects the star icon and text and is handed back
	 * to the caller on exit.
	 */
	boolean focus;
	ImageView attendStar;
	TextView attendText;
	
	/**
	 * One inner list per display group; showDetailRows reads each group's first item, so every
	 * group must hold at least one item.
	 */
	List<List<OPListItemViewData>> detailRows;
	
	DialogBuilderFactory.DialogBuilder progressDialog;
	
	/**
	 * Count shown on the related-shipments row; null or empty hides the row, while the default "0"
	 * still shows it as "(0)".
	 */
	String shipmentsCount = "0";
	
	private String[] menuLabels;
	private String[] menuIcons;
	private int attachmentCount = 0;
	private String[] labelArray = null;
	String pendingVoucher = null;
	
	/**
	 * Non-cancelable, and must exist before loadDetail or printOrder call show on it.
	 */
	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before loadDetail because loadDetail shows the dialog straight away.
		initProgressDialog();
		this.context=this;
		initViews();
		loadDetail();
	}
	
	/**
	 * Reads all its input from the launching intent's extras, so that intent must carry a bundle;
	 * bundle.getString on a null bundle would throw.
	 */
	private void initViews() {
		setContentView(R.layout.activity_orderdetail);
		
		this.items=new ArrayList<OPListItemViewData>();
		Bundle bundle = this.getIntent().getExtras();
		orderId = bundle.getString("OrderId");
		orderCode = bundle.getString("OrderCode");
		
		focus = bundle.getBoolean("Focus");
		attendText = (TextView) this.findViewById(R.id.attendtext);
		attendText.setVisibility(View.VISIBLE);
		attendStar = (ImageView)this.findViewById(R.id.attendstar);
		attendStar.setVisibility(View.VISIBLE);
		
		if(focus){
			attendStar.setImageResource(R.drawable.order_icon_follow);
			attendText.setText(R.string.attend);
		}else{
			attendStar.setImageResource(R.drawable.order_icon_unfollow);
			attendText.setText(R.string.unattend);
		}
		
		attendStar.setOnClickListener(new ToggleFollowListener(this));
		
		// Refer mode hides the follow controls; the same flag also hides the menu button and puts
		// the title extra into the action bar.
		boolean referFlag = getIntent().getExtras().getBoolean("referFlag");
		if(referFlag){
			//refer关注
			attendStar.setVisibility(View.INVISIBLE);
			attendText.setVisibility(View.INVISIBLE);
		}
		this.orderTextView=(TextView)findViewById(R.id.orderdetail_textview);
		
		this.detailView = (WADetailView)this.findViewById(R.id.orderdetail_detailview);
	}
	
	private void loadDetail() {
		progressDialog.show();
		// A fresh list on every load, so a reload after editing does not append new groups to the
		// old ones.
		detailRows = new ArrayList<List<OPListItemViewData>>();
		
		Logger2.log('d', ShipmentDetailActivity.class, "get ShipmentDetailActivity");
		this.requestVO(
				ServerConfig.getServerAddress(this)+ServerConfig.servletPath, 
				this.buildQueryVO(), 
				new DetailResponseCallback(this));
	}



	/**
	 * Builds one titled group per entry in detailRows, then the optional related-shipments group,
	 * then sets the attachment label; the caller must clear detailView first on a reload, as
	 * onActivityResult does.
	 */
	public void showDetailRows() {
		LinearLayout totalll = (LinearLayout)this.findViewById(R.id.orderdetail_totalll);
		totalll.setVisibility(View.VISIBLE);
		
		orderTextView.setText(orderCode);
		
		for(List<OPListItemViewData> group : detailRows){
			// For a textarea group only the first item is shown, as indented "name : value" text,
			// and the rest of that group is skipped.
			if(group.get(0).getType().equals("textarea")){
				TitledGroupView topgroup = new TitledGroupView(this);
				DetailRow valueRow = new DetailRow(
						ShipmentDetailActivity.this, DetailRow.DetailRowType.TEXT);
				valueRow.setValue("   "+group.get(0).getName()+" : "+group.get(0).getValue());
				
				topgroup.addRow(valueRow);
				detailView.addItem(topgroup);
				continue;
			}
			
			TitledGroupView group2 = new TitledGroupView(this);
			for(OPListItemViewData item : group){
				DetailRow valueRow;
				
				if(item.isClickable()){
					String rowName = item.getName();
					String rowValue = item.getValue();
					String rowActionType = item.getActionType();
					if("".equals(rowValue)){
						valueRow = new DetailRow(this, DetailRow.DetailRowType.OP_NAME_C_VALUE);
						valueRow.setName(rowName);
						valueRow.setValue(rowValue);
					}
					
					// A clickable item gets the icon row and an OpenDetailClickListener only when
					// its action type is non-empty; the listener receives the action type, the
					// type id and the item name.
					if(rowActionType==null || rowActionType.equals("")){
						valueRow = new DetailRow(this, DetailRow.DetailRowType.OP_NAME_C_VALUE);
						valueRow.setName(rowName);
						valueRow.setValue(rowValue);
					}else{
						valueRow = new DetailRow(this, DetailRow.DetailRowType.OP_NAME_C_VALUE_ICON);

						valueRow.setName(rowName);
						valueRow.setValue(rowValue);
						String typeid = item.getTypeId();
						String valuelabel = item.getName();
						valueRow.setOnClickListener(new OpenDetailClickListener(this,rowActionType,typeid,valuelabel));
					}
				}else{
					// Items that are not clickable become plain name and value rows with no
					// listener.
					valueRow = new DetailRow(
							this, DetailRow.DetailRowType.OP_NAME_C_VALUE, item.getName(), item.getValue());
				}
				
				
				group2.addRow(valueRow);
			}
			this.detailView.addItem(group2);
		}
		
		// A null or empty count adds no bottom group; a count of "3" adds a row whose value reads
		// "(3)".
		if(shipmentsCount==null || "".equals(shipmentsCount)){
			//没有引用相关
		}else{
			TitledGroupView bottomgroup = new TitledGroupView(this);
			DetailRow shipmentgroup = new DetailRow(context, DetailRow.DetailRowType.DR_REFERSELECT);
			shipmentgroup.setName(getResources().getString(R.string.shipments_row));
			shipmentgroup.setValue("("+this.shipmentsCount+")");
			shipmentgroup.setOnClickListener(new RowDetailClickListener(this));
			bottomgroup.addRow(shipmentgroup);
			this.detailView.addItem(bottomgroup);
		}
		
		// The label text holds the item count; with two attachments it ends in "( 2 ) ".
		attachmentCount = items.size();
		MALabelLayout labelLayout = (MALabelLayout)findViewById(R.id.customer_label_layout);
		labelLayout.setOnMALabelClickListener(new LabelClickListener(this));
		
		labelLayout.setLabelArray(new String[]{"\u9644\u4ef6\u884c ( "+attachmentCount+" ) "});
	}
	
	
	
	/**
	 * Builds one WASADISPATCHVIEW component carrying two actions, the detail query and the
	 * attachment list, and adds a second WASADISPATCH component asking for the modify-auth id only
	 * when samodifyauth is permitted. With a request_vo extra the action type comes from that
	 * extra and both actions send voucherid; otherwise the detail action uses
	 * getDispatchDetailMethod and both send groupid, usrid and dispatchid, with the first two read
	 * from preferences.
	 */
	public WAComponentInstancesVO buildQueryVO() {
		
		WAComponentInstancesVO comInstancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> com = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO waComponentInstanceVO = new WAComponentInstanceVO();
		waComponentInstanceVO.setComponentid("WASADISPATCHVIEW");

		Actions actions = new Actions();
		ArrayList<Action> actionarray = new ArrayList<Action>();

		Action action = new Action();
		ReqParamsVO pa = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		
		if(this.getIntent().getExtras()!=null && this.getIntent().getExtras().getString("request_vo")!=null){
			action.setActiontype(this.getIntent().getExtras().getString("request_vo"));
			paramlist.add(new ParamTagVO("voucherid", this.getIntent().getExtras().getString("voucherid")));
			
			// Set here, before the auth component below reads orderId, so in this mode the auth
			// request, printing and editing all use the voucher id.
			orderId = this.getIntent().getExtras().getString("voucherid");
		}else{
			action.setActiontype(ServiceMethods.getDispatchDetailMethod);
			String groupid =  readPreference("GROUP_ID");
			String usrid =  readPreference("USER_ID");
			paramlist.add(new ParamTagVO("groupid", groupid));
			paramlist.add(new ParamTagVO("usrid", usrid));
			paramlist.add(new ParamTagVO("dispatchid", orderId));
		}
		pa.setParamlist(paramlist);
		action.setParamstags(pa);
		actionarray.add(action);
		
		Action attendaction = new Action();
		attendaction.setActiontype(ServiceMethods.getDispatchAttachmentListMethod);
		ReqParamsVO attendpa = new ReqParamsVO();
		ArrayList<ParamTagVO> attendparamlist = new ArrayList<ParamTagVO>();
		if(this.getIntent().getExtras()!=null && this.getIntent().getExtras().getString("request_vo")!=null){
			attendparamlist.add(new ParamTagVO("voucherid", this.getIntent().getExtras().getString("voucherid")));
		}else{
			String groupid =  readPreference("GROUP_ID");
			String usrid =  readPreference("USER_ID");
			attendparamlist.add(new ParamTagVO("groupid", groupid));
			attendparamlist.add(new ParamTagVO("usrid", usrid));
			attendparamlist.add(new ParamTagVO("dispatchid", orderId));
		}
		attendpa.setParamlist(attendparamlist);
		attendaction.setParamstags(attendpa);
		actionarray.add(attendaction);
		
		actions.setActions(actionarray);
		waComponentInstanceVO.setActions(actions);
		com.add(waComponentInstanceVO);
		
		PermissionManager manager = PermissionManager.getInstance(this,null);
		// The auth component is added only with this permission, and it sends orderId as its
		// orderid.
		boolean new_edit = manager.isOperationPermitted("samodifyauth");
		if(new_edit){
			WAComponentInstanceVO authInstanceVO = new WAComponentInstanceVO();
			authInstanceVO.setComponentid("WASADISPATCH");
			authInstanceVO.appendAction(ServiceMethods.getModifyAuthIDMethod)
			.appendParameter("vouchertype", "WASADISPATCH")
			.appendParameter("orderid", orderId);
			com.add(authInstanceVO);
		}

		comInstancesVO.setWaci(com);
		return comInstancesVO;
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 100:
			boolean reload = data.getBooleanExtra("needReload", false);
			if(reload){
				detailView.removeAllViews();
				loadDetail();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent=new Intent();
			intent.putExtra("Focus", focus);
			intent.putExtra("orderId", orderId);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}


	@Override
	protected void initActionBar() {
		super.initActionBar();
		
		actionBar.setTitle("发货单详情");
		
		// In refer mode the action bar shows a custom view holding the title extra.
		boolean refer = getIntent().getExtras().getBoolean("referFlag");
		if(refer){
			String datesection = getIntent().getExtras().getString("title");
			View dateActionbarView = LayoutInflater.from(this).inflate(R.layout.layout_checkrecord_actionbar, null);
			TextView date_text = (TextView)dateActionbarView.findViewById(R.id.text_date);
			date_text.setText(datesection);
			actionBar.setCustomView(dateActionbarView);
		}
		
		actionBar.setBackEnabled(true);
	}


	private MenuItem editMenuItem;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try{
			getMenuInflater().inflate(R.menu.activity_attendtionmenu, menu);
			return super.onCreateOptionsMenu(menu);
			
		}catch(Exception e){
			return super.onCreateOptionsMenu(menu);
		}finally{
			editMenuItem = (MenuItem)menu.findItem(R.id.action_edit_cancel);
			editMenuItem.setIcon(R.drawable.action_icon_list);
			
			boolean refer = getIntent().getExtras().getBoolean("referFlag");
			if(refer){
				editMenuItem.setVisible(false);
			}else{
				if(PermissionManager.getInstance(this,null).isGeneralPermitted("editorder")==false
						&& PermissionManager.getInstance(this,null).isOperationPermitted("showprint")==false){
					editMenuItem.setVisible(false);
				}
				
				if(PermissionManager.getInstance(this,null).isGeneralPermitted("editorder")==true
						&& PermissionManager.getInstance(this,null).isOperationPermitted("showprint")==false){
					editMenuItem.setIcon(R.drawable.action_icon_edit);
				}
				
				if(PermissionManager.getInstance(this,null).isGeneralPermitted("editorder")==false
						&& PermissionManager.getInstance(this,null).isOperationPermitted("showprint")==true){
					editMenuItem.setIcon(R.drawable.menu_label_print_pressed);
				}
			}
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_edit_cancel:
			if(PermissionManager.getInstance(this,null).isGeneralPermitted("editorder")==true
					&& PermissionManager.getInstance(this,null).isOperationPermitted("showprint")==false){
				startEdit();
			}
			
			if(PermissionManager.getInstance(this,null).isGeneralPermitted("editorder")==false
					&& PermissionManager.getInstance(this,null).isOperationPermitted("showprint")==true){
				//打印
				if (DrawerService.workThread.isConnected()) {
					printOrder();
				} else {
					Intent i = new Intent(ShipmentDetailActivity.this,ListPrintActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			}

			if(PermissionManager.getInstance(this,null).isGeneralPermitted("editorder")==true
					&& PermissionManager.getInstance(this,null).isOperationPermitted("showprint")==true){
				Context context = ShipmentDetailActivity.this;
				showPopupMenu(context, item);
			}
			
			break;
		case R.id.action_delete_detail:
			
			break;
		case android.R.id.home:
			Intent intent=new Intent();
			intent.putExtra("Focus", focus);
			intent.putExtra("orderId", orderId);
		    setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			super.onOptionsItemSelected(item);
			
		}
		return true;
	}

	/**
	 * Anchors the popup on the action-bar view whose id matches the menu item. buildPrintMenu must
	 * run before the loop because it fills menuLabels and menuIcons. Any exception ends the method
	 * without showing a popup.
	 */
	private void showPopupMenu(Context context, MenuItem item) {
		try{
			int id = 0;
			id = item.getItemId();
			final MessageCountActivity activity;
			activity = (MessageCountActivity) context;
			View anchor = activity.findViewById(id);

			//创建popup menu
			PopupMenuHelper popupMenu = new PopupMenuHelper(activity.getSupportActionBar().getThemedContext(), anchor);
			popupMenu.setItemClickListener(new MenuItemListener(this));
			
			// dismiss popup menu
			popupMenu.setCloseListener(new EmptyDispatchListener(this));
			buildPrintMenu();
			
			// 绑定菜单
			popupMenu.getMenuInflater().inflate(R.menu.main_submenu,
					popupMenu.getMenu());
			
			// add menu item
			for (int i = 0; i < menuLabels.length; i++) {
				// The index i is used as both item id and order, and handleMenuItem later reads
				// that order.
				popupMenu.getMenu().add(0, i, i, menuLabels[i]);
				String iconName = menuIcons[i];
				// Icons are looked up by drawable name; when no drawable matches, the item is
				// shown without an icon.
				Drawable icon = ResourceUtils.getDrawableByName(iconName, "drawable", getPackageName(), this);
				if(null != icon) {
					popupMenu.getMenu().getItem(i).setIcon(icon);
				}

			}
			popupMenu.showMenu();
			
			// 获取listpopup列表
			ListView listView = (ListView) popupMenu.getOverflowListView();

			// 监听listpopup焦点
			listView.setOnFocusChangeListener(new BadgeFocusListener(this, activity, listView));

		}catch (Exception e){
			
		}
	}
	
	/**
	 * Acts on the item's order as set in showPopupMenu. Order 0 is edit when editorder is
	 * permitted and print otherwise, matching the first label from buildPrintMenu; order 1 exists
	 * only when both permissions hold, and it is always print.
	 */
	protected boolean handleMenuItem(MenuItem item) {
		int order = item.getOrder();
		switch (order) {
		case 0: {
			//编辑，权限
			if (PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")) {
				this.startEdit();
			} else {
				//打印单据
				if (DrawerService.workThread.isConnected()) {
					printOrder();
				} else {
					Intent i = new Intent(ShipmentDetailActivity.this,ListPrintActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			}
			break;
		}
		case 1: {
			//打印单据
			if (DrawerService.workThread.isConnected()) {
				printOrder();
			} else {
				Intent i = new Intent(ShipmentDetailActivity.this,ListPrintActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
			break;
		}
		default:
			break;
		}
		return true;
	}

	/**
	 * Fills menuLabels and menuIcons as parallel arrays of equal length, with edit before print;
	 * both stay null when neither permission holds.
	 */
	private void buildPrintMenu() {
		menuLabels = null;
		menuIcons = null;

		if (PermissionManager.getInstance(this, null).isGeneralPermitted("editorder") == true) {
			if (PermissionManager.getInstance(this, null).isOperationPermitted("showprint") == true) {
				// 编辑、打印
				menuLabels = new String[]{getString(R.string.menu_editing),
						getString(R.string.menu_printing)};
				
				menuIcons = new String[2];
				menuIcons[0] = "action_icon_edit";
				menuIcons[1] = "menu_label_print_pressed";
			} else {
				// 编辑
				menuLabels = new String[] {getString(R.string.menu_editing)};
				
				menuIcons = new String[1];
				menuIcons[0] = "action_icon_edit";
			}
		} else {
			if(PermissionManager.getInstance(this, null).isOperationPermitted("showprint") == true) {
				// 打印
				menuLabels = new String[] {getString(R.string.menu_printing)};
				
				menuIcons = new String[1];
				menuIcons[0] = "menu_label_print_pressed";
			}
		}
	}

	/**
	 * Shows the dialog and sends buildPrintVO's request; PrintResponseCallback receives the reply.
	 */
	private void printOrder() {
		progressDialog.show();
		this.requestVO(
				ServerConfig.getServerAddress(this)+ServerConfig.servletPath, 
				this.buildPrintVO(), 
				new PrintResponseCallback(this));
	}
	
	/**
	 * A single WAPRINT component with one getPrintDataMethod action, sending cardnumber "01" and
	 * the current orderId as voucherid.
	 */
	public WAComponentInstancesVO buildPrintVO() {

		WAComponentInstancesVO pricomIntancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> pricom = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO priwaComponentInstanceVO = new WAComponentInstanceVO();
		priwaComponentInstanceVO.setComponentid("WAPRINT");

		Actions pri = new Actions();
		ArrayList<Action> actionarray = new ArrayList<Action>();

		Action action = new Action();
		action.setActiontype(ServiceMethods.getPrintDataMethod);
		ReqParamsVO pa = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		paramlist.add(new ParamTagVO("cardnumber", "01"));
		paramlist.add(new ParamTagVO("voucherid", this.orderId));

		pa.setParamlist(paramlist);
		action.setParamstags(pa);
		actionarray.add(action);

		pri.setActions(actionarray);
		priwaComponentInstanceVO.setActions(pri);
		pricom.add(priwaComponentInstanceVO);

		pricomIntancesVO.setWaci(pricom);
		return pricomIntancesVO;
	}
	
	/**
	 * Checks authCode2 only when samodifyauth is permitted and the code is non-empty; in every
	 * other case it checks SA03020101. For example, a null code always leads to the SA03020101
	 * check.
	 */
	public boolean hasPermission(String authCode2){
		boolean new_edit = PermissionManager.getInstance(this,null).isOperationPermitted("samodifyauth");
		if(new_edit){
			if(!TextUtils.isEmpty(authCode2)){
				return PermissionManager.getInstance(this,null).isBasicPermitted(authCode2);
			}
			return PermissionManager.getInstance(this,null).isBasicPermitted("SA03020101");
		}
		return PermissionManager.getInstance(this,null).isBasicPermitted("SA03020101");
	}
	
	/**
	 * Passed to hasPermission by startEdit; while it is null or empty the default code is checked.
	 */
	String authCode;
	/**
	 * Opens SoHtmlActivity with request code 0, passing the order id, the server servlet address
	 * and the stored session id; its result comes back through onActivityResult. Without
	 * permission only a toast is shown.
	 */
	private void startEdit() {
		
		boolean hasPermission = hasPermission(authCode);
		if(hasPermission){
			Intent intent = new Intent();
			intent.putExtra("contextclass", "ShipmentDetailActivity");
			intent.putExtra("action", "editorder");
			intent.putExtra("orderId",orderId);
			intent.putExtra("address", ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath);
			intent.putExtra("sessionid", readPreference("SESSION_ID_SP"));
			intent.setClass(this, SoHtmlActivity.class);
			startActivityForResult(intent, 0);
		}else{
			toastMsg(getResources().getString(R.string.no_permission));
		}
	}
}

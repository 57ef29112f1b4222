/*
 * Shows the details of one sales order. It reads the order id, order code and follow flag from the
 * launching intent and sends one request with the detail and attachment-list actions, plus an
 * edit-authorisation action when that is permitted. renderDetail then draws detailGroups, rowCount
 * and attachmentItems into the detail view. The action-bar item adapts to the edit and print
 * permissions: edit opens an HTML edit page, print fetches print data or opens the printer list,
 * and having both opens a popup menu. Leaving the screen returns Focus and orderId to the caller,
 * and a result code of 100 with needReload clears the view and loads the order again.
 */
package wa.android.order.activity;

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

import wa.android.DebugLog;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.printersdk.DrawerService;
import wa.android.common.ui.item.OPListItemViewData;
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
import wa.u8.crm.mk.R;

public class OrderDetailActivity extends MessageCountActivity {
    // Net
    String orderId;
    String orderCode;
    boolean focus;
    private boolean noShowFocus;
    /**
     * Starts at "0", so the order-row entry reads "( 0 )" unless it is replaced; a null or empty
     * value hides that entry.
     */
    String rowCount = "0";
    /**
     * Recomputed from attachmentItems.size() each time renderDetail runs and shown in the
     * attachment label.
     */
    int attachmentCount = 0;
    /**
     * Each inner list becomes one titled group in the detail view; loadOrderDetail replaces it
     * with an empty list before every request.
     */
    List<List<OPListItemViewData>> detailGroups;
    ArrayList<OPListItemViewData> attachmentItems;
    DialogBuilderFactory.DialogBuilder progressDialog;
    ImageView attendStar;
    TextView attendText;

    // UI
    private WADetailView detailView;
    private TextView titleView;
    private MenuItem editCancelItem;
    private String[] menuTitles;
    private String[] menuIconNames;
    /**
     * Passed to hasEditPermission as the order type; when it is empty, the fixed permission code
     * is checked instead.
     */
    String authCode;
    String pendingValue = null;

    /**
     * When true, the label bar shows only the attachment label and leaves out the related sale
     * chance label.
     */
    private boolean useCrmTemplate = false;

    /**
     * The dialog cannot be cancelled, so it stays up until the response or print callback handles
     * it; it must exist before loadOrderDetail or printOrder call show().
     */
    private void initProgressDialog() {
        progressDialog = DialogBuilderFactory.create(this);
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.setCancelable(false);
    }

    /**
     * Lifecycle methods
     */
    @Override
    protected void onCreate(Bundle instantData) {
        super.onCreate(instantData);
        DebugLog.logInfo("OrderDetailActivity", "onCreate");
        // The views must be bound before the load starts, because renderDetail writes into
        // titleView and detailView.
        initProgressDialog();
        initViews();
        loadOrderDetail();
    }

    private void initViews() {
        setContentView(R.layout.activity_orderdetail);
        attachmentItems = new ArrayList<OPListItemViewData>();

        // Read once per creation, so a permission change takes effect only after the screen is
        // recreated.
        useCrmTemplate = PermissionManager.getInstance(this, null).isOperationPermitted("crmobjecttypetemplate");

        /** 获取参数 **/
        Bundle bundle = getIntent().getExtras();
        // OrderId keys every request, and OrderCode becomes the title text in renderDetail.
        orderId = bundle.getString("OrderId");
        orderCode = bundle.getString("OrderCode");
        focus = bundle.getBoolean("Focus");
        noShowFocus = bundle.getBoolean("isNoShowFocuse");
        attendText = (TextView) findViewById(R.id.attendtext);
        attendStar = (ImageView) findViewById(R.id.attendstar);
        // The star icon and its text reflect the follow state passed in by the caller.
        if (focus == true) {
            // 如果已经设为关注对象了
            attendStar.setImageResource(R.drawable.order_icon_follow);
            attendText.setText(R.string.attend);
        } else {
            attendStar.setImageResource(R.drawable.order_icon_unfollow);
            attendText.setText(R.string.unattend);
        }
        attendText.setVisibility(View.VISIBLE);
        // INVISIBLE hides the star and text but keeps their layout space, so the rest of the
        // header does not shift.
        if (noShowFocus) {
            attendText.setVisibility(View.INVISIBLE);
            attendStar.setVisibility(View.INVISIBLE);
        }
        attendStar.setOnClickListener(new OrderFollowToggleClickListener(this));

        // 标题栏
        titleView = (TextView) findViewById(R.id.orderdetail_textview);

        // 详情
        detailView = (WADetailView) findViewById(R.id.orderdetail_detailview);
    }

    private void loadOrderDetail() {
        DebugLog.logInfo("OrderDetailActivity", "initialData");
        progressDialog.show();
        // Reset before the request so that a reload does not append to the groups of the previous
        // load; the views themselves are cleared separately in onActivityResult.
        detailGroups = new ArrayList<List<OPListItemViewData>>();
        requestVO(ServerConfig.getServerAddress(this)
                        + ServerConfig.servletPath, buildDetailRequest(),
                new OrderDetailResponseCallback(this));
    }

    public void renderDetail() {
        // The whole detail container becomes visible only once there is data to draw.
        LinearLayout ll = (LinearLayout) findViewById(R.id.orderdetail_totalll);
        ll.setVisibility(View.VISIBLE);
        titleView.setText(orderCode);

        List<OPListItemViewData> items = null;
        OPListItemViewData item = null;
        for (int j = 0; j < detailGroups.size(); j++) {
            items = detailGroups.get(j);
            // A group whose first item has type "textarea" becomes one text row reading "name :
            // value" from that first item alone; any other items in that group are not drawn.
            if (items.get(0).getType().equals("textarea")) {
                TitledGroupView tgv = new TitledGroupView(this);
                DetailRow dr = new DetailRow(this, DetailRow.DetailRowType.TEXT);
                dr.setValue("   " + items.get(0).getName() + " : "
                        + items.get(0).getValue());
                tgv.addRow(dr);
                detailView.addItem(tgv);

            } else {
                TitledGroupView tgv = new TitledGroupView(this);
                for (int i = 0; i < items.size(); i++) {
                    item = items.get(i);
                    DetailRow dr = null;
                    if (item.isRedirect()) {
                        String name = item.getName();
                        String value = item.getValue();
                        String amsd = item.getRedirectId();
                        // A redirect item gets a clickable row with an icon only if its value is
                        // non-empty and it has a redirect id. For example, value "" or a null id
                        // gives a plain name/value row with no click handler.
                        if ("".equals(value) || amsd == null || amsd.equals("")) {
                            dr = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE);
                            dr.setName(name);
                            dr.setValue(value);
                        } else {
                            dr = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE_ICON);
                            dr.setName(name);
                            dr.setValue(value);
                            String redirectType = item.getRedirectType();
                            dr.setOnRowClickListener(new OrderDetailLinkClickListener(this, amsd, redirectType));
                        }
                    } else {
                        // Items that are not redirects always render as plain name/value rows.
                        dr = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE);
                        String name = item.getName();
                        String value = item.getValue();
                        dr.setName(name);
                        dr.setValue(value);
                    }
                    tgv.addRow(dr);
                }
                detailView.addItem(tgv);
            }
        }


        // 创建订单行项
        if (rowCount != null
                && !"".equals(rowCount)) {
            TitledGroupView tdg3 = new TitledGroupView(this);
            DetailRow row_attrec = new DetailRow(this,
                    DetailRow.DetailRowType.NAME_ICON);
            String rowText = getResources().getString(R.string.orderRow)
                    + " ( " + rowCount + " ) ";
            row_attrec.setName(rowText);
            row_attrec.setOnClickListener(new OrderRowOpenClickListener(this));
            tdg3.addRow(row_attrec);
            detailView.addItem(tdg3);
        }

        // Counted here instead of by the callback, so the label always matches the list as it is
        // at render time.
        attachmentCount = attachmentItems.size();
        MALabelLayout malabelLayout = (MALabelLayout) findViewById(R.id.customer_label_layout);
        malabelLayout
                .setOnMALabelClickListener(new OrderDetailLabelClickListener(this));
        // The attachment label is always first in the array; the second label is added only when
        // the CRM template permission is off.
        if (useCrmTemplate) {
            malabelLayout.setLabelArray(new String[]{"附件行 ( "
                    + attachmentCount + " ) "});
        } else {
            malabelLayout.setLabelArray(new String[]{
                    "附件行 ( " + attachmentCount + " ) ",
                    getResources().getString(R.string.related_sale_chance)});
        }
    }

    /**
     * Builds the request for the detail screen. One WA00016 component carries two actions in this
     * order: the order detail, then the attachment list. Both actions send the same group id, user
     * id (read from preferences) and order id. A separate WASAORDER component asking for the
     * modify-authorisation id is added only when samodifyauth is permitted.
     */
    public WAComponentInstancesVO buildDetailRequest() {

        WAComponentInstancesVO waciVO = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> components = new ArrayList<WAComponentInstanceVO>();

        // 订单详情页面
        WAComponentInstanceVO orderdetailGetWaci = new WAComponentInstanceVO();
        orderdetailGetWaci.setComponentid("WA00016");
        Actions orderdetailGetAcs = new Actions();
        ArrayList<Action> orderdetailGetAc = new ArrayList<Action>();
        Action oa = new Action();
        oa.setActiontype(ServiceMethods.getOrderDetailMethod);
        ReqParamsVO arp = new ReqParamsVO();
        ArrayList<ParamTagVO> orderdetailGetPt = new ArrayList<ParamTagVO>();
        String GROUP_ID = readPreference("GROUP_ID");
        String USER_ID = readPreference("USER_ID");
        orderdetailGetPt.add(new ParamTagVO("groupid", GROUP_ID));
        orderdetailGetPt.add(new ParamTagVO("usrid", USER_ID));
        orderdetailGetPt.add(new ParamTagVO("orderid", orderId));
        arp.setParamlist(orderdetailGetPt);
        oa.setParamstags(arp);
        orderdetailGetAc.add(oa);

        // 附件行
        oa = new Action();
        oa.setActiontype(ServiceMethods.getOrderAttachmentListMethod);
        arp = new ReqParamsVO();
        ArrayList<ParamTagVO> orderAttachmentGetPt = new ArrayList<ParamTagVO>();
        orderAttachmentGetPt.add(new ParamTagVO("groupid", GROUP_ID));
        orderAttachmentGetPt.add(new ParamTagVO("usrid", USER_ID));
        orderAttachmentGetPt.add(new ParamTagVO("orderid", orderId));
        arp.setParamlist(orderAttachmentGetPt);
        oa.setParamstags(arp);
        orderdetailGetAc.add(oa);

        orderdetailGetAcs.setActions(orderdetailGetAc);
        orderdetailGetWaci.setActions(orderdetailGetAcs);
        components.add(orderdetailGetWaci);

        // Edit Authcode
        if (PermissionManager.getInstance(this, null).isOperationPermitted("samodifyauth")) {
            WAComponentInstanceVO waci5 = new WAComponentInstanceVO();
            waci5.setComponentid("WASAORDER");
            waci5.appendAction(ServiceMethods.getModifyAuthIDMethod)
                    .appendParameter("vouchertype", "WASAORDER")
                    .appendParameter("orderid", orderId);
            components.add(waci5);
        }

        waciVO.setWaci(components);
        return waciVO;
    }

    /**
     * The back key returns RESULT_OK with the current focus value and orderId, so the caller can
     * update its follow state. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("Focus", focus);
            intent.putExtra("orderId", orderId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * ActionBar
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("订单详情");
        if (getIntent().getExtras() != null) {
            boolean referFlag = getIntent().getExtras().getBoolean("referFlag");
            if (referFlag) {
                View customView = LayoutInflater.from(OrderDetailActivity.this)
                        .inflate(R.layout.layout_checkrecord_actionbar, null);
                TextView dateText = (TextView) customView
                        .findViewById(R.id.text_date);
                dateText.setText(getIntent().getExtras().getString("title"));
                actionBar.setCustomView(customView);
            }

        }
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The finally block configures the edit/cancel item even if inflation throws. Defaults to the
     * list icon. With referFlag the item is hidden. Without referFlag: neither edit nor print
     * hides it, edit only shows the edit icon, print only shows the print icon, and both keep the
     * list icon because a click then opens the popup menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = false;
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.activity_attendtionmenu, menu);
            ret = super.onCreateOptionsMenu(menu);
        } catch (Exception e) {
            ret = super.onCreateOptionsMenu(menu);
        } finally {
            editCancelItem = menu.findItem(R.id.action_edit_cancel);
            editCancelItem.setIcon(R.drawable.action_icon_list);
            if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("referFlag")) {
                editCancelItem.setVisible(false);
            } else {
                if (!PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")
                        && !PermissionManager.getInstance(this, null).isOperationPermitted("showprint")) {
                    editCancelItem.setVisible(false);
                }
                //有编辑没打印
                if (PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")
                        && !PermissionManager.getInstance(this, null).isOperationPermitted("showprint")) {
                    editCancelItem.setIcon(R.drawable.action_icon_edit);
                }
                //有打印没编辑
                if (!PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")
                        && PermissionManager.getInstance(this, null).isOperationPermitted("showprint")) {
                    editCancelItem.setIcon(R.drawable.menu_label_print_pressed);
                }
            }
        }

        return ret;
    }

    /**
     * The three permission checks under action_edit_cancel cannot overlap, so at most one runs;
     * with neither permission nothing happens. This method always returns true, even after passing
     * other items to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_edit_cancel) {
            // 有编辑没打印
            if (PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")
                    && !PermissionManager.getInstance(this, null).isOperationPermitted("showprint")) {
                openEditPage();
            }
            // 有打印没编辑
            if (!PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")
                    && PermissionManager.getInstance(this, null).isOperationPermitted("showprint")) {
                // Prints directly if the printer work thread is connected; otherwise it opens the
                // printer list with CLEAR_TOP so the user can connect first.
                if (DrawerService.workThread.isConnected()) {
                    printOrder();
                } else {
                    Intent intent = new Intent(this, ListPrintActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
            // 两个权限都有
            if (PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")
                    && PermissionManager.getInstance(this, null).isOperationPermitted("showprint")) {
                showPopupMenu(this, item);
            }
        } else if (id == R.id.action_delete_detail) {

        } else if (id == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("Focus", focus);
            intent.putExtra("orderId", orderId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * With samodifyauth and a non-empty orderType, the basic permission named by that order type
     * decides. In every other case the fixed code SA03010101 is checked.
     */
    public boolean hasEditPermission(String orderType) {
        if (PermissionManager.getInstance(this, null).isOperationPermitted("samodifyauth") && !TextUtils.isEmpty(orderType))
            return PermissionManager.getInstance(this, null).isBasicPermitted(orderType);
        else
            return PermissionManager.getInstance(this, null).isBasicPermitted("SA03010101");
    }

    /**
     * Opens SoHtmlActivity with request code 0, passing the server address and the stored session
     * id so the page can call the server. If permission is denied, only a toast is shown.
     */
    private void openEditPage() {
        // 导航到编辑
        if (hasEditPermission(authCode)) {
            Intent intent = new Intent();
            intent.putExtra("contextclass", "OrderDetailActivity");
            intent.putExtra("action", "editorder");
            intent.putExtra("orderId", orderId);
            intent.putExtra("address", ServerConfig
                    .getServerAddress(this) + ServerConfig.servletPath);
            intent.putExtra("sessionid", readPreference("SESSION_ID_SP"));
            intent.setClass(this, SoHtmlActivity.class);
            startActivityForResult(intent, 0);
        } else {
            toastMsg(getResources().getString(R.string.no_permission));
        }
    }

    /**
     * Switches on the result code rather than the request code. Code 100 with needReload true
     * clears the drawn groups before reloading, because renderDetail only adds views.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 100:
                if (data.getBooleanExtra("needReload", false)) {
                    detailView.removeAllViews();
                    loadOrderDetail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Anchors the popup to the view of the tapped action-bar item. Each entry gets id and order
     * equal to its index i, so handlePopupItem can map getOrder() back to menuTitles. Icons are
     * looked up by name, and an entry whose drawable is not found keeps no icon.
     */
    private void showPopupMenu(Context context, MenuItem item) {
        try {
            int menuItemId = item.getItemId();
            MessageCountActivity atcon = (MessageCountActivity) context;
            View aView = atcon.findViewById(menuItemId);

            PopupMenuHelper popup = new PopupMenuHelper(atcon.getSupportActionBar().getThemedContext(), aView);
            popup.setItemClickListener(new OrderDetailMenuItemListener(this));
            popup.setCloseListener(new OrderDetailEmptyListener(this));
            // Must run before the loop, which reads menuTitles and menuIconNames.
            initMenuItems();
            popup.getMenuInflater().inflate(R.menu.main_submenu, popup.getMenu());
            for (int i = 0; i < menuTitles.length; i++) {
                popup.getMenu().add(0, i, i, menuTitles[i]);

                // 设置图标
                Drawable d = ResourceUtils.getDrawableByName(menuIconNames[i], "drawable",
                        this.getPackageName(), this);
                if (d != null) {
                    popup.getMenu().getItem(i).setIcon(d);
                }
            }
            popup.showMenu();

            // The overflow list is only available after showMenu, so the focus listener is
            // attached afterwards.
            ListView listView = (ListView) popup.getOverflowListView();
            listView.setOnFocusChangeListener(new OrderDetailMessageBadgeFocusListener(this, atcon, listView));

        } catch (Exception e) {

        }

    }

    /**
     * Order 0 means edit when edit is permitted; otherwise the menu holds only print, so order 0
     * means print. Order 1 exists only when both are permitted and always means print. For
     * example, with print only, tapping the single entry (order 0) prints or opens the printer
     * list. This method always returns true.
     */
    protected boolean handlePopupItem(MenuItem item) {
        // Handle presses on the popup menu items
        int order = item.getOrder();
        switch (order) {
            // 编辑
            case 0:// 都有，编辑0，打印1
                // 没编辑只有打印
                if (!PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")) {
                    if (DrawerService.workThread.isConnected()) {
                        printOrder();
                    } else {
                        Intent intent = new Intent(this, ListPrintActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    openEditPage();
                }
                break;
            // 打印
            case 1:// 都有，编辑0，打印1
                // 有打印
                if (DrawerService.workThread.isConnected()) {
                    printOrder();
                } else {
                    Intent intent = new Intent(this, ListPrintActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Shows the blocking dialog, then sends the print request; OrderDetailPrintResponseCallback
     * handles the reply.
     */
    private void printOrder() {
        progressDialog.show();
        requestVO(ServerConfig.getServerAddress(this)
                        + ServerConfig.servletPath, buildPrintRequest(),
                new OrderDetailPrintResponseCallback(this));
    }

    /**
     * Builds one WAPRINT component with a single print-data action, sending the fixed cardnumber
     * "17" and the order id as voucherid.
     */
    public WAComponentInstancesVO buildPrintRequest() {

        WAComponentInstancesVO waciVO = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> components = new ArrayList<WAComponentInstanceVO>();

        // Order Print
        WAComponentInstanceVO printGetWaci = new WAComponentInstanceVO();
        printGetWaci.setComponentid("WAPRINT");
        Actions printGetAcs = new Actions();
        ArrayList<Action> printGetAc = new ArrayList<Action>();
        Action printgetAction = new Action();
        printgetAction.setActiontype(ServiceMethods.getPrintDataMethod);
        ReqParamsVO arp = new ReqParamsVO();
        ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
        paramList.add(new ParamTagVO("cardnumber", "17"));
        paramList.add(new ParamTagVO("voucherid", orderId));
        arp.setParamlist(paramList);
        printgetAction.setParamstags(arp);
        printGetAc.add(printgetAction);

        printGetAcs.setActions(printGetAc);
        printGetWaci.setActions(printGetAcs);
        components.add(printGetWaci);

        waciVO.setWaci(components);
        return waciVO;
    }

    /**
     * Fills menuTitles and menuIconNames as parallel arrays, where index i is both the popup order
     * and the icon name. Edit always comes before print. Both arrays stay null when edit and print
     * are both denied.
     */
    private void initMenuItems() {
        menuTitles = null;
        menuIconNames = null;
        if (!PermissionManager.getInstance(this, null).isGeneralPermitted("editorder")) {
            if (PermissionManager.getInstance(this, null).isOperationPermitted("showprint")) {
                menuTitles = new String[]{getString(R.string.menu_printing)};
                menuIconNames = new String[1];
                menuIconNames[0] = "menu_label_print_pressed";
            }
        } else {
            if (PermissionManager.getInstance(this, null).isOperationPermitted("showprint")) {
                menuTitles = new String[]{getString(R.string.menu_editing), getString(R.string.menu_printing)};
                menuIconNames = new String[2];
                menuIconNames[0] = "action_icon_edit";
                menuIconNames[1] = "menu_label_print_pressed";
            } else {
                menuTitles = new String[]{getString(R.string.menu_editing)};
                menuIconNames = new String[1];
                menuIconNames[0] = "action_icon_edit";
            }
        }
    }
}

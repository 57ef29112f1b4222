/*
 * Shows one sales opportunity (server class "Opportunity") and the actions that can start from it.
 * onCreate reads permission flags and intent extras, builds the views, then
 * requestSaleChanceDetail sends a WA00023 detail request, plus a WACRMOBJECT component for
 * creatable classes, related classes and the workflow flag when "crmclass" is permitted. Reply
 * callbacks get this activity and use showDetail, setupLinkButtons and the class-list fields.
 * Menus and link buttons share positional state: isStageUpdate and canCreateOrder fix how many
 * leading entries come before the class entries, so buildPopupMenuItems and onPopupItemSelected
 * must agree on that count, and setupLinkButtons must agree with onButtonClick.
 */
package wa.android.salechance.activity;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.CRMType;
import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import wa.android.common.WAApplication;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.conponets.attachment.AttachmentDetailActivity;
import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.util.CodecUtils;
import wa.android.common.util.FileUtils;
import wa.android.common.util.ResourceUtils;
import wa.android.common.view.DetailRow;
import wa.android.common.view.EllipsizingTextView;
import wa.android.common.view.MALabelLayout;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WAButtonGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.view.menu.ActionSheetItem;
import wa.android.common.view.menu.DropDownMenu;
import wa.android.order.activity.SoHtmlActivity;
import wa.android.product.activity.RelatedProductActivity;
import wa.android.product.activity.SaleOrderActivity;
import wa.android.salechance.SaleChanceGroup;
import wa.android.salechance.model.SaleChanceInfo;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServerConfig2;
import wa.android.common.server.ServiceMethods;
import wa.android.staffaction.activity.ActionMainActivity;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.android.common.ui.DialogUtil;
import wa.android.common.ui.PopupMenuHelper;
import wa.u8.crm.mk.R;

/**
 * The activity is its own click listener for the bottom link button group: setupLinkButtons passes
 * this to every setup call, so taps arrive in onButtonClick with the button's index.
 */
public class SaleChanceDetailActivity extends MessageCountActivity implements
        WAButtonGroupView.ButtonClickListener {

    private static boolean initFlag = true;
    /**
     * Static, so it is shared by every instance, and each onCreate overwrites it from the
     * "crmobjecttypetemplate" permission. When true, the action bar item opens the drop-down menu
     * instead of the popup, and reference rows get ReferClickListener.
     */
    private static boolean useObjectTypeTemplate = false;
    /**
     * Static and set from "neworderfromsalechance" in onCreate. When true, a create-order entry is
     * added to both menus, which moves each later entry, and so each creatable class index, one
     * place down.
     */
    static boolean canCreateOrder = false;
    /**
     * Hidden by initViews and shown only through the setup calls in setupLinkButtons.
     */
    private WAButtonGroupView linkButtonGroup;
    /**
     * Source of the "create related object" entries. showMenuDropDown reads its items without a
     * null check, so it must be set before the drop-down is opened; buildPopupMenuItems allows
     * null.
     */
    ClassList creatableClassList;
    /**
     * Each item becomes one extra link button after the fixed ones; a null list leaves only the
     * fixed buttons.
     */
    ClassList relatedClassList;
    /**
     * Parallel to the related-class part of the button texts: entry i is the class id of
     * buttonTexts[i + fixed count].
     */
    String[] relatedClassIds;
    /**
     * Set only when there are more than four button texts, to every text from index 3 on; while it
     * is null, onButtonClick treats index 3 as the single related class.
     */
    private String[] moreButtonNames;
    /**
     * Gets the full button text list, including the texts that only appear in the more popup.
     */
    private MALabelLayout labelLayout;
    /**
     * Created anew by each showMenuDropDown call; openCreateAction and showTypeMenu work on the
     * latest instance, so the drop-down must have been shown once before they run.
     */
    DropDownMenu dropDownMenu;

    /**
     * Anchor view the drop-down menu hangs under.
     */
    private TextView topView;
    /**
     * Held only inside onCreateOptionsMenu; its finally block sets both menu item fields back to
     * null.
     */
    private MenuItem homeMenuItem;
    private MenuItem listMenuItem;
    /**
     * Parallel to menuLabels. Index i becomes popup item id and order i, so onPopupItemSelected
     * reads item.getOrder() as an index into this layout.
     */
    private String[] menuTitles;
    /**
     * Drawable resource names, looked up by name in showActionPopup; a name that does not resolve
     * leaves that entry without an icon.
     */
    private String[] menuLabels;
    TextView splitter;
    private View noDataPanel;
    /**
     * Maps a drop-down position to the creatable class shown there; only classes with a non-null
     * type list get a key.
     */
    HashMap<Integer, CRMClass> menuClassMap;

    // / custom initialize
    Context activityContext;
    /**
     * Supplies file type, size and name to checkAttachment, openAttachment and
     * buildAttachmentRequest, so it must be set before any of them runs.
     */
    AttachmentVO attachment;
    protected int detailCount;
    /**
     * Types offered by showTypeMenu; null means no type menu is shown.
     */
    protected TypeList typeList;
    ScrollView detailScrollView;
    private EllipsizingTextView titleView;
    private TextView stageView;
    /**
     * Created in initViews, so onCreate must call initViews before the first show(). It is
     * non-cancelable, so only code can close it.
     */
    ProgressDialog progressDialog;
    /**
     * Starts as the intent's "saleId" extra; showDetail fills it from the title when it is still
     * null.
     */
    String saleChanceId;
    String saleChanceName;
    /**
     * When true, requestSaleChanceDetail picks one of three detail methods by requestVoType and
     * sends intentId as the id.
     */
    private boolean isLinkRequest;
    private boolean isFromLinkRequestList;
    /**
     * Read from the "request_vo" extra. With isLinkRequest true it must be non-null, because
     * equals is called on it.
     */
    private String requestVoType;
    /**
     * The "id" extra. When non-empty it overrides saleId as the salechanceid of a plain detail
     * request.
     */
    private String intentId;

    // / constant values
    private final String classId = "Opportunity";
    private final String orderDetailRequest = "getOrderRelatedDetail";
    private final String actionDetailRequest = "getActionRelatedDetail";

    private final int[] relateButtonIcons5a = new int[]{
            R.drawable.relatebutton1of5, R.drawable.relatebutton234of5,
            R.drawable.relatebutton234of5, R.drawable.relatebutton234of5,
            R.drawable.relatebutton5of5};
    private final int[] relateButtonIcons5b = new int[]{
            R.drawable.relatebutton1of5, R.drawable.relatebutton234of5,
            R.drawable.relatebutton234of5, R.drawable.relatebutton234of5,
            R.drawable.relatebutton5of5};
    private final int[] relateButtonIcons3a = new int[]{
            R.drawable.relatebutton1of3, R.drawable.relatebutton2of3,
            R.drawable.relatebutton3of3};
    private final int[] relateButtonIcons3b = new int[]{
            R.drawable.relatebutton1of3, R.drawable.relatebutton2of3,
            R.drawable.relatebutton3of3};

    /**
     * onCreate always resets this to false. While false, reference rows keep their click handlers
     * and the list menu item can be shown.
     */
    private boolean isSimpleView = false;

    /**
     * Filled in onCreate with the external cache directory; checkAttachment adds a trailing slash
     * if one is missing.
     */
    String attachmentFolder = "";
    String attachmentFileName = "";

    private String requestVoExtra = "request_vo";
    private String idExtraKey = "id";

    /**
     * The "referFlag" extra; when true the edit menu item is hidden.
     */
    private boolean isReferred = false;

    /**
     * Filled only by buildPopupMenuItems when the creatable class list exists. Entry i belongs to
     * popup order i + fixed count (2, 3 or 4).
     */
    private String[] creatableClassIds = null;
    /**
     * Rebuilt on every drop-down open, so positions always match the latest flags and class list.
     */
    ArrayList<ActionSheetItem> dropDownItems = new ArrayList<ActionSheetItem>();

    /**
     * Gate for setupLinkButtons; nothing in this class sets it to false.
     */
    boolean isButtonGroupVisible = true;

    /**
     * From the "stageUpdate" permission. When true, a stage move entry is added at position 1 of
     * both menus, which moves the entries after it.
     */
    boolean isStageUpdate = false;

    /**
     * Together with hasSubmitWorkflow, decides whether the drop-down ends with a submit entry
     * ("0"), a resubmit entry ("2") or neither.
     */
    boolean isWorkflowPending = false;
    String submitFlag = "";
    /**
     * From "appsubmitworkflow". When true, getWorkflowFlag is added to the detail request and
     * submit entries become possible.
     */
    private boolean hasSubmitWorkflow = false;

    int stageIndex = 0;
    /**
     * Stage chosen for submitStageUpdate; null is sent as an empty stageid.
     */
    String selectedStageId = null;

    /**
     * The intent's "title" extra, or null if it is absent, is put into the text_date field of an
     * inflated layout_checkrecord_actionbar view, which is then given to actionBar.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.a("销售机会详情");
        String title = getIntent().getStringExtra("title");
        View titleview = LayoutInflater.from(SaleChanceDetailActivity.this)
                .inflate(R.layout.layout_checkrecord_actionbar, null);
        ((TextView) titleview.findViewById(R.id.text_date)).setText(title);
        actionBar.a(titleview);
        actionBar.a(true);
    }

    /**
     * Whether or not inflation throws, the finally block sets up the menu items. The list item is
     * visible only with the "editsalechance" general permission and only when the page is neither
     * a simple view nor opened by reference. The home item is always hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            this.getMenuInflater().inflate(R.menu.actionbar_menu, menu);
            return super.onCreateOptionsMenu(menu);
        } catch (Exception e) {
            return super.onCreateOptionsMenu(menu);
        } finally {
            this.listMenuItem = menu.findItem(R.id.action_menulist);
            this.listMenuItem.setIcon(R.drawable.action_icon_list);
            /* 判断是否设置编辑或创建功能权限 */
            if (!PermissionManager.getInstance(this, null).isGeneralPermitted("editsalechance")) {
                this.listMenuItem.setVisible(false);
            }
            /* 设置从关联跳转或简易详情 */
            else if (isSimpleView || isReferred) {
                this.listMenuItem.setVisible(false);
            } else {
                this.listMenuItem.setVisible(true);
            }
            // 设置home键
            this.homeMenuItem = menu.findItem(R.id.action_menulist2);
            this.homeMenuItem.setIcon(R.drawable.action_icon_home);
            this.homeMenuItem.setVisible(false);

            // Both fields are cleared, so later code cannot reach these menu items through them.
            listMenuItem = null;
            homeMenuItem = null;
        }
    }

    /**
     * Items are told apart by order, not id. Order 200 opens the action menu, and the style
     * depends on useObjectTypeTemplate; order 0 closes the page. Every item, handled or not,
     * returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getOrder() == 200) {
            if (useObjectTypeTemplate) {
                showMenuDropDown();
            } else {
                showActionPopup(this, item);
            }
        } else if (item.getOrder() == 0) {
            SaleChanceDetailActivity.this.finish();
        }
        return true;
    }

    /**
     * Fixed entries come first: edit, then stage move if isStageUpdate, create action, then create
     * order if canCreateOrder. Creatable classes follow, then an optional submit or resubmit
     * entry. With neither flag set, the first class lands at position 2.
     */
    private void showMenuDropDown() {
        dropDownItems = new ArrayList<ActionSheetItem>();
        menuClassMap = new HashMap<Integer, CRMClass>();
        dropDownItems.add(new ActionSheetItem(getResources().getString(
                R.string.object_edit), false, false));
        if (isStageUpdate) {
            dropDownItems.add(new ActionSheetItem(getResources().getString(
                    R.string.saleChangeMoveUp), false, false));
        }
        dropDownItems.add(new ActionSheetItem(getResources().getString(
                R.string.create_staffaction), true, false));
        if (canCreateOrder) {
            dropDownItems.add(new ActionSheetItem(getResources().getString(
                    R.string.create_order), false, false));
        }
        // Creatable classes are keyed in menuClassMap by their position in dropDownItems, after
        // the 2 to 4 fixed entries. With both flags set, startIndex is 4 and the first listed
        // class gets key 4.
        int startIndex = dropDownItems.size();

        // A null item list adds no class entries; a non-null creatableClassList itself is required
        // here.
        if (creatableClassList.getItems() != null) {
            for (int index = 0; index < creatableClassList.getItems().size(); ++index) {
                CRMClass crmclass = (CRMClass) creatableClassList.getItems().get(index);
                // Only classes with a non-null type list get an entry and a key; a non-empty type
                // list sets the second flag.
                if (crmclass.getTypes() != null) {
                    menuClassMap.put(dropDownItems.size(), crmclass);
                    if (crmclass.getTypes().size() > 0) {
                        dropDownItems.add(new ActionSheetItem(crmclass.getName(), true,
                                false));
                    } else {
                        dropDownItems.add(new ActionSheetItem(crmclass.getName(), false,
                                false));
                    }
                }
            }
        }
        // For example, with hasSubmitWorkflow and isWorkflowPending both true and submitFlag "2",
        // a resubmit entry is added last; any flag other than "0" or "2" adds nothing.
        if (hasSubmitWorkflow && isWorkflowPending) {
            if ("0".equals(submitFlag)) {
                dropDownItems.add(new ActionSheetItem(getString(R.string.submit_button_name),
                        false, false));
            } else if ("2".equals(submitFlag)) {
                dropDownItems.add(new ActionSheetItem(
                        getString(R.string.resubmit_button_name), false, false));
            }

        }

        // The menu is rebuilt from dropDownItems and shown under topView with no offset; its
        // listener gets this activity.
        dropDownMenu = new DropDownMenu(this, dropDownItems);
        dropDownMenu.setListener(new SaleChanceDetailMenuListener(this));
        dropDownMenu.showAsDropDown(topView, 0, 0);
    }


    /**
     * Uses the ServerConfig2 address, unlike detail loading, which uses ServerConfig. The reply
     * goes to WorkflowResultCallback.
     */
    protected void submitSaleChance() {
        // The dialog text is set to the submit message before the request, so it stays that way
        // for any later show() in this activity.
        progressDialog.setMessage(getResources().getString(R.string.submittext));
        progressDialog.show();
        requestVO(ServerConfig2.getServerAddress(this)
                        + ServerConfig2.servletPath, buildSubmitRequest(),
                new WorkflowResultCallback(this));
    }


    /**
     * Builds a single WACRMOBJECT component with one submitWorkflow action. objectid and
     * submitFlag are left out when empty, so with id "A1" and flag "" only classid and objectid
     * are sent.
     */
    private WAComponentInstancesVO buildSubmitRequest() {
        WAComponentInstancesVO waciVo = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciArray = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waciVo0 = new WAComponentInstanceVO();

        waciVo0.setComponentid("WACRMOBJECT");

        Actions requestActions = new Actions();
        ArrayList<Action> actionArrayList = new ArrayList<Action>();
        Action actionVo = new Action();

        actionVo.setActiontype("submitWorkflow");

        ReqParamsVO paramsVo = new ReqParamsVO();
        ArrayList<ParamTagVO> params = new ArrayList<ParamTagVO>();

        params.add(new ParamTagVO("classid", classId));

        if (!TextUtils.isEmpty(saleChanceId)) {
            params.add(new ParamTagVO("objectid", saleChanceId));
        }
        if (!TextUtils.isEmpty(submitFlag)) {
            params.add(new ParamTagVO("submitFlag", submitFlag));
        }
        paramsVo.setParamlist(params);
        actionVo.setParamstags(paramsVo);
        actionArrayList.add(actionVo);
        requestActions.setActions(actionArrayList);
        waciVo0.setActions(requestActions);

        waciArray.add(waciVo0);
        waciVo.setWaci(waciArray);
        return waciVo;

    }

    /**
     * The parameter hides the classId field; the requested class goes both into the
     * getObjectTypeListMethod request and to TypeListCallback.
     */
    protected void loadClassList(String classId) {
        ServiceActivity.ResponseCallback cb = new TypeListCallback(this, classId);
        WAComponentInstancesVO RequestWaciVo = buildClassListRequest(classId);
        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
                RequestWaciVo, cb);
    }


    /**
     * Always closes the drop-down first. Only "Task" starts CreatActionActivity linked to this
     * opportunity; any other id just closes the menu. classId must be non-null, because equals is
     * called on it.
     */
    final void openCreateAction(String classId) {
        if (dropDownMenu.isShowing()) {
            dropDownMenu.dismiss();
        }
        if (classId.equals("Task")) {
            Intent it = new Intent();
            it.putExtra("fromsalechance", "addSaleChanceRelatedActionDetail");
            it.putExtra("relatedid", saleChanceId);
            it.putExtra("name", saleChanceName);
            it.setClass(SaleChanceDetailActivity.this, CreatActionActivity.class);
            startActivity(it);
        }
    }

    /**
     * The first entry is a header item, the one whose third flag is true, followed by one entry
     * per type. When typeList or its items are null, no menu change happens; an empty list still
     * animates in with only the header.
     */
    protected void showTypeMenu() {
        ArrayList<ActionSheetItem> typeMenuItems = new ArrayList<ActionSheetItem>();
        typeMenuItems.add(new ActionSheetItem("操作", false, true));
        if (typeList != null && typeList.getItems() != null) {
            if (typeList.getItems().size() > 0) {
                for (int i = 0; i < this.typeList.getItems().size(); ) {
                    CRMType type = (CRMType) this.typeList.getItems().get(i);
                    typeMenuItems.add(new ActionSheetItem(type.getName(), false,
                            false));
                    ++i;
                }
            }
            dropDownMenu.animateOut(typeMenuItems);
        }
    }

    /**
     * Reloads with the current saleChanceId; the reply goes to DetailRefreshCallback.
     */
    public void refreshDetail() {
        progressDialog.show();
        ServiceActivity.ResponseCallback cb = new DetailRefreshCallback(
                this);
        requestSaleChanceDetail(saleChanceId, cb);

    }

    /**
     * Needs the "SA03010101" permission. It opens the order page with an empty customer id, this
     * opportunity's id, the server address and the stored session id. It uses request code 0,
     * which onActivityResult does not handle.
     */
    public void openNewOrder() {
        if (PermissionManager.getInstance(this, null).isBasicPermitted("SA03010101")) {
            Intent intent = new Intent();
            intent.putExtra("contextclass", "OrdersListActivity");
            intent.putExtra("action", "neworder");
            intent.putExtra("from", "opportunity");
            intent.putExtra("customerid", "");
            intent.putExtra("salechanceid", saleChanceId);
            intent.putExtra("address", ServerConfig.getServerAddress(this)
                    + ServerConfig.servletPath);
            intent.putExtra("sessionid", readPreference("SESSION_ID_SP"));
            intent.setClass(this, SoHtmlActivity.class);
            startActivityForResult(intent, 0);
        } else {
            this.toastMsg(this.getResources().getString(R.string.no_permission));
        }
    }

    /**
     * Turns a popup order back into an action using the same layout as buildPopupMenuItems. There
     * are 4 fixed entries with both flags, 3 with either one, and 2 with neither; higher orders
     * select creatableClassIds[order - fixed]. For example, with neither flag, order 3 opens
     * creation of creatableClassIds[1]. Every selection returns true.
     */
    public boolean onPopupItemSelected(MenuItem item) {
        Intent intent = new Intent();
        // With isStageUpdate, position 1 is the stage move entry, which asks for the stage list
        // through requestFlowChart under "MK0201_07".
        if (isStageUpdate) {
            if (canCreateOrder) {
                switch (item.getOrder()) {
                    case 0:
                        // Edit needs "MK0201_01" and uses request code 1; onActivityResult reloads
                        // the detail when that page returns 100.
                        if (PermissionManager.getInstance(activityContext, null).isBasicPermitted("MK0201_01")) {
                            intent.putExtra("salechanceid", saleChanceId);
                            intent.setClass(SaleChanceDetailActivity.this,
                                    SaleChanceEditActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                    case 1:
                        if (PermissionManager.getInstance(activityContext, null).isBasicPermitted("MK0201_07")) {
                            requestFlowChart();
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                    case 2:
                        // Creating a related action needs "CB08_07" and passes the opportunity id
                        // and name, so the new action is tied to this record.
                        if (PermissionManager.getInstance(activityContext, null).isBasicPermitted("CB08_07")) {
                            Intent it = new Intent();
                            it.putExtra("fromsalechance", "addSaleChanceRelatedActionDetail");
                            it.putExtra("relatedid", saleChanceId);
                            it.putExtra("name", saleChanceName);
                            it.setClass(SaleChanceDetailActivity.this,
                                    CreatActionActivity.class);
                            startActivity(it);
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                    case 3:
                        // Position 3 exists only when both flags are set; order creation does its
                        // own permission check in openNewOrder.
                        openNewOrder();
                        break;
                    default:
                        // Offset 4 matches the four fixed entries of this layout. Creating a
                        // related object needs permission level 1 on the chosen class, and
                        // WAObjectAddActivity gets this opportunity as the parent object.
                        if (PermissionManager.getInstance(SaleChanceDetailActivity.this, null).hasPermission(
                                SaleChanceDetailActivity.this,
                                creatableClassIds[item.getOrder() - 4], 1)) {
                            intent.setClass(SaleChanceDetailActivity.this,
                                    WAObjectAddActivity.class);
                            intent.putExtra("WAObjectClassKey", "Opportunity");
                            intent.putExtra("WAObjectObjectKey", saleChanceId);
                            intent.putExtra("WAObjectRelateKey",
                                    creatableClassIds[item.getOrder() - 4]);
                            intent.putExtra("WAObjectIsRelateKey", true);
                            startActivity(intent);
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                }

            } else {
                // Stage move without order creation: three fixed entries, so classes start at
                // order 3.
                switch (item.getOrder()) {
                    case 0:
                        if (PermissionManager.getInstance(activityContext, null).isBasicPermitted("MK0201_01")) {
                            intent.putExtra("salechanceid", saleChanceId);
                            intent.setClass(SaleChanceDetailActivity.this,
                                    SaleChanceEditActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                    case 1:
                        if (PermissionManager.getInstance(activityContext, null).isBasicPermitted("MK0201_07")) {
                            requestFlowChart();
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                    case 2:
                        if (PermissionManager.getInstance(activityContext, null).isBasicPermitted("CB08_07")) {
                            Intent it = new Intent();
                            it.putExtra("fromsalechance", "addSaleChanceRelatedActionDetail");
                            it.putExtra("relatedid", saleChanceId);
                            it.putExtra("name", saleChanceName);
                            it.setClass(SaleChanceDetailActivity.this,
                                    CreatActionActivity.class);
                            startActivity(it);
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                    default:
                        // Offset 3 here matches the edit, stage move and create-action entries.
                        if (PermissionManager.getInstance(SaleChanceDetailActivity.this, null).hasPermission(
                                SaleChanceDetailActivity.this,
                                creatableClassIds[item.getOrder() - 3], 1)) {
                            intent.setClass(SaleChanceDetailActivity.this,
                                    WAObjectAddActivity.class);
                            intent.putExtra("WAObjectClassKey", "Opportunity");
                            intent.putExtra("WAObjectObjectKey", saleChanceId);
                            intent.putExtra("WAObjectRelateKey",
                                    creatableClassIds[item.getOrder() - 3]);
                            intent.putExtra("WAObjectIsRelateKey", true);
                            startActivity(intent);
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                }

            }
        } else {
            // Without stage moves, position 1 is create action. Classes start at order 2, or at 3
            // when the order entry is present.
            if (!canCreateOrder) {
                switch (item.getOrder()) {
                    case 0:
                        if (PermissionManager.getInstance(activityContext, null).isBasicPermitted("MK0201_01")) {
                            intent.putExtra("salechanceid", saleChanceId);
                            intent.setClass(SaleChanceDetailActivity.this,
                                    SaleChanceEditActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                    case 1:
                        if (PermissionManager.getInstance(activityContext, null).isBasicPermitted("CB08_07")) {
                            Intent it = new Intent();
                            it.putExtra("fromsalechance", "addSaleChanceRelatedActionDetail");
                            it.putExtra("relatedid", saleChanceId);
                            it.putExtra("name", saleChanceName);
                            it.setClass(SaleChanceDetailActivity.this,
                                    CreatActionActivity.class);
                            startActivity(it);
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                    default:
                        // Offset 2: only the edit and create-action entries come before the
                        // classes.
                        if (PermissionManager.getInstance(SaleChanceDetailActivity.this, null).hasPermission(
                                SaleChanceDetailActivity.this,
                                creatableClassIds[item.getOrder() - 2], 1)) {
                            intent.setClass(SaleChanceDetailActivity.this,
                                    WAObjectAddActivity.class);
                            intent.putExtra("WAObjectClassKey", "Opportunity");
                            intent.putExtra("WAObjectObjectKey", saleChanceId);
                            intent.putExtra("WAObjectRelateKey",
                                    creatableClassIds[item.getOrder() - 2]);
                            intent.putExtra("WAObjectIsRelateKey", true);
                            startActivity(intent);
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                }
            } else {
                switch (item.getOrder()) {
                    case 0:
                        if (PermissionManager.getInstance(activityContext, null).isBasicPermitted("MK0201_01")) {
                            intent.putExtra("salechanceid", saleChanceId);
                            intent.setClass(SaleChanceDetailActivity.this,
                                    SaleChanceEditActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                    case 1:
                        if (PermissionManager.getInstance(activityContext, null).isBasicPermitted("CB08_07")) {
                            Intent it = new Intent();
                            it.putExtra("fromsalechance", "addSaleChanceRelatedActionDetail");
                            it.putExtra("relatedid", saleChanceId);
                            it.putExtra("name", saleChanceName);
                            it.setClass(SaleChanceDetailActivity.this,
                                    CreatActionActivity.class);
                            startActivity(it);
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                    case 2:
                        openNewOrder();
                        break;
                    default:
                        // Offset 3 covers edit, create action and create order.
                        if (PermissionManager.getInstance(SaleChanceDetailActivity.this, null).hasPermission(
                                SaleChanceDetailActivity.this,
                                creatableClassIds[item.getOrder() - 3], 1)) {
                            intent.setClass(SaleChanceDetailActivity.this,
                                    WAObjectAddActivity.class);
                            intent.putExtra("WAObjectClassKey", "Opportunity");
                            intent.putExtra("WAObjectObjectKey", saleChanceId);
                            intent.putExtra("WAObjectRelateKey",
                                    creatableClassIds[item.getOrder() - 3]);
                            intent.putExtra("WAObjectIsRelateKey", true);
                            startActivity(intent);
                        } else {
                            this.toastMsg(this
                                    .getResources()
                                    .getString(R.string.no_permission));
                        }
                        break;
                }

            }

        }

        return true;
    }

    /**
     * Rebuilds menuTitles and menuLabels from scratch. The fixed entries match
     * onPopupItemSelected's cases, and each creatable class adds a title "创建" plus its name and a
     * label built from its image. For example, with both flags and two classes, the arrays have 6
     * slots, the classes fill slots 4 and 5, and creatableClassIds has 2 entries.
     */
    public void buildPopupMenuItems() {
        menuTitles = null;
        menuLabels = null;
        List<CRMClass> classArray = null;
        if (creatableClassList != null) {
            classArray = creatableClassList.getItems();
        }
        // creatableClassIds is reassigned only in this branch; with no class list it keeps
        // whatever an earlier call stored.
        if (classArray != null) {
            if (isStageUpdate) {
                if (canCreateOrder) {
                    this.menuTitles = new String[4 + classArray.size()];
                    this.menuLabels = new String[4 + classArray.size()];
                    creatableClassIds = new String[classArray.size()];
                    menuTitles[0] = getString(R.string.editCusDetail);
                    menuTitles[1] = getString(R.string.saleChangeMoveUp);
                    menuTitles[2] = getString(R.string.create_staffaction);
                    menuTitles[3] = getString(R.string.create_order);
                    menuLabels[0] = "menu_label_detailsedit";
                    menuLabels[1] = "menu_label_phasemove";
                    menuLabels[2] = "menu_label_addaction";
                    menuLabels[3] = "menu_label_addorder";
                    for (int i = 0; i < classArray.size(); ++i) {
                        menuTitles[i + 4] = "创建" + classArray.get(i).getName();
                        creatableClassIds[i] = classArray.get(i).getClassid();
                        menuLabels[i + 4] = DynamicObjectHelper
                                .buildMenuLabel(classArray.get(i).getImage());
                    }
                } else {
                    this.menuTitles = new String[3 + classArray.size()];
                    this.menuLabels = new String[3 + classArray.size()];
                    creatableClassIds = new String[classArray.size()];
                    menuTitles[0] = getString(R.string.editCusDetail);
                    menuTitles[1] = getString(R.string.saleChangeMoveUp);
                    menuTitles[2] = getString(R.string.create_staffaction);
                    menuLabels[0] = "menu_label_detailsedit";
                    menuLabels[1] = "menu_label_phasemove";
                    menuLabels[2] = "menu_label_addaction";
                    for (int i = 0; i < classArray.size(); ++i) {
                        menuTitles[i + 3] = "创建" + classArray.get(i).getName();
                        creatableClassIds[i] = classArray.get(i).getClassid();
                        menuLabels[i + 3] = DynamicObjectHelper
                                .buildMenuLabel(classArray.get(i).getImage());
                    }
                }
            } else {
                if (canCreateOrder) {
                    this.menuTitles = new String[3 + classArray.size()];
                    this.menuLabels = new String[3 + classArray.size()];
                    creatableClassIds = new String[classArray.size()];
                    menuTitles[0] = getString(R.string.editCusDetail);
                    menuTitles[1] = getString(R.string.create_staffaction);
                    menuTitles[2] = getString(R.string.create_order);
                    menuLabels[0] = "menu_label_detailsedit";
                    menuLabels[1] = "menu_label_addaction";
                    menuLabels[2] = "menu_label_addorder";
                    for (int i = 0; i < classArray.size(); ++i) {
                        menuTitles[i + 3] = "创建" + classArray.get(i).getName();
                        creatableClassIds[i] = classArray.get(i).getClassid();
                        menuLabels[i + 3] = DynamicObjectHelper
                                .buildMenuLabel(classArray.get(i).getImage());
                    }
                } else {
                    this.menuTitles = new String[2 + classArray.size()];
                    this.menuLabels = new String[2 + classArray.size()];
                    creatableClassIds = new String[classArray.size()];
                    menuTitles[0] = getString(R.string.editCusDetail);
                    menuTitles[1] = getString(R.string.create_staffaction);
                    menuLabels[0] = "menu_label_detailsedit";
                    menuLabels[1] = "menu_label_addaction";
                    for (int i = 0; i < classArray.size(); ++i) {
                        menuTitles[i + 2] = "创建" + classArray.get(i).getName();
                        creatableClassIds[i] = classArray.get(i).getClassid();
                        menuLabels[i + 2] = DynamicObjectHelper
                                .buildMenuLabel(classArray.get(i).getImage());
                    }
                }
            }

        } else {
            // No class list: only the fixed entries, sized 2 to 4 by the two flags.
            if (isStageUpdate) {
                if (canCreateOrder) {
                    this.menuTitles = new String[4];
                    this.menuLabels = new String[4];
                    menuTitles[0] = getString(R.string.editCusDetail);
                    menuTitles[1] = getString(R.string.saleChangeMoveUp);
                    menuTitles[2] = getString(R.string.create_staffaction);
                    menuTitles[3] = getString(R.string.create_order);
                    menuLabels[0] = "menu_label_detailsedit";
                    menuLabels[1] = "menu_label_phasemove";
                    menuLabels[2] = "menu_label_addaction";
                    menuLabels[3] = "menu_label_addorder";

                } else {
                    this.menuTitles = new String[3];
                    this.menuLabels = new String[3];
                    menuTitles[0] = getString(R.string.editCusDetail);
                    menuTitles[1] = getString(R.string.saleChangeMoveUp);
                    menuTitles[2] = getString(R.string.create_staffaction);
                    menuLabels[0] = "menu_label_detailsedit";
                    menuLabels[1] = "menu_label_phasemove";
                    menuLabels[2] = "menu_label_addaction";

                }
            } else {
                if (canCreateOrder) {
                    this.menuTitles = new String[3];
                    this.menuLabels = new String[3];
                    menuTitles[0] = getString(R.string.editCusDetail);
                    menuTitles[1] = getString(R.string.create_staffaction);
                    menuTitles[2] = getString(R.string.create_order);
                    menuLabels[0] = "menu_label_detailsedit";
                    menuLabels[1] = "menu_label_addaction";
                    menuLabels[2] = "menu_label_addorder";
                } else {
                    this.menuTitles = new String[2];
                    this.menuLabels = new String[2];
                    menuTitles[0] = getString(R.string.editCusDetail);
                    menuTitles[1] = getString(R.string.create_staffaction);
                    menuLabels[0] = "menu_label_detailsedit";
                    menuLabels[1] = "menu_label_addaction";

                }
            }

        }
    }

    /**
     * Show popup with menu
     */
    private void showActionPopup(Context _context, MenuItem item) {
        try {
            int itemID = item.getItemId();
            // The context must be a MessageCountActivity; a failed cast, like any other exception
            // here, is caught and no popup appears.
            MessageCountActivity activity = (MessageCountActivity) _context;
            View menuItemView = activity.findViewById(itemID);
            PopupMenuHelper popup = new PopupMenuHelper(activity
                    .getSupportActionBar().getThemedContext(), menuItemView);
            popup.setItemClickListener(new DetailMenuItemListener(
                    SaleChanceDetailActivity.this));
            popup.setCloseListener(new DetailNoOpListener(SaleChanceDetailActivity.this));
            // Must run before the loop, because the loop's length and titles come from the arrays
            // this call fills.
            buildPopupMenuItems();
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.main_submenu, popup.getMenu());
            for (int i = 0; i < menuTitles.length; ++i) {
                popup.getMenu().add(0, i, i, menuTitles[i]);
                Drawable drawable = ResourceUtils
                        .getDrawableByName(menuLabels[i], "drawable",
                                getPackageName(),
                                SaleChanceDetailActivity.this);
                if (drawable != null) {
                    popup.getMenu().getItem(i).setIcon(drawable);
                }
            }
            popup.showMenu();
            ListView overFunctionListView = (ListView) popup
                    .getOverflowListView();
            // A focus listener goes on the overflow list after showMenu, since the list is read
            // from the popup only after it is shown.
            overFunctionListView
                    .setOnFocusChangeListener(new DetailFocusBadgeListener(
                            SaleChanceDetailActivity.this, activity,
                            overFunctionListView));
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Order matters here. The permission flags are read first, because the menus and
     * setupLinkButtons depend on them. initViews must create progressDialog before show(), and
     * requestVoType and intentId must be set before requestSaleChanceDetail builds its parameters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_salechance_detail);

        // Four separate operation permission checks fill the flags that shape the menus and the
        // detail request.
        hasSubmitWorkflow = PermissionManager.getInstance(this, null).isOperationPermitted("appsubmitworkflow");
        isStageUpdate = PermissionManager.getInstance(this, null).isOperationPermitted("stageUpdate");
        useObjectTypeTemplate = PermissionManager.getInstance(this, null).isOperationPermitted("crmobjecttypetemplate");
        canCreateOrder = PermissionManager.getInstance(this, null).isOperationPermitted("neworderfromsalechance");
        activityContext = this;
        Intent intent = this.getIntent();
        this.isSimpleView = false;
        // The reference flag hides the edit list item in onCreateOptionsMenu.
        isReferred = intent.getBooleanExtra("referFlag", false);
        this.isLinkRequest = intent.getBooleanExtra("isLinkRequest", false);
        this.isFromLinkRequestList = intent.getBooleanExtra(
                "isFromLinkRequestList", false);
        /* 初始化view */
        this.initViews();

        this.requestVoType = intent.getStringExtra(this.requestVoExtra);
        this.intentId = intent.getStringExtra(idExtraKey);
        progressDialog.show();

        // The "saleId" extra is both the initial saleChanceId and the fallback salechanceid when
        // intentId is empty.
        String idFromIntent = this.getIntent().getStringExtra("saleId");
        saleChanceId = idFromIntent;

        // / to get detail information
        ServiceActivity.ResponseCallback cb = new DetailLoadCallback(
                SaleChanceDetailActivity.this, idFromIntent);
        requestSaleChanceDetail(idFromIntent, cb);
        attachmentFolder = FileUtils.getExternalCacheDirPath(this);
        // The file name is first set here from the intent's id. checkAttachment rebuilds it from
        // the current saleChanceId, which showDetail may have filled in.
        attachmentFileName = "prodetailicon" + saleChanceId;
    }

    /**
     * Lists the stage groups in a dialog titled "阶段升迁", with "确定" and "取消" buttons. The row click
     * listener and the button listener get the same groups list, so a choice made in the list is
     * what the confirm button acts on.
     */
    public void showStageDialog(final List<SaleChanceGroup> groups) {

        View contentView = View.inflate(this, R.layout.only_listview_activity,
                null);
        ListView lvdialog = (ListView) contentView.findViewById(R.id.lv_dialog);

        SaleChanceListAdapter adapter = new SaleChanceListAdapter(this,
                groups);
        lvdialog.setAdapter(adapter);

        lvdialog.setOnItemClickListener(new DetailItemClickListener(
                SaleChanceDetailActivity.this, groups, lvdialog));

        DialogUtil.showViewDialog("阶段升迁", contentView, new String[]{"确定",
                        "取消"}, SaleChanceDetailActivity.this,
                new SaleChanceDetailPickDialogListener(
                        SaleChanceDetailActivity.this, groups));

    }


    /**
     * Sends updateStageMethod for this opportunity with the selected stage. A null selection is
     * sent as an empty stageid rather than being left out.
     */
    public void submitStageUpdate() {
        WAComponentInstancesVO wacis = new WAComponentInstancesVO();
        Action action = wacis.appendComponent("WACRMOBJECT").appendAction(ServiceMethods.updateStageMethod);
        action.appendParameter("classid", "Opportunity").appendParameter("objectid", saleChanceId);
        if (selectedStageId != null) {
            action.appendParameter("stageid", selectedStageId);
        } else {
            action.appendParameter("stageid", "");
        }

        progressDialog.show();
        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, wacis,
                new SaleChanceDetailComponentCallback(SaleChanceDetailActivity.this));
    }

    /**
     * Requests this opportunity's stage list from the ServerConfig2 address; the reply goes to
     * SaleChanceDetailListCallback.
     */
    public void requestFlowChart() {
        progressDialog.show();
        WAComponentInstancesVO wacis = new WAComponentInstancesVO();
        Action action = wacis.appendComponent("WACRMOBJECT").appendAction(ServiceMethods.getStageListMethod);
        action.appendParameter("classid", "Opportunity");
        action.appendParameter("objectid", saleChanceId);
        requestVO(ServerConfig2.getServerAddress(this)
                + ServerConfig2.servletPath, wacis, new SaleChanceDetailListCallback(SaleChanceDetailActivity.this));
    }

    /**
     * Looks at the first WA00023 component only, and in it at the first action whose type is one
     * of the three detail methods. It returns that action's result flag, or 0 when there is no
     * result, no such action or no such component. A real flag of 0 therefore looks the same as a
     * missing one.
     */
    public int parseResultFlag(WAComponentInstancesVO rspWaciVo) {
        for (WAComponentInstanceVO temp : rspWaciVo.getWaci()) {
            if ("WA00023".equals(temp.getComponentid())) {
                List<Action> actionList = temp.getActions().getActions();
                for (Action action : actionList) {
                    String method = action.getActiontype();
                    if (ServiceMethods.getSaleChanceDetailMethod.equals(method)
                            || ServiceMethods.getActionRelatedSaleChanceDetailMethod.equals(method)
                            || ServiceMethods.getOrderRelatedSaleChanceDetailAltMethod.equals(method)
                            ) {
                        ResResultVO result = action.getResresulttags();
                        return (null != result) ? result.getFlag() : 0;
                    }
                }
                // only the first detail component is inspected
                return 0;
            }
        }
        return 0;
    }

    /*
     * PARSE UTITILIES
     */
    public String parseResultDesc(WAComponentInstancesVO rspWaciVo) {
        for (WAComponentInstanceVO temp : rspWaciVo.getWaci()) {
            if ("WA00023".equals(temp.getComponentid())) {
                List<Action> actionList = temp.getActions().getActions();
                for (Action action : actionList) {
                    String method = action.getActiontype();
                    if (ServiceMethods.getSaleChanceDetailMethod.equals(method)
                            || ServiceMethods.getActionRelatedSaleChanceDetailMethod.equals(method)
                            || ServiceMethods.getOrderRelatedSaleChanceDetailAltMethod.equals(method)
                            ) {

                        ResResultVO result = action.getResresulttags();
                        return (null != result) ? result.getDesc() : "";
                    }
                }
                return "";
            }
        }
        return "";
    }

    /**
     * Hides the whole detail scroll area and shows the empty panel in its place.
     */
    final void showNoData() {
        this.detailScrollView.setVisibility(View.GONE);
        this.noDataPanel.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, including after the edit and create pages close.
        closeKeyBoard();
    }


    /**
     * Must run before any progressDialog use. The dialog is indeterminate and not cancelable by
     * the user, so each request path has to close it from code.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progressDlgMsg));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        topView = (TextView) this.findViewById(R.id.objectdetail_top_view);

        this.titleView = (EllipsizingTextView) this.findViewById(R.id.salechancedetail_title);
        this.stageView = (TextView) this.findViewById(R.id.salechancedetail_stage);
        this.noDataPanel = this.findViewById(R.id.salechancedetail_nodataPanel);
        this.splitter = (TextView) this.findViewById(R.id.detail_spliter);

        this.detailScrollView = (ScrollView) this
                .findViewById(R.id.salechancedetail_detailScrollView);
        // / final option and bottom buttons
        this.linkButtonGroup = (WAButtonGroupView) this.findViewById(R.id.salechancedetail_linkBtnGroup);
        // Stays hidden until setupLinkButtons shows it.
        this.linkButtonGroup.setVisibility(View.GONE);
        this.labelLayout = (MALabelLayout) findViewById(R.id.salechance_label_layout);
        // Label clicks go to SaleChanceMenuListener, which is built with this activity.
        this.labelLayout.setOnMALabelClickListener(new SaleChanceMenuListener(this));

    }

    /* DETAILVIEW PROCESSIS */

    final void showDetail(SaleChanceInfo info) {
        // / Detail Top
        this.titleView.setMaxLines(2);
        // A title containing '*' is split: the part before the first '*' is shown and the next
        // part becomes the id if none is known. For example, "Deal*123" shows "Deal" and sets
        // saleChanceId to "123" when it was null.
        String title = info.getTitle();
        if (title != null && !title.equals("") && title.contains("*")) {// 存在特殊字符*
            String[] s = title.split("\\*");
            this.titleView.setText(s[0]);
            if (saleChanceId == null) {
                saleChanceId = s[1];
            }
        } else {
            this.titleView.setText(info.getTitle());
        }
        this.stageView.setText(info.getStage());
        // A new WADetailView is built on each call and added to the scroll view at the end, even
        // when there are no groups.
        WADetailView detailView = new WADetailView(SaleChanceDetailActivity.this);
        List<List<Map<String, ItemVO>>> groups = info.getGroups();
        // An empty group list switches to the no-data panel instead of adding rows.
        if (groups.size() == 0) {
            this.showNoData();
        } else {
            for (List<Map<String, ItemVO>> grouplist : groups) {
                TitledGroupView groupview = new TitledGroupView(SaleChanceDetailActivity.this);

                for (Map<String, ItemVO> map : grouplist) {
                    // Each row map holds a "key" and a "value" item, and only the first element of
                    // each item's value list is shown.
                    ItemVO keyVo = map.get("key");
                    ItemVO valueVo = map.get("value");

                    DetailRow row = null;
                    // Reference rows need mode "refer" and a first value that is not empty. With a
                    // non-empty refertype, they get a tappable arrow row unless the page is a
                    // simple view; without one, they show as plain rows.
                    if (("refer").equals(valueVo.getMode()) && valueVo.getValue() != null && !"".equals(valueVo.getValue().get(0))) {
                        String refertype = valueVo.getRefertype();
                        // 判断是否是引用
                        if (refertype != null && !"".equals(refertype)) {
                            // The template style opens references through ReferClickListener,
                            // without passing refertype; the other tappable style passes refertype
                            // to ReferDetailClickListener.
                            if (useObjectTypeTemplate) {
                                row = new DetailRow(SaleChanceDetailActivity.this,
                                        DetailRow.DetailRowType.NAME_C_VALUE_ICON,
                                        (String) keyVo.getValue().get(0), (String) valueVo.getValue().get(0));
                                row.setIconResID(R.drawable.wadetail_row_array);

                                row.setOnClickListener(new ReferClickListener(
                                        SaleChanceDetailActivity.this, valueVo));
                            } else if (isSimpleView) {
                                row = new DetailRow(SaleChanceDetailActivity.this,
                                        DetailRow.DetailRowType.NAME_C_VALUE,
                                        (String) keyVo.getValue().get(0), (String) valueVo.getValue().get(0));
                            } else {
                                // 原生监听
                                row = new DetailRow(SaleChanceDetailActivity.this,
                                        DetailRow.DetailRowType.NAME_C_VALUE_ICON,
                                        (String) keyVo.getValue().get(0), (String) valueVo.getValue().get(0));
                                row.setIconResID(R.drawable.wadetail_row_array);
                                row.setOnClickListener(new ReferDetailClickListener(
                                        SaleChanceDetailActivity.this, valueVo, refertype));
                            }
                        } else {
                            row = new DetailRow(SaleChanceDetailActivity.this,
                                    DetailRow.DetailRowType.NAME_C_VALUE, (String) keyVo
                                    .getValue().get(0), (String) valueVo.getValue()
                                    .get(0));
                        }
                    } else if ("switch".equals(valueVo.getMode())) {
                        // 判断是否是开关button
                        row = new DetailRow(SaleChanceDetailActivity.this,
                                DetailRow.DetailRowType.SWITCH, (String) keyVo.getValue()
                                .get(0), (String) valueVo.getValue().get(0));

                    } else {
                        row = new DetailRow(SaleChanceDetailActivity.this,
                                DetailRow.DetailRowType.NAME_C_VALUE,
                                (String) keyVo.getValue().get(0), (String) valueVo.getValue().get(0));
                    }
                    groupview.addRow(row);
                }
                detailView.addItem(groupview);
            }

        }

        // Adds the view as a child of the scroll view only after all groups have been built.
        this.detailScrollView.addView(detailView);
    }


    /**
     * Indexes 0 to 2 are the first three link buttons. Index 3 is the more button, which lists
     * moreButtonNames in a popup at the bottom of the screen, or with four texts the one related
     * class. Other indexes are ignored, and every click counts as handled.
     */
    @Override
    public boolean onButtonClick(String buttonText, int buttonIndex) {
        // The first three buttons are the fixed links. Each needs its own basic permission and
        // passes the opportunity id and name; the "request_vo" extra tells the target page which
        // list to load.
        if (buttonIndex < 3) {
            Intent intent = new Intent();

            switch (buttonIndex) {
                case 0:
                    // 销售机会相关活动----CB08_03
                    if (PermissionManager.getInstance(this, null).isBasicPermitted("CB08_03")) {
                        // Actions open read-only (editable false) and as a referenced list
                        // (referFlag true).
                        intent.setClass(this, ActionMainActivity.class);
                        intent.putExtra("id", saleChanceId);
                        intent.putExtra("title", saleChanceName);
                        intent.putExtra("editable", false);
                        intent.putExtra("referFlag", true);
                        intent.putExtra("request_vo", "getSaleCActionList");
                        this.startActivity(intent);
                    } else {
                        this.toastMsg(this.getResources().getString(R.string.no_permission));
                    }
                    break;

                case 1:
                    // 包含的产品----CB050601
                    if (PermissionManager.getInstance(this, null).isBasicPermitted("CB050601")) {
                        // Products and orders both check "CB050601".
                        intent.setClass(this, RelatedProductActivity.class);
                        intent.putExtra("id", saleChanceId);
                        intent.putExtra("title", saleChanceName);
                        intent.putExtra("request_vo", "getSalesChanceRelatedProductList");
                        this.startActivity(intent);
                    } else {
                        this.toastMsg(this
                                .getResources()
                                .getString(R.string.no_permission));
                    }
                    break;
                case 2:
                    // 相关订单----CB050601
                    if (PermissionManager.getInstance(this, null).isBasicPermitted("CB050601")) {
                        intent.setClass(this, SaleOrderActivity.class);
                        intent.putExtra("id", saleChanceId);
                        intent.putExtra("title", saleChanceName);
                        intent.putExtra("request_vo", "getSaleChanceRalatedOrderList");
                        this.startActivity(intent);
                    } else {
                        this.toastMsg(this
                                .getResources()
                                .getString(R.string.no_permission));
                    }
                    break;
                default:
                    break;
            }
        } else if (buttonIndex == 3 && moreButtonNames == null) {
            // Four texts leave no more button: the fourth is the one related class.
            new SaleChanceObjectListCallback(this).onSelected(0);
        } else if (buttonIndex == 3) {
            // The popup lists moreButtonNames from the bottom of the screen;
            // SaleChanceObjectListCallback gets the index picked within that array.
            OptionPopup op = new OptionPopup(this, moreButtonNames, true, null);
            // 显示窗口
            op.showAtLocation(this.getWindow().getDecorView().getRootView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            op.setOptionListener(new SaleChanceObjectListCallback(SaleChanceDetailActivity.this));
        }
        return true;
    }

    /**
     * Opens the cached file under attachmentFolder, named by attachmentFileName, with the
     * attachment's file type; the title is "流程图_" plus the opportunity name.
     */
    final void openAttachment() {
        Intent it = new Intent();
        it.setClass(SaleChanceDetailActivity.this,
                AttachmentDetailActivity.class);
        it.putExtra("attach.type", "attach.type.file");

        it.putExtra("attach.type.filename", attachmentFileName);
        it.putExtra("attach.type.filetype", attachment.getFiletype());
        it.putExtra("attach.filepath", attachmentFolder);
        it.putExtra("attach.tile", "流程图_" + saleChanceName);
        startActivity(it);
    }

    /**
     * There are three outcomes. A cached file opens at once. A missing file with a blank type only
     * shows a toast. A missing file with a type is downloaded, and ChartFlowCallback gets the
     * reply. For example, folder "/cache" and id "42" check "/cache/prodetailicon42".
     */
    final void checkAttachment() {
        // The name is rebuilt from the current id, so an id set by showDetail after onCreate is
        // used here.
        attachmentFileName = "prodetailicon" + saleChanceId;
        String directory = attachmentFolder;
        if (!directory.endsWith("/")) {
            directory += "/";
        }
        boolean exists = FileUtils.isPathExists(directory + attachmentFileName);
        if (!exists
                && (attachment.getFiletype() == null || attachment
                .getFiletype().trim().equals(""))) {
            toastMsg("附件格式无法打开，请到PC端查看！");
        } else if (!exists) {
            progressDialog.show();
            requestVO(ServerConfig.getServerAddress(this)
                            + ServerConfig.servletPath, buildAttachmentRequest(),
                    new ChartFlowCallback(SaleChanceDetailActivity.this));
        } else {
            openAttachment();
        }

    }

    /**
     * Builds one WA00023 request with getSaleChanceFlowChartAltMethod. fileid is the opportunity
     * id; group and user ids come from preferences, the file fields come from attachment, and
     * downflag is always "1".
     */
    public WAComponentInstancesVO buildAttachmentRequest() {
        WAComponentInstancesVO waciVo = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciArray = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waciVo0 = new WAComponentInstanceVO();

        waciVo0.setComponentid("WA00023");

        Actions requestActions = new Actions();
        ArrayList<Action> actionArrayList = new ArrayList<Action>();

        Action actionVo = new Action();
        actionVo.setActiontype(ServiceMethods.getSaleChanceFlowChartAltMethod);

        ReqParamsVO paramsVo = new ReqParamsVO();
        ArrayList<ParamTagVO> params = new ArrayList<ParamTagVO>();
        String groupId = readPreference("GROUP_ID");
        String usrId = readPreference("USER_ID");
        params.add(new ParamTagVO("groupid", groupId));
        params.add(new ParamTagVO("usrid", usrId));
        params.add(new ParamTagVO("fileid", saleChanceId));
        params.add(new ParamTagVO("filesize", attachment.getFilesize()));
        params.add(new ParamTagVO("filename", attachment.getFilename()));
        params.add(new ParamTagVO("filetype", attachment.getFiletype()));
        params.add(new ParamTagVO("downflag", "1"));
        paramsVo.setParamlist(params);
        actionVo.setParamstags(paramsVo);
        actionArrayList.add(actionVo);
        requestActions.setActions(actionArrayList);
        waciVo0.setActions(requestActions);
        waciArray.add(waciVo0);
        waciVo.setWaci(waciArray);
        return waciVo;
    }

    /*
     * / parse process type and related list
     */
    public WAComponentInstancesVO buildClassListRequest(String classId) {
        WAComponentInstancesVO waciVo = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciArray = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waciVo0 = new WAComponentInstanceVO();
        waciVo0.setComponentid("WACRMOBJECT");
        Actions requestActions = new Actions();
        ArrayList<Action> actionArrayList = new ArrayList<Action>();

        Action actionVo = new Action();
        actionVo.setActiontype(ServiceMethods.getObjectTypeListMethod);

        ReqParamsVO paramsVo = new ReqParamsVO();
        ArrayList<ParamTagVO> params = new ArrayList<ParamTagVO>();
        params.add(new ParamTagVO("classid", classId));

        paramsVo.setParamlist(params);
        actionVo.setParamstags(paramsVo);
        actionArrayList.add(actionVo);
        requestActions.setActions(actionArrayList);
        waciVo0.setActions(requestActions);

        waciArray.add(waciVo0);
        waciVo.setWaci(waciArray);
        return waciVo;
    }

    /**
     * Back closes the page directly and reports it handled; every other key goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * Only request 1, the edit page, is handled. Result 100 reloads the detail through
     * DetailEditReloadCallback, and every other result or request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            switch (resultCode) {
                case 100:
                    progressDialog.show();
                    ServiceActivity.ResponseCallback cb = new DetailEditReloadCallback(SaleChanceDetailActivity.this);
                    requestSaleChanceDetail(saleChanceId, cb);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Builds a request with one WA00023 detail component. When "crmclass" is permitted, a
     * WACRMOBJECT component is placed before it. That component holds the creatable classes, the
     * related classes and, with hasSubmitWorkflow, the workflow flag. parseResultFlag finds the
     * detail component by id, so this order does not affect it.
     */
    private void requestSaleChanceDetail(String saleId,
                                         ServiceActivity.ResponseCallback callback) {

        String groupId = this.readPreference("GROUP_ID");
        String usrId = this.readPreference("USER_ID");
        WAComponentInstancesVO waciVo = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciArray = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waciVo0 = new WAComponentInstanceVO();
        waciVo0.setComponentid("WA00023");
        Actions requestActions = new Actions();
        ArrayList<Action> actionArrayList = new ArrayList<Action>();
        Action actionVo = new Action();
        ReqParamsVO paramsVo = new ReqParamsVO();
        ArrayList<ParamTagVO> params = new ArrayList<ParamTagVO>();
        // In link mode the action type copies requestVoType. The order and action variants send
        // intentId as "id"; the plain detail method sends it as "salechanceid".
        if (isLinkRequest) {
            if (requestVoType
                    .equals(ServiceMethods.getOrderRelatedSaleChanceDetailAltMethod)) {
                params.add(new ParamTagVO("groupid", groupId));
                params.add(new ParamTagVO("usrid", usrId));
                params.add(new ParamTagVO("id", intentId));
                actionVo.setActiontype(ServiceMethods.getOrderRelatedSaleChanceDetailAltMethod);

            } else if (requestVoType
                    .equals(ServiceMethods.getActionRelatedSaleChanceDetailMethod)) {
                params.add(new ParamTagVO("groupid", groupId));
                params.add(new ParamTagVO("usrid", usrId));
                params.add(new ParamTagVO("id", intentId));
                actionVo.setActiontype(ServiceMethods.getActionRelatedSaleChanceDetailMethod);


            } else if (requestVoType.equals(ServiceMethods.getSaleChanceDetailMethod)) {
                params.add(new ParamTagVO("groupid", groupId));
                params.add(new ParamTagVO("usrid", usrId));
                params.add(new ParamTagVO("salechanceid", intentId));
                actionVo.setActiontype(ServiceMethods.getSaleChanceDetailMethod);


            }

        } else {
            // Shown again even though callers already show it; with a single dialog instance this
            // has no further effect.
            progressDialog.show();
            this.getIntent().getStringExtra("saleId");
            params.add(new ParamTagVO("groupid", groupId));
            params.add(new ParamTagVO("usrid", usrId));
            // A non-empty intentId from a linked page wins; otherwise the saleId from the list
            // page is used.
            if (intentId != null && !intentId.equals("")) {// 关联页面跳转
                params.add(new ParamTagVO("salechanceid", intentId));
            } else {// 销售机会列表跳转
                params.add(new ParamTagVO("salechanceid", saleId));
            }
            actionVo.setActiontype(ServiceMethods.getSaleChanceDetailMethod);
        }

        paramsVo.setParamlist(params);
        actionVo.setParamstags(paramsVo);
        actionArrayList.add(actionVo);

        // 如果有创建权限request
        if (PermissionManager.getInstance(this, null).isOperationPermitted("crmclass")) {
            WAComponentInstanceVO waciVo1 = new WAComponentInstanceVO();
            waciVo1.setComponentid("WACRMOBJECT");
            Actions requestActions1 = new Actions();
            ArrayList<Action> actionArrayList1 = new ArrayList<Action>();
            Action actionVo1 = new Action();
            actionVo1.setActiontype("getCRMRelatedCreationClassList");
            ReqParamsVO paramsVo1 = new ReqParamsVO();
            ArrayList<ParamTagVO> params1 = new ArrayList<ParamTagVO>();
            params1.add(new ParamTagVO("classid", "Opportunity"));
            // Both class list actions send the application's product code, so the server can
            // filter classes per app.
            params1.add(new ParamTagVO("appid", WAApplication.productCode));
            paramsVo1.setParamlist(params1);
            actionVo1.setParamstags(paramsVo1);
            actionArrayList1.add(actionVo1);
            Action actionVo0 = new Action();
            actionVo0.setActiontype("getCRMRelatedClassList");
            ReqParamsVO paramsVo0 = new ReqParamsVO();
            ArrayList<ParamTagVO> params0 = new ArrayList<ParamTagVO>();
            params0.add(new ParamTagVO("classid", "Opportunity"));
            params0.add(new ParamTagVO("appid", WAApplication.productCode));
            paramsVo0.setParamlist(params0);
            actionVo0.setParamstags(paramsVo0);
            actionArrayList1.add(actionVo0);
            if (hasSubmitWorkflow) {
                Action actionVo02 = new Action();
                actionVo02.setActiontype("getWorkflowFlag");
                ReqParamsVO paramsVo02 = new ReqParamsVO();
                ArrayList<ParamTagVO> params02 = new ArrayList<ParamTagVO>();
                params02.add(new ParamTagVO("classid", "Opportunity"));
                // The workflow flag uses the saleId argument as objectid, not intentId.
                params02.add(new ParamTagVO("objectid", saleId));
                paramsVo02.setParamlist(params02);
                actionVo02.setParamstags(paramsVo02);
                actionArrayList1.add(actionVo02);
            }
            requestActions1.setActions(actionArrayList1);
            waciVo1.setActions(requestActions1);
            waciArray.add(waciVo1);
        }
        requestActions.setActions(actionArrayList);
        waciVo0.setActions(requestActions);
        waciArray.add(waciVo0);
        waciVo.setWaci(waciArray);
        // Always goes to the ServerConfig address; the reply goes to the given callback.
        this.requestVO(
                ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
                waciVo, callback);

    }

    /*
     * / setup link buttons
     */
    public void setupLinkButtons() {
        // With a server protocol version (App.appHv) above 2.1 there are 5 fixed buttons, which add
        // contacts and the flow chart, as the label and popup listeners expect; otherwise there are
        // 3. One button per related class follows. relatedClassIds[i] holds the class of
        // buttonTexts[i + fixed count]. Nothing is built when isButtonGroupVisible is
        // false.
        this.linkButtonGroup.setVisibility(View.GONE);

        String[] buttonTexts = null;
        // App.appHv is parsed as a float; for example "2.5" gives 5 fixed buttons and "2.0" gives
        // 3.
        float version = CodecUtils.parseFloat(App.appHv);
        if (isButtonGroupVisible) {
            if (version > 2.1f) {
                if (this.relatedClassList != null) {
                    int relatedCount = 0;
                    if (this.relatedClassList.getItems() != null) {
                        relatedCount = this.relatedClassList.getItems().size();
                    }
                    // For example, with version 2.5 and two related classes there are 7 texts.
                    // Three are shown plus the more button, and moreButtonNames holds contacts,
                    // flow chart and both classes, with relatedClassIds[0] matching
                    // buttonTexts[5].
                    buttonTexts = new String[5 + relatedCount];
                    this.relatedClassIds = new String[relatedCount];

                    buttonTexts[0] = getString(R.string.action);
                    buttonTexts[1] = getString(R.string.related_product);
                    buttonTexts[2] = getString(R.string.createedit_order);
                    buttonTexts[3] = getString(R.string.customerContent_contacts);
                    buttonTexts[4] = getString(R.string.salechance_flowchart);
                    if (buttonTexts.length == 0) {
                        this.linkButtonGroup.setVisibility(View.GONE);
                    }
                    for (int index = 0; index < relatedCount; ++index) {
                        CRMClass crmclass = (CRMClass) this.relatedClassList.getItems().get(index);
                        buttonTexts[index + 5] = crmclass.getName();
                        this.relatedClassIds[index] = crmclass.getClassid();
                    }


                } else {
                    buttonTexts = new String[]{
                            getString(R.string.action),
                            getString(R.string.related_product),
                            getString(R.string.createedit_order),
                            getString(R.string.customerContent_contacts),
                            getString(R.string.salechance_flowchart)};
                }
            } else {
                // Protocol 2.1 or lower: only action, products and orders are fixed, so related
                // classes start at index 3.
                if (this.relatedClassList != null) {
                    int relatedCount = 0;
                    if (this.relatedClassList.getItems() != null) {
                        relatedCount = this.relatedClassList.getItems().size();
                    }
                    buttonTexts = new String[3 + relatedCount];
                    this.relatedClassIds = new String[relatedCount];

                    buttonTexts[0] = getString(R.string.action);
                    buttonTexts[1] = getString(R.string.related_product);
                    buttonTexts[2] = getString(R.string.createedit_order);
                    if (buttonTexts.length == 0) {
                        this.linkButtonGroup.setVisibility(View.GONE);
                    }

                    if (this.relatedClassList.getItems() != null) {
                        for (int index = 0; index < relatedCount; ++index) {
                            CRMClass crmclass = (CRMClass) this.relatedClassList.getItems().get(
                                    index);
                            buttonTexts[index + 3] = crmclass.getName();
                            this.relatedClassIds[index] = crmclass.getClassid();
                        }
                    }

                } else {
                    buttonTexts = new String[]{
                            getString(R.string.action),
                            getString(R.string.related_product),
                            getString(R.string.createedit_order)};
                }
            }

            // Clears the old buttons so repeated calls, such as after a detail reload, do not add
            // duplicates.
            this.linkButtonGroup.removeAllViews();

            // Up to four texts are all shown as plain buttons with no more button. Since at least
            // three fixed texts exist, only the 3- and 4-text branches are reachable.
            if (buttonTexts.length <= 4) {
                if (buttonTexts.length == 1) {
                    this.linkButtonGroup.setIsExistMoreButton(false);
                    this.linkButtonGroup
                            .setup(
                                    buttonTexts,
                                    new int[]{R.drawable.relevance_group_buton},
                                    new int[]{R.drawable.relevance_group_buton},
                                    this);
                } else if (buttonTexts.length == 2) {
                    this.linkButtonGroup.setIsExistMoreButton(false);
                    this.linkButtonGroup.setup(buttonTexts, new int[]{
                                    R.drawable.relevance_group_buton,
                                    R.drawable.relevance_group_buton},
                            new int[]{R.drawable.relevance_group_buton,
                                    R.drawable.relevance_group_buton}, this);
                } else if (buttonTexts.length == 3) {
                    this.linkButtonGroup.setIsExistMoreButton(false);
                    this.linkButtonGroup.setup(buttonTexts, new int[]{
                                    R.drawable.relevance_group_buton,
                                    R.drawable.relevance_group_buton,
                                    R.drawable.relevance_group_buton},
                            new int[]{R.drawable.relevance_group_buton,
                                    R.drawable.relevance_group_buton,
                                    R.drawable.relevance_group_buton}, this);

                } else if (buttonTexts.length == 4) {
                    this.linkButtonGroup.setIsExistMoreButton(false);
                    this.linkButtonGroup
                            .setup(
                                    buttonTexts,
                                    new int[]{
                                            R.drawable.relevance_group_buton,
                                            R.drawable.relevance_group_buton,
                                            R.drawable.relevance_group_buton,
                                            R.drawable.relevance_group_buton},
                                    new int[]{
                                            R.drawable.relevance_group_buton,
                                            R.drawable.relevance_group_buton,
                                            R.drawable.relevance_group_buton,
                                            R.drawable.relevance_group_buton},
                                    this);

                }

            } else {
                // The fourth slot has empty text and the more icon; taps on it reach onButtonClick
                // as index 3.
                String[] showButton = new String[4];
                showButton[0] = buttonTexts[0];
                showButton[1] = buttonTexts[1];
                showButton[2] = buttonTexts[2];
                showButton[3] = "";
                moreButtonNames = new String[buttonTexts.length - 3];
                for (int i = 3; i < buttonTexts.length; i++) {
                    moreButtonNames[i - 3] = buttonTexts[i];
                }
                this.linkButtonGroup.setIsExistMoreButton(true);
                this.linkButtonGroup.setup(showButton,
                        new int[]{R.drawable.relevance_group_buton,
                                R.drawable.relevance_group_buton,
                                R.drawable.relevance_group_buton,
                                R.drawable.relevance_more_button},
                        new int[]{R.drawable.relevance_group_buton,
                                R.drawable.relevance_group_buton,
                                R.drawable.relevance_group_buton,
                                R.drawable.relevance_more_button}, this);

            }

            // The label layout always gets the complete list, whichever part of it the button row
            // can show.
            labelLayout.setLabelArray(buttonTexts);

        }

    }

    /**
     * Adapter for the stage dialog. Each row shows a group's name, and the group's expanded flag
     * sets the row's selected state.
     */
    class SaleChanceListAdapter extends ArrayAdapter<SaleChanceGroup> {

        private List<SaleChanceGroup> items;
        private Context adapterContext;

        public SaleChanceListAdapter(Context context,
                                     List<SaleChanceGroup> items) {
            super(context, android.R.layout.simple_list_item_1, items);
            this.items = items;
            this.adapterContext = context;
        }

        /**
         * Replaces the list that getView reads and asks the ListView to redraw.
         */
        public void setItems(List<SaleChanceGroup> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        /**
         * Inflates a new only_textview_item row on every call, without reusing convertView, so the
         * list must be short enough for this to stay cheap.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SaleChanceGroup groupcell = this.items.get(position);
            convertView = View.inflate(adapterContext,
                    R.layout.only_textview_item, null);
            TextView tv_item_dialog_lv = (TextView) convertView
                    .findViewById(R.id.tv_item_dialog_lv);
            tv_item_dialog_lv.setText(groupcell.getName());
            tv_item_dialog_lv.setSelected(groupcell.isExpanded());
            return convertView;
        }

    }

}

/*
 * Shows the detail of one order line. onCreate builds the progress dialog and layout, reads the
 * order and line ids from the intent, and sends one request with two actions: product detail and
 * attachment list. ProductsDetailCallback fills itemGroups, attachments and attachmentCount from
 * the reply and calls fillDetailViews. That method turns each group into a titled row group or a
 * free-term form, then adds rows for order execution and attachments.
 */
package wa.android.order.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.FreeTermViewBuilder;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.u8.crm.mk.R;

public class ProductsDetailActivity extends MessageCountActivity {
    /**
     * Holds one inner list per reply group. Each row's tag holds its style code.
     */
    List<List<OPListItemViewData>> itemGroups;
    /**
     * Index 0 is the style drawn as name/value rows and index 1 the style drawn as a free-term
     * form. Groups with any other code are not drawn.
     */
    static String[] styleCodes = {"0", "4"};
    private WADetailView detailView;
    String orderId;
    String lineId;
    /**
     * Attachment items that are handed to the attachment list screen; ProductsDetailCallback
     * appends to this list.
     */
    ArrayList<OPListItemViewData> attachments;
    DialogBuilderFactory.DialogBuilder progressDialog;
    /**
     * Stays 0 until an attachment-list reply sets it, and while it is 0 no attachment row is
     * added.
     */
    int attachmentCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must exist before loadData shows it, and the detail view must be looked up
        // before the callback fills it.
        initProgressDialog();
        initView();
        loadData();
    }

    private void initProgressDialog() {
        progressDialog = DialogBuilderFactory.create(this);
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.setCancelable(false);
    }

    private void initView() {
        setContentView(R.layout.activity_productsdetail);
        detailView = (WADetailView) findViewById(R.id.productsdetail_detailview);
    }

    private void loadData() {
        // Both lists are created here before the request is sent, because the callback appends to
        // them.
        itemGroups = new ArrayList<List<OPListItemViewData>>();
        attachments = new ArrayList<OPListItemViewData>();
        // The intent must carry extras, since getExtras gives null otherwise. A missing key leaves
        // that id null.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("OrderId");
        lineId = bundle.getString("LineId");
        progressDialog.show();
        Logger2.log('d', ProductsDetailActivity.class, "get ProductsDetailActivity");
        // The request goes to the server address plus the servlet path. The reply arrives in
        // ProductsDetailCallback, which dismisses the dialog.
        requestVO(ServerConfig.getServerAddress(this)
                        + ServerConfig.servletPath, buildRequestVO(),
                new ProductsDetailCallback(this));
    }

    @SuppressLint("WrongCall")
    public void fillDetailViews() {
        // Groups are drawn in the order they came in the reply.
        int size = itemGroups.size();
        for (int i = 0; i < size; i++) {
            List<OPListItemViewData> opListItemViewDatas = itemGroups.get(i);
            // The first row's tag decides the style of the whole group, so each group must hold at
            // least one row.
            String style = opListItemViewDatas.get(0).getTag();
            if (styleCodes[0].equals(style)) {
                // A style-0 group becomes one titled group with a name/value row for each item.
                TitledGroupView groupView = new TitledGroupView(this);
                for (OPListItemViewData opListItemViewData : opListItemViewDatas) {
                    DetailRow orderHeaderName = new DetailRow(this, DetailRow.DetailRowType.OP_NAME_C_VALUE);
                    String left = opListItemViewData.getName();
                    String value = opListItemViewData.getValue();
                    orderHeaderName.setName(left);
                    orderHeaderName.setValue(value);
                    groupView.addRow(orderHeaderName);
                }
                detailView.addItem(groupView);
            } else if (styleCodes[1].equals(style)) {
                // A style-1 group gets its own full-size layout inside the detail view.
                // FreeTermViewBuilder fills it with the group name as title and two lists, all
                // labels first and then all values. For example, items (A,1) and (B,2) give
                // [[A,B],[1,2]].
                LinearLayout linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                detailView.addView(linearLayout, layoutParams);
                FreeTermViewBuilder freeTermViewBuilder = new FreeTermViewBuilder(this, linearLayout);
                // The category holds the group name that the callback set on every row.
                String tittle = opListItemViewDatas.get(0).getCategory();
                freeTermViewBuilder.setTitle(tittle);
                List<List<String>> formDatas = new ArrayList<List<String>>();
                // fill data in the template
                if (styleCodes[1].equals(style)) {
                    List<String> leftKeys = new ArrayList<String>();
                    List<String> leftValues = new ArrayList<String>();
                    for (OPListItemViewData opListItemViewData : opListItemViewDatas) {
                        leftKeys.add(opListItemViewData.getName());
                        leftValues.add(opListItemViewData.getValue());
                    }
                    formDatas.add(leftKeys);
                    formDatas.add(leftValues);
                }
                freeTermViewBuilder.setValueRows(formDatas);
                freeTermViewBuilder.build();
            }
        }
        // A null orderId also passes this test, because only the empty string is excluded.
        if (!"".equals(orderId)) {
            TitledGroupView groupView2 = new TitledGroupView(this);
            DetailRow executeRow = new DetailRow(this, DetailRow.DetailRowType.NAME_ICON);
            executeRow.setName(getResources().getString(R.string.order_execute));
            executeRow.setOnClickListener(new ExecuteOrderClickListener(this));
            groupView2.addRow(executeRow);
            detailView.addItem(groupView2);
        }
        // For example, with three attachments the row reads the attachment label followed by " ( 3
        // ) ".
        if (attachmentCount != 0) {
            TitledGroupView groupView3 = new TitledGroupView(this);
            DetailRow attachmentRow = new DetailRow(this, DetailRow.DetailRowType.NAME_ICON);
            attachmentRow.setName(getResources().getString(R.string.attachment_row)
                    + " ( " + attachmentCount + " ) ");
            attachmentRow.setOnClickListener(new AttachmentClickListener(this));
            groupView3.addRow(attachmentRow);
            detailView.addItem(groupView3);
        }

    }

    /**
     * Builds one component instance with id WA00016 that carries two actions, product detail and
     * attachment list. Each action has its own parameter list of group id, user id, order id and
     * line id, in that order. The callback matches the reply on this same component id and these
     * action types.
     */
    public WAComponentInstancesVO buildRequestVO() {
        WAComponentInstancesVO waComponentInstances = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waComponentInstanceVOs = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waComponentInstanceVO = new WAComponentInstanceVO();
        waComponentInstanceVO.setComponentid("WA00016");
        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();
        Action action = new Action();
        action.setActiontype(ServiceMethods.getOrderProductDetailMethod);
        ReqParamsVO paramstags = new ReqParamsVO();
        ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
        // add group id and user id in every request
        String groupId = readPreference("GROUP_ID");
        String userId = readPreference("USER_ID");
        paramlist.add(new ParamTagVO("groupid", groupId));
        paramlist.add(new ParamTagVO("usrid", userId));
        // add order id and line id to get the OrderProductDetail
        paramlist.add(new ParamTagVO("orderid", orderId));
        paramlist.add(new ParamTagVO("lineid", lineId));
        paramstags.setParamlist(paramlist);
        action.setParamstags(paramstags);
        actionList.add(action);
        // add action to get the attachment list
        Action attachmentAction = new Action();
        attachmentAction.setActiontype(ServiceMethods.getOrderProductAttachmentListMethod);
        ReqParamsVO attachmentParamstags = new ReqParamsVO();
        ArrayList<ParamTagVO> attachmentParamlist = new ArrayList<ParamTagVO>();
        String groupId2 = readPreference("GROUP_ID");
        String userId2 = readPreference("USER_ID");
        attachmentParamlist.add(new ParamTagVO("groupid", groupId2));
        attachmentParamlist.add(new ParamTagVO("usrid", userId2));
        // add order id and line id
        attachmentParamlist.add(new ParamTagVO("orderid", orderId));
        attachmentParamlist.add(new ParamTagVO("lineid", lineId));
        attachmentParamstags.setParamlist(attachmentParamlist);
        attachmentAction.setParamstags(attachmentParamstags);
        actionList.add(attachmentAction);
        actions.setActions(actionList);
        waComponentInstanceVO.setActions(actions);
        waComponentInstanceVOs.add(waComponentInstanceVO);
        waComponentInstances.setWaci(waComponentInstanceVOs);
        return waComponentInstances;
    }

    /**
     * Sets the screen title and enables the back button after the base action bar setup.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.order_product_detail));
        actionBar.setBackEnabled(true);
    }

}

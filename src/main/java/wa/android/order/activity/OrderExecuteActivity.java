/*
 * Shows the execution status of one order line. onCreate reads OrderId and LineId from the intent
 * and sends a single product-execute request; OrderExecuteResponseCallback is given the activity,
 * and renderItems draws the items list as name/value rows in one titled group. The dialog is built
 * before the request that shows it, and the home arrow returns RESULT_OK with the launching
 * intent.
 */
package wa.android.order.activity;

import android.os.Bundle;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.u8.crm.mk.R;

public class OrderExecuteActivity extends MessageCountActivity {
    // Net
    private String orderId;
    private String lineId;
    DialogBuilderFactory.DialogBuilder progressDialog;
    /**
     * Reset to an empty list before each request; renderItems draws whatever this list holds.
     */
    List<OPListItemViewData> items;

    // UI
    private WADetailView detailView;

    /**
     * Non-cancelable, so the request callback is the one that closes it.
     */
    public void initProgressDialog() {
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
        initProgressDialog();
        // Views are bound before the request so that detailView exists when renderItems runs.
        initViews();
        loadOrderExecute();

    }

    private void initViews() {
        setContentView(R.layout.activity_orderexecute);
        detailView = (WADetailView) findViewById(R.id.orderexecute_detailview);
    }

    /**
     * The ids are read here rather than in initViews because buildExecuteRequest, called just
     * below, needs them.
     */
    private void loadOrderExecute() {
        items = new ArrayList<OPListItemViewData>();
        // 获取参数
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("OrderId");
        lineId = bundle.getString("LineId");
        progressDialog.show();
        Logger2.log('d',OrderExecuteActivity.class,"get OrderExecuteActivity");
        requestVO(ServerConfig.getServerAddress(this)
                + ServerConfig.servletPath, buildExecuteRequest(),
                new OrderExecuteResponseCallback(this));
    }

    /**
     * All items go into a single group, in list order; an empty list adds an empty group.
     */
    public void renderItems() {
        TitledGroupView group = new TitledGroupView(this);
        for (OPListItemViewData opListItem : items) {
            DetailRow dr = new DetailRow(this,
                    DetailRow.DetailRowType.OP_NAME_C_VALUE);
            String ld_name = opListItem.getName();
            String ld_value = opListItem.getValue();
            dr.setName(ld_name);
            dr.setValue(ld_value);
            group.addRow(dr);
        }
        detailView.addItem(group);
    }

    /**
     * Uses the same WA00016 component id as the order detail request, with a single execute action
     * that sends group id, user id, order id and line id.
     */
    public WAComponentInstancesVO buildExecuteRequest() {

        WAComponentInstancesVO waciVO = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> components = new ArrayList<WAComponentInstanceVO>();

        // 执行情况
        WAComponentInstanceVO orderExecuteWaci = new WAComponentInstanceVO();
        orderExecuteWaci.setComponentid("WA00016");
        Actions orderExecuteAcs = new Actions();
        ArrayList<Action> orderExecuteAc = new ArrayList<Action>();
        Action oa = new Action();
        oa.setActiontype(ServiceMethods.getOrderProductExecuteMethod);
        ReqParamsVO arp = new ReqParamsVO();
        ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
        String GROUP_ID = readPreference("GROUP_ID");
        String USER_ID = readPreference("USER_ID");
        paramList.add(new ParamTagVO("groupid", GROUP_ID));
        paramList.add(new ParamTagVO("usrid", USER_ID));
        paramList.add(new ParamTagVO("orderid", orderId));
        paramList.add(new ParamTagVO("lineid", lineId));
        arp.setParamlist(paramList);
        oa.setParamstags(arp);
        orderExecuteAc.add(oa);

        orderExecuteAcs.setActions(orderExecuteAc);
        orderExecuteWaci.setActions(orderExecuteAcs);
        components.add(orderExecuteWaci);

        waciVO.setWaci(components);
        return waciVO;
    }

    /**
     * ActionBar
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.order_execute));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The home arrow returns the unchanged launching intent as the result data. This method always
     * returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            super.onOptionsItemSelected(item);
        }
        return true;
    }
}

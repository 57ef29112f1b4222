/*
 * Shows sales-available quantities for one product, narrowed by free-term values. Every intent
 * extra is copied into paramMap. loadFreeTerms clears four shared ProductDataManager lists, then
 * sends a request whose single free-term quantity action on component WA00015 carries each
 * non-empty paramMap entry as a parameter. The public showFreeTerms then lays out a label of the
 * chosen free-term values, the amount totals and the warehouses, all read from those shared lists.
 */
package wa.android.product.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.product.data.ProductDataManager;
import wa.u8.crm.mk.R;

public class SalesAmountWithFreeEntryActivity extends
        app.android.common.activity.MessageCountActivity {

    private String productId;

    String freeTermTypeA;

    String freeTermTypeB;

    String freeTermTypeC;

    String freeTermTypeD;

    ProgressDialog progressDialog;

    private TextView productCodeView;

    private TextView productNameView;

    private TextView productSpecView;

    private TextView productUnitView;

    String productSpec;

    String productName;

    String productCode;

    String productUnit;

    private WADetailView detailView;

    /**
     * A copy of every extra, keyed by its original name; both the request parameters and the
     * free-term label read it.
     */
    private Map<String, String> paramMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paramMap = new HashMap<String, String>();
        initViews();
        loadFreeTerms();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.sale_amount));
        actionBar.setHomeAsUpEnabled(true);
    }

    private void initViews() {
        this.setContentView(R.layout.activity_amount);
        // Indeterminate and not cancelable; loadFreeTerms shows it just before sending the
        // request.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(
                R.string.progressDlgMsg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        Bundle bundle = this.getIntent().getExtras();

        this.productId = bundle.getString("ProductId");
        this.productUnit = bundle.getString("productunit");

        this.productCode = bundle.getString("productcode");
        this.productName = bundle.getString("productname");
        this.productSpec = bundle.getString("productspec");

        // getString is used for every key, so an extra that is not a String is stored as null, and
        // buildRequest then skips it.
        for (Object key : bundle.keySet()) {
            this.paramMap.put(key.toString(), bundle.getString(key.toString()));
        }

        productCodeView = (TextView) this
                .findViewById(R.id.amount_productcode);
        productNameView = (TextView) this
                .findViewById(R.id.amount_productname);
        productSpecView = (TextView) this
                .findViewById(R.id.amount_productspec);
        productUnitView = (TextView) this
                .findViewById(R.id.amount_productunit);

        productNameView.setText(productName);
        productCodeView.setText(this.productCode);
        productUnitView.setText(this.productUnit);
        productSpecView.setText(this.productSpec);

        this.detailView = (WADetailView) this
                .findViewById(R.id.amount_detailview);

    }

    private void loadFreeTerms()
    {
        // The four shared lists are cleared before the request so data from an earlier product
        // cannot appear on this screen.
        ProductDataManager.getInstance().getAmountItems().clear();
        ProductDataManager.getInstance().getFreeTermSummaryItems().clear();
        ProductDataManager.getInstance().getWarehouseItems().clear();
        ProductDataManager.getInstance().getWarehouseDetails().clear();

        this.progressDialog.show();
        this.requestVO(ServerConfig.getServerAddress(this)
                + ServerConfig.servletPath, buildRequest(),
                new SalesAmountWithFreeEntryResponseListener(this));
    }

    public void showFreeTerms() {
        ((LinearLayout) findViewById(R.id.amount_totalll))
                .setVisibility(View.VISIBLE);
        TitledGroupView group = new TitledGroupView(this);

        String freeTermText = "";

        List<String> keys = new ArrayList<String>();
        // The five product keys are excluded case-insensitively, so "ProductId" is dropped too;
        // every other value becomes part of the label.
        for (Object key : this.paramMap.keySet()) {
            if (!key.toString().equalsIgnoreCase("productid")
                    && !key.toString().equalsIgnoreCase("productunit")
                    && !key.toString().equalsIgnoreCase("productcode")
                    && !key.toString().equalsIgnoreCase("productname")
                    && !key.toString().equalsIgnoreCase("productspec")) {
                keys.add(this.paramMap.get(key));
            }
        }
        // Values are joined with "+": Red and XL give "Red+XL". The order follows HashMap
        // iteration, which is unspecified.
        for (int i = 0; i < keys.size(); i++) {
            if (i < keys.size() - 1) {
                freeTermText += keys.get(i) + "+";
            } else {
                freeTermText += keys.get(i);
            }

        }

        // With no free-term values, the nofreetermproducttype string is shown instead.
        if (TextUtils.isEmpty(freeTermText)) {
            freeTermText = this.getResources().getString(
                    R.string.nofreetermproducttype);
        }

        // Groups are added in this order: the free-term label group, then the amount totals, then
        // the warehouse section.
        TitledGroupView tmpGroup = new TitledGroupView(this);

        DetailRow detailRow = new DetailRow(
                this,
                DetailRowType.NAME_C_VALUE,
                this.getResources().getString(R.string.freetermproducttype),
                freeTermText);

        tmpGroup.addRow(detailRow);
        this.detailView.addItem(tmpGroup);

        for (OPListItemViewData item : ProductDataManager.getInstance().getAmountItems()) {
            detailRow = new DetailRow(this, DetailRowType.NAME_C_VALUE,
                    item.getName(), item.getValue());
            group.addRow(detailRow);
        }

        this.detailView.addItem(group);

        int length = ProductDataManager.getInstance().getWarehouseItems().size();

        if (length != 0) {
            // 仓库较少时直接展开各仓库明细，否则显示可点击的仓库列表
            if (length < 5) {
                for (int i = 0; i < length; ++i) {

                    // getWarehouseDetails must be index-aligned with getWarehouseItems, because
                    // detail list i is read for warehouse i; with 3 warehouses, three expanded
                    // groups follow.
                    List<OPListItemViewData> datas = ProductDataManager.getInstance()
                            .getWarehouseDetails().get(i);
                    group = new TitledGroupView(this);
                    group.setTitle(ProductDataManager.getInstance().getWarehouseItems().get(i).getId());
                    group.setSecondTile(ProductDataManager.getInstance().getWarehouseItems().get(i)
                            .getName());
                    for (OPListItemViewData item : datas) {
                        detailRow = new DetailRow(this,
                                DetailRowType.OP_NAME_C_VALUE, item.getName(),
                                item.getValue());
                        group.addRow(detailRow);
                    }

                    this.detailView.addItem(group);
                }
            } else {
                // With 5 or more warehouses, a single group lists them. Each row's tag is its
                // index i in getWarehouseItems, and that tag is the only per-row data, since every
                // listener is built from this activity alone.
                group = new TitledGroupView(this);
                for (int i = 0; i < length; ++i) {

                    OPListItemViewData item = ProductDataManager.getInstance().getWarehouseItems()
                            .get(i);

                    detailRow = new DetailRow(this,
                            DetailRowType.OP_NAME_C_VALUE_ICON);
                    String name = item.getName();
                    String value = item.getValue();
                    detailRow.setName(name);
                    detailRow.setValue(value);
                    detailRow.setTag(Integer.valueOf(i));
                    detailRow
                            .setOnClickListener(new WarehouseDetailClickListener(
                                    this));
                    group.addRow(detailRow);
                }
                this.detailView.addItem(group);
            }
        }
    }

    public WAComponentInstancesVO buildRequest() {
        WAComponentInstancesVO componentinstancesVO = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waComponentInstanceVO = new WAComponentInstanceVO();
        waComponentInstanceVO.setComponentid("WA00015");

        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();
        Action action = new Action();
        action.setActiontype(ServiceMethods.getFreeTermSaleAvaQuantityMethod);
        ReqParamsVO reqParamsTags = new ReqParamsVO();
        ArrayList<ParamTagVO> paramTagList = new ArrayList<ParamTagVO>();
        // Every non-empty extra is sent under its original key, product fields included; null or
        // empty values are left out.
        for(Object key : this.paramMap.keySet()){
            if (!TextUtils.isEmpty(paramMap.get(key))) {
                paramTagList.add(new ParamTagVO(key.toString(), paramMap.get(key)));
            }
        }
        reqParamsTags.setParamlist(paramTagList);

        action.setParamstags(reqParamsTags);
        actionList.add(action);

        actions.setActions(actionList);
        waComponentInstanceVO.setActions(actions);
        waciList.add(waComponentInstanceVO);

        componentinstancesVO.setWaci(waciList);

        return componentinstancesVO;
    }
}

package wa.android.product.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.listeners.ComponentState;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.product.data.ProductDataManager;
import wa.u8.crm.mk.R;

/**
 * Shows a product's header fields and its sales quantities. The request goes out in onCreate, and
 * the response listener is handed this activity.
 */
public class SalesAmountActivity extends app.android.common.activity.MessageCountActivity
{

    String productId;

    String productCode;

    String productName;

    String productSpec;

    String productUnit;

    TextView productCodeView;

    TextView productNameView;

    TextView productSpecView;

    TextView productUnitView;

    wa.android.common.listeners.ComponentState dataHolder;

    wa.android.common.ui.DialogBuilderFactory.DialogBuilder progressHelper;

    private WADetailView detailView;

    private TitledGroupView detailGroup = null;

    /**
     * Maps a reference id to the name chosen for it. An entry exists only while that selection is
     * set, and clearing the selection removes the key.
     */
    Map<String, String> freeTermValues;

    boolean hasFreeTermFlag = false;

    private int textColor;

    boolean loadedFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.freeTermValues = new HashMap<String, String>();
        this.dataHolder = new ComponentState();
        this.textColor = Color.rgb(100, 100, 100);

        // This must run before loadData, which shows the dialog.
        initProgressDialog();
        // This must run before loadData, because buildRequest reads productId, which is set here
        // from the extras.
        initViews();

        loadData();

    }

    private void initProgressDialog()
    {
        this.progressHelper = DialogBuilderFactory.create(this);
        this.progressHelper.setMessage(this.getResources().getString(R.string.progressDlgMsg));
        this.progressHelper.setCancelable(false);
    }

    private void initViews()
    {
        this.setContentView(R.layout.activity_amount);
        // The launching intent must carry extras. The id is read under "ProductId" with a capital
        // P, unlike the lowercase keys for the other product fields.
        Bundle bundle = this.getIntent().getExtras();

        this.productId = bundle.getString("ProductId");
        this.productCode = bundle.getString("productcode");
        this.productName = bundle.getString("productname");
        this.productSpec = bundle.getString("productspec");
        this.productUnit = bundle.getString("productunit");

        this.productCodeView = (TextView)this.findViewById(R.id.amount_productcode);
        this.productNameView = (TextView)this.findViewById(R.id.amount_productname);
        this.productSpecView = (TextView)this.findViewById(R.id.amount_productspec);
        this.productUnitView = (TextView)this.findViewById(R.id.amount_productunit);
        this.detailView = (WADetailView)this.findViewById(R.id.amount_detailview);
    }

    private void loadData()
    {

        // Empties the shared ProductDataManager before requesting, so the lists read later belong
        // to this product's response.
        ProductDataManager.getInstance().clearData();
        // The dialog cannot be cancelled, so it stays up until something dismisses it.
        this.progressHelper.show();
        this.requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildRequest(),
                new SalesAmountResponseListener(this));
    }

    /**
     * Builds one clickable row per free-term item. The row's position in detailGroup equals the
     * index i given to its listener, and onActivityResult relies on that match.
     */
    public void showFreeItems()
    {
        ((LinearLayout)this.findViewById(R.id.amount_totalll)).setVisibility(View.VISIBLE);
        // Each call replaces detailGroup, and later results are applied to rows of the newest
        // group.
        this.detailGroup = new TitledGroupView(this);

        for (short i = 0; i < ProductDataManager.getInstance().getFreeTermItems().size(); ++i)
        {
            OPListItemViewData item = ProductDataManager.getInstance().getFreeTermItems().get(i);

            DetailRow detailRow = new DetailRow(this, DetailRowType.OP_NAME_C_VALUE_ICON_FAKE, item.getValue(),
                    this.getResources().getString(R.string.freetermselect));
            TextView t = detailRow.getValueTextView();
            t.setTextColor(this.textColor);
            detailRow.setOnClickListener(new FreeTermReferenceClickListener(this, item, i));
            this.detailGroup.addRow(detailRow);
        }

        // 根据检索到的自由项信息填充到画面
        if (ProductDataManager.getInstance().getFreeTermItems().size() > 0)
        {
            // An empty group is not added, so no titled block without rows appears.
            this.detailView.addGroup(this.detailGroup);
        }

        this.findViewById(R.id.layout_action).setVisibility(View.VISIBLE);

        Button b = (Button)this.findViewById(R.id.button_ViewAsFreeItem);
        b.setOnClickListener(new SalesAmountFreeEntryClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch is on resultCode, not requestCode. Only 34 is handled, and any other result,
        // including a cancel, leaves the rows unchanged.
        switch (resultCode)
        {
        case 34:

            ReferenceSelectState result = (ReferenceSelectState)data
                    .getSerializableExtra("reference.result");
            // lastIndex must be a row position in the current detailGroup. detailGroup stays null
            // until showFreeItems has run.
            DetailRow row = (DetailRow)this.detailGroup.getRow(result.lastIndex);

            // An empty name means the selection was cleared. The id is removed, and the row goes
            // back to the grey placeholder text.
            if (TextUtils.isEmpty(result.referName))
            {
                Set<String> keys = this.freeTermValues.keySet();
                // The loop breaks right after the removal, because continuing to iterate a HashMap
                // key set after removing from the map would throw ConcurrentModificationException.
                for (String str : keys)
                {
                    if (str.equals(result.referId))
                    {
                        String key = result.referId;
                        this.freeTermValues.remove(key);
                        break;
                    }
                }

                row.getValueTextView().setTextColor(this.textColor);
                row.setValue(this.getResources().getString(R.string.freetermselect));
            }
            else
            {
                // put replaces any earlier choice for the same reference id.
                this.freeTermValues.put(result.referId, result.referName);
                row.getValueTextView().setTextColor(Color.BLACK);
                row.setValue(result.referName);
            }
            break;

        default:
            break;
        }
    }

    /**
     * The argument is unboxed at the if, so it must not be null, and it shadows the field of the
     * same name. True shows four fixed labels set to "0.00". False lists the amount items followed
     * by the free-term items.
     */
    public void showAmountItems(Boolean hasFreeTermFlag)
    {
        ((LinearLayout)this.findViewById(R.id.amount_totalll)).setVisibility(View.VISIBLE);
        TitledGroupView group = new TitledGroupView(this);

        if (hasFreeTermFlag)
        {
            String[] strings = new String[] { "可用量", "现存量", "预计入", "预计出" };

            for (int i = 0; i < 4; ++i)
            {
                DetailRow detailRow = new DetailRow(this, DetailRowType.OP_NAME_C_VALUE, strings[i], "0.00");
                group.addRow(detailRow);
            }
        }
        else
        {
            for (OPListItemViewData item : ProductDataManager.getInstance().getAmountItems())
            {
                DetailRow detailRow = new DetailRow(this, DetailRowType.OP_NAME_C_VALUE, item.getName(),
                        item.getValue());
                group.addRow(detailRow);
            }

            for (OPListItemViewData item : ProductDataManager.getInstance().getFreeTermItems())
            {
                DetailRow detailRow = new DetailRow(this, DetailRowType.OP_NAME_C_VALUE, item.getName(),
                        item.getValue());
                group.addRow(detailRow);
            }
        }
        this.detailView.addGroup(group);

        // Each free-term item gets its own group, showing the item's id as its value. The index i
        // is passed to the row's listener.
        for (int i = 0; i < ProductDataManager.getInstance().getFreeTermItems().size(); ++i)
        {
            OPListItemViewData item = ProductDataManager.getInstance().getFreeTermItems().get(i);

            TitledGroupView tmpGroup = new TitledGroupView(this);
            DetailRow detailRow = new DetailRow(this, DetailRowType.NAME_VALUE_ICON);
            String name = item.getName();
            String value = item.getId();
            detailRow.setName(name);
            detailRow.setValue(value);
            detailRow.setOnClickListener(new EditFreeEntryClickListener(this, i));
            tmpGroup.addRow(detailRow);
            this.detailView.addGroup(tmpGroup);
        }
    }

    /**
     * Builds one WA00015 component with the sale-quantity action. A free-term action is added only
     * when the permission is granted, and both actions carry the same productid.
     */
    public WAComponentInstancesVO buildRequest()
    {
        WAComponentInstancesVO componentinstancesVO = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waComponentInstanceVO = new WAComponentInstanceVO();
        waComponentInstanceVO.setComponentid("WA00015");

        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();
        Action action = new Action();
        action.setActiontype(ServiceMethods.getSaleAvaQuantityMethod);
        ReqParamsVO reqParamsTags = new ReqParamsVO();
        ArrayList<ParamTagVO> paramTagList = new ArrayList<ParamTagVO>();
        paramTagList.add(new ParamTagVO("productid", productId));
        reqParamsTags.setParamlist(paramTagList);

        action.setParamstags(reqParamsTags);
        actionList.add(action);

        // Without the "prosaleavafreeterm" permission, the request asks for quantities only.
        if (PermissionManager.getInstance(this.getApplicationContext(), null).isGeneralPermitted(
                "prosaleavafreeterm"))
        {
            Action freetermAction = new Action();
            freetermAction.setActiontype(ServiceMethods.getProFreeTermMethod);
            ReqParamsVO frptemparams = new ReqParamsVO();
            ArrayList<ParamTagVO> freeptlist = new ArrayList<ParamTagVO>();
            freeptlist.add(new ParamTagVO("productid", productId));
            frptemparams.setParamlist(freeptlist);
            freetermAction.setParamstags(frptemparams);
            actionList.add(freetermAction);
        }

        actions.setActions(actionList);
        waComponentInstanceVO.setActions(actions);
        waciList.add(waComponentInstanceVO);

        componentinstancesVO.setWaci(waciList);

        return componentinstancesVO;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        this.actionBar.setTitle(this.getResources().getString(R.string.sale_amount));
        this.actionBar.setHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // Up returns RESULT_OK with the launching intent, so the caller gets its own extras back.
        if (itemId == android.R.id.home)
        {
            this.setResult(RESULT_OK, this.getIntent());
            this.finish();
        }
        else
        {
            super.onOptionsItemSelected(item);
        }

        // Every item is reported as handled, including the ones passed to super.
        return true;
    }

}

/*
 * Displays one warehouse's quantity breakdown for a product. Everything comes from intent extras
 * except the free-term summary, which is read from the shared ProductDataManager. onCreate calls
 * readExtras before showDetail, because showDetail depends on hasFreeTerm and warehouseDetails,
 * which readExtras sets. The screen reuses the activity_amount layout and adds an optional
 * free-term summary group followed by one warehouse group.
 */
package wa.android.product.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.product.data.ProductDataManager;
import wa.u8.crm.mk.R;

public class SalesAmountDetailActivity extends app.android.common.activity.MessageCountActivity
{

    /**
     * 产品id
     */
    private String productId;

    /**
     * 产品是否存在自由项
     */
    private String hasFreeTerm = "N";

    /**
     * 仓库名称
     */
    private String warehouseName;

    /**
     * 仓库id
     */
    private String warehouseId;

    /**
     * 视图
     */
    private WADetailView detailView;

    /**
     * 仓库数量明细列表
     */
    private List<OPListItemViewData> warehouseDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.readExtras();
        this.showDetail();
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
        if (itemId == android.R.id.home)
        {
            this.setResult(RESULT_OK, this.getIntent());
            this.finish();
        }
        else
        {
            super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showDetail()
    {
        this.setContentView(R.layout.activity_amount);
        ((LinearLayout)this.findViewById(R.id.amount_totalll)).setVisibility(View.VISIBLE);

        TextView view = (TextView)this.findViewById(R.id.amount_productcode);
        Bundle bundle = this.getIntent().getExtras();

        // Code and name are required extras, since toString is called on them directly; spec and
        // unit go through toStringOrEmpty and show as blank when missing.
        view.setText(bundle.get("productcode").toString());
        view = (TextView)this.findViewById(R.id.amount_productname);
        view.setText(bundle.get("productname").toString());
        view = (TextView)this.findViewById(R.id.amount_productspec);
        view.setText(this.toStringOrEmpty(bundle.get("productspec")).toString());
        view = (TextView)this.findViewById(R.id.amount_productunit);
        view.setText(this.toStringOrEmpty(bundle.get("productunit")).toString());

        this.detailView = (WADetailView)this.findViewById(R.id.amount_detailview);
        TitledGroupView group;

        // The free-term summary group appears only when the IsHaveFreeterm extra is exactly "Y"; a
        // missing extra leaves hasFreeTerm null, which equals treats as no.
        if ("Y".equals(this.hasFreeTerm))
        {
            group = new TitledGroupView(this);

            // Rows follow the order of getFreeTermSummaryItems, as filled before this screen
            // opens.
            for (int i = 0; i < ProductDataManager.getInstance().getFreeTermSummaryItems().size(); ++i)
            {
                DetailRow detailRow = new DetailRow(this, DetailRowType.NAME_C_VALUE, ProductDataManager
                        .getInstance().getFreeTermSummaryItems().get(i).getName(), ProductDataManager
                        .getInstance().getFreeTermSummaryItems().get(i).getValue());
                group.addRow(detailRow);
            }
            this.detailView.addItem(group);
        }

        // The warehouse id is the group title and its name the second title; rows follow
        // warehouseDetails order.
        group = new TitledGroupView(this);
        group.setTitle(this.warehouseId);
        group.setSecondTile(this.warehouseName);
        for (OPListItemViewData s : this.warehouseDetails)
        {
            DetailRow detailRow = new DetailRow(this, DetailRowType.NAME_C_VALUE, s.getName(), s.getValue());
            group.addRow(detailRow);
        }
        this.detailView.addItem(group);
    }

    private String toStringOrEmpty(Object value)
    {
        return ((null == value) ? "" : value.toString());
    }

    private void readExtras()
    {
        Bundle bundle = this.getIntent().getExtras();

        this.productId = bundle.getString("productid");
        // This replaces the "N" default, with null when the extra is absent.
        this.hasFreeTerm = bundle.getString("IsHaveFreeterm");
        this.warehouseName = bundle.getString("WareHouseName");
        this.warehouseId = bundle.getString("WareHouseId");
        this.warehouseDetails = new ArrayList<OPListItemViewData>();

        // getInt returns 0 when the count is missing, leaving warehouseDetails empty.
        Integer dataNum = bundle.getInt("WareHouseDetailNum");
        for (int i = 0; i < dataNum; ++i)
        {
            String indexString = Integer.valueOf(i).toString();
            // Each detail i is read from two keys: the name from WareHouseDetail + i + "1" and the
            // value from WareHouseDetail + i + "2". For i = 3 these are WareHouseDetail31 and
            // WareHouseDetail32.
            String key = "WareHouseDetail" + indexString;
            String key1 = key + "1";
            String key2 = key + "2";
            OPListItemViewData item = new OPListItemViewData();
            item.setNameValue(bundle.getString(key1), bundle.getString(key2));
            warehouseDetails.add(item);
        }
    }
}

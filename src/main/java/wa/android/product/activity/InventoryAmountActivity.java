package wa.android.product.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.u8.crm.mk.R;

/**
 * A product's stock ("ProductId" extra): its total quantities, then one row per warehouse with the
 * available quantity, which opens that warehouse's breakdown.
 */
public class InventoryAmountActivity extends MessageCountActivity {

	String productId;
	ProgressDialog progressDialog;
	String extraText1, extraText2, extraText3, extraText4;
	/** The totals: available, on hand, incoming, outgoing. */
	List<OPListItemViewData> totalItems = new ArrayList<OPListItemViewData>();
	/** One entry per warehouse; groupedItems holds its four rows at the same index. */
	List<OPListItemViewData> detailItems = new ArrayList<OPListItemViewData>();
	List<List<OPListItemViewData>> groupedItems = new ArrayList<List<OPListItemViewData>>();
	private WADetailView detailView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amount);
		productId = getIntent().getStringExtra("ProductId");
		detailView = (WADetailView) findViewById(R.id.amount_detailview);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
		progressDialog.show();
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildRequest(),
				new InventoryAmountResponseListener(this));
	}

	WAComponentInstancesVO buildRequest() {
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WA00015");
		Action action = waci.appendAction(ServiceMethods.getInvAvaQuantityMethod);
		List<ParamTagVO> params = new ArrayList<ParamTagVO>();
		params.add(new ParamTagVO("groupid", readPreference("GROUP_ID")));
		params.add(new ParamTagVO("usrid", readPreference("USER_ID")));
		params.add(new ParamTagVO("productid", productId));
		ReqParamsVO reqParams = new ReqParamsVO();
		reqParams.setParamlist(params);
		action.setParamstags(reqParams);
		List<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		waciList.add(waci);
		WAComponentInstancesVO request = new WAComponentInstancesVO();
		request.setWaci(waciList);
		return request;
	}

	/** Shows the totals and the warehouse rows; each warehouse row carries its index as tag. */
	final void fillDetailView() {
		detailView.clearItems();
		TitledGroupView group = new TitledGroupView(this);
		for (OPListItemViewData item : totalItems)
			group.addRow(new DetailRow(this, DetailRowType.NAME_C_VALUE, item.getName(), item.getValue()));
		detailView.addItem(group);
		if (detailItems.isEmpty())
			return;
		group = new TitledGroupView(this);
		View.OnClickListener listener = new InventoryAmountItemClickListener(this);
		for (int i = 0; i < detailItems.size(); i++) {
			DetailRow row = new DetailRow(this, DetailRowType.OP_NAME_C_VALUE_ICON);
			row.setName(detailItems.get(i).getName());
			row.setValue(detailItems.get(i).getValue());
			row.setTag(Integer.valueOf(i));
			row.setOnClickListener(listener);
			group.addRow(row);
		}
		detailView.addItem(group);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("库存现存量");
		actionBar.setNavigationEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

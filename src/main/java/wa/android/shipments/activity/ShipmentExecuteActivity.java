/*
 * Shows execution information for one dispatch line whose ids arrive in the "OrderId" and "LineId"
 * extras. onCreate creates the progress dialog, sets the layout, then loadData sends a single
 * request built by buildRequest and passes this activity to ShipmentExecuteResponseListener.
 * showDetails renders every entry in items as a plain name/value row inside one titled group. The
 * up button returns RESULT_OK with the launching intent.
 */
package wa.android.shipments.activity;

import android.app.ProgressDialog;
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
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

/**
 * 执行情况界面
 * 
 */
public class ShipmentExecuteActivity extends MessageCountActivity {

	/**
	 * Created empty in loadData before the request; showDetails renders whatever it holds when
	 * called.
	 */
	List<OPListItemViewData> items;

	ProgressDialog progressDialog;

	private WADetailView detailView;

	/**
	 * orderId and lineId come from the "OrderId" and "LineId" extras and are sent as the
	 * dispatchid and lineid parameters.
	 */
	private String orderId;
	private String lineId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is built before initViews and loadData, because loadData shows it right away.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		initViews();
		loadData();
	}

	private void initViews() {
		setContentView(R.layout.activity_shipmentexecute);
	
		detailView = (WADetailView) findViewById(R.id.orderexecute_detailview);

	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		items = new ArrayList<OPListItemViewData>();
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with both ids.
		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getString("OrderId");
		lineId = bundle.getString("LineId");
		progressDialog.show();
		Logger2.log('d', ShipmentExecuteActivity.class,
				"get ShipmentExecuteActivity");
		requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, buildRequest(),
				new ShipmentExecuteResponseListener(this));
	}

	/**
	 * 加载显示执行情况
	 */
	public void showDetails() {	
		// Every item becomes one plain name/value row in a single group; there is no empty-state
		// handling, so an empty list adds a group with no rows.
		TitledGroupView group = new TitledGroupView(this);

		for (OPListItemViewData data : items) { // 自定义官能类型处理
			DetailRow row = new DetailRow(this, DetailRowType.OP_NAME_C_VALUE);
			String name = data.getName();
			String value = data.getValue();
			row.setName(name);
			row.setValue(value);
			group.addRow(row);
		}
		detailView.addItem(group);
	}
	
	/**
	 * Builds one "WASADISPATCHVIEW" component instance with a single execute action carrying
	 * groupid and usrid from stored preferences plus dispatchid and lineid from the fields
	 * loadData sets first.
	 */
	public WAComponentInstancesVO buildRequest() {

		WAComponentInstancesVO wc = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wcs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wci = new WAComponentInstanceVO();
		wci.setComponentid("WASADISPATCHVIEW");
		Actions actions = new Actions();
		ArrayList<Action> actionses = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getDispatchProductExecuteMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		String grpid = readPreference("GROUP_ID");
		String usrid = readPreference("USER_ID");
		ParamTagVO pt1 = new ParamTagVO("groupid", grpid);
		ParamTagVO pt2 = new ParamTagVO("usrid", usrid);
		ParamTagVO pt3 = new ParamTagVO("dispatchid", orderId);
		ParamTagVO pt4 = new ParamTagVO("lineid", lineId);

		paramList.add(pt1);
		paramList.add(pt2);
		paramList.add(pt3);
		paramList.add(pt4);

		reqParamsVO.setParamlist(paramList);
		action.setParamstags(reqParamsVO);
		actionses.add(action);
		actions.setActions(actionses);
		wci.setActions(actions);
		wcs.add(wci);
		wc.setWaci(wcs);

		return wc;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.shipments_execute));
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	/**
	 * 监听返回
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) button ends the screen with RESULT_OK and the launching intent; other
		// items go to the base handler, and true is returned either way.
		if (item.getItemId() == android.R.id.home) {
			setResult(RESULT_OK, getIntent());
			finish();
		}else{
			super.onOptionsItemSelected(item);
		}
		return true;
	}
}

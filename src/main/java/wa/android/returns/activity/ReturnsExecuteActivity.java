/*
 * Shows execution details for one dispatch-return line. onCreate sets up a non-cancelable progress
 * dialog and inflates the layout. It then reads OrderId and LineId from the intent and sends the
 * request from buildRequest, with an ExecuteResponseHandler built around this activity. showDetail
 * turns each entry in items into a plain name/value row inside one titled group. The items list
 * carries the state from the request to the rendering, and loadData resets it to empty before each
 * request.
 */
package wa.android.returns.activity;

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

import wa.android.common.server.ServiceMethods;
import wa.android.common.server.ServerConfig;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.util.Logger2;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.u8.crm.mk.R;

public class ReturnsExecuteActivity extends MessageCountActivity{
	ProgressDialog progressDialog;
	/**
	 * Read from the OrderId extra and sent as the dispatchid parameter.
	 */
	private String dispatchId;
	/**
	 * Read from the LineId extra and sent as the lineid parameter.
	 */
	private String lineId;
	private WADetailView detailView;
	/**
	 * Entries rendered by showDetail; loadData starts it as an empty list.
	 */
	List<OPListItemViewData> items ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is set up before initView and loadData, so it exists before any request goes
		// out.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getResources().getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		initView();
		loadData();
	}
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.returns_execute));
		actionBar.setBackButtonVisible(true);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The back arrow returns RESULT_OK together with the intent that started this screen.
		if(itemId == android.R.id.home) {
			setResult(RESULT_OK, getIntent());
			finish();
		} else {
			super.onOptionsItemSelected(item);
		}
		// Returns true for every item, including those handed to the superclass.
		return true;
	}
	private void initView() {
		setContentView(R.layout.activity_shipmentexecute);
		detailView = (WADetailView) findViewById(R.id.orderexecute_detailview);
	}
	private void loadData() {
		items = new ArrayList<OPListItemViewData>();
		// The intent must carry extras; with none, bundle is null and reading OrderId throws.
		Bundle bundle = ReturnsExecuteActivity.this.getIntent().getExtras();
		dispatchId = bundle.getString("OrderId");
		lineId = bundle.getString("LineId");
		Logger2.log('d', ReturnsExecuteActivity.class,
				"get ReturnsExecuteActivity");
	    String m_sURL = ServerConfig.getServerAddress(this)+ ServerConfig.servletPath;
		requestVO(m_sURL, buildRequest(),
				new ExecuteResponseHandler(this));
	}
	public void showDetail(){
		TitledGroupView vw = new TitledGroupView(this);
		// Every entry becomes an OP_NAME_C_VALUE row whatever its category. With an empty list, an
		// empty group is still added.
		for(OPListItemViewData item : items){
			DetailRow row = new DetailRow(this, DetailRow.DetailRowType.OP_NAME_C_VALUE);
			String name = item.getName();
			String value = item.getValue();
			row.setName(name);
			row.setValue(value);
			vw.addRow(row);
		}
		detailView.addItem(vw);
	}
	/**
	 * Builds one component instance with one action, whose parameters go in the order groupid,
	 * usrid, dispatchid, lineid.
	 */
	public WAComponentInstancesVO buildRequest() {
		WAComponentInstancesVO waciVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> arr = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASADISPATCHRETURNVIEW");
		Actions actions = new Actions();
		ArrayList<Action> arrAction = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getDispatchReturnProductExecuteMethod);

		ReqParamsVO params = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		// The group and user ids come from stored preferences, and the two other ids come from the
		// intent extras.
		String groupId = readPreference("GROUP_ID");
		String userId = readPreference("USER_ID");
		ParamTagVO p_groupid = new ParamTagVO("groupid", groupId);
		ParamTagVO p_usrid = new ParamTagVO("usrid", userId);
		ParamTagVO p_orderId = new ParamTagVO("dispatchid", dispatchId);
		ParamTagVO p_lineId = new ParamTagVO("lineid", lineId);

		paramList.add(p_groupid);
		paramList.add(p_usrid);
		paramList.add(p_orderId);
		paramList.add(p_lineId);
		params.setParamlist(paramList);
		action.setParamstags(params);
		arrAction.add(action);
		actions.setActions(arrAction);
		waci.setActions(actions);
		arr.add(waci);
		waciVO.setWaci(arr);
		return waciVO;
	}
}

/*
 * Lists the lines of one dispatch identified by the "OrderId" extra, with the line count taken
 * from "LineNum". onCreate builds a progress helper and the layout, then loadData sends one
 * dispatch-detail request and passes this activity to ShipmentRowResponseListener. showList binds
 * items to a ShipmentListAdapter, wires item clicks to ShipmentRowItemClickListener and shows a
 * tip text when the count exceeds 50. Back ends the screen with RESULT_OK.
 */
package wa.android.shipments.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.shipments.adapter.ShipmentListAdapter;
import wa.android.common.ui.DialogBuilderFactory;
import wa.u8.crm.mk.R;

/**
 * 出货单行列表界面
 *
 */
public class ShipmentRowActivity extends MessageCountActivity{
	
	private ShipmentListAdapter adapter;
	List<OPListItemViewData> items;
	DialogBuilderFactory.DialogBuilder progressHelper;
	private ListView listView;
	
	/**
	 * orderId is sent as dispatchid; lineNum stays a string until showList parses it.
	 */
	String orderId;
	String lineNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress helper must exist before loadData shows it, so initProgress runs first.
		initProgress();
		initViews();
		loadData();
	}
	
	
	private void initProgress() {
		progressHelper = DialogBuilderFactory.create(this);
		progressHelper.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressHelper.setCancelable(false);
	}
	
	private void initViews() {
		setContentView(R.layout.activity_orderrow);
		listView = (ListView)this.findViewById(R.id.orderrow_listview);
	}

	private void loadData() {
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with "OrderId" and "LineNum".
		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getString("OrderId");
		lineNum = bundle.getString("LineNum");
		// Created empty before the request; showList hands whatever it holds to the adapter.
		items = new ArrayList<OPListItemViewData>();
		progressHelper.show();
		Logger2.log('d', ShipmentRowActivity.class, "get OrderDetailActivity");
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildRequest(),
				new ShipmentRowResponseListener(this));
	}


	public void showList() {
		listView.setVisibility(View.VISIBLE);
		TextView tiptext = (TextView)this.findViewById(R.id.orderrow_tiptext);
		// Integer.valueOf throws NumberFormatException unless lineNum is an integer string; "51"
		// shows the tip text, while "50" or less hides it.
		int count = Integer.valueOf(lineNum);
		if(count > 50){
			tiptext.setVisibility(View.VISIBLE);
		}else{
			tiptext.setVisibility(View.GONE);
		}
		// A new adapter is created on each call, replacing any earlier one on the list view.
		adapter = new ShipmentListAdapter(this);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShipmentRowItemClickListener(this));
	}
	
	
	/**
	 * Builds one "WASADISPATCHVIEW" component instance with a single dispatch-detail action
	 * carrying groupid and usrid from stored preferences and dispatchid from orderId; no lineid
	 * parameter is sent.
	 */
	public WAComponentInstancesVO buildRequest() {
		
		WAComponentInstancesVO wc = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wcs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wci = new WAComponentInstanceVO();
		wci.setComponentid("WASADISPATCHVIEW");
		Actions actions = new Actions();
		ArrayList<Action> actionses = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getDispatchDetailMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		String grpid = readPreference("GROUP_ID");
		String usrid = readPreference("USER_ID");
		ParamTagVO pt1 = new ParamTagVO("groupid",grpid);
		ParamTagVO pt2 = new ParamTagVO("usrid",usrid);
		ParamTagVO pt3 = new ParamTagVO("dispatchid",orderId);
		paramList.add(pt1);
		paramList.add(pt2);
		paramList.add(pt3);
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
		// The title is a fixed string here rather than a resource.
		actionBar.setTitle("发货单行");
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	/**
	 * Only a Back key press ends the screen with RESULT_OK and the launching intent before the
	 * default key handling runs.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK,getIntent());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}

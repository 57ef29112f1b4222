/*
 * Lists the product lines of one return order. onCreate sets up the progress dialog and layout,
 * and loadData sends one return detail request for the order id from the intent. RowDetailCallback
 * fills items, may replace orderId and lineNum from the reply, and calls renderRows. renderRows
 * shows the list through ReturnsItemAdapter and opens a line's detail through
 * RowItemClickListener.
 */
package wa.android.returns.activity;

import android.content.Intent;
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
import wa.android.returns.list.ReturnsItemAdapter;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.u8.crm.mk.R;

public class ReturnsRowActivity extends MessageCountActivity {
	String orderId;
	/**
	 * Line count as a decimal string, parsed with Integer.valueOf in renderRows and
	 * RowDetailCallback.
	 */
	String lineNum;
	/**
	 * Filled by RowDetailCallback with one entry per usable reply row. Its tag is the row id,
	 * which RowItemClickListener sends as LineId.
	 */
	List<OPListItemViewData> items;
	DialogBuilderFactory.DialogBuilder progressDialog;

	private ListView listView;

	private ReturnsItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		setContentView(R.layout.activity_orderrow);
		listView = (ListView) findViewById(R.id.orderrow_listview);
	}

	private void loadData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		orderId = bundle.getString("OrderId");
		// Replaced by RowDetailCallback when the reply holds a DispatchDetailVO.
		lineNum = bundle.getString("LineNum");
		items = new ArrayList<OPListItemViewData>();
		progressDialog.show();
		Logger2.log('d', ReturnsRowActivity.class, "get OrderDetailActivity");
		String url = ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath;
		requestVO(url, buildRequest(), new RowDetailCallback(this));

	}
	/**
	 * 渲染退货单行
	 */
	public void renderRows() {
		// The list is made visible only here, once a successful reply has been parsed.
		listView.setVisibility(View.VISIBLE);
		TextView tip = (TextView) findViewById(R.id.orderrow_tiptext);
		// The tip is shown only when the order has more than 50 lines: 51 shows it and 50 hides
		// it.
		if (Integer.valueOf(lineNum) > 50) {
			tip.setVisibility(View.VISIBLE);
		} else {
			tip.setVisibility(View.GONE);
		}
		// A new adapter is made on each call and given items; RowItemClickListener indexes the
		// same list by click position.
		adapter = new ReturnsItemAdapter(this);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RowItemClickListener(this));

	}

	/**
	 * Builds a request with one action, return detail, carrying groupid, usrid and dispatchid;
	 * unlike ReturnsProDetailActivity, it sends no line id.
	 */
	public WAComponentInstancesVO buildRequest() {
		WAComponentInstancesVO componentinstancesVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> instanceslist = new ArrayList<WAComponentInstanceVO>();

		/* returns details */
		WAComponentInstanceVO componentinstanceVO = new WAComponentInstanceVO();
		componentinstanceVO.setComponentid("WASADISPATCHRETURNVIEW");

		Actions actions = new Actions();
		List<Action> actionlist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getDispatchReturnDetailMethod);
		ReqParamsVO reqparam = new ReqParamsVO();
		List<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		String groupid = ReturnsRowActivity.this.readPreference("GROUP_ID");
		String userid = ReturnsRowActivity.this.readPreference("USER_ID");
		ParamTagVO param_groupid = new ParamTagVO("groupid", groupid);
		ParamTagVO param_userid = new ParamTagVO("usrid", userid);
		ParamTagVO param_orderid = new ParamTagVO("dispatchid", orderId);
		paramlist.add(param_groupid);
		paramlist.add(param_userid);
		paramlist.add(param_orderid);
		reqparam.setParamlist(paramlist);
		action.setParamstags(reqparam);
		actionlist.add(action);

		actions.setActions(actionlist);

		componentinstanceVO.setActions(actions);

		instanceslist.add(componentinstanceVO);

		componentinstancesVO.setWaci(instanceslist);
		return componentinstancesVO;
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("\u9000\u8d27\u5355\u884c");
		actionBar.setBackButtonVisible(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back ends this activity. It reports RESULT_OK with the launching
		// intent returned as is.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, getIntent());  
	        finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}

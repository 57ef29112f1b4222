/*
 * Shows the lines of one receipt as a list. onCreate builds a progress dialog and the layout, then
 * loadData reads OrderId and LineNum from the intent and sends one receipt detail request through
 * requestVO with a ReceiptRowCallback. showRows later binds the rows list to a new
 * ReceiptListAdapter and wires item clicks to ReceiptRowItemClickListener.
 */
package wa.android.receipt.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import wa.android.receipt.adapter.ReceiptListAdapter;
import wa.u8.crm.mk.R;

/**
 * 单据行列表
 */
public class ReceiptRowActivity extends MessageCountActivity
{
	private ListView listView;
	private ReceiptListAdapter adapter;
	/**
	 * Created empty in loadData before each request; showRows hands its contents at that moment to
	 * the adapter.
	 */
	List<OPListItemViewData> rows;
	String orderId;
	/**
	 * Kept as the string received; showRows parses it as an integer, so it must hold digits.
	 */
	String lineNum;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		// initView must run before loadData so the layout is set, and the dialog must exist
		// because loadData shows it.
		initView();
		loadData();
	}

	private void initView()
	{
		setContentView(R.layout.activity_receiptorderrow);
		listView = (ListView) findViewById(R.id.orderrow_listview);
	}

	@Override
	protected void initActionBar()
	{
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.receipt_row));
		actionBar.showBackButton(true);
	}

	private void loadData()
	{
		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getString("OrderId");
		lineNum = bundle.getString("LineNum");

		rows = new ArrayList<OPListItemViewData>();
		progressDialog.show();
		Logger2.log('d', ReceiptRowActivity.class, "get OrderDetailActivity");
		String url = ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath;

		requestVO(url, buildRequest(), new ReceiptRowCallback(this));
	}

	public void showRows()
	{
		listView.setVisibility(View.VISIBLE);
		TextView tipText = (TextView) findViewById(R.id.orderrow_tiptext);
		// More than 50 lines shows the tip text, e.g. "51" shows it and "50" hides it.
		if (Integer.valueOf(lineNum) > 50)
		{
			tipText.setVisibility(View.VISIBLE);
		}
		else
		{
			tipText.setVisibility(View.GONE);
		}

		// A new adapter is created on each call, so calling showRows again replaces the previous
		// list contents.
		adapter = new ReceiptListAdapter(this);
		adapter.setItems(rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ReceiptRowItemClickListener(this));
	}

	public WAComponentInstancesVO buildRequest()
	{
		WAComponentInstancesVO waCIS = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> instanceVOs = new ArrayList<WAComponentInstanceVO>();

		WAComponentInstanceVO instanceVO = new WAComponentInstanceVO();
		instanceVO.setComponentid("WAARRECEIPT");
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();

		Action action = new Action();
		// This asks for the whole receipt rather than one line, so only the group, user and
		// voucher id are sent, without a line id.
		action.setActiontype(ServiceMethods.getReceiptDetailMethod);
		ReqParamsVO paramstags = new ReqParamsVO();

		ArrayList<ParamTagVO> list = new ArrayList<ParamTagVO>();
		String groupid = readPreference("GROUP_ID");
		String userid = readPreference("USER_ID");
		list.add(new ParamTagVO("groupid", groupid));
		list.add(new ParamTagVO("usrid", userid));
		list.add(new ParamTagVO("voucherid", orderId));
		paramstags.setParamlist(list);

		action.setParamstags(paramstags);

		actionList.add(action);
		actions.setActions(actionList);
		instanceVO.setActions(actions);
		instanceVOs.add(instanceVO);
		waCIS.setWaci(instanceVOs);
		return waCIS;
	}

}

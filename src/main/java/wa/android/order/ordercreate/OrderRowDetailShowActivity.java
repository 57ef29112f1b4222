/*
 * Lists the lines of one order and leads to their edit screen. onCreate reads the order id, builds
 * the views and requests the line list, whose response RowDetailSummaryCallback handles.
 * refreshList then puts an adapter over rows and wires the row-click, long-press and add-product
 * listeners. Tapping a line opens OrderRowDetailEditActivity with requestCode, and Back finishes
 * the screen with result code 100.
 */
package wa.android.order.ordercreate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class OrderRowDetailShowActivity extends MessageCountActivity {
	Context context = OrderRowDetailShowActivity.this;
	private ListView listView;
	LinearLayout noDataPanel;
	OrderRowAdapter adapter;
	private String orderId = "";
	/**
	 * The adapter and the row-click, long-press and delete listeners all read this list by index,
	 * so list positions must match its indexes.
	 */
	List<RowVO> rows = new ArrayList<RowVO>();
	ProgressDialog progressDialog;
	/**
	 * Request code used when opening a line for editing; onActivityResult here switches on
	 * resultCode, not on this value.
	 */
	int requestCode = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		
		// Without extras the lookup throws, the failure is logged, and orderId keeps its empty
		// default.
		try{
			orderId = getIntent().getExtras().getString("orderid");
		}catch(Exception e){
			Logger2.log('e', OrderRowDetailShowActivity.class, "orderid");
		}
		initViews();
		loadRows();
	}
	
	private void initViews(){
		
		setContentView(R.layout.activity_order_showrowdetail);
		Button leftBtn= (Button) findViewById(R.id.orderedit_showrow_backBtn);
		leftBtn
				.setOnClickListener(new RowDetailShowFirstClickListener(this));
		Button addBtn= (Button) findViewById(R.id.ordermain_showrow_saveBtn);
		addBtn.setOnClickListener(new RowDetailShowSecondClickListener(this));
		addBtn.setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.salechancemain_listview);
		noDataPanel = (LinearLayout) findViewById(R.id.salechancerowdetailshow_nodataPanel);
	}
	
	@Override
	public void onBackPressed() {
		finishWithResult();
	}
	
	/**
	 * Reports result code 100 with an empty intent. onBackPressed routes here, so Back delivers
	 * this result instead of a cancelled one.
	 */
	final void finishWithResult(){
		Intent data = new Intent();
    	setResult(100, data);
    	finish(); 
	}
	
	private void loadRows(){
		progressDialog.show();
		Logger2.log('d', OrderRowDetailShowActivity.class, "orderrowdetailshow");
		requestVO(ServerConfig.getServerAddress(OrderRowDetailShowActivity.this) + ServerConfig.servletPath, 
				buildQueryVO(), new RowDetailSummaryCallback(this));
	}
	
	/**
	 * Builds a WASAORDER instance with the line-list action and an empty parameter list.
	 */
	public WAComponentInstancesVO buildQueryVO(){
		WAComponentInstancesVO waciVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASAORDER");
		//设置Actions 开始
		Actions actions = new Actions();
		List<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getOrderLineListMethod);
		ReqParamsVO params = new ReqParamsVO();
		List<ParamTagVO> paramstagList = new ArrayList<ParamTagVO>();
		params.setParamlist(paramstagList);
		action.setParamstags(params);
		actionList.add(action);
		actions.setActions(actionList);
		//设置Actions 结束
		waci.setActions(actions);
		waciList.add(waci);
		waciVO.setWaci(waciList);
		return waciVO;
	}
	
	public void refreshList(){
		// Each call builds a new adapter over the current rows and reattaches the listeners; a
		// null list shows only the no-data panel.
		if(rows != null){
			noDataPanel.setVisibility(View.INVISIBLE);
			adapter = new OrderRowAdapter(this, rows);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new RowClickListener(this));
			listView.setOnItemLongClickListener(new RowLongClickListener(this));
		}else{
			noDataPanel.setVisibility(View.VISIBLE);
		}
		
		// The add button is shown and wired in both branches, so a product can be added even when
		// no rows exist.
		Button addButton = (Button) findViewById(R.id.salechancemain_add);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(new AddProductClickListener(this));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 50 and 58 are matched with no action, so this override does nothing for any result
		// code.
		switch (resultCode)  
        {  
        case 50:
        	break;
        	
        case 58:
        	break;
        }
	}
}

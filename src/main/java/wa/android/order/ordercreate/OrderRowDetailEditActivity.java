/*
 * Edits one order line: either an existing line fetched by its id, or a new line started from a
 * product key. onCreate reads the intent extras, creates the FormBuilder and builds the views. It
 * then sends a load request handled by RowDetailLoadCallback, and refreshDetail draws dataModel
 * into detailView. Reference pickers report back through onActivityResult, which applies the
 * choice to the form and posts the row to the server when it is flagged for a cell check. submit
 * validates the whole form and either posts it or shows the validation message.
 */
package wa.android.order.ordercreate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.util.Logger2;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class OrderRowDetailEditActivity extends MessageCountActivity {
	/**
	 * Line id sent by buildLoadVO. It is empty when the intent has no extras, but null when extras
	 * exist without the key.
	 */
	private String orderRowId = "";
	/**
	 * Product for a new line. It is null whenever it cannot be read, and that null makes
	 * loadDetail ask for the existing line by id instead.
	 */
	String productKey = "";
	FormBuilder service;
	/**
	 * Form model shared by refreshDetail, onActivityResult, submitRow's caller, submit and
	 * buildSubmitVO; it is created in initViews.
	 */
	ComponentState dataModel;
	WADetailView detailView;
	Context context;
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		// getExtras() is null when the intent carries no extras, so the call throws and the catch
		// supplies the fallback.
		try{
			orderRowId = getIntent().getExtras().getString("orderrow.id");
		}catch(Exception e){
			orderRowId = "";
		}
		try{
			productKey = getIntent().getExtras().getString("orderrow.prokey");
		}catch(Exception e){
			productKey = null;
		}
		initService();
		// context must be set before initViews, which reads resources through it for the submit
		// button text; calling initViews first would throw a NullPointerException.
		this.context= OrderRowDetailEditActivity.this;
		initViews();
		loadDetail();
	}
	
	private void initViews(){
		setContentView(R.layout.activity_orderrowdetailedit);
		// Created before loadDetail sends its request, so the model already exists when any
		// response is handled.
		dataModel = new ComponentState();
		
		TextView titleTxt = (TextView) findViewById(R.id.title_titleNameTextView);
		titleTxt.setText(getResources().getString(R.string.createedit_order_rowdetail));
		
		Button leftBtn= (Button) findViewById(R.id.title_leftBtn);
		leftBtn.setOnClickListener(new FinishClickListener(this));
		Button submitBtn= (Button) findViewById(R.id.title_right1Btn);
		submitBtn.setVisibility(View.VISIBLE);
		submitBtn.setText(context.getResources().getString(R.string.createedit_order_rowdetail_ok));
		submitBtn.setOnClickListener(new RowDetailSaveClickListener(this));
		detailView = (WADetailView)findViewById(R.id.orderdetail_detailview);
	}
	private void initService(){
		// The guard makes a second call keep the same FormBuilder and its RowReferenceCallback.
		if(service == null){
			service = new FormBuilder(OrderRowDetailEditActivity.this);
			service.setCallback(new RowReferenceCallback(this));
		}
	}
	
	private void loadDetail(){
		progressDialog.show();
		Logger2.log('d', OrderRowDetailEditActivity.class, "get OrderDetailActivity");
		// The request depends on productKey: null asks for the existing line by id, and any other
		// value asks for a new line for that product. For example, RowClickListener passes only
		// orderrow.id, so productKey is null and buildLoadVO is sent.
		requestVO(ServerConfig.getServerAddress(OrderRowDetailEditActivity.this) + ServerConfig.servletPath, 
				productKey==null?buildLoadVO():buildProductLoadVO(), new RowDetailLoadCallback(this));
	}
	
	/**
	 * Builds one WASAORDER component instance with a single edit-line action whose only parameter
	 * is id. The other three builders here make the same envelope and differ only in action type
	 * and parameter.
	 */
	public WAComponentInstancesVO buildLoadVO(){
		WAComponentInstancesVO waciVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASAORDER");
		//设置Actions 开始
		Actions actions = new Actions();
		List<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.editOrderLineDetailMethod);
		ReqParamsVO params = new ReqParamsVO();
		List<ParamTagVO> paramstagList = new ArrayList<ParamTagVO>();
		paramstagList.add(new ParamTagVO("id", orderRowId));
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
	
	/**
	 * Add-line action that sends productKey as the productid parameter.
	 */
	public WAComponentInstancesVO buildProductLoadVO(){
		WAComponentInstancesVO waciVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASAORDER");
		//设置Actions 开始
		Actions actions = new Actions();
		List<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.addOrderLineDetailMethod);
		ReqParamsVO params = new ReqParamsVO();
		List<ParamTagVO> paramstagList = new ArrayList<ParamTagVO>();
		paramstagList.add(new ParamTagVO("productid", productKey));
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
	
	public void refreshDetail(){
		// Draws dataModel into detailView as the model stands when called, so changes appear only
		// if this runs after them.
		service.bindForm(dataModel, OrderRowDetailEditActivity.this, detailView);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Stays null for every code except 34 and 37, so the cell-check block below runs only for
		// those two.
		ReferenceSelectState result = null;
		switch (resultCode)  
        {  
        // Codes 34 and 37 both return a ReferenceSelectState, each under its own extra key, and
        // apply it to the form in the same way.
        case 34:
        	result = (ReferenceSelectState)data.getSerializableExtra("reference.result");
        	service.applyReferSelection(dataModel, OrderRowDetailEditActivity.this, detailView, result);
            break;
        case 37:  
        	//客户总参
        	result = (ReferenceSelectState)data.getSerializableExtra("cusrefer.result");
        	service.applyReferSelection(dataModel, OrderRowDetailEditActivity.this, detailView, result);
            break;    
        // Codes 50 and 58 are accepted with no action.
        case 50:
        	break;
        	
        case 58:
        	break;
        }
		// rowIndex picks the group in dataModel.groups and lastIndex the row inside it; both must
		// be in range or get throws.
		if(result!=null){
			int groupIndex = result.rowIndex;    //单身组下标
	    	int index = result.lastIndex; 
	    	
	    	boolean selectedOrNot = result.selected; 
	    	//选中在这里
			if (resultCode == 34
					|| resultCode == 37) {
				if (selectedOrNot) { // 选中返回
					RowVO row = (RowVO) dataModel.groups.get(groupIndex)
							.getRow().get(index);
					// Only the row's second item decides whether the server check runs. A
					// cell-check flag of "1" or "2" sends the row, while null or any other value
					// keeps the change local. For example, a selection whose item has flag "2"
					// calls submitRow.
					ItemVO item = (ItemVO) row.getItem().get(1);
					String checkFlagString = ((ItemVO) item).getCellCheck();
					if (checkFlagString != null
							&& (checkFlagString.equals("1") || checkFlagString
									.equals("2"))) {
						submitRow(row, groupIndex, index);
					}
				}
			}
		}
	}
	
	/**
	 * Switches the shared progress dialog to the submitting text, which later shows keep. The row
	 * is then posted as JSON, and RowDetailRefreshCallback gets the same row object.
	 */
	private void submitRow(RowVO row, int groupIndex, int index){
		progressDialog.setMessage(getResources().getString(
				R.string.submitting));
		progressDialog.show();
		
		String dataStruct ="";
		// rowToJson is given an empty starting string, and its return value is what gets sent.
		dataStruct = service.rowToJson(row, dataStruct);
		requestVO(ServerConfig.getServerAddress(OrderRowDetailEditActivity.this)
				+ ServerConfig.servletPath, buildRowSubmitVO(dataStruct),
				new RowDetailRefreshCallback(this, row));
	}
	
	/**
	 * 联动方法
	 */

	private WAComponentInstancesVO buildRowSubmitVO(String dataStruct) {
		// Cell-check action whose only parameter, rowstruct, is the serialized row.
		WAComponentInstancesVO waciVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASAORDER");
		// 设置Actions 开始
		Actions actions = new Actions();
		List<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.cellCheckMethod);
		ReqParamsVO params = new ReqParamsVO();
		List<ParamTagVO> paramstagList = new ArrayList<ParamTagVO>();
		paramstagList.add(new ParamTagVO("rowstruct", dataStruct));
		params.setParamlist(paramstagList);
		action.setParamstags(params);
		actionList.add(action);
		actions.setActions(actionList);
		// 设置Actions 结束
		waci.setActions(actions);
		waciList.add(waci);
		waciVO.setWaci(waciList);
		return waciVO;
	}
	
	/**
	 * Validation runs locally first. A null or empty error string counts as valid and posts the
	 * form through RowDetailEditCallback; any other text is shown in a dialog and nothing is sent.
	 */
	final void submit(){
		String errorString = service.validateForm(dataModel);
		if(errorString == null || ("").equals(errorString)){
        	progressDialog.setMessage(getResources().getString(
    				R.string.submitting));
    		progressDialog.show();
    		Logger2.log('d', OrderRowDetailEditActivity.class, "submiteditnewOrder");
        	requestVO(ServerConfig.getServerAddress(OrderRowDetailEditActivity.this)
    				+ ServerConfig.servletPath, buildSubmitVO(), new RowDetailEditCallback(OrderRowDetailEditActivity.this));
        }else{
        	new AlertDialog.Builder(new ContextThemeWrapper(OrderRowDetailEditActivity.this, R.style.PauseDialog))
    		.setMessage(errorString)
    		.setPositiveButton(getString(R.string.customer_success_msg),new RowDetailNoopClickListener(this))
    		.show();
        }
	}
	
	private WAComponentInstancesVO buildSubmitVO(){
		WAComponentInstancesVO waciVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WASAORDER");
		//设置Actions 开始
		Actions actions = new Actions();
		List<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.submitOrderLineDetailMethod);
		ReqParamsVO params = new ReqParamsVO();
		List<ParamTagVO> paramstagList = new ArrayList<ParamTagVO>();
		// The whole form is serialized under the name submitOrderLineDetail and sent as the
		// datastruct parameter.
		String dataStruct  = service.serializeFormNamed(dataModel, "submitOrderLineDetail");
		paramstagList.add(new ParamTagVO("datastruct", dataStruct));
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

}

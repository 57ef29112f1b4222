/*
 * Lets the user add a detail line to a sale chance through a form loaded from the server. onCreate
 * reads four intent extras, builds the layout, form state and detail view, then sends an
 * add-line-detail request carrying those extras. The confirm menu item validates the form kept in
 * dataStore and, if it passes, submits it as one serialized parameter. The Home button saves the
 * same form state to a file keyed by the sale chance id before closing. initViews must run before
 * any request or menu action, because the form builder and state are created there.
 */
package wa.android.product.productrefer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.FileUtils;
import wa.android.common.util.Logger2;
import wa.android.common.view.WADetailView;
import wa.android.salechance.activity.SaleChanceEditActivity;
import wa.android.salechance.activity.SaleChanceRowDetailShowActivity;
import wa.u8.crm.mk.R;

public class ProductAddStockActivity extends MessageCountActivity{
	/**
	 * The activity itself, used as the context for finding the document directory.
	 */
	Context hostContext=ProductAddStockActivity.this; 
	/**
	 * Form state shared by binding, validation, saving to a file and serialization; it is replaced
	 * only in initViews.
	 */
	ComponentState dataStore; 
	FormBuilder    editManager;
	ProgressDialog progressDialog;
	private WADetailView detailView;
	
	/**
	 * These fields are filled from intent extras and stay null when an extra is absent.
	 */
	String saleChanceId=null;
	String selectedId=null;
	private String  lineType=null;
	private String itemName=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);	
	 	// Not cancelable, so back cannot dismiss the dialog while a request is pending.
	 	progressDialog.setCancelable(false);
	 	
      
		// If the intent has no extras bundle, the first getString throws and every field stays
		// null. If a later read fails, the fields read before it keep their values. In both cases
		// the request is still sent.
		try {
			this.saleChanceId=getIntent().getExtras().getString("salechanceid");
			this.lineType=getIntent().getExtras().getString("linetype");
			this.selectedId=getIntent().getExtras().getString("selectedid");
			this.itemName=getIntent().getExtras().getString("name");
		} catch (Exception e) {
			Logger2.log('e', SaleChanceEditActivity.class, 
					"没有获取到salechanceid或linetype或selectedid");
		}
		
		// 初始化成员
		initViews(); 
		
        // 向服务器请求数据
		requestDetail();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.a("新增明细行");
		actionBar.a(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// If the menu resource lacks the cancel item, findItem returns null and setIcon throws, so
		// the catch falls back to the superclass menu.
		boolean ret = false;
		try{
			getMenuInflater().inflate(R.menu.activity_attendtionmenu, menu);
			MenuItem mi = menu.findItem(R.id.action_edit_cancel);
			// The cancel item is shown with a confirm icon, and selecting it submits the form
			// through confirmCancel.
			mi.setIcon(R.drawable.action_icon_confirm);			
			ret = super.onCreateOptionsMenu(menu);
		} catch(Exception e){
			ret = super.onCreateOptionsMenu(menu);
		}
		 return ret;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 处理点选
		if(item.getItemId() == android.R.id.home) {
			// Saves the form under the document directory plus "SaleChanceEdit". For sale chance
			// id "42" the file is "SaleChanceEditActivity.data42"; a null id gives
			// "SaleChanceEditActivity.datanull".
			String path = FileUtils.getDocumentDirPath(hostContext);
			String filename="SaleChanceEditActivity.data"+saleChanceId;
			String formPath = path+ "SaleChanceEdit";
			editManager.saveItem(dataStore,formPath, filename,
					"editRowSaleChanceDetail" );
			finish();
		} 
		else if(item.getItemId() == R.id.action_edit_cancel) {
			confirmCancel();
		} else
		{
			super.onOptionsItemSelected(item);
		}
		// Returns true for every item, including those passed to the superclass.
		return true;
	}
	
	/**
	 * Creates the state and builder that later steps depend on, so it must run before
	 * requestDetail.
	 */
	private void initViews(){
		setContentView(R.layout.activity_salechance_edit_row_detail);
		dataStore = new ComponentState();
		editManager=new FormBuilder(this);
		detailView = (WADetailView) this.findViewById(R.id.salechanceedit_detailview);
	}
	
	private void requestDetail() {
        // The dialog is shown before the request goes out and is not hidden here.
        progressDialog.show();
		Logger2.log('d', SaleChanceRowDetailShowActivity.class, "ProductAddStockActivity");
		requestVO(ServerConfig.getServerAddress(this) + 
				ServerConfig.servletPath, buildDetailRequest(), 
				new GroupLoadCallback(ProductAddStockActivity.this));
    }
	
	/**
	 * Builds one WACRMSALECHANCE component with one action. That action carries four parameters in
	 * this order: linetype, selectedid, salechanceid, name. Null fields are passed unchanged.
	 */
	public WAComponentInstancesVO buildDetailRequest() {
		WAComponentInstancesVO requestComponents = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> listOfWACs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wac = new WAComponentInstanceVO();
		wac.setComponentid("WACRMSALECHANCE");
		
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.addSaleChanceLineDetailMethod);
		
		ReqParamsVO params = new ReqParamsVO();
		ArrayList<ParamTagVO> paramTagItems = new ArrayList<ParamTagVO>();
		ParamTagVO bodyFsID=new ParamTagVO("linetype",lineType);
		ParamTagVO pagecode=new ParamTagVO("selectedid",selectedId);
		ParamTagVO blodyNumID=new ParamTagVO("salechanceid",this.saleChanceId);
		ParamTagVO bodyEditID=new ParamTagVO("name",itemName);

		paramTagItems.add(bodyFsID);
		paramTagItems.add(pagecode);
		paramTagItems.add(blodyNumID);
		paramTagItems.add(bodyEditID);
		
		params.setParamlist(paramTagItems);
		
		action.setParamstags(params);
		actionList.add(action);
		actions.setActions(actionList);
		wac.setActions(actions);
		
		listOfWACs.add(wac);
		
		requestComponents.setWaci(listOfWACs);
		
		return requestComponents;
	}
	
	/**
	 * Rebinds the whole of dataStore into detailView, so the view reflects the current state.
	 */
	public void refreshDetailView(){
				//显示当前的
				editManager.bindForm(dataStore,ProductAddStockActivity.this,detailView);
	};
	
	private void confirmCancel() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
	    	.setMessage("确认取消新增销售机会？")
			.setPositiveButton("确定",new CloseSaleChanceDialogListener(this))
	    	.setNegativeButton("取消",new NoOpDialogClickListener(this));
	    	builder.create();
	    // A null or empty message means the form passed validation.
	    String msg = editManager.validateForm(dataStore);
	    	
		if (msg==null||msg.equals("")) {
	    	// Reuses the loading dialog with a submitting message, so its text stays changed for
	    	// later shows.
	    	progressDialog.setMessage(getResources().getString(R.string.submitting));
	    	progressDialog.show();
			Logger2.log('d', SaleChanceEditActivity.class, "submitEditRowSaleChance");
			requestVO(ServerConfig.getServerAddress(this) + 
					ServerConfig.servletPath, buildSubmitRequest(),
					new SaleChanceSubmitCallback(ProductAddStockActivity.this));

		}else{
			// On a failed validation nothing is sent, and the message is shown in a themed dialog.
			new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.PauseDialog))
		    	.setMessage(msg)
		    	.setPositiveButton(getString(R.string.customer_success_msg), new DismissDialogListener(this))
		    	.show();		
		}
    }
	 /**
	  * Uses the same single-component envelope as buildDetailRequest, but with the submit action.
	  * The action carries one "datastruct" parameter holding dataStore serialized under the form
	  * name "salechancelinedetail".
	  */
	 private WAComponentInstancesVO buildSubmitRequest() {
			WAComponentInstancesVO requestComponents = new WAComponentInstancesVO();
			ArrayList<WAComponentInstanceVO> listOfWACs = new ArrayList<WAComponentInstanceVO>();
			WAComponentInstanceVO wac = new WAComponentInstanceVO();
			wac.setComponentid("WACRMSALECHANCE");
			
			Actions actions = new Actions();
			ArrayList<Action> actionList = new ArrayList<Action>();
			Action action = new Action();
			action.setActiontype(ServiceMethods.submitSaleChanceLineDetailMethod);
			
			ReqParamsVO params = new ReqParamsVO();
			ArrayList<ParamTagVO> paramTagItems = new ArrayList<ParamTagVO>();
			ParamTagVO dataStruct = new ParamTagVO("datastruct",
					editManager.serializeFormNamed(dataStore, "salechancelinedetail"));
			paramTagItems.add(dataStruct);
			
			params.setParamlist(paramTagItems);
			
			action.setParamstags(params);
			actionList.add(action);
			actions.setActions(actionList);
			wac.setActions(actions);
			
			listOfWACs.add(wac);
			
			requestComponents.setWaci(listOfWACs);
			
			return requestComponents;
		}
}

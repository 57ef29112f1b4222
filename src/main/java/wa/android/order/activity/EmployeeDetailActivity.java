/*
 * Shows one salesperson's name, job, office and contact rows. onCreate builds the layout and a
 * progress dialog, then loadData reads "SalesManId" from the intent and sends a WA00016 request
 * built by buildRequest, with EmployeeDetailCallback as the callback. bindView fills the header
 * texts from the fields and turns each item into a DetailRow chosen by the item's third text. When
 * items is empty it shows a no-data placeholder instead of the detail view.
 */
package wa.android.order.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class EmployeeDetailActivity extends MessageCountActivity{
	private WADetailView detailView;
	private String salesManId;
	
	/**
	 * bindView reads name, job, office and items, so they must be filled before bindView is
	 * called.
	 */
	String extraText;
	String office;
	String job;
	String name;
	List<OPListItemViewData> items;
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run first, because loadData shows the progressDialog created there.
		initViews();
		loadData();
	}
	
	private void initViews(){
		setContentView(R.layout.activity_employeedetail);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		detailView = (WADetailView) findViewById(R.id.employeede_detailview);
	}
	
	
	private void loadData(){
		items = new ArrayList<OPListItemViewData>();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The intent must carry extras, because getExtras returns null otherwise and this call
		// would throw. buildRequest reads salesManId, so it has to be set before the request is
		// built.
		salesManId = extras.getString("SalesManId");
		
		// Starting from empty strings means bindView never passes null to setText when these
		// fields are left unset.
		office = "";
		job = "";
		name = "";
		extraText = "";

		// The dialog was made non-cancelable in initViews, so the user cannot dismiss it while the
		// request runs.
		progressDialog.show();
		Logger2.log('d', EmployeeDetailActivity.class, "get EmployeeDetailActivity");
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildRequest(), new EmployeeDetailCallback(this));
		
	}
	
	public void bindView(){
		LinearLayout ll = (LinearLayout)findViewById(R.id.employeedetail_totalll);
		ll.setVisibility(View.VISIBLE);
		TextView nameText = (TextView)findViewById(R.id.employeedetail_name_text);
		nameText.setText(name);
		TextView jobText = (TextView)findViewById(R.id.employeedetail_job_text);
		jobText.setText(job);
		TextView officeText = (TextView)findViewById(R.id.employeedetail_office_text);
		officeText.setText(office);
		
		// With no items the header texts are still shown, but the detail view is hidden behind the
		// placeholder.
		if(items.size()<=0){
			showNoData(true);
		}else{
			
		
		showNoData(false);
		// The item's third text picks the row kind: "0" gives a mobile row, "1", "2" and "4" give
		// a telephone row, and "3" gives a mail row. Example: third text "3" with second text
		// "a@b" gives a mail row whose listener gets "a@b".
		String[] infoTypes = {
				"0",		//mobile
				"1",
				"2",		//tel
				"3",		//mail
				"4",
		};

		TitledGroupView titledGroup = new TitledGroupView(this);
		DetailRow row = null;
		for(OPListItemViewData item : items){
			String infoType = item.getThirdText();
			if(infoTypes[0].equals(infoType)){
				row = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE_ICON_MOBILE);
				String key = item.getFirstText();
				String value = item.getSecondText();
				
				row.setName(key);
				row.setValue(value);
				// Rows with an empty value get no click listener. This check needs a non-null
				// second text.
				if(!value.equals("")){
					row.setOnClickListener(new FirstActionClickListener(this, value));					
				}
			}else if(infoTypes[1].equals(infoType)||infoTypes[2].equals(infoType)||infoTypes[4].equals(infoType)){
				row = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE_ICON_TEL);
				String key = item.getFirstText();
				String value = item.getSecondText();
				
				row.setName(key);
				row.setValue(value);
				if(!value.equals("")){
					// Like the mobile and mail rows, this listener receives the value rather than
					// the key.
					row.setOnClickListener(new SecondActionClickListener(this, value));					
				}
			}else if(infoTypes[3].equals(infoType)){
				row = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE_ICON_MAIL);
				String key = item.getFirstText();
				String value = item.getSecondText();
				
				row.setName(key);
				row.setValue(value);
				if(!value.equals("")){
					row.setOnClickListener(new EmployeeDetailClickListener(this, value));					
				}
			}else{
				// Types outside "0" to "4" give a null row, which is still passed to addRow below.
				row = null;
			}
			
			titledGroup.addRow(row);
		}
		
		// All rows go into one titled group, added to the detail view once.
		detailView.addItem(titledGroup);
		}
	}
	
	/**
	 * Builds a single WA00016 component holding one salesman-detail action. Its parameters are
	 * groupid and usrid, read from stored preferences, and psnid, taken from salesManId.
	 */
	public WAComponentInstancesVO buildRequest(){
		WAComponentInstancesVO wacis = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wa = new WAComponentInstanceVO();
		wa.setComponentid("WA00016");
		Actions actions = new Actions();
		List<Action> alist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getSalesmanDetailMethod);
	
		ReqParamsVO params = new ReqParamsVO();
		List<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		String GROUP_ID = this.readPreference("GROUP_ID");
		String USER_ID=this.readPreference("USER_ID");
		ParamTagVO paramGrdId = new ParamTagVO("groupid", GROUP_ID);
		ParamTagVO paramUsrId = new ParamTagVO("usrid", USER_ID);
		ParamTagVO paramPsnId = new ParamTagVO("psnid", salesManId);
		paramlist.add(paramGrdId);
		paramlist.add(paramUsrId);
		paramlist.add(paramPsnId);
		params.setParamlist(paramlist);
		action.setParamstags(params);
		alist.add(action);
		actions.setActions(alist);
		wa.setActions(actions);
		waList.add(wa);
		wacis.setWaci(waList);
		return wacis;
		
	}
	
	/**
	 * The container is emptied first, so repeated calls never stack more than one placeholder.
	 * true hides the detail view and inflates the null-data layout, and false shows the detail
	 * view again.
	 */
	public void showNoData(boolean show){
		LinearLayout nodata = (LinearLayout)findViewById(R.id.employeedetail_nulllinearlayout);
		nodata.removeAllViews();
		if(show){
			detailView.setVisibility(View.GONE);
			View v = View.inflate(this,R.layout.layout_nulldata,null);
			nodata.addView(v);
		}else{
			detailView.setVisibility(View.VISIBLE);
			nodata.removeAllViews();
		}
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		// actionBar is used only after super.initActionBar has run.
		actionBar.setTitle(getResources().getString(R.string.saleman_detail));
		actionBar.showBackButton(true);
	}

}

/*
 * Shows one salesperson's detail screen. On create it sets up the layout and a blocking progress
 * dialog, reads the SalesManId extra, and sends the request from buildRequest to the configured
 * server with an EmpDetailResponseHandler built around this activity. showDetail fills the name,
 * job and office texts and turns the items list into tappable contact rows, picking a click
 * listener by each row's category. showEmptyState swaps between the detail view and a no-data
 * placeholder. The name, job, office and items fields are the state shared between the request
 * step and the rendering step.
 */
package wa.android.returns.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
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

import wa.android.common.server.ServiceMethods;
import wa.android.common.server.ServerConfig;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.u8.crm.mk.R;

public class ReturnsEmpDetailActivity extends MessageCountActivity{
	private WADetailView detailView;
	/**
	 * Person id from the launching intent, sent as the psnid parameter.
	 */
	private String salesManId;
	ProgressDialog progressDialog;
	/**
	 * Contact entries rendered by showDetail; loadData replaces it with a new empty list, and an
	 * empty list shows the placeholder.
	 */
	List<OPListItemViewData> items ;
	/**
	 * Header texts; loadData sets them to empty strings before the request, so they start as ""
	 * rather than null.
	 */
	String name , job , office , lineId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because it creates progressDialog and finds detailView, which
		// loadData and showDetail use.
		initView();
		loadData();
	}
	private void initView(){
		setContentView(R.layout.activity_employeedetail);
		
        progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getResources().getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		// Not cancelable, so a back press does not close the dialog while the request runs.
		progressDialog.setCancelable(false);
		detailView = (WADetailView) findViewById(R.id.employeede_detailview);
	}
	private void loadData() {
		items = new ArrayList<OPListItemViewData>();
		Bundle bundle = this.getIntent().getExtras();
		// The intent must carry extras; with none, getExtras() returns null and this line throws.
		salesManId = bundle.getString("SalesManId");
		name = "";
		job = "";
		office = "";
		lineId = "";
		progressDialog.show();
        // The endpoint is the configured server address with the servlet path appended.
        String m_sURL = ServerConfig.getServerAddress(this)+ ServerConfig.servletPath;
		requestVO(m_sURL, buildRequest(),new EmpDetailResponseHandler(this));
	}
	public void showDetail() {
		// The detail block becomes visible only here, once there is data to render.
		LinearLayout detailll = (LinearLayout)findViewById(R.id.employeedetail_totalll);
		detailll.setVisibility(View.VISIBLE);
		
		((TextView)findViewById(R.id.employeedetail_name_text)).setText(name);
		((TextView)findViewById(R.id.employeedetail_job_text)).setText(job);
		((TextView)findViewById(R.id.employeedetail_office_text)).setText(office);
		// With no contact items, only the placeholder is shown and no group is added.
		if(items.size() <= 0){
			showEmptyState(true);
		}else{
			showEmptyState(false);

			// Contact type codes: 0 mobile, 1/2/4 telephone, 3 mail
			String[] types = new String[]{"0","1","2","3","4"};
			// All rows go into one titled group, which is added to detailView once, after the
			// loop.
			TitledGroupView vw = new TitledGroupView(this);
			for (OPListItemViewData item : items) {
				String type = item.getCategory();
				DetailRow row;
				// Category dispatch: "0" gives a mobile row and "3" a mail row. "1", "2" and "4"
				// give telephone rows, and any other category leaves row null. For example, "2"
				// fails the first test and also the not-1/2/4 test, so it reaches the telephone
				// branch.
				if(types[0].equals(type)){
					row = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE_ICON_MOBILE);
					String name = item.getName();
					String value = item.getValue();
					row.setName(name);
					row.setValue(value);
					// A row with an empty value gets no click listener, so tapping it does
					// nothing.
					if(!value.equals("")){
						row.setOnClickListener(new EmpFirstActionClickListener(this, value));
					}
				}else if(!types[1].equals(type) && !types[2].equals(type) && !types[4].equals(type)){
					if(types[3].equals(type)){
						row = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE_ICON_MAIL);
						String name = item.getName();
						String value = item.getValue();
						row.setName(name);
						row.setValue(value);
						if(!value.equals("")){
							row.setOnClickListener(new EmpThirdActionClickListener(this, value));
						}
					}else{
						row = null;
					}
				}else{
					row = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE_ICON_TEL);
					String name = item.getName();
					String value = item.getValue();
					row.setName(name);
					row.setValue(value);
					if(!value.equals("")){
						row.setOnClickListener(new EmpSecondActionClickListener(this, value));
					}
				}
				vw.addRow(row);
			}
			detailView.addItem(vw);
		}
	}
	/**
	 * Builds one component instance holding one action, whose parameters are the group id, the
	 * user id and the person id, in that order.
	 */
	public WAComponentInstancesVO buildRequest() {
		WAComponentInstancesVO waciVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> arr = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WA00016");
		Actions actions = new Actions();
		ArrayList<Action> arrAction = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getSalesmanDetailMethod);

		ReqParamsVO params = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		// The group and user ids come from stored preferences read through readPreference, not
		// from the intent.
		String groupId = readPreference("GROUP_ID");
		String userId = readPreference("USER_ID");
		ParamTagVO p_groupid = new ParamTagVO("groupid", groupId);
		ParamTagVO p_usrid = new ParamTagVO("usrid", userId);
		ParamTagVO p_psnid = new ParamTagVO("psnid", salesManId);
		paramList.add(p_groupid);
		paramList.add(p_usrid);
		paramList.add(p_psnid);
		params.setParamlist(paramList);
		action.setParamstags(params);
		arrAction.add(action);
		actions.setActions(arrAction);
		waci.setActions(actions);
		arr.add(waci);
		waciVO.setWaci(arr);
		return waciVO;
	}
	public void showEmptyState(boolean empty) {
		LinearLayout nullLL = (LinearLayout) findViewById(R.id.employeedetail_nulllinearlayout);
		// Clearing first keeps repeated calls from stacking one placeholder on another.
		nullLL.removeAllViews();
		if (empty) {
			detailView.setVisibility(View.GONE);
			View ll = View.inflate(this,
					R.layout.layout_nulldata, null);
			nullLL.addView(ll);
		} else {
			detailView.setVisibility(View.VISIBLE);
			nullLL.removeAllViews();
		}
	}
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("人员详情");
		actionBar.setBackButtonVisible(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			// The back arrow returns RESULT_OK together with the same intent that started this
			// screen.
			setResult(RESULT_OK, getIntent());
			finish();
		} else {
			super.onOptionsItemSelected(item);
		}
		// Returns true for every item, including those handed to the superclass.
		return true;
	}
}

/*
 * Shows details for the person whose id arrives in the "SalesManId" intent extra. onCreate sets up
 * the layout and a progress dialog, then loadData resets the header fields and sends one request
 * built by buildRequest; its response listener receives this activity. showDetails later fills the
 * name, job and office texts and turns each contact item into a clickable row, or switches to a
 * no-data layout when the list is empty. The up button returns RESULT_OK with the launching
 * intent.
 */
package wa.android.shipments.activity;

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

import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

/**
 * 加载业务员详情
 * 
 */
public class ShipmentEmpDetailActivity extends MessageCountActivity {

	/**
	 * name, job and office feed the three header text views in showDetails; loadData sets each to
	 * the empty string before the request, so the header shows blanks until they are replaced.
	 */
	String name;
	String job;
	String office;
	/**
	 * Contact entries rendered by showDetails; loadData creates it as an empty list before the
	 * request, and an empty list at render time switches the screen to the no-data layout.
	 */
	List<OPListItemViewData> items;
	/**
	 * Created in initViews as indeterminate and not cancelable, so the user cannot dismiss it
	 * while the request is pending.
	 */
	ProgressDialog progressDialog;

	private WADetailView detailView;

	/**
	 * Read from the "SalesManId" extra and sent as the psnid request parameter.
	 */
	private String salesManId;
	String lineId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);	
		// initViews must run before loadData, because loadData shows the progress dialog that
		// initViews creates.
		initViews();
		loadData();
		
	}

	private void initViews() {
		setContentView(R.layout.activity_employeedetail);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		/** 加载detailview */
		detailView = (WADetailView) findViewById(R.id.employeede_detailview);
	}

	
	/**  
	 * 加载数据
	 */
	private void loadData() {
		items = new ArrayList<OPListItemViewData>();
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with a "SalesManId" extra.
		salesManId = getIntent().getExtras().getString("SalesManId");
		/*********
		 * 服务端取关键信息
		 ******/
		name = "";
		job = "";
		office = "";
		lineId = "";
		progressDialog.show();
		// The request goes to the configured server address plus the servlet path, and the
		// listener is given this activity.
		requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, buildRequest(),
				new EmpDetailResponseListener(this));
	}

	/**
	 * 显示名细
	 */
	public void showDetails() {
		LinearLayout totalLayout = (LinearLayout) findViewById(R.id.employeedetail_totalll);
		totalLayout.setVisibility(View.VISIBLE);
		TextView name_text = (TextView) findViewById(R.id.employeedetail_name_text);
		name_text.setText(name);
		TextView job_text = (TextView) findViewById(R.id.employeedetail_job_text);
		job_text.setText(job);
		TextView office_text = (TextView) findViewById(R.id.employeedetail_office_text);
		office_text.setText(office);
		// An empty list hides the detail view and inflates the no-data layout; otherwise one
		// titled group of rows is built.
		if (items.size() <= 0) {
			setEmptyState(true);
		} else {
			setEmptyState(false);
			// Category codes matched against each item's getCategory(): "0" gives a mobile row,
			// "3" a mail row, and "1", "2" and "4" all give a phone row with
			// EmpActionClickListenerTwo.
			String[] otypes = new String[] { "0","1", "2", "3" ,"4"};

			TitledGroupView group = new TitledGroupView(this);			
			// Each item yields one row; a click listener is attached only when the value is
			// non-empty, so a blank number or address shows as a row that does nothing when
			// tapped.
			for (OPListItemViewData data : items) { // 自定义官能类型处理
				String otype = data.getCategory();
				DetailRow row = null;
				if (otypes[0].equals(otype)) {
					row = new DetailRow(this, DetailRowType.NAME_C_VALUE_ICON_MOBILE);
					String name = data.getName();
					String value = data.getValue();
					row.setName(name);
					row.setValue(value);
					if (!value.equals("")) {
						row.setOnClickListener(new EmpActionClickListenerOne(this,
								value));
					}
				} else if (otypes[1].equals(otype)) {
					row = new DetailRow(this, DetailRowType.NAME_C_VALUE_ICON_TEL);
					String name = data.getName();
					String value = data.getValue();
					row.setName(name);
					row.setValue(value);
					if (!value.equals("")) {
						row.setOnClickListener(new EmpActionClickListenerTwo(this,
								value));
					}
				} else if (otypes[2].equals(otype)) {
					row = new DetailRow(this, DetailRowType.NAME_C_VALUE_ICON_TEL);
					String name = data.getName();
					String value = data.getValue();
					row.setName(name);
					row.setValue(value);
					if (!value.equals("")) {
						row.setOnClickListener(new EmpActionClickListenerTwo(this,
								value));
					}
				} else if (otypes[3].equals(otype)) {
					row = new DetailRow(this, DetailRowType.NAME_C_VALUE_ICON_MAIL);
					String name = data.getName();
					String value = data.getValue();
					row.setName(name);					
					row.setValue(value);
					if (!value.equals("")) {
						row.setOnClickListener(new EmpActionClickListenerThree(this,
								value));
					}
				} else if (otypes[4].equals(otype)) {
					row = new DetailRow(this, DetailRowType.NAME_C_VALUE_ICON_TEL);
					String name = data.getName();
					String value = data.getValue();
					row.setName(name);
					row.setValue(value);
					if (!value.equals("")) {
						row.setOnClickListener(new EmpActionClickListenerTwo(this,
								value));
					}
				} 
				
				group.addRow(row);
			}
			// All rows go into a single group, added once to the detail view.
			detailView.addItem(group);
		}

	}

	/**
	 * Builds one component instance "WA00016" holding a single salesman-detail action whose
	 * parameters are groupid and usrid from stored preferences and psnid from salesManId, so
	 * salesManId must be set first, as loadData does.
	 */
	public WAComponentInstancesVO buildRequest(){

		WAComponentInstancesVO wc = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wcs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wci = new WAComponentInstanceVO();
		wci.setComponentid("WA00016");
		Actions actions = new Actions();
		ArrayList<Action> actionses = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getSalesmanDetailMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		String grpid = readPreference("GROUP_ID");
		String usrid = readPreference("USER_ID");
		ParamTagVO pt1 = new ParamTagVO("groupid",grpid);
		ParamTagVO pt2 = new ParamTagVO("usrid",usrid);
		ParamTagVO pt3 = new ParamTagVO("psnid",salesManId);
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
	
	/**
	 * Clears the no-data container on every call, so repeated calls never stack more than one
	 * inflated placeholder; empty hides the detail view, otherwise it is shown again.
	 */
	public void setEmptyState(boolean empty) {
		LinearLayout nulllayout = (LinearLayout) findViewById(R.id.employeedetail_nulllinearlayout);
		nulllayout.removeAllViews();
		if(empty){
			detailView.setVisibility(View.GONE);
			nulllayout.addView(View.inflate(this, R.layout.layout_nulldata,null));
		}else{
			detailView.setVisibility(View.VISIBLE);
			nulllayout.removeAllViews();
		}
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("人员详情");
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	/**
	 * 监听返回
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) button ends the screen with RESULT_OK and the launching intent; other
		// items go to the base handler, and true is returned in both cases.
		if (item.getItemId() == android.R.id.home) {
			setResult(RESULT_OK, getIntent());
			finish();
		}else{
			super.onOptionsItemSelected(item);
		}
		return true;
	}
}

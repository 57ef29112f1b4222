/*
 * Shows a customer's summary and contact rows. onCreate builds a non-cancelable progress dialog,
 * then initViews reads "CustomerId" and wires the title bar, and loadData sends a WA00016
 * simple-detail request with OrderCustomerDetailResponseCallback as the callback. bindView writes
 * summary and turns each item into a DetailRow chosen by its third text, marking it with the
 * fourth text when that is present. When items is empty it shows the "nodata" view and hides the
 * detail view.
 */
package wa.android.order.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class OrderCustomerDetailActivity extends MessageCountActivity implements View.OnClickListener{
	private String customerId;
	/**
	 * Type codes in the item's third text: "0" is mobile, "1", "2" and "4" are telephone, and "3"
	 * is mail. Other codes produce no row in bindView.
	 */
	private final String[] contactTypes = { 	/* 联系方式信息类型*/
			"0",		//mobile
			"1",
			"2",		//tel
			"3",		//mail
			"4",
	};
	private WADetailView detailView;
	List<OPListItemViewData> items;
	String summary;
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog must exist before loadData, which shows it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		initViews();
		loadData();
	}
	
	private void initViews(){
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The intent must carry extras. customerId is read here, before loadData calls
		// buildRequest, which sends it.
		customerId = extras.getString("CustomerId");
		setContentView(R.layout.activity_ordercustomerdetail);
        TextView titleNameTextView = (TextView)this.findViewById(R.id.title_titleNameTextView);
        titleNameTextView.setText(this.getResources().getString(R.string.customer_detail));
        Button backBtn = (Button)this.findViewById(R.id.title_leftBtn);
        Button nextBtn = (Button)this.findViewById(R.id.title_right1Btn);
        // INVISIBLE, rather than GONE, keeps the right button's space in the title bar layout.
        nextBtn.setVisibility(View.INVISIBLE);
        backBtn.setOnClickListener(new OrderCustomerDetailCloseListener(this));
        
		detailView = (WADetailView)findViewById(R.id.customerdetail_detailview);
	}
	
	private void loadData(){
		
		progressDialog.show();
		// items starts empty, so bindView shows the no-data view unless items is filled first.
		items = new ArrayList<OPListItemViewData>();
		Logger2.log('d', OrderCustomerDetailActivity.class, "get CustomerDetailActivity");
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildRequest(), new OrderCustomerDetailResponseCallback(this));
	}
	
	
	public void bindView(){
		LinearLayout ll = (LinearLayout)findViewById(R.id.customerdetail_totalll);
		ll.setVisibility(View.VISIBLE);
		TextView sumText = (TextView) findViewById(R.id.customerdetail_textview);
		sumText.setText(summary);
		
		TitledGroupView titledGroup = new TitledGroupView(this);
		DetailRow row = null;
		String key,value;
		if(items.size()>0){
			for(OPListItemViewData item : items){
				String infoType = item.getThirdText();
				// The fourth text is passed to setCheckMark only when it is non-null.
				String infoMain=item.getFourthText();
		
				if(contactTypes[0].equals(infoType)){
				// Only mobile rows use the MAINCONTACT row type. Telephone and mail rows use the
				// plain icon types.
				row = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE_ICON_MOBILE_MAINCONTACT);
				key = item.getFirstText();
				value = item.getSecondText();
				
				if(infoMain!=null){
					row.setCheckMark(infoMain);
				}
				
				row.setName(key);
				row.setValue(value);
				titledGroup.addRow(row);
				
				// The row is already added to the group, so it appears even when its value is
				// empty. It just gets no click listener.
				if(!value.equals("")){
					row.setOnClickListener(new OrderCustomerDetailLinkClickListener(this, value));
				}
			}else if(contactTypes[1].equals(infoType)||contactTypes[2].equals(infoType)||contactTypes[4].equals(infoType)){
				row = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE_ICON_TEL);
				key = item.getFirstText();
				value = item.getSecondText();
				
				if(infoMain!=null){
					row.setCheckMark(infoMain);
				}
				row.setName(key);
				row.setValue(value);
				titledGroup.addRow(row);

				
				if(!value.equals("")){
					// Like the mobile and mail rows, this listener receives the value rather than
					// the key.
					row.setOnClickListener(new OrderCustomerDetailActionClickListener(this, value));
				}
			}else if(contactTypes[3].equals(infoType)){
				row = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE_ICON_MAIL);
				key = item.getFirstText();
				value = item.getSecondText();
				
				if(infoMain!=null){
					row.setCheckMark(infoMain);
				}
				
				row.setName(key);
				row.setValue(value);
				titledGroup.addRow(row);
				

				
				if(!value.equals("")){
					// Mail values go to the share listener, just as mobile values go to the link
					// listener.
					row.setOnClickListener(new OrderCustomerDetailShareClickListener(this, value));
				}
			}
			
			
		}
		detailView.addItem(titledGroup);
		} else {
			// items.size() is always 0 in this branch, so nodata becomes visible. INVISIBLE keeps
			// the detail view's layout space.
			LinearLayout nodata = (LinearLayout)findViewById(R.id.nodata);
			if (items.size()==0)
				nodata.setVisibility(View.VISIBLE);
			else
				nodata.setVisibility(View.GONE);
			
			detailView.setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * Uses the same component id as the salesman request, but with the customer simple-detail
	 * action. Its parameters are groupid, usrid and customerid, in that order.
	 */
	public WAComponentInstancesVO buildRequest(){
		WAComponentInstancesVO wacis = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wa = new WAComponentInstanceVO();
		wa.setComponentid("WA00016");
		Actions actions = new Actions();
		List<Action> alist = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.getCustomerSimpleDetailMethod);
	
		ReqParamsVO params = new ReqParamsVO();
		List<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		String GROUP_ID = this.readPreference("GROUP_ID");
		String USER_ID=this.readPreference("USER_ID");
		ParamTagVO paramGrdId = new ParamTagVO("groupid", GROUP_ID);
		ParamTagVO paramUsrId = new ParamTagVO("usrid", USER_ID);
		ParamTagVO paramCusId = new ParamTagVO("customerid",customerId);
		paramlist.add(paramGrdId);
		paramlist.add(paramUsrId);
		paramlist.add(paramCusId);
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
	 * Clicks routed here do nothing. The back button and the rows use their own listeners.
	 */
	@Override
	public void onClick(View v) {
		
	}

}

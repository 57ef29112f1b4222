/*
 * Shows the approval history of one ScheduleRecord passed in the intent. A submitter group holds
 * one row, and a dealer group holds one row per entry of the record, each row with its own click
 * listener. Dealer rows carry a person id. showPersonDetail fetches that person's details from
 * component WA00002 behind a progress dialog and passes the response to PersonDetailCallback. The
 * heading text comes from the "title" extra.
 */
package wa.android.schedule.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.taskcenter.PersonDetailVO;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.schedule.entity.ScheduleRecord;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class ApprovalHistoryActivity extends MessageCountActivity {

	public ProgressDialog progressDialog;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_approval_history);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		// Needs a "data" extra holding a ScheduleRecord; without it showHistory fails on the null
		// record.
		readIntent();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses a dialog still showing from an unanswered detail request, so it does not stay
		// up once the activity stops.
		if (this.progressDialog.isShowing())
			this.progressDialog.dismiss();
	}
	
	
	private void readIntent(){
		Intent intent = getIntent();
		this.title = intent.getStringExtra("title");
		showHistory((ScheduleRecord) intent.getSerializableExtra("data"));
	
	}
	
	private void showHistory(final ScheduleRecord record){
		TextView titleTextView = (TextView) findViewById(R.id.taskapprovehistroy_titleTextView);
		titleTextView.setText(this.title);
		WADetailView detailView = (WADetailView) this.findViewById(R.id.taskapprovehistroy_detailView);
		
		TitledGroupView group1  = new TitledGroupView(this);
		DetailRow row1 = new DetailRow(this,DetailRow.DetailRowType.CUSTOMIZE);
		LinearLayout.LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params1.gravity = Gravity.CENTER;
		row1.setLayoutParams(params1);
		
		View childView = this.getLayoutInflater().inflate(R.layout.taskapprovehistory_detail_item_style_1, null);
		TextView nameTextView  = (TextView) childView.findViewById(R.id.taskasd_itemstyle1_nameTextView);
		TextView dateTextView = (TextView) childView.findViewById(R.id.taskasd_itemstyle1_dateTextView);
	    // The view named for a name shows the record's time, and the one named for a date shows
	    // its place.
	    nameTextView.setText(record.getTime());
	    dateTextView.setText(record.getPlace());
	    row1.setCustomView(childView);
	    row1.setOnClickListener(new ApprovalHistoryOpenListener(this,record));
	    group1.addRow(row1);
		group1.setTitle(getResources().getString(R.string.submitPerson)+":");
		detailView.addItem(group1);
		
		TitledGroupView group2 = new TitledGroupView(this);
		// One row per map from getRows(), read by the keys name, action, date, note and psnid.
		// getRows() must not return null.
		for (Map<String,String> dealer : record.getRows()){
			DetailRow row = new DetailRow(this,DetailRow.DetailRowType.CUSTOMIZE);	
			View childView2 = this.getLayoutInflater().inflate(R.layout.taskapprovehistory_detail_item_style_2, null);
			TextView nameTextView2 = (TextView) childView2.findViewById(R.id.taskasd_itemstyle2_nameTextView);
			TextView actionTextView = (TextView) childView2.findViewById(R.id.taskasd_itemstyle2_actionTextView);
			TextView dateTextView2 = (TextView) childView2.findViewById(R.id.taskasd_itemstyle2_dateTextView);
			TextView dealNoteTextView = (TextView) childView2.findViewById(R.id.taskasd_itemstyle2_noteTextView);
			nameTextView2.setText(dealer.get("name"));
			actionTextView.setText(dealer.get("action"));
			dateTextView2.setText(dealer.get("date"));
			dealNoteTextView.setText(dealer.get("note"));
			row.setCustomView(childView2);
			final String psnId =dealer.get("psnid");
			row.setOnClickListener(new ApprovalHistoryTextClickListener(this,psnId));	
		    group2.addRow(row);
		}
	
		group2.setTitle(getResources().getString(R.string.dealerPerson)+":");
		detailView.addItem(group2);
	}

	
	/**
	 * psntype is not sent to the server; it only goes to PersonDetailCallback. onStop dismisses
	 * the dialog if it is still showing.
	 */
	public void showPersonDetail(String psnId,int psntype){
		this.progressDialog.show();
		this.requestPersonDetail(psnId, new PersonDetailCallback(this,psntype));
	}
	

	// Only the first person detail action of the task component is evaluated.
	public PersonDetailVO parsePersonDetail(WAComponentInstancesVO vo){

		List<WAComponentInstanceVO> wacis =vo.getWaci();
		if(wacis!=null){
			for (WAComponentInstanceVO waci : wacis){
				if("WA00002".equals(waci.getComponentid())){
					// waci.getActions() and its list are used without a null check here.
					for (Action action : waci.getActions().getActions()){
						if(ServiceMethods.getPsnDetailMethod.equals(action.getActiontype())){
							ResResultVO resulttag =action.getResresulttags();
							if(resulttag!=null){
								switch (resulttag.getFlag()) {
								case 0:
									ResDataVO data =((ServiceCodeRes) resulttag.getServcieCodesRes().getScres().get(0)).getResdata();
									
									if( data!=null){
										// get(0) needs a non-empty list, and its first element is
										// cast to PersonDetailVO.
										PersonDetailVO personDetailVO =(PersonDetailVO) data.getList().get(0);
										return personDetailVO;
										}
									
									break;
									
								default:
									break;
								}  
								}	
							// Ends the action loop after the first person detail action, and the
							// outer break ends the scan after the first WA00002 instance. Null
							// comes back unless that first pair has flag 0 and data.
							break;
							}
						}
					break;
				}
						
				}
		}

		return null;
	
	}
	
	private void requestPersonDetail(String psnId,ServiceActivity.ResponseCallback callback){
	    // Three fixed parameters: the group and user ids from preferences and the requested person
	    // id, sent as one person detail action of WA00002.
	    ParamTagVO[] params = new ParamTagVO[3];
	    String groupId = this.readPreference("GROUP_ID");
	    String userId  = this.readPreference("USER_ID");
	    params[0] = new ParamTagVO("groupid",groupId);
	    params[1] = new ParamTagVO("usrid",userId);
	    params[2] = new ParamTagVO("psnid",psnId);
		this.requestVOex(ServerConfig.getServerAddress(this)+ServerConfig.servletPath,
				"WA00002",
				ServiceMethods.getPsnDetailMethod,
				callback,
				params);
		
	}


	@Override
	protected void initActionBar() {
		
		super.initActionBar();
		actionBar.setTitle(this.getResources().getString(R.string.approvalHistory));
	    actionBar.showBackButton(true);
	
	}

}

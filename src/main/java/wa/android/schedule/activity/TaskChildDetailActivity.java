/*
 * Shows one approval-line entry as name and value rows. The childRow extra is read as a list of
 * string arrays, each array becomes a DetailRow in a single titled group, and that group is added
 * to the detail view from the layout.
 */
package wa.android.schedule.activity;

import android.os.Bundle;

import java.util.List;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.u8.crm.mk.R;

public class TaskChildDetailActivity extends MessageCountActivity{

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_childdetail);
		
		List<String[]> rows = (List<String[]>)getIntent().getSerializableExtra("childRow");
		WADetailView detailView = (WADetailView)findViewById(R.id.taskchilddetail_detailView);
		TitledGroupView groupView = new TitledGroupView(this);
		
		for(String []row : rows){
			// Rows whose name is "title" are skipped. Every other row needs at least two elements,
			// because index 1 is read as the value.
			if(row[0].equals("title")) continue;
			DetailRow detailRow = new DetailRow(this, DetailRow.DetailRowType.NAME_C_VALUE);
			detailRow.setName(row[0]);
			detailRow.setValue(row[1]);
			groupView.addRow(detailRow);	
		}
		
		detailView.addItem(groupView);
	}
	
	@Override
	protected void initActionBar(){
		super.initActionBar();
		String titleName = getResources().getString(R.string.approvalLine);
		actionBar.setTitle(titleName);
		actionBar.setHomeButtonEnabled(true);
	}

}

/*
 * Displays an approval line as name/value rows taken from the "childRow" Intent extra, a list of
 * string arrays. onCreate reads the extra and fills the detail view already in the layout. Rows
 * whose first element is "title" are skipped. The action bar shows a back button and the
 * approvalLine title.
 */
package wa.android.task.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.u8.crm.mk.R;

/*审批界面*/
public class TaskChildDetailActivity extends MessageCountActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_childdetail);
        initView();
        Intent intent = getIntent();
        
        // Unchecked cast; a missing extra makes the loop in showChildRows throw.
        List<String[]> child = (List<String[]>) intent.getSerializableExtra("childRow");
        showChildRows(child);
    }

	private void showChildRows(List<String[]> data) {
    	WADetailView detailView = (WADetailView)findViewById(R.id.taskchilddetail_detailView);
    	TitledGroupView childGroupView = new TitledGroupView(this);
        
    	// Each array must have at least two elements, name then value; a non-null first element is
    	// also required by the equals call.
    	for (String[] rowStr : data) {
    		if(rowStr[0].equals("title"))
    			continue;
    		DetailRow row= new DetailRow(this, DetailRowType.NAME_C_VALUE);
            row.setName(rowStr[0]);
            row.setValue(rowStr[1]);
            childGroupView.addRow(row);
    	}	
    	detailView.addItem(childGroupView);
    }
    
    /**
     * Empty; onCreate calls it before reading the extra.
     */
    private void initView() {
    }
    
    @Override
    protected void initActionBar() {
    	super.initActionBar();
    	//显示退出按钮
    	actionBar.setShowBackButton(true);
    	actionBar.setTitle(getResources().getString(R.string.approvalLine));
    }
    
}

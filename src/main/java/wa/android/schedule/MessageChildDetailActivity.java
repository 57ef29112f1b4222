package wa.android.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;

import java.util.List;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.u8.crm.mk.R;

/**
 * Shows the strings from the "rows" intent extra as name/value lines in one group.
 */
public class MessageChildDetailActivity extends MessageCountActivity{
	private ScrollView scrollView;
	private Button backButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		populateDetails();
	}
	private void initViews(){
		setContentView(R.layout.activity_message_childdetail);
		scrollView = (ScrollView)findViewById(R.id.messagechilddetail_scrollview);
		backButton = (Button)findViewById(R.id.messagechilddetail_backBtn);
		backButton.setOnClickListener(new FinishClickListener(this));
	}
	
	/**
	 * 显示详细信息
	 */
	private void populateDetails(){
		Intent intent = getIntent();
		List<String> rows = intent.getStringArrayListExtra("rows");
		WADetailView contentView = new WADetailView(this);
		TitledGroupView titledGroupView = new TitledGroupView(this);
		int row = 0;
        // The first entry is skipped. An entry without a colon gets an empty value. The text
        // before the first colon is the name and the text up to the next colon is the value, so
        // "a:b:c" shows b.
        for(String rowTrip: rows){
        	if(row==0){
				row++;
				continue;
			}
			String pairs[] = rowTrip.split(":");
			DetailRow detailRow = new DetailRow(this, DetailRowType.NAME_C_VALUE, pairs[0], pairs.length > 1 ? pairs[1] : "");
			titledGroupView.addRow(detailRow);
			row++;
		}
		contentView.addItem(titledGroupView);
		scrollView.addView(contentView);
	}
	
}

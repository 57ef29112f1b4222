/*
 * Shows the name and value rows passed in the "rows" extra as a single group inside a scroll view.
 * initViews must run before fillRows, because fillRows adds the built detail view to the scroll
 * view that initViews finds.
 */
package wa.android.message.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;

import java.util.List;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.u8.crm.mk.R;

public class MessageChildDetailActivity extends MessageCountActivity {
	private ScrollView scrollView;
	private Button backButton;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		fillRows();
	}

	private void initViews() {
		setContentView(R.layout.activity_message_childdetail);
		scrollView = (ScrollView) findViewById(R.id.messagechilddetail_scrollview);
		backButton = (Button) findViewById(R.id.messagechilddetail_backBtn);
		backButton.setOnClickListener(new FinishClickListener(MessageChildDetailActivity.this));
	}
	
	private void fillRows() {
		List<String> rows = getIntent().getStringArrayListExtra("rows");
		WADetailView detailView = new WADetailView(this);
		
		TitledGroupView rowsGroup = new TitledGroupView(this);
		int count = 0;
		// the first row is skipped; the others are "name:value" pairs
		for (String str : rows) {
			if (count != 0) {
				DetailRow aRow = new DetailRow(this,
						DetailRow.DetailRowType.NAME_C_VALUE);
				// Only the first two cells are used. "Qty:5" gives name Qty and value 5, "a:b:c"
				// drops c, and "Note" with no colon gets an empty value.
				String[] cells = str.split(":");
				aRow.setName(cells[0]);
				aRow.setValue(cells.length > 1 ? cells[1] : "");
				rowsGroup.addRow(aRow);
			}
			count++;
		}
		
		detailView.addItem(rowsGroup);
		scrollView.addView(detailView);
	}
}

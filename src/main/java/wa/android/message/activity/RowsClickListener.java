/*
 * Opens the child-detail screen for the given rows. Each row must be a String array whose first
 * two entries are a label and a value. They are joined as label:value, so {"Amount","100"} becomes
 * "Amount:100", and the results are passed as the rows string-list extra.
 */
package wa.android.message.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class RowsClickListener implements android.view.View.OnClickListener {
	final MessageDetailActivity activity;
	final List rows;

	RowsClickListener(MessageDetailActivity activity, List rows) {
		this.activity = activity;
		this.rows = rows;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> detailResult = new ArrayList<String>();
		String columnDetail;
		String oneResult;
		for (Object object : rows) {
			String[]  single = (String[])object;
			columnDetail = single[0];
			oneResult = single[1];
			detailResult.add(columnDetail + ":" + oneResult);
		}

		Intent intent = new Intent();
		intent.setClass(activity, MessageChildDetailActivity.class);
		intent.putStringArrayListExtra("rows", detailResult);
		activity.startActivity(intent);
	}

}

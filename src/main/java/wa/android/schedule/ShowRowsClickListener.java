/*
 * Opens MessageChildDetailActivity with the rows as the string list extra "rows". Each row is a
 * String array whose first two entries are joined as "first:second". A shorter array throws
 * ArrayIndexOutOfBoundsException.
 */
package wa.android.schedule;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ShowRowsClickListener implements OnClickListener {

	final MessageDetailActivity activity;
	final List rows;
	ShowRowsClickListener(MessageDetailActivity activity, List rows) {
		this.activity = activity;
		this.rows = rows;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> sendList = new ArrayList<String>();

		Iterator<String[]> it = rows.iterator();
		while (it.hasNext()) {
			String[] item = it.next();
			sendList.add(item[0] + ":" + item[1]);
		}
		Intent intent = new Intent();
		intent.setClass(activity, MessageChildDetailActivity.class);
		intent.putStringArrayListExtra("rows", sendList);
		activity.startActivity(intent);
	}

}

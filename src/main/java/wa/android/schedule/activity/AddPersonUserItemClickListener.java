package wa.android.schedule.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import nc.vo.wa.component.taskcenter.UserVO;

/**
 * Returns the tapped person to the screen that opened the picker, as the "userVO" extra that its
 * onActivityResult reads, and closes the picker. The row is read through the list, so a header
 * row of the list does not shift it.
 */
class AddPersonUserItemClickListener implements AdapterView.OnItemClickListener {
	final ApprovalAddPersonActivity activity;

	AddPersonUserItemClickListener(ApprovalAddPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("userVO", (UserVO) parent.getItemAtPosition(position));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}

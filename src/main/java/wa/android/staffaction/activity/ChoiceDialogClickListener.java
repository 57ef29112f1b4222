/*
 * Click handler that opens a two-item action dialog; picking an item is handled by
 * RecordOptionClickListener, which reaches the activity through this listener.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

class ChoiceDialogClickListener implements View.OnClickListener {
	final ActionEditActivity activity;

	ChoiceDialogClickListener(ActionEditActivity actionEditActivity) {
		activity = actionEditActivity;
	}

	@Override
	public void onClick(View arg0) {
		AlertDialog.Builder ad = new AlertDialog.Builder(activity);
		ad.setTitle("选择操作");
		// The item order matters: RecordOptionClickListener treats index 0 as the record choice
		// and ignores index 1.
		ad.setItems(new String[] { "开始录音", "取消" }, new RecordOptionClickListener(this));
		ad.show();
	}
}

/*
 * Shows a titled two-item choice list for the audio button. The choice goes to
 * AudioOptionsDialogListener, which is given this listener so it can reach the activity.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Item 0 starts recording. Item 1 only closes the list.
 */
class NewAudioOptionsClickListener implements View.OnClickListener
{
	final CreateActionNewActivity activity;
	
	NewAudioOptionsClickListener(CreateActionNewActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View arg0)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("选择操作");
		builder.setItems(new String[] { "开始录音", "取消" }, new AudioOptionsDialogListener(this));
		builder.show();
	}
}

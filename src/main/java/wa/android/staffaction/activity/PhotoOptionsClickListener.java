/*
 * Shows the photo action menu for CreatActionActivity and hands the choice to
 * PhotoOptionsDialogListener together with the tapped view.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

import wa.u8.crm.mk.R;

class PhotoOptionsClickListener implements View.OnClickListener
{
	final CreatActionActivity activity;
	
	PhotoOptionsClickListener(CreatActionActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View paramView)
	{
		String[] items;
			// Without local upload the menu has two items (take photo, cancel); with it there are
			// three (take photo, choose photo, cancel). The same index can therefore mean
			// different things, and the dialog listener remaps it.
			if (!activity.uploadLocalFile)
				items = new String[] { activity.getResources().getString(R.string.action_takephoto), activity.getResources().getString(R.string.cancel) };
			else
				items = new String[] { activity.getResources().getString(R.string.action_takephoto), activity.getResources().getString(R.string.action_choosephoto), activity.getResources().getString(R.string.cancel) };
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		localBuilder.setTitle("选择操作");
		localBuilder.setItems(items, new PhotoOptionsDialogListener(this, paramView));
		localBuilder.show();
	}
}

/*
 * Shows a dialog of photo actions for the create screen. The choices and their clicks go to
 * PhotoChoiceItemListener, together with this listener and the tapped view.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

import wa.u8.crm.mk.R;

class PhotoChooserClickListener implements View.OnClickListener{
	final CreateActionNewActivity activity;
	PhotoChooserClickListener(CreateActionNewActivity context){
		activity=context;
	}
	@Override
	public void onClick(final View v) {
		String[] choices=null;
		// With uploadLocal set, the list is take photo, choose photo, cancel; otherwise it is take
		// photo, cancel, so index 1 means a different action in each case.
		if(activity.uploadLocal){
			choices=new String[]{
					activity.getResources().getString(R.string.action_takephoto),
					activity.getResources().getString(R.string.action_choosephoto),
					activity.getResources().getString(R.string.cancel)
			};
		}
		else{
			choices=new String[]{
				activity.getResources().getString(R.string.action_takephoto),
				activity.getResources().getString(R.string.cancel)
		};
		}
		
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setTitle("选择操作");
		builder.setItems(choices,
				new PhotoChoiceItemListener(this,v));
		builder.show();
	}

}

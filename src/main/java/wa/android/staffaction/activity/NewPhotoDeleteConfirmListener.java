/*
 * On confirmation, reads the Integer index from the tapped view's tag and passes it to the
 * activity's submitOption; for example, tag 3 calls submitOption(3).
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;
import android.view.View;

class NewPhotoDeleteConfirmListener implements DialogInterface.OnClickListener{
	final NewPhotoDeleteClickListener listener;
	final View view;
	
	NewPhotoDeleteConfirmListener(NewPhotoDeleteClickListener listener, View view) {
		this.listener = listener;
		this.view = view;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		listener.activity.submitOption((Integer) view.getTag());
	}
}

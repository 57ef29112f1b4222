package wa.android.staffaction.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Handles the photo-source dialog of PhotoChooserClickListener: 0 camera, 1 gallery (only when
 * uploadLocal is set, otherwise 1 is cancel), 2 cancel.
 */
class PhotoChoiceItemListener implements DialogInterface.OnClickListener {
	final PhotoChooserClickListener owner;
	final View view;

	PhotoChoiceItemListener(PhotoChooserClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!owner.activity.uploadLocal && which == 1) {
			which++;
		}
		if (which == 0) {
			new CameraClickListener(owner.activity).onClick(view);
		} else if (which == 1) {
			new PhotoClickListener(owner.activity).onClick(view);
		}
	}
}

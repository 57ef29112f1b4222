/*
 * Opens a dialog for adding a photo that offers take-photo and cancel, with choose-photo between
 * them when activity.uploadLocalFile is true. The chosen index goes to a PhotoChooseListener built
 * with this listener and the clicked view.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

import wa.u8.crm.mk.R;

class PhotoChoiceClickListener implements View.OnClickListener {

	final ActionEditActivity activity;

	PhotoChoiceClickListener(ActionEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View ev) {

		String[] mItems;
		if (activity.uploadLocalFile) {
			// Index 1 is choose-photo in this list but cancel in the two-item list, so the choice
			// handler must tell the two apart.
			mItems = new String[] {
					activity.getResources().getString(R.string.action_takephoto),
					activity.getResources().getString(R.string.action_choosephoto),
					activity.getResources().getString(R.string.cancel)
			};
		} else {
			mItems = new String[] {
					activity.getResources().getString(R.string.action_takephoto),
					activity.getResources().getString(R.string.cancel)
			};
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("选择操作");
		builder.setItems(mItems, new PhotoChooseListener(this, ev));
		builder.show();

	}

}

package wa.android.staffaction.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a picture from the gallery; the reply comes back to onActivityResult with request code
 * 302.
 */
class PhotoClickListener implements View.OnClickListener {
	final CreateActionNewActivity activity;

	PhotoClickListener(CreateActionNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.intent.action.PICK",
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 302);
	}
}

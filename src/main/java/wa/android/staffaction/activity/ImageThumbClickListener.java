/*
 * Opens ActionNewImageActivity with the current image statuses, the large image paths and the
 * tapped slot. The view's tag must hold that slot as an Integer, or the cast throws
 * ClassCastException.
 */
package wa.android.staffaction.activity;

import android.content.Intent;
import android.view.View;

class ImageThumbClickListener implements View.OnClickListener {

    ImageThumbClickListener(CreatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ActionNewImageActivity.class);
        intent.putExtra("imageStatus", activity.imageStatuses);
        intent.putExtra("selectedFilePaths", activity.bigImagePaths);
        intent.putExtra("imageIndex", (Integer) v.getTag());
        activity.startActivity(intent);
    }

    final CreatActionActivity activity;
}

/*
 * Opens ActionImageActivity for a tapped image, passing that image's file id and name and marking
 * it as not local (islocal false).
 */
package wa.android.staffaction.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

/**图片的点击事件监听类**/
class ImageViewClickListener implements View.OnClickListener{
	final CreateActionNewActivity activity;
	
	ImageViewClickListener(CreateActionNewActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be an Integer index into both actionValues and actionOptions; for example,
		// tag 2 sends actionValues[2] as fileid and actionOptions[2] as filename.
		int image_view_pos = (Integer) v.getTag();// 视图脚标
		Log.v("SMPS", "image_view_pos:" + image_view_pos + "");
		Intent intent = new Intent();
		intent.setClass(activity, ActionImageActivity.class);

		intent.putExtra("fileid", activity.actionValues[image_view_pos]);
		intent.putExtra("filename", activity.actionOptions[image_view_pos]);
		intent.putExtra("islocal", false);

		activity.startActivity(intent);
	}
}

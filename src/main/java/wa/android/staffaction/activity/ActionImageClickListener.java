/*
 * Opens the full image screen for one preview thumbnail on the detail screen, passing the file id
 * and name stored at that thumbnail's index.
 */
package wa.android.staffaction.activity;

import android.content.Intent;
import android.view.View;

class ActionImageClickListener implements View.OnClickListener{
	final ActionDetailActivity activity;
	final Integer index;
	ActionImageClickListener(ActionDetailActivity a,Integer pos){
		activity=a;
		index=pos;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.setClass(activity, ActionNewImageActivity.class);
		// imageNames holds file ids and imageIds holds file names, because that is how
		// ActionDetailResponseHandler fills them.
		intent.putExtra("fileids", activity.imageNames[index]);
		intent.putExtra("filenames",activity.imageIds[index]);
		activity.startActivity(intent);
		
	}

}

/*
 * Opens the full image for a thumbnail on the edit screen; the tapped view's tag must hold its
 * Integer index.
 */
package wa.android.staffaction.activity;

import android.content.Intent;
import android.view.View;

class ActionImageViewListener implements View.OnClickListener{
	final ActionEditActivity activity;
	ActionImageViewListener(ActionEditActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		int index=(Integer) v.getTag();
		Intent intent=new Intent();
		intent.setClass(activity, ActionNewImageActivity.class);
		
		// Status 1 marks a picture with a local path, which is sent as one-element arrays; any
		// other status sends the server file id and name instead.
		if(activity.imageStatus[index]==1){
			intent.putExtra("imageStatus", new int[]{activity.imageStatus[index]});
			intent.putExtra("selectedFilePaths", new String[]{activity.bigPicturePaths[index]});
		}
		else{
			intent.putExtra("fileids", activity.imageFileIds[index]);
			intent.putExtra("filename", activity.imageNames[index]);
		}
		activity.startActivity(intent);
		
	}

}

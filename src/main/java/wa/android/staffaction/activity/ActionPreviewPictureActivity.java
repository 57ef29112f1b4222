/*
 * Previews one picture taken from the "BigPicPath" extra, scaled to at most 480x800, and records
 * its formatted size when the file exists. If the file is missing or cannot be decoded, the user
 * sees a toast. The confirm, original-size toggle, select toggle and close controls each get a
 * listener that receives this activity. State such as filePos ("filepos", default -1), fileSize,
 * imageReady and isOrigin is kept in package-visible fields.
 */
package wa.android.staffaction.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

import app.android.common.activity.MessageCountActivity;
import wa.android.ui.photoview.ExifUtils;
import wa.android.ui.photoview.PhotoView;
import wa.u8.crm.mk.R;

public class ActionPreviewPictureActivity extends MessageCountActivity {

	String bigPicPath; // 当前图片的路径
	int filePos; // 当前图片的位置
	String fileSize; // 图片的大小
	boolean imageReady;
	TextView missionOverView;
	boolean isOrigin = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_previewpic);
		Intent i = getIntent();
		filePos = i.getIntExtra("filepos", -1);
		bigPicPath = i.getStringExtra("BigPicPath");
		initViews();
	}

	/**
	 * Picks the largest unit below the value and prints two decimals. For example, 1536 gives 1.5,
	 * shown as "1.50K", and 512 gives "512.00B". The "#.00" pattern drops a leading zero, so 0
	 * prints as ".00B".
	 */
	public String formatFileSize(long length) {
		String size = "";
		DecimalFormat df = new DecimalFormat("#.00");
		if (length < 1024) {
			size = df.format((double) length) + "B";
		} else if (length < 1024 * 1024) {
			size = df.format((double) length / 1024) + "K";
		} else if (length < 1024 * 1024 * 1024) {
			size = df.format((double) length / (1024 * 1024)) + "M";
		} else {
			size = df.format((double) length / (1024 * 1024 * 1024)) + "G";
		}
		return size;
	}

	private void initViews() {
		ProgressBar pb = (ProgressBar) findViewById(R.id.preview_progressBar);
		PhotoView photoView = (PhotoView) findViewById(R.id.preview_image_iv);
		// The progress bar is made visible here and is not hidden anywhere in this method.
		pb.setVisibility(View.VISIBLE);
		// An empty or missing path skips loading without any toast.
		if (!TextUtils.isEmpty(bigPicPath)) {
			File file = new File(bigPicPath);
			if (file.exists()) {
				fileSize = formatFileSize(file.length());
				Bitmap bitmap = ExifUtils.decodeScaledBitmap(bigPicPath, 480, 800);
				if (bitmap != null) {
					photoView.setImageBitmap(bitmap);
				} else {
					toastMsg("图片出错，请重新拍摄");
				}
			} else {
				toastMsg("图片未保存成功，请重新拍摄");
			}
		}

		missionOverView = (TextView) findViewById(R.id.mission_over);
		TextView originText = (TextView) findViewById(R.id.origin_des);
		originText.setText("原图");
		missionOverView.setOnClickListener(new ConfirmPictureClickListener(this));
		ImageView originIcon = (ImageView) findViewById(R.id.origin_iv);
		originIcon.setOnClickListener(new OriginTextToggleListener(this, originText, originIcon));
		ImageView selectIcon = (ImageView) findViewById(R.id.select_icon_iv);
		selectIcon.setOnClickListener(new OriginButtonToggleListener(this, selectIcon));
		findViewById(R.id.back_iv).setOnClickListener(new ClosePreviewClickListener(this));

	}

}

/*
 * Shows one attachment, passed in through Intent extras, as a zoomable image, a web page or
 * scrollable text inside the attachment layout. onCreate reads the file into a string that the
 * builders treat as Base64, then hands it and the extension to showAttachment, which picks a view
 * builder. Text and HTML are decoded from that string, while images are loaded again from the path
 * and name fields by BitmapUtils. For images, the touch listener and the fit, center and
 * zoom-limit helpers share matrix, savedMatrix, touchMode, startPoint, midPoint and oldSpacing,
 * and measure in full display pixels from metrics.
 */
package wa.android.common.conponets.attachment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.util.BitmapUtils;
import wa.android.common.util.FileUtils;
import wa.u8.crm.mk.R;

public class AttachmentDetailActivity extends MessageCountActivity {

	/**
	 * Full display size, filled in onCreate; fitToScreen and translateToCenter measure the image
	 * against these pixels.
	 */
	DisplayMetrics metrics;
	Bitmap bitmap;
	
	private String attachType = "";
	private String filePath = "";
	private String fileName = "";
	private String fileType = "";	
	private String title = "";
	private ProgressDialog progressDialog;
	ImageView imageView;
	/**
	 * Smallest x scale allowed while pinching, set by fitToScreen to the fit-to-display ratio.
	 */
	float fitScale;	
	Matrix matrix = new Matrix();
	/**
	 * Matrix at the start of the current drag or pinch; each move rebuilds matrix from it, so
	 * offsets and ratios do not pile up across events.
	 */
	Matrix savedMatrix = new Matrix();
	int touchMode = 0;// 0：无操作，1：拖动，2：缩放
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger distance when the second finger went down; the pinch ratio is the current distance
	 * divided by this.
	 */
	float oldSpacing = 1f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		attachType = getIntent().getStringExtra("attach.type");

		// Only the file attachment type is handled; for any other or absent type neither setupView
		// nor showAttachment runs, so no layout is set.
		if (attachType != null && attachType.equals("attach.type.file")) {

			String text = "";
			
			filePath = getIntent().getStringExtra("attach.filepath");
			fileType = getIntent().getStringExtra("attach.type.filetype");
			fileName = getIntent().getStringExtra("attach.type.filename");
			text = FileUtils.readTextFile(filePath, fileName);
			
			// setupView must run before showAttachment, because showAttachment looks up the
			// attachment layout that setContentView inflates.
			setupView(fileName);
			showAttachment(text, fileType);
		}
	}

	private void setupView(String title) {
		setContentView(R.layout.activity_attachmentdetail);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
	}
	
	@SuppressLint("DefaultLocale")
	private void showAttachment(String text, String fileType) {
		// The extension match ignores case; any extension outside the seven listed adds nothing,
		// leaving the layout empty.
		String type = fileType.toLowerCase(); 
		LinearLayout layoutput = (LinearLayout) findViewById(R.id.attachment_layout);

		if ("bmp".equals(type)) {
			layoutput.addView(buildImageView(text));
		} else if ("jpg".equals(type)) {
			layoutput.addView(buildImageView(text));
		} else if ("jpeg".equals(type)) {
			layoutput.addView(buildImageView(text));
		} else if ("png".equals(type)) {
			layoutput.addView(buildImageView(text));
		} else if ("html".equals(type)) {
			layoutput.addView(buildWebView(text));
		} else if ("htm".equals(type)) {
			layoutput.addView(buildWebView(text));
		} else if ("txt".equals(type)) {
			layoutput.addView(buildTextView(text));
		}
	}

	@SuppressLint("NewApi")
	private View buildTextView(String text) {
		TextView view;
		// The decoded bytes are the raw file content, whose encoding is guessed from its leading
		// byte-order mark.
		byte[] data = Base64.decode(text, Base64.DEFAULT);
		String temp = "";
		char[] content;
		
		// Above API level 10 the String constructor is used, which replaces malformed bytes;
		// otherwise a CharsetDecoder is used, which throws on malformed input and leaves temp
		// empty, so an empty TextView is shown.
		if (android.os.Build.VERSION.SDK_INT > 10)
		{
			temp = new String(data, Charset.forName(detectCharset(data)));
		}
		else
		{
			try
			{
				temp = Charset.forName(detectCharset(data)).newDecoder().decode(ByteBuffer.wrap(data)).toString();
			}
			catch (CharacterCodingException e)
			{
				e.printStackTrace();
			}
		}
		content = temp.toCharArray();
		
		view = new TextView(this);
		
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Lets long text scroll inside the match-parent TextView.
		view.setMovementMethod(ScrollingMovementMethod.getInstance());
		view.setText(content, 0, content.length);
		
		return view;
	}

	private View buildWebView(String text) {
		WebView view = null;
		
		try {
			// The decoded page is written to tmp.html in app-private storage, replacing any
			// earlier one, so the WebView can load it by file URL.
			byte[] data = Base64.decode(text, Base64.DEFAULT);
			File file = new File(this.getFilesDir(), "tmp.html");
			FileOutputStream fos = new FileOutputStream(file);
			
			fos.write(data);
			fos.close();
			
			view = new WebView(this);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			view.loadUrl("file://" + file.getAbsolutePath());
		} catch (Exception e) {
			return new View(this);
		}
		// Set whenever decoding and writing the file succeeded.
		return view;
	}

	private View buildImageView(String text) {
		imageView = new ImageView(this);

		// The image is read again from disk by path plus name, not from the Base64 text.
		String imgPath = filePath + fileName;
		try {
			// A load failure is swallowed; bitmap then keeps its earlier value, null on first use,
			// and the toast below reports a null result.
			bitmap = BitmapUtils.loadScaledBitmap(imgPath);
		} catch (Exception e) {
		}

		if (bitmap != null) {
			imageView
					.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setImageBitmap(bitmap);
			imageView.setScaleType(ImageView.ScaleType.MATRIX);

			// Touch handling is attached only when a bitmap was loaded.
			ImageTouchListener listener = new ImageTouchListener();
			imageView.setOnTouchListener(listener);
		}

		if (bitmap != null) {
			// Fit comes before center so that centering works on the scaled bounds; the result is
			// pushed to the view once here.
			fitToScreen();
			centerImage();
			imageView.setImageMatrix(matrix);
		}

		if (bitmap == null) {
			toastMsg("文件编码不支持或文件过大，无法打开附件！");
		}

		return imageView;
	}

	// 字符集检测 
	private String detectCharset(byte[] bytes)
	{
		// GBK is used for any file without a recognised byte-order mark, including files shorter
		// than two bytes.
		String charset = "GBK";

		if (bytes.length < 2)
		{
			// 无效文件
			return charset;
		}
		int firstTwoBytes = bytes[0] << 8 + bytes[1];

		// FF FE (signed -1, -2) is the little-endian UTF-16 byte-order mark, which selects the
		// name UNICODE.
		if (bytes[0] == -1 && bytes[1] == -2)
		{
			charset = "UNICODE";
		}
		else if (bytes[0] == -2 && bytes[1] == -1)
		{
			charset = "UTF-16BE";
		}
		else if (bytes[0] == -17 && bytes[1] == -69)
		{
			charset = "UTF-8";
		}

		return charset;
	}

	/**
	 * Runs after every touch event and clamps the x scale only during a pinch: below fitScale the
	 * matrix is reset to a plain fitScale scale, dropping any translation, and above 4 it goes
	 * back to the matrix from the start of the pinch. In every mode it then recenters.
	 */
	private void constrainZoom() {
		float[] values = new float[9];
		matrix.getValues(values);
		if (touchMode == 2) {
			if (values[MSCALE_X] < fitScale)
				matrix.setScale(fitScale, fitScale);
			if (values[MSCALE_X] > 4)
				matrix.set(savedMatrix);
		}
		centerImage();
	}

	private void fitToScreen() {
		float scale;
		Matrix matrix1;
		// This is the display-to-bitmap ratio on each axis, and the smaller one fits the whole
		// image: a 2160x1920 bitmap on a 1080x1920 display gives 0.5 and 1.0, so 0.5 is used and
		// the image shows at 1080x960.
		float scale1 = (float) metrics.widthPixels
				/ (float) bitmap.getWidth();
		float scale2 = (float) metrics.heightPixels
				/ (float) bitmap.getHeight();

		if (scale1 < scale2) {
			scale = scale1;
		} else {
			scale = scale2;
		}
		fitScale = scale;

		// Only shrinking is applied; an image already smaller than the display stays at its
		// natural size, while fitScale still holds the ratio above 1.
		if (scale < 1.0) {
			matrix1 = matrix;

			matrix1.postScale(scale, scale);
		}
	}

	private void centerImage() {
		translateToCenter(true, true);
	}

	/**
	 * Maps the bitmap bounds through a copy of matrix, then post-translates the real matrix. An
	 * axis smaller than the display is centered, and a larger one is moved to close a gap at its
	 * leading edge or pulled flush at its trailing edge. Example: a 540-wide image at left 100 on
	 * a 1080 display moves by (1080-540)/2-100 = 170 and lands at left 270.
	 */
	protected void translateToCenter(boolean centerWidth,
			boolean centerHeight) {
		RectF rectf = new RectF(0, 0,
				bitmap.getWidth(), bitmap.getHeight());

		float xPos = 0, yPos = 0;
		// Mapping a copy means the stored matrix changes only through the final postTranslate.
		Matrix matrix = new Matrix();
		matrix.set(this.matrix);

		matrix.mapRect(rectf);
		float height = rectf.height();
		float width = rectf.width();

		if (centerHeight) {
			int screenHeight = metrics.heightPixels;
			if (height < screenHeight) {
				yPos = (screenHeight - height) / 2 - rectf.top;
			} else if (rectf.top > 0) {
				yPos = -rectf.top;
			} else if (rectf.bottom < screenHeight) {
				// This bottom gap is measured against the ImageView height, while the other checks
				// use the display height.
				yPos = (float) imageView.getHeight()
						- rectf.bottom;
			}

		}
		if (centerWidth) {
			int screenWidth = metrics.widthPixels;
			if (width < screenWidth) {
				xPos = (screenWidth - width) / 2 - rectf.left;
			} else if (rectf.left > 0) {
				xPos = -rectf.left;
			} else if (rectf.right < screenWidth) {
				xPos = screenWidth - rectf.right;
			}
		}
		this.matrix.postTranslate(xPos, yPos);

	}

	/**
	 * Index of the x-scale entry among the nine values from Matrix.getValues, the same as
	 * Matrix.MSCALE_X.
	 */
	private final static int MSCALE_X = 0;

	/**
	 * Turns one-finger drags into translations and two-finger pinches into scaling about the
	 * fingers' midpoint, always applied to savedMatrix.
	 */
	private class ImageTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ImageView view = (ImageView) v;
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Each gesture starts from the matrix the view currently shows.
				matrix.set(view.getImageMatrix());
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = 1;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting either finger ends the gesture; the finger still down does not drag
				// again until a fresh down event.
				touchMode = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == 1) {
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);
				} else if (touchMode == 2) {
					float newSpacing = getFingerSpacing(event);

					// A spacing of 10 px or less leaves the matrix unchanged. Example: fingers 100
					// px apart at the start and 150 px now give scale 1.5, applied to savedMatrix
					// about midPoint.
					if (newSpacing > 10f) {
						matrix.set(savedMatrix);
						float scale = newSpacing / oldSpacing;
						matrix.postScale(scale, scale, midPoint.x,
								midPoint.y);
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldSpacing = getFingerSpacing(event);
				// Zoom mode starts only when the two fingers are more than 10 px apart; otherwise
				// the gesture stays in drag mode.
				if (oldSpacing > 10f) {
					savedMatrix.set(matrix);
					setMidPoint(midPoint, event);
					touchMode = 2;
				}
				break;
			}

			view.setImageMatrix(matrix);
			constrainZoom();
			// Every event is consumed, so the view keeps receiving the moves of the gesture.
			return true;
		}

		private float getFingerSpacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			// Straight-line distance between the first two pointers.
			return FloatMath.sqrt(x * x + y * y);
		}

		private void setMidPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}
	}
	
	@Override
	protected void initActionBar() {
	    super.initActionBar();
	    
	    try {
			// The title comes from the attach.tile extra; if the extras are absent the call
			// throws, and if the key is absent it gives null, and both cases fall back to the
			// attachment string resource.
			title = getIntent().getExtras().getString("attach.tile");
		} catch (Exception e) {
			title = getResources().getString(R.string.attachment);
		}
	    if (title == null) {
			title = getResources().getString(R.string.attachment);
		}
	    actionBar.setTitle(title);
	    actionBar.showBackButton(true);
	}
	
	
}

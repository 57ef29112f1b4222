/*
 * Displays one attachment whose content was cached to a file as Base64 text. onCreate reads that
 * text with FileUtils, using the cachepath and cachefile extras, and sets the filename extra as
 * the title. It then passes the text and the filetype extra to showAttachment, which chooses a
 * view by extension. Images become a bitmap in an ImageView that can be panned and pinch-zoomed.
 * HTML is written to a file and loaded in a WebView, and plain text is decoded with a charset
 * guessed from its first two bytes. Any other type adds nothing to the layout.
 */
package wa.android.schedule.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.util.FileUtils;
import wa.u8.crm.mk.R;

public class TaskAttachmentDetailActivity extends MessageCountActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_task_attachmentdetail);
		
		String content = FileUtils.readTextFile(getIntent().getStringExtra("cachepath"), getIntent().getStringExtra("cachefile"));
		String filename = getIntent().getStringExtra("filename");
		
		actionBar.setTitle(filename);
		showAttachment(content, getIntent().getStringExtra("filetype"));
		
		
	}
	
	private void showAttachment(String attchment, String attachmentType){
		LinearLayout layout = (LinearLayout)findViewById(R.id.attachment_layout);
		// The extension match is exact and case-sensitive. A type such as "JPG", or a null type,
		// falls through every branch and leaves the layout empty.
		if ("bmp".equals(attachmentType))
			layout.addView(createImageView(attchment));
		else if ("jpg".equals(attachmentType))
			layout.addView(createImageView(attchment));
		else if ("jpeg".equals(attachmentType))
			layout.addView(createImageView(attchment));
		else if ("png".equals(attachmentType))
			layout.addView(createImageView(attchment));
		else if ("html".equals(attachmentType))
			layout.addView(createWebView(attchment));
		else if ("htm".equals(attachmentType)){
			layout.addView(createWebView(attchment));	
		}
		else if ("txt".equals(attachmentType)){
			layout.addView(createTextView(attchment));	
		}
				
	}
	
	@SuppressLint("NewApi")
	private View createTextView(String attachment){
		String txt = "";
		// The text is decoded once here, and the same bytes feed both the charset guess and the
		// conversion to a string.
		byte[] base64 = Base64.decode(attachment, Base64.DEFAULT);
		// On API levels above 10 the String constructor decodes the bytes directly. At level 10
		// and below a CharsetDecoder is used instead, and a decoding error leaves txt as an empty
		// string after the stack trace is printed.
		if(Build.VERSION.SDK_INT>10)
			txt = new String(base64, Charset.forName(detectCharset(base64)));
		else{
			try {
				txt = Charset.forName(detectCharset(base64)).newDecoder().decode(ByteBuffer.wrap(base64)).toString();
			} catch (CharacterCodingException e) {
				e.printStackTrace();
			}
		}
			
		
		Log.v("SMPS" , detectCharset(base64));
		char[] temp = txt.toCharArray();
		
		TextView content = new TextView(this);
		content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// ScrollingMovementMethod lets the TextView scroll its own text without an enclosing
		// ScrollView.
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		content.setText(temp,0 , temp.length);
		
		return content;
	}
	
	private View createWebView(String attachment){
		WebView webView = null;
		try{
			byte[] bt64 = Base64.decode(attachment, Base64.DEFAULT);
			// The file always has the same name in the app's files directory, so each HTML
			// attachment overwrites the previous tmp.html before it is loaded by file URL.
			File htmlFile = new File(getFilesDir(), "tmp.html");
			FileOutputStream fos = new FileOutputStream(htmlFile);
			fos.write(bt64);
			fos.close();
			webView = new WebView(this);
			webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			webView.loadUrl("file://" + htmlFile.getAbsolutePath());
		} 
		catch (Exception e)          
		{  

			Log.e("SMPS", "Cannot show HTML attachment", e);
			return new View(this);
		}
		// Returns an empty view when decoding or writing the file throws.
		return webView;

	}
	
	private View createImageView(String attachment){
		ImageView imageView = new ImageView(this);
		byte[] bt64 = Base64.decode(attachment, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactoryInstrumentation.decodeByteArray(bt64, 0, bt64.length);

		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		imageView.setImageBitmap(bitmap);
		// The MATRIX scale type makes the image follow the matrix that ImageZoomListener sets on
		// each touch event.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(new ImageZoomListener());
		return imageView;
	}
	
	/**
	 * Guesses the charset from a byte-order mark in the first two bytes. FF FE gives UNICODE, FE
	 * FF gives UTF-16BE and EF BB gives UTF-8. Anything else, including input shorter than two
	 * bytes, gives GBK. For example, the bytes EF BB BF 41 choose UTF-8, while 41 42 choose GBK.
	 */
	private String detectCharset(byte[] bt) {
		String charset;

		if (bt.length < 2) {
			charset = "GBK";
		} else {
			int p = (int) bt[0] << 8 + bt[1];
			Log.v("SMPS", Byte.toString(bt[0]));
			Log.v("SMPS", Byte.toString(bt[1]));
			Log.v("SMPS", "-------------------");
			// The (byte) casts are needed because Java bytes are signed. bt[0] holds -1 for 0xFF
			// and would never equal the int 255.
			if (bt[0] == (byte) 0xFF && bt[1] == (byte) 0xFE) {
				charset = "UNICODE";
			} else if (bt[0] == (byte) 0xFE && bt[1] == (byte) 0xFF) {
				charset = "UTF-16BE";
			} else if (bt[0] == (byte) 0xEF && bt[1] == (byte) 0xBB) {
				charset = "UTF-8";
			} else {
				charset = "GBK";
			}
		}
		return charset;
	}

	
	
	@Override
	protected void initActionBar(){
		super.initActionBar();
		actionBar.setTitle("");
		actionBar.setHomeButtonEnabled(true);
	}
	
	/**
	 * Touch handler for panning and pinch zoom. mode is 0 when idle, 1 while one finger drags and
	 * 2 while two fingers pinch. savedMatrix holds the matrix from the start of each gesture, so
	 * every move is applied to that base rather than added up.
	 */
	private class ImageZoomListener implements View.OnTouchListener {
		Matrix matrix = new Matrix();
		Matrix savedMatrix = new Matrix();
		
		int mode = 0;
		
		PointF startPoint = new PointF();
		PointF midPoint = new PointF();
		
		float oldDist = 1f;

		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ImageView view = (ImageView) v;
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: // 第一个点按下    

				// Starting from the view's current matrix keeps earlier pans and zooms when a new
				// drag begins.
				matrix.set(view.getImageMatrix());
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				mode = 1;
				break;    	
			case MotionEvent.ACTION_POINTER_DOWN: // 第二个点按下  
                
                oldDist = spacing(event);
                // A pinch only starts when the fingers are more than 10 pixels apart, which keeps
                // the divisor in the scale ratio away from zero.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    mode = 2;
                }
                break;    
			// Lifting any finger ends the gesture. If two fingers are down and one lifts, later
			// moves do nothing until a new first touch.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP: // 另一个点的抬起
				mode = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == 1) { 
                    matrix.set(savedMatrix);
                    // The translation is measured from the first touch point. For example, a
                    // finger moving from (100, 200) to (130, 180) shifts the saved matrix by (30,
                    // -20).
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY()-startPoint.y);    
                }else if (mode == 2) { 
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // The scale is the ratio of the current finger distance to the starting
                        // one, applied around the starting midpoint. Fingers moving from 100 to
                        // 150 pixels apart give a scale of 1.5.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
			} // end switch
			// The matrix is set on every event, including events that did not change it.
			view.setImageMatrix(matrix);
			return true;
		} // end function

	    // 计算手指间距离  
	    private float spacing(final MotionEvent event) {    
	        // Only pointers 0 and 1 are read, so a third finger is ignored.
	        float x = event.getX(0) - event.getX(1);    
	        float y = event.getY(0) - event.getY(1);    
	        return FloatMath.sqrt(x * x + y * y);    
	    }   		
	    
	    // 计算平均值
	    private void midPoint(final PointF point, final MotionEvent event) {    
	        // Averages pointers 0 and 1. The result is taken only when a pinch starts and then
	        // serves as the fixed zoom pivot.
	        float x = event.getX(0) + event.getX(1);    
	        float y = event.getY(0) + event.getY(1);    
	        point.set(x / 2, y / 2);    
	    }   

	} // end class ImageZoomListener	

}

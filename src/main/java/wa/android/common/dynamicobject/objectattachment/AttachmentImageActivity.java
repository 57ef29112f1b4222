/*
 * Shows an image attachment full-screen and lets the user drag and pinch-zoom it. In onCreate, the
 * image is loaded from the cached file path passed in the intent if that file exists; otherwise a
 * component request is built from the classid, objectid and fileid extras and sent with an
 * AttachmentImageListener that is given this activity. Touches go through ImageTouchListener,
 * which rebuilds displayMatrix from savedMatrix on each move, then updateMatrix limits the zoom
 * and constrainMatrix pulls the image back against the screen edges. computeScale must run before
 * any bounds check, because constrainMatrix reads both scale and bitmap.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import wa.android.common.R;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.util.BitmapUtils;
import wa.android.common.server.ServerConfig2;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

public class AttachmentImageActivity extends FrameworkActivity implements
		View.OnClickListener {

	ProgressDialog progressDialog;
	ImageView imageView;
	DisplayMetrics metrics;
	/**
	 * Rebuilt on every move event and pushed to the ImageView, so it always holds the transform
	 * that is currently shown.
	 */
	Matrix displayMatrix = new Matrix();// 最终显示的图片的矩阵，利用它可以实现缩放
	/**
	 * Snapshot taken when a gesture starts; moves are applied to a copy of it, so offsets are
	 * measured from the gesture start and do not pile up event by event.
	 */
	Matrix savedMatrix = new Matrix();// 备份图片矩阵
	/**
	 * Set by onTouch: 0 means no gesture, 1 means a one-finger drag and 2 means a two-finger zoom.
	 */
	int touchMode = 0;
	Bitmap bitmap;
	String cachePath;// 本地缓存文件的路径

	private String objectId;
	private String classId;
	private String fileId;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_attachment_image);
		initViews();
		/* === 获取传递参数 === */
		cachePath = getIntent().getStringExtra("attachmentCacheFilePath");
		fileId = this.getIntent().getStringExtra("fileid");
		classId = this.getIntent().getStringExtra("classid");
		objectId = this.getIntent().getStringExtra("objectId");

		/* === 判断是否有本地缓存 === */
		if (fileExists(cachePath)) {
			Log.v("缓存地址", cachePath);
			bitmap = BitmapUtils.loadScaledBitmap(cachePath);
			// A null bitmap means the cached file could not be decoded, so the no-data panel is
			// shown instead of an image.
			if (bitmap == null) {
				// 图片未找到
				LinearLayout nodataLayout = (LinearLayout) findViewById(R.id.actionDetail_nodataPanel);
				nodataLayout.setVisibility(View.VISIBLE);
			} else {
				// Order matters: constrainMatrix, called through updateBounds, sizes its rectangle
				// with scale, so scale has to be computed first.
				this.computeScale();
				this.updateBounds();
				showBitmap(bitmap);
			}
		} else {
			Log.v("网络请求", "进入");
			/* === 调用接口，获取图片，并显示到页面上 === */
			requestAttachment();
		}
	}

	private boolean fileExists(String cachePath) {
		File file = new File(cachePath);
		return file.exists();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setBackButtonVisible(true);
	}

	private void initViews() {
		String fileName = this.getIntent().getStringExtra("filename");
		actionBar.setTitle(fileName);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		// 点击取消时是否能取消对话框
		progressDialog.setCancelable(false);

		// 创建ImageView对象，准备将Matrix对象绘制在该组件中
		RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.action_imagelayout);
		imageView = new ImageView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageView.setLayoutParams(params);
	
		// MATRIX scale type is required, or setImageMatrix in the touch listener would have no
		// visible effect.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(new ImageTouchListener());
		metrics = new DisplayMetrics();
		// The screen size read here is what computeScale and constrainMatrix compare the image
		// against.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		imageLayout.addView(imageView, params);

	}

	void showBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}


	private void requestAttachment() {
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		// The dialog is non-cancelable, so it stays up until the response side dismisses it.
		progressDialog.show();
		// 创建接口对象实例
		String url = ServerConfig2.getServerUrl(AttachmentImageActivity.this)
				+ ServerConfig2.SERVICE_PATH;
		// 准备传递参数
		WAComponentInstancesVO vo = buildRequestVO();
		// 请求数据
		requestVO(url, vo, new AttachmentImageListener(this));

	}

	/**
	 * Nests one action, getCRMObjectAttachment, inside one component instance and passes three
	 * parameters that identify the file.
	 */
	private WAComponentInstancesVO buildRequestVO() {
		WAComponentInstancesVO vo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		String compId = "WACRMATTACHMENT";
		waci.setComponentid(compId);
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype("getCRMObjectAttachment");

		ReqParamsVO vo0 = new ReqParamsVO();

		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		ParamTagVO tag1 = new ParamTagVO("classid", classId);
		ParamTagVO tag2 = new ParamTagVO("objectid", objectId);
		ParamTagVO tag4 = new ParamTagVO("fileid", fileId);

		paramlist.add(tag1);
		paramlist.add(tag2);
		paramlist.add(tag4);

		vo0.setParamlist(paramlist);

		action.setParamstags(vo0);
		actionList.add(action);
		actions.setActions(actionList);
		waci.setActions(actions);
		waciList.add(waci);
		vo.setWaci(waciList);
		return vo;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View arg0) {
		if (arg0.getId() == R.id.title_leftBtn) {
			this.finish();
		}
	}
	/**
	 * Writes the bitmap as a JPEG at the given quality (0–100). An IOException is printed and
	 * otherwise ignored, so callers get no failure signal.
	 */
	static void saveBitmap(String file, Bitmap bitmap, int quality) {

		File f = null;
		f = new File(file);
		try {
			f.createNewFile();
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ratio of screen width to bitmap width, for example 1080 / 540 = 2.0; constrainMatrix uses it
	 * to size the image rectangle.
	 */
	float scale;
	float oldDistance = 1f;// 触屏时两点之间的距离
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();

	/**
	 * 二.图片触屏监听类 完善图片的移动，缩放，恢复功能
	 */
	private class ImageTouchListener implements View.OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {
			ImageView view = (ImageView) v;

			// Masking removes the pointer index bits, so second-finger down and up events match
			// the POINTER cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				// 备份当前显示的矩阵
				displayMatrix.set(view.getImageMatrix());
				savedMatrix.set(displayMatrix);
				// 记录开始按下的触点
				startPoint.set(event.getX(), event.getY());
				// 标识此时为移动状态
				touchMode = 1;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// 记录第一个点和第二个点的距离
				oldDistance = spacing(event);
				// 当两点距离超过某一像素时，使用缩放模式
				if (oldDistance > 10f) {
					savedMatrix.set(displayMatrix);
					// 记录当前中心点的位置
					midPoint(midPoint, event);
					// 标识此时为缩放状态
					touchMode = 2;
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting any finger ends the gesture, and later moves do nothing until a new
				// ACTION_DOWN.
				touchMode = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == 1) {
					// 移动时，只计算起始点和移动后的终点的差即可
					displayMatrix.set(savedMatrix);
					displayMatrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);
				} else if (touchMode == 2) {
					// 缩放时，需计算当前状态和缩放的比例大小
					float currentDistance = spacing(event);
					if (currentDistance > 10f) {
						displayMatrix.set(savedMatrix);

						// Example: fingers that started 200 px apart and are now 300 px apart give
						// 1.5, applied around the midpoint recorded at the start.
						float scale = (currentDistance / oldDistance);
						displayMatrix.postScale(scale, scale, midPoint.x,
								midPoint.y);
					}
				}
				break;
			}
			// 将矩阵绘制在ImageView
			view.setImageMatrix(displayMatrix);
			// updateMatrix reaches constrainMatrix, which needs the bitmap's size, so it is
			// skipped until a bitmap exists.
			if (bitmap != null) {
				updateMatrix();// 最小缩放为1即可
			}
			return true;
		}

		/**
		 * Straight-line distance between pointers 0 and 1; it is only called when two pointers are
		 * down.
		 */
		private float spacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return FloatMath.sqrt(x * x + y * y);
		}

		private void midPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}
	};

	// 以屏幕宽度与图片宽度之比作为基础缩放比例
	final void computeScale() {
		// The cast prevents integer division: 1080 / 720 gives 1.5 rather than 1.
		scale = (float) metrics.widthPixels / bitmap.getWidth();
	}

	/**
	 * 四.设置图片缩放的自适应：限制图片已屏幕边缘为缩小边界，图片中心为放大边界
	 */
	final void updateBounds() {
		constrainMatrix(true, true);
	}

	/**
	 * The bitmap rectangle times scale is mapped through displayMatrix to get the on-screen
	 * bounds. Vertically, an image shorter than the screen is aligned to the top, and a taller one
	 * has any top or bottom gap closed. Horizontally, a narrower image is centred, for example
	 * width 1080, widthR 540 and left 100 give deltaX = 270 − 100 = 170, and a wider one has any
	 * edge gap closed.
	 */
	protected void constrainMatrix(boolean scaleWidth, boolean scaleHeight) {
		Matrix m = new Matrix(); // 备份当前的缩放矩阵
		m.set(displayMatrix); // 定义图片框
		RectF r = new RectF(0, 0, bitmap.getWidth() * scale, bitmap.getHeight()
				* scale); // 将图片框设置为缩放后矩阵所确定的图片框大小
		m.mapRect(r);
		float widthR = r.width();
		float heightR = r.height();
		// m.postTranslate(dx, dy)：平移，沿x轴平移dx，沿y轴平移dy
		// 图片的宽高小于屏幕的宽高时，将图片居中
		// 图片宽高超过屏幕时，防止移动的时候图片有间隙

		float deltaX = 0, deltaY = 0;
		if (scaleHeight) {
			int height = metrics.heightPixels;
			if (heightR < height) {
				deltaY = -r.top;
			} else if (r.top > 0) {
				deltaY = -r.top;
			} else if (r.bottom < height) {
				deltaY = imageView.getHeight() - r.bottom;
			}
		}
		if (scaleWidth) {
			int width = metrics.widthPixels;
			if (widthR < width) {
				deltaX = (width - widthR) / 2 - r.left;
			} else if (r.left > 0) {
				deltaX = -r.left;
			} else if (r.right < width) {
				deltaX = width - r.right;
			}
		}
		displayMatrix.postTranslate(deltaX, deltaY);
	}
	
	/**
	 * 三.设置图片缩放的限制，恢复到原始状态
	 */
	private void updateMatrix() {
		float[] values = new float[9];
		displayMatrix.getValues(values);
		// Only zoom gestures are limited; a drag keeps its scale.
		if (touchMode == 2) { // 只恢复放大操作的操作
			// 图片最小为原始状态，不缩小
			if (values[Matrix.MSCALE_X] < 1) {
				// setScale replaces the whole matrix, so the translation is lost too; updateBounds
				// below then moves the image back into place.
				displayMatrix.setScale(1f, 1f);
			}
			// 图片最大时放大到原来缩放率的4倍。
			if (values[Matrix.MSCALE_X] > 4) { // displayMatrix恢复为放大前的
				// Past 4×, the matrix returns to how it was when the pinch began, so the zoom
				// stops growing.
				displayMatrix.set(savedMatrix);
			}

		}
		// Runs after every touch event, so edges are corrected as the gesture goes on, not only
		// when it ends.
		updateBounds();
	}


	

}

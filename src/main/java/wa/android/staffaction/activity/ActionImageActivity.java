/*
 * Shows one image fitted to the screen width and lets the user drag it with one finger and
 * pinch-zoom it with two. The image comes from one of two sources, chosen by intent extras: a
 * local file path, or a server request for an attachment by file id. A local bitmap is scaled once
 * to the screen width. After that, touch events edit the shared matrix, which onTouch applies to
 * the ImageView and fixMatrix then clamps and recenters. touchMode, savedMatrix, startPoint,
 * midPoint and oldDistance carry the gesture state from one touch event to the next.
 */
package wa.android.staffaction.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.ArrayList;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

/*
 * 查看位图界面*/
public class ActionImageActivity extends MessageCountActivity implements
		View.OnClickListener {

	ProgressDialog progressDialog;
	/**
	 * matrix is the working transform that each gesture edits. savedMatrix holds the transform
	 * from the start of a drag or pinch, so each move is applied from that base instead of piling
	 * up.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * 0 means no gesture, 1 a one-finger drag and 2 a two-finger pinch.
	 */
	int touchMode = 0;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDistance = 1f;
	DisplayMetrics metrics;
	ImageView imageView;
	Bitmap bitmap;
	/**
	 * Ratio of screen width to bitmap width, set by computeFitScale. translateToCenter also uses
	 * it to size the image frame.
	 */
	float scale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_image);
		// initViews must run before loadImage, which uses the progress dialog, metrics and
		// imageView that it creates.
		initViews();
		loadImage();
	}

	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		LinearLayout imageLayout = (LinearLayout) this
				.findViewById(R.id.action_imagelayout);

		imageView = new ImageView(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(layoutParams);
		// The MATRIX scale type makes the view draw with the matrix passed to setImageMatrix,
		// which the touch listener relies on.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(new ImageTouchListener());
		metrics = new DisplayMetrics();
		// Screen size in pixels, used for the fit scale and for the centering bounds.
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		imageLayout.addView(imageView);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getIntent().getStringExtra("filename"));
		actionBar.setBackButtonVisible(true);
	}

	/**
	 * 按适配屏幕宽度的比例缩放位图并显示
	 */
	void showScaledBitmap(Bitmap bitmap) {
		// postScale multiplies onto whatever matrix already holds. The copy is the bitmap size
		// times scale: a 540 px wide bitmap on a 1080 px screen gives scale 2 and a 1080 px wide
		// copy.
		matrix.postScale(scale, scale);
		final Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, this.bitmap.getWidth(),
				this.bitmap.getHeight(), matrix, true);
		imageView.setImageBitmap(bm);
	}

	private void loadImage() {
		// Intent extras select the source: when islocal is true, filepath is decoded; otherwise
		// fileid is requested from the server.
		boolean isLocalImage = getIntent().getBooleanExtra("islocal", false);
		if (isLocalImage) {
			Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(getIntent()
					.getStringExtra("filepath"));
			// decodeFile yields null when the file cannot be decoded. In that case the no-data
			// panel is shown and bitmap stays null, which stops touch handling from calling
			// fixMatrix.
			if (bitmap == null) {
				LinearLayout nodataPanel = (LinearLayout) this
						.findViewById(R.id.actionDetail_nodataPanel);
				nodataPanel.setVisibility(View.VISIBLE);
			} else {
                this.bitmap = bitmap;
				// The scale must be computed before showScaledBitmap uses it.
				computeFitScale();

				showScaledBitmap(this.bitmap);
			}
		} else {
			// The request is asynchronous, and its result goes to an ActionImageLoadCallback that
			// holds this activity.
			progressDialog.show();
			requestVO(ServerConfig.getServerAddress(this)
					+ ServerConfig.servletPath, buildActionRequest(getIntent()
					.getStringExtra("fileid")), new ActionImageLoadCallback(
					this));
		}
	}

	/**
	 * Builds the nested request: one component instance with id WA00026, holding one attachment
	 * action whose parameters are the start position, the file id and the download flag.
	 */
	private WAComponentInstancesVO buildActionRequest(String fileid) {
		WAComponentInstancesVO waComponentInstancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waComponentInstanceVOs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waComponentInstanceVO = new WAComponentInstanceVO();
		waComponentInstanceVO.setComponentid("WA00026");
		Actions a = new Actions();
		ArrayList<Action> alist1 = new ArrayList<Action>();
		Action a1 = new Action();
		a1.setActiontype(ServiceMethods.getAttachmentMethod);
		ReqParamsVO reqParamsVO = new ReqParamsVO();
		ArrayList<ParamTagVO> paramTagVOs = new ArrayList<ParamTagVO>();
		// 开始位置
		paramTagVOs.add(new ParamTagVO("startposition", "9800"));
		// 文件ID
		paramTagVOs.add(new ParamTagVO("fileid", fileid));
		// 后台数据库能下载数据标识
		paramTagVOs.add(new ParamTagVO("downflag", "1"));
		reqParamsVO.setParamlist(paramTagVOs);
		a1.setParamstags(reqParamsVO);
		alist1.add(a1);
		a.setActions(alist1);
		waComponentInstanceVO.setActions(a);
		waComponentInstanceVOs.add(waComponentInstanceVO);
		waComponentInstancesVO.setWaci(waComponentInstanceVOs);
		return waComponentInstancesVO;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_leftBtn:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back finishes the activity and returns true so the event is consumed; other keys go to
		// the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			flag = true;
		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}


	private class ImageTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_MASK strips the pointer index bits, so pointer down and pointer up events
			// from any finger match the cases below.
			ImageView view = (ImageView) v;
			// "handle touch events here"
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				// Starts a drag from the view's current transform and remembers the touch point,
				// so MOVE translates by the offset from here.
				matrix.set(view.getImageMatrix());
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = 1;
				break;
			// 有非主要点按下
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDistance = calcSpacing(event);
				// A pinch starts only when the fingers are more than 10 px apart, which also keeps
				// oldDistance from being a tiny divisor later.
				if (oldDistance > 10f) {
					savedMatrix.set(matrix);
					calcMidPoint(midPoint, event);
					touchMode = 2; // 两个手指
				}
				break;
			case MotionEvent.ACTION_UP:
				// 有非主要点松开
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting any finger ends the gesture. A finger still down does not resume
				// dragging until a new DOWN arrives.
				touchMode = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == 1) {
					// 一个手指拖动
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);// 平移
				} else if (touchMode == 2) {
					// 有两个或更多的手指，并且是移动（由两个手指的缩放触发）
					// 缩放模式
					float newDistance = calcSpacing(event);
					// 并且手指之间的距离大于给定的值，这样避免了多次触发
					if (newDistance > 10f) {
						matrix.set(savedMatrix);
						// The zoom factor is relative to the pinch start: fingers moving from 100
						// px to 150 px apart give 1.5, applied about the midpoint.
						float scale = (newDistance / oldDistance);// 调整缩放的大小
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);// 缩放
					}
				}

				break;
			default:
				break;
			}
			// 把图像用当前的矩阵显示
			view.setImageMatrix(matrix);
			// Without a bitmap, translateToCenter could not size the frame, so clamping is
			// skipped.
			if (bitmap != null) {
				fixMatrix();
			}
			// Returning true keeps the rest of the gesture's events coming to this listener.
			return true;
		}

		/*************************** 计算距离 *********************************/
		/**
		 * 计算两点之间的距离
		 *
		 * @param event
		 * @return
		 */
		private float calcSpacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			// Uses pointers 0 and 1 only. It is called only after a pointer-down or during
			// touchMode 2, when at least two pointers are down.
			return FloatMath.sqrt(x * x + y * y);
		}

		/*************************** 计算中点的值 ****************************/

		/**
		 * 计算两点的中点值
		 *
		 * @param point
		 * @param event
		 */
		private void calcMidPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}
	}

    /**
     * 判断矩阵是否大于屏幕边界，对于放大图片居中显示
     */
    private void fixMatrix() {
        float[] values = new float[9];
        matrix.getValues(values);
        if (touchMode == 2) {
            // Zoom is clamped only during a pinch. Below 1 the whole matrix is reset to plain unit
            // scale, which also drops any translation; above 4 it reverts to the matrix saved at
            // the pinch start.
            if (values[Matrix.MSCALE_X] < 1.0f) {
                matrix.setScale(1.0f, 1.0f);
            }
            if (values[Matrix.MSCALE_X] > 4.0f) {
                matrix.set(savedMatrix);
            }
        }
        centerImage();
    }

	/**
	 * Compute scale to fit image to width.
	 */
	final void computeFitScale() {
		// Float division keeps the fraction: a 720 px screen and a 1440 px bitmap give 0.5.
		scale = (float) metrics.widthPixels / (float) bitmap.getWidth();
	}

	/**
	 * This function will transform current image matrix so that it fits center
	 * of screen.
	 */
	private void centerImage() {
		translateToCenter(true, true);
	}

	protected void translateToCenter(boolean horizontal, boolean vertical) {
		float deltaX = 0;
		float deltaY = 0;
		final Matrix tempMatrix = new Matrix();
		tempMatrix.set(matrix);
		// The frame is the scaled bitmap size placed at the origin, then mapped through the
		// current matrix to find where the image sits now.
		final RectF RawImageFrame = new RectF(0, 0, bitmap.getWidth() * scale,bitmap.getHeight() * scale);
		// 获得当前状态的图片边界
		tempMatrix.mapRect(RawImageFrame);
		// 矩形高度和宽度
		final float height = RawImageFrame.height();
		final float width = RawImageFrame.width();
		final int screenHeight = metrics.heightPixels;
		final int screenWidth = metrics.widthPixels;
		// Vertically, an image shorter than the screen is aligned to the top. A taller one is
		// moved only when an edge leaves a gap: a top at 30 moves by -30.
		if (vertical) {
			// 当图片高度小于屏幕高度时
			if (height < screenHeight) {
				deltaY = -RawImageFrame.top;
			} else if (RawImageFrame.top > 0) {
				deltaY = -RawImageFrame.top;
			} else if (RawImageFrame.bottom < screenHeight) {
				deltaY = imageView.getHeight() - RawImageFrame.bottom;
			}
		}

		if (horizontal) {
			// Horizontally, a narrower image is centered: width 600 on a 1080 px screen with left
			// 100 gives deltaX 240 - 100 = 140. A wider image only has the gap at either edge
			// closed.
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - RawImageFrame.left;
			} else if (RawImageFrame.left > 0) {
				deltaX = -RawImageFrame.left;
			} else if (RawImageFrame.right < screenWidth) {
				deltaX = screenWidth - RawImageFrame.right;
			}
		}
		// One post-translation applies both corrections on top of the current scale.
		matrix.postTranslate(deltaX, deltaY);
	}
}

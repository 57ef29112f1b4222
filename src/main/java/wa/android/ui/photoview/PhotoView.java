package wa.android.ui.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view for looking at a photo: the picture starts fitted into the view and centred;
 * pinching zooms it between 1x and 4x of that fit, a double tap switches between 1x and 2x, and
 * a zoomed picture is moved with one finger without leaving the view. While zoomed the view keeps
 * the touch from its parent (e.g. the pager of a preview), so dragging does not turn the page.
 */
public class PhotoView extends ImageView {

	static final float MAX_SCALE = 4f;
	static final float DOUBLE_TAP_SCALE = 2f;

	private final Matrix base = new Matrix();
	private final Matrix zoom = new Matrix();
	private final Matrix shown = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
				zoomBy(target / getScale(), e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getScale() > 1.01f) {
					zoom.postTranslate(-dx, -dy);
					apply();
				}
				return true;
			}
		});
	}

	/** The zoom over the fitted picture: 1 is fitted. */
	public float getScale() {
		float[] values = new float[9];
		zoom.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		zoom.postScale(target / scale, target / scale, focusX, focusY);
		apply();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (zoom != null) { // null while ImageView's constructor sets a picture from the layout
			zoom.reset();
			fit();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Fits the picture into the view, centred, and shows it at the current zoom. */
	private void fit() {
		Drawable d = getDrawable();
		base.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
			base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	/** Keeps the zoomed picture over the view (centred where it is smaller) and shows it. */
	private void apply() {
		Drawable d = getDrawable();
		if (d != null) {
			shown.set(base);
			shown.postConcat(zoom);
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			shown.mapRect(r);
			zoom.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
			shown.set(base);
			shown.postConcat(zoom);
		}
		setImageMatrix(shown);
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
		}
	}

	/** The move that brings start..end over 0..size, or centres it there when it is shorter. */
	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}

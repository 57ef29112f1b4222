/*
 * Drag and pinch-zoom handler for the contact map image. It keeps its state in the map activity,
 * reached through the result callback. savedMatrix is the matrix on screen, matrix is a snapshot
 * taken when a gesture starts, and mapMode, lastTouchPoint, startPoint and zoomScale track the
 * gesture. Each move rebuilds savedMatrix from the snapshot plus the total offset or scale since
 * the gesture began, and every event ends by applying savedMatrix to the view.
 */
package wa.android.contact.activity;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ContactMapTouchListener implements View.OnTouchListener {

	final ContactMapResultCallback owner;

	ContactMapTouchListener(ContactMapResultCallback owner) {

		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		ImageView view = (ImageView) v;

		// mapMode: 0 none, 1 drag, 2 zoom
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			owner.activity.matrix.set(owner.activity.savedMatrix);
			owner.activity.lastTouchPoint.set(event.getX(), event.getY());
			owner.activity.mapMode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:

			// zoomScale holds the finger distance when the pinch starts; under 10 pixels the pinch
			// is ignored and mapMode keeps its old value.
			owner.activity.zoomScale = spacing(event);

			if (owner.activity.zoomScale > 10f) {
				owner.activity.matrix.set(owner.activity.savedMatrix);

				midPoint(owner.activity.startPoint, event);

				owner.activity.mapMode = 2;

			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:

			owner.activity.mapMode = 0;

			owner.activity.savedMatrix.getValues(owner.activity.matrixValues);

			float currentScale = owner.activity.matrixValues[0];

			Matrix m = owner.activity.savedMatrix;

			// The scale is read from the matrix's first value; below 0.2, savedMatrix is reset to
			// a plain 0.2 scale about the pinch midpoint, which also drops any translation.
			if (currentScale < 0.2f) {
				owner.activity.savedMatrix.setScale(0.2f, 0.2f, owner.activity.startPoint.x, owner.activity.startPoint.y);
			}

			break;
		case MotionEvent.ACTION_MOVE:

			if (owner.activity.mapMode == 1) {

				owner.activity.savedMatrix.set(owner.activity.matrix);
				// The offset is measured from the down point and applied to the snapshot, so moves
				// do not pile up; a finger now 30 pixels right of where it went down shifts the
				// map 30 pixels.
				owner.activity.savedMatrix.postTranslate(event.getX() - owner.activity.lastTouchPoint.x, event.getY() - owner.activity.lastTouchPoint.y);

			} else if (owner.activity.mapMode == 2) {

				float newScale = spacing(event);

				if (newScale > 10f) {

					owner.activity.savedMatrix.set(owner.activity.matrix);

					// The ratio is relative to the starting distance; for example, fingers moving
					// from 100 to 150 pixels apart scale the snapshot by 1.5.
					float p = newScale / owner.activity.zoomScale;

					owner.activity.savedMatrix.postScale(p, p, owner.activity.startPoint.x, owner.activity.startPoint.y);
				}

			}
			break;
		}

		view.setImageMatrix(owner.activity.savedMatrix);

		// Returning true consumes the event, so the later move and up events keep arriving here.
		return true;
	}

	/**
	 * Distance between the first two pointers, used only on pointer-down and zoom moves, when a
	 * second finger is down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF p, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);

		p.set(x / 2, y / 2);
	}

}

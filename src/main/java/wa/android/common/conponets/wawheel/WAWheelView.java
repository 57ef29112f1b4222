package wa.android.common.conponets.wawheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel that shows its adapter's items in a column, the current one in the middle with its
 * label after it. Dragging up or down moves the current item by one per item height; a cyclic
 * wheel runs on from its last item to its first, any other stops at its ends. Listeners hear
 * every change of the current item.
 */
public class WAWheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelNumericAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label = "";
	private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private float touchY;

	public WAWheelView(Context context) {
		this(context, null);
	}

	public WAWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		itemPaint.setTextSize(16 * density);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setTextSize(18 * density);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** New items; the current item stays where it was, or becomes the last one if there are fewer now. */
	public void setAdapter(WheelNumericAdapter adapter) {
		this.adapter = adapter;
		if (adapter != null && adapter.getItemsCount() > 0) {
			setCurrentItem(Math.min(currentItem, adapter.getItemsCount() - 1));
		}
		invalidate();
	}

	public WheelNumericAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to index, kept within the items (a cyclic wheel wraps round, e.g. one past the last is
	 * the first); the listeners hear it when the item changes.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label == null ? "" : label;
		invalidate();
	}

	public void addChangingListener(WheelChangeListener listener) {
		changingListeners.add(listener);
	}

	/** The text of the item offset places from the current one, or null where there is none. */
	private String itemAt(int offset) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return null;
		}
		int index = currentItem + offset;
		if (cyclic) {
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f;
		float middle = getHeight() / 2f;
		for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
			String text = itemAt(offset);
			if (text == null) {
				continue;
			}
			Paint paint = offset == 0 ? currentPaint : itemPaint;
			float y = middle + offset * itemHeight - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(offset == 0 ? text + label : text, x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			int steps = (int) ((touchY - event.getY()) / itemHeight);
			if (steps != 0) {
				setCurrentItem(currentItem + steps);
				touchY -= steps * itemHeight;
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}

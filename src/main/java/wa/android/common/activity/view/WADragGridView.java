/*
 * A GridView whose cells can be reordered by long-press dragging. dispatchTouchEvent records the
 * down point, snapshots the pressed cell and schedules DragStartTask after dragResponseMS. Leaving
 * the cell cancels that, and a quick lift without movement reports a click instead. Once dragging,
 * onTouchEvent moves a translucent copy held in a WindowManager window. moveDragItem reports each
 * position change through OnChangeListener, and AutoScrollTask scrolls while the point is in the
 * top or bottom quarter. Lifting the finger ends the drag and removes the floating image.
 */
package wa.android.common.activity.view;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class WADragGridView extends GridView {
	/** 正在被拖动的item的position */
	private int dragPosition;
	/** 按下时所在item的position */
	private int clickedPosition;
	/** 开始拖动时的按下事件点在拖动项中的位置 Y */
	private int dragOffsetY;
	/** 开始拖动时的按下事件点在拖动项中的位置  X */
	private int dragOffsetX;
	/** 拖动view和屏幕的Y方向的偏移量   */
	private int screenOffsetY;
	/** 拖动view和屏幕的X方向的偏移量   */
	private int screenOffsetX;	
	/**
	 * Read once in the constructor and subtracted from the window y so the floating image lines up
	 * with the cell.
	 */
	private int statusBarHeight;
	
	/**
	 * Milliseconds a press must be held before it becomes a drag.
	 */
	private long dragResponseMS = 1000;
	/** 是否正在拖动 */
	boolean isDrag = false;
	

	private WindowManager windowManager;
	private WindowManager.LayoutParams dragParams;
	
	
	/** 镜像View  */
	private ImageView dragImageView;
	private OnChangeListener onChangeListener;
	private OnItemClickListener onItemClickListener;
	
	private long downTime;
	private long upTime;
	
	/**
	 * downX and downY are view coordinates of the press; moveX and moveY hold the last drag point,
	 * which AutoScrollTask reads.
	 */
	int downX;
	int downY;
	int moveX;
	int moveY;
	View downView = null;
	/** 拖动view的顶部向上偏移量，当拖动view的坐标小于这个值时 
	 *  启动自动滚屏向上滚。*/
	int topEdge;
	/** 拖动view底部的向下偏移量， 当拖动view的坐标大于这个值时
	 *  启动自动滚屏向下滚*/
	int bottomEdge;
	/** 开始拖动后的镜像bitmap  */
	Bitmap dragBitmap;
	
	/**
	 * Created on the thread that builds the view, and runs both the drag-start and auto-scroll
	 * tasks there.
	 */
	Handler handler = new Handler();
	Vibrator vibrator;
	
	public WADragGridView(Context context){
		this(context, null);
	}
	
	public WADragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public WADragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		// getStatusBarHeight casts the context to Activity, so this view must be created with an
		// Activity context.
		statusBarHeight = getStatusBarHeight(context);
	}
	
	public void setOnChangeListener(OnChangeListener onChangeListener){
		this.onChangeListener = onChangeListener;
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	
	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMS = dragResponseMS;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int)ev.getX();
			downY = (int)ev.getY();
			// dragPosition starts at the pressed cell and then follows the item as it moves, while
			// clickedPosition keeps the original cell for click reporting.
			dragPosition = pointToPosition(downX, downY);
			clickedPosition = dragPosition;
			// A press outside any cell schedules no drag and takes no snapshot.
			if(dragPosition == AdapterView.INVALID_POSITION){
				return super.dispatchTouchEvent(ev);
			}
			handler.postDelayed(longPressRunnable, dragResponseMS);

			
			// getChildAt indexes visible children only, hence the subtraction; for example,
			// position 14 with first visible 12 is child 2.
			downView = getChildAt(dragPosition - getFirstVisiblePosition());
			dragOffsetY = downY - downView.getTop() ;
			dragOffsetX = downX - downView.getLeft() ;
			// Raw minus local coordinates gives the grid's offset on the screen, which is later
			// used to place the floating window.
			screenOffsetY = (int)(ev.getRawY() - downY);
			screenOffsetX = (int)(ev.getRawX() - downX);

			// For a grid 800 pixels high, auto-scroll runs when the point is above 200 or below
			// 600.
			topEdge = getHeight() / 4;
			bottomEdge = getHeight() * 3 / 4;
			// The cell is captured at press time, and the bitmap copy outlives
			// destroyDrawingCache.
			downView.setDrawingCacheEnabled(true);
			dragBitmap = Bitmap.createBitmap(downView.getDrawingCache());
			downView.destroyDrawingCache();
			
			downTime = System.currentTimeMillis();

			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int)ev.getX();
			int moveY = (int)ev.getY();
			// Leaving the pressed cell before the delay cancels the pending drag start.
			if(!isPointInView(downView, moveX, moveY)) {
				handler.removeCallbacks(longPressRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
			upTime = System.currentTimeMillis();
			// A click needs a lift under 700 ms after DOWN without moving beyond the touch slop;
			// it reports the pressed position.
			int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			boolean moved = Math.abs((int)ev.getX() - downX) > touchSlop
					|| Math.abs((int)ev.getY() - downY) > touchSlop;
			if((upTime - downTime) < 700 && !moved && onItemClickListener != null){
				onItemClickListener.onItemClick(clickedPosition);
			}
			// Every lift cancels a pending drag start and any running auto-scroll chain.
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(scrollRunnable);
			break;
		}
		// The event is always passed on to the normal GridView dispatch afterwards.
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 当长按事件，到dragResponseMS毫秒后，启动长按定时器longPressRunnable，
	 * 将此runnable post到handler里面得到运行
	 */
	private Runnable longPressRunnable = new DragStartTask(this);
	
	private boolean isPointInView(View view, int x, int y){	
		boolean ret = false;
		if(view != null){
			int bX = view.getLeft();
			int bY = view.getTop();
			if(x >= bX && x <= bX + view.getWidth()
					&& y >= bY && y <= view.getHeight() + bY){
				ret = true;
			}
		}
		return ret;
	};


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// This view consumes moves itself only after DragStartTask has set isDrag and shown the
		// image; before that, GridView handles scrolling and clicks as usual.
		if (isDrag && dragImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveX = (int)ev.getX();
				moveY = (int)ev.getY();
				// 拖动item  
				updateDragPosition(moveX, moveY);
				break;
				
			case MotionEvent.ACTION_UP:
				// 结束拖动  
				endDrag();
				isDrag = false;
				break;
			}
			return true; // 拖动中 item 接管 touch 事件。
		}
		return super.onTouchEvent(ev);
	}

	Runnable scrollRunnable = new AutoScrollTask(this);

	void showDragView(Bitmap bitmap, int x, int y){
		dragParams = new WindowManager.LayoutParams();
		dragParams.format = PixelFormat.TRANSLUCENT; 
		dragParams.gravity = Gravity.LEFT | Gravity.TOP;
		// Touch point minus the touch offset inside the cell plus the grid's screen offset puts
		// the image exactly over the cell. For example, a press at x 150 in a cell whose left is
		// 100, on a grid at screen x 20, gives 150 - 50 + 20 = 120, the cell's left edge on
		// screen. The y value also subtracts the status bar height.
		dragParams.x = x - dragOffsetX + screenOffsetX;
		dragParams.y = y - dragOffsetY + screenOffsetY - statusBarHeight;

		dragParams.alpha = 0.55f; 

		dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Because the window is neither focusable nor touchable, touches fall through to the grid,
		// so the drag keeps receiving its move events.
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bitmap);
		windowManager.addView(dragImageView, dragParams);
	}

	private void removeDragView(){
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	private void updateDragPosition(int x, int y) {
		dragParams.x = x - dragOffsetX + screenOffsetX;
		dragParams.y = y - dragOffsetY + screenOffsetY - statusBarHeight;

		windowManager.updateViewLayout(dragImageView, dragParams); // 更新镜像的位置。
		moveDragItem(x, y);

		// 启动自动滚屏
		handler.removeCallbacks(scrollRunnable);
		handler.post(scrollRunnable);
	}

	final void moveDragItem(int x, int y) {
		int newPosition = pointToPosition(x, y);

		// The point is still on the same cell or in a gap between cells, so there is nothing to
		// move.
		if(newPosition == dragPosition || newPosition == AdapterView.INVALID_POSITION){
			return;
		}

		// Only the listener changes the data. This method hides the cell now under the finger and
		// shows the previous one, so the gap follows the finger.
		if(onChangeListener != null){
			onChangeListener.onChange(dragPosition, newPosition); // 回调
		}

		View moveView = getChildAt(newPosition - getFirstVisiblePosition());
		moveView.setVisibility(INVISIBLE);
		View dragView = getChildAt(dragPosition - getFirstVisiblePosition());
		if(dragView != null){
			dragView.setVisibility(VISIBLE);
		}
		dragPosition = newPosition;
	}

	/**
	 * Restores the hidden cell and removes the floating image; the cast requires the adapter to be
	 * a DragGridAdapter.
	 */
	private void endDrag(){
		View view = getChildAt(dragPosition - getFirstVisiblePosition());
		if(view != null){
			view.setVisibility(View.VISIBLE);
		}
		((DragGridAdapter)getAdapter()).setSelectedPosition(-1);
		removeDragView();
	}

	private static int getStatusBarHeight(Context context){
		Rect rect= new Rect();  
		((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);  
		int statusBarHeight = rect.top;  
		// When the visible frame reports no top inset, this reads the platform's internal
		// status_bar_height dimension by reflection; if that fails, the height stays 0.
		if(statusBarHeight == 0) {
			try {  
				Class<?> c = Class.forName("com.android.internal.R$dimen");  
				Object o = c.newInstance();  
				Field field = c.getField("status_bar_height");  
				int x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(x); 
			} catch(Exception e1) {  
				e1.printStackTrace();  
			} 
		}

		return statusBarHeight;
	}

	/**
	 * from is the item's adapter position before this step and to is its new one; a single drag
	 * can fire this many times.
	 */
	public interface OnChangeListener{
		void onChange(int from, int to);
	}

	public interface OnItemClickListener{
		void onItemClick(int position);
	}

}

/*
 * A GridView that stretches an inflated header when the user drags down at the very top and a
 * footer when the user drags up near the end. onTouchEvent drives the whole cycle. ACTION_DOWN
 * records the start point, each ACTION_MOVE sets the header or footer height to half the finger
 * travel and flips its arrow when the height crosses the threshold, and ACTION_UP collapses the
 * view and calls resetState. pullMode records which side is being pulled and pullState records how
 * far the pull has gone. Both are shared between the touch handler and resetState.
 */
package wa.android.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.Date;

import wa.u8.crm.mk.R;

/**
 * GridView with a pull-down refresh header and a pull-up load footer.
 */
@SuppressLint("NewApi")
public class WALoadGridView extends GridView implements AbsListView.OnScrollListener {
	private View headerView;
	private View footerView;

	private LinearLayout headerRoot;
	private LinearLayout footerRoot;

	private LayoutInflater inflater;

	private TextView headerStateTextView;
	private TextView headerInfoTextView;

	private TextView footerStateTextView;
	private TextView footerInfoTextView;

	private ImageView headerArrow;
	private ImageView footerArrow;

	private Animation flipUpAnim;
	private Animation flipDownAnim;

	/**
	 * 0 after a reset, otherwise pullStateRefresh (pulled but below the threshold),
	 * pullStateLoading (at or past it) or pullStateDone (set while a release past the threshold is
	 * handled).
	 */
	private int pullState;

	private int headerHeight;
	private int footerHeight;

	/**
	 * touchStartY anchors footer pulls and comes from ACTION_DOWN; lastTouchY anchors header pulls
	 * and comes from the first move seen at the top.
	 */
	private int touchStartY;
	private int lastTouchY;

	/**
	 * 0 before any touch, 3 after ACTION_DOWN, 1 while the header is pulled and 2 while the footer
	 * is pulled.
	 */
	private int pullMode;
	private int pullOffset;

	private final String releaseRefreshText = "释放刷新";
	private final String pullRefreshText = "下拉刷新";
	private final String refreshingText = "正在刷新";
	private final String releaseLoadText = "释放加载";
	private final String pullLoadText = "上拉加载";
	private final String loadingText = "正在加载";
	private final String noMoreDataText = "已经为最新数据";
	private final String lastUpdateText = "最后更新";

	private boolean canLoad = true;

	private OnRefreshListener refreshListener;

	private boolean supportLoadStyle = true;

	private final int pullStateRefresh = 1;
	private final int pullStateLoading = 2;
	private final int pullStateDone = 3;

	private final int scrollStateIdle = 0;
	private final int scrollStateFling = 1;
	private final int scrollStateTouch = 2;
	private final int scrollStateFinish = 3;

	/**
	 * True until the first move at the top captures lastTouchY, and set back to true on every
	 * release.
	 */
	private boolean firstTouch = true;

	/**
	 * Create a new instance of WALoadGridView.
	 */
	public WALoadGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * Create a new instance of WALoadGridView.
	 */
	public WALoadGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Create a new instance of WALoadGridView.
	 */
	public WALoadGridView(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * getView:刷新头
	 */
	public View getView() {
		// Returns the inflated header; the touch handler changes its height only through
		// headerRoot inside it.
		return headerView;
	}

	/**
	 * initViews:初始化每一项
	 */
	private void initViews(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		headerView = inflater.inflate(R.layout.loadlistview_header, this, false);
		headerRoot = (LinearLayout) headerView.findViewById(R.id.loadlistviewheader_root);
		headerStateTextView = (TextView) headerView.findViewById(R.id.loadlistviewheader_stateTextView);
		headerInfoTextView = (TextView) headerView.findViewById(R.id.loadlistviewheader_infoTextView);
		headerArrow = (ImageView) headerView.findViewById(R.id.loadlistviewheader_arrow);
		this.measureChild(headerView);
		// The extra 5 px makes this a threshold slightly taller than the header's natural height,
		// for example 85 for an 80 px header.
		headerHeight = headerView.getMeasuredHeight() + 5;

		// The root starts at height 0, so the header stays hidden until a pull sets its height.
		headerRoot.getLayoutParams().height = 0;
		android.graphics.Bitmap midbit = BitmapFactoryInstrumentation.decodeResource(getResources(),
				R.drawable.waexloadlistview_down_arrow);
		ViewGroup.LayoutParams hLayoutParams = headerArrow.getLayoutParams();
		// The arrow slot is sized to the decoded down-arrow bitmap's pixel height.
		hLayoutParams.height = midbit.getHeight();

		footerView = inflater.inflate(R.layout.loadlistview_footer, this, false);
		footerRoot = (LinearLayout) footerView.findViewById(R.id.loadlistviewfooter_root);
		footerStateTextView = (TextView) footerView.findViewById(R.id.loadlistviewfooter_stateTextView);
		footerInfoTextView = (TextView) footerView.findViewById(R.id.loadlistviewfooter_infoTextView);
		footerArrow = (ImageView) footerView.findViewById(R.id.loadlistviewfooter_arrow);
		this.measureChild(footerView);
		footerHeight = footerView.getMeasuredHeight() + 5;

		footerRoot.getLayoutParams().height = 0;
		android.graphics.Bitmap midbit1 = BitmapFactoryInstrumentation.decodeResource(getResources(),
				R.drawable.waexloadlistview_up_arrow);
		ViewGroup.LayoutParams hLayoutParams1 = footerArrow.getLayoutParams();
		hLayoutParams1.height = midbit1.getHeight();

		// Turns the arrow 180 degrees around its centre in 200 ms, and fillAfter keeps it turned;
		// flipDownAnim below turns it back.
		flipUpAnim = new RotateAnimation(0, -180, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
		flipUpAnim.setDuration(200);
		flipUpAnim.setInterpolator(new LinearInterpolator());
		flipUpAnim.setFillAfter(true);
		flipDownAnim = new RotateAnimation(-180, 0, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
		flipDownAnim.setDuration(200);
		flipDownAnim.setInterpolator(new LinearInterpolator());
		flipDownAnim.setFillAfter(true);

		setOnScrollListener(this);
	}

	// measures a header or footer view before it is laid out
	private void measureChild(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// A view without params is measured as full width and wrap-content height.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int height = params.height;
		// A positive fixed height is measured exactly, for example 60 becomes EXACTLY 60;
		// WRAP_CONTENT or MATCH_PARENT becomes UNSPECIFIED, so the view reports its natural
		// height.
		if (height > 0) {
			height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(width, height);
	}

	/**
	 * getCurrentDate:显示时间
	 */
	private String getCurrentDate() {
		DateFormat df = new android.text.format.DateFormat();
		return df.format("yyyy-MM-dd kk:mm:ss", new java.util.Date()).toString();
	}

	/**
	 * onTouchEvent:拖动监听
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With the load style off, touches go straight to GridView and neither header nor footer
		// ever changes size.
		if (!supportLoadStyle) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Re-arms firstTouch so the next pull at the top captures a fresh starting Y.
			firstTouch = true;
			lastTouchY = 0;
			// On release past the threshold (state loading) the state becomes done and the arrow
			// is hidden; below the threshold (state refresh) the root is simply collapsed.
			if (pullMode == 1) {
				if (pullState == pullStateLoading) {
					headerRoot.getLayoutParams().height = headerHeight;
					headerArrow.clearAnimation();
					headerArrow.startAnimation(flipDownAnim);
					headerArrow.clearAnimation();
					headerArrow.setVisibility(View.GONE);
					// 下拉刷新操作
					pullState = pullStateDone;
					if (refreshListener != null) {

					}
				} else if (pullState == 1) {
					headerRoot.getLayoutParams().height = 0;
					headerRoot.requestLayout();
				}
				// Whatever the state, the header ends at height 0, and resetState then returns
				// pullState to 0 and shows the arrow again.
				headerRoot.getLayoutParams().height = 0;
				headerRoot.requestLayout();
			} else if (pullMode == 2) {
				// The footer follows the same pattern; its height is set back to 0 by resetState
				// below.
				if (pullState == pullStateLoading) {
					footerRoot.getLayoutParams().height = footerHeight;
					footerArrow.clearAnimation();
					footerArrow.startAnimation(flipDownAnim);
					footerArrow.clearAnimation();
					footerArrow.setVisibility(View.GONE);
					// 上拉加载操作
					pullState = pullStateDone;
					if (refreshListener != null) {

					}
				} else if (pullState == 1) {
					footerRoot.getLayoutParams().height = 0;
					footerRoot.requestLayout();
				}
			}
			resetState();
			break;
		case MotionEvent.ACTION_DOWN:
			// New downs are ignored while the state is done; otherwise pullMode 3 marks a fresh
			// touch and touchStartY anchors later footer pulls.
			if (pullState != pullStateDone) {
				pullMode = 3;
				touchStartY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int y;
			if (pullState != pullStateDone) {
				int scrollY = computeVerticalScrollOffset();
				Log.i("height", String.valueOf(getLayoutParams().height));
				// The header branch needs the first item visible with no scroll offset, meaning
				// the grid is at its very top.
				if (getFirstVisiblePosition() == 0 && scrollY == 0) {
					// 是否头部
					int pointerCount = event.getPointerCount();
					// The header measures from the first move seen at the top, not from
					// ACTION_DOWN, so a drag that reaches the top mid-gesture pulls only from that
					// point.
					if (firstTouch) {
						lastTouchY = (int) event.getY(0);
						// 做第一次加载的时候，lasttouch Y是0，后面马上试能得到准确的值
						firstTouch = false;
					}
					for (int index = 0; index < pointerCount; index++) {
						y = (int) event.getY(index);
						// Travel is halved, so a 120 px drag down gives a 60 px header; a drag up
						// gives a non-positive offset and leaves the header as it was.
						pullOffset = (y - lastTouchY) / 2;
						if (pullOffset > 0) {
							// 下拉
							pullMode = 1;
							headerRoot.getLayoutParams().height = pullOffset;
							headerRoot.requestLayout();
							smoothScrollToPosition(0);

							// getHeight reflects the last completed layout, so the state switches
							// one move after the root reaches headerHeight. Each arrow animation
							// starts only when the state actually changes.
							if (headerRoot.getHeight() < headerHeight) {

								// 1,显示下拉刷新
								if (pullState != pullStateRefresh) {
									pullState = pullStateRefresh;
									headerArrow.clearAnimation();
									headerArrow.startAnimation(flipDownAnim);
								}
							} else if (headerRoot.getHeight() >= headerHeight) {
								if (pullState != pullStateLoading) {
									headerArrow.clearAnimation();
									headerArrow.startAnimation(flipUpAnim);
									pullState = pullStateLoading;
								}
							}
						}
					}
				}
				else if ((this.getLastVisiblePosition() >= this.getCount() - 1)
						|| (getLastVisiblePosition() >= getCount() - 2)) {
					// 是否尾部
					int pointerCount = event.getPointerCount();
					for (int index = 0; index < pointerCount; index++) {
						y = (int) event.getY(index);
						pullOffset = (touchStartY - y) / 2;
						if (pullOffset > 0) {
							pullMode = 2;
							footerRoot.getLayoutParams().height = pullOffset;
							footerRoot.requestLayout();
							smoothScrollToPosition(this.getCount() - 1);
							// With canLoad false the footer still stretches, but the state stays
							// at refresh and the arrow is hidden, so a release only collapses it.
							if (canLoad) {
								if (footerRoot.getHeight() < footerHeight) {
									// 1,显示上拉加载
									if (pullState != pullStateRefresh) {
										pullState = pullStateRefresh;
										footerArrow.clearAnimation();
										footerArrow.startAnimation(flipDownAnim);
									}
								} else if (footerRoot.getHeight() >= footerHeight) {
									if (pullState != pullStateLoading) {
										footerArrow.clearAnimation();
										footerArrow.startAnimation(flipUpAnim);
										pullState = pullStateLoading;
									}
								}
							} else {
								pullState = pullStateRefresh;
								footerArrow.clearAnimation();
								footerArrow.startAnimation(flipUpAnim);
								footerArrow.clearAnimation();
								footerArrow.setVisibility(View.GONE);
							}
						}
					}
				}
			}
			break;
		}
		// The event is always passed on, so GridView's own scrolling keeps running alongside the
		// pull handling.
		return super.onTouchEvent(event);
	}

	/**
	 * resetState:重置状态
	 */
	public void resetState() {
		if (pullState == pullStateDone) {

		}
		// Only the side named by pullMode is reset; with pullMode 0 or 3 the state and both views
		// are left as they are.
		if (pullMode == 1) {
			pullState = 0;
			headerArrow.setVisibility(View.VISIBLE);
			headerRoot.getLayoutParams().height = 0;
			headerRoot.requestLayout();
		} else if (pullMode == 2) {
			pullState = 0;
			footerArrow.setVisibility(View.VISIBLE);
			footerRoot.getLayoutParams().height = 0;
			footerRoot.requestLayout();
		}
	}

	/**
	 * setOnRefreshListener:刷新监听
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public interface OnRefreshListener {
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * setCanLoad:设置是否可以加载
	 */
	public void setCanLoad(boolean canLoad) {
		// False lets the footer stretch without ever entering the loading state.
		this.canLoad = canLoad;
	}

	/**
	 * setSupportLoadStyle:设置是否支持加载状态
	 */
	public void setSupportLoadStyle(boolean supportLoadStyle) {
		// Read at the start of every touch event, so a change applies from the next event on.
		this.supportLoadStyle = supportLoadStyle;
	}
}

package wa.android.common.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.Date;

import wa.android.common.ResourceIds;

/**
 * 下拉刷新listview: the ListView form of WAEXLoadListView, with the same pull-down refresh and
 * pull-up load; callers end a load with onRefreshComplete (or its other names below).
 */
@SuppressLint("NewApi")
public class WALoadListView extends ListView implements AbsListView.OnScrollListener {

	private final String pullReleaseText = "释放刷新";
	private final String pullDownRefreshText = "下拉刷新";
	private final String refreshingText = "正在刷新";
	private final String releaseLoadText = "释放加载";
	private final String pullUpLoadText = "上拉加载";
	private final String loadingText = "正在加载";
	private final String noMoreDataText = "已经为最新数据";
	private final String lastUpdateText = "最后更新";
	private LayoutInflater inflater;

	// head view
	private LinearLayout headerRoot;
	private TextView headerStateText;
	private TextView headerInfoText;
	private ImageView headerArrow;
	private View headerView;

	// foot view
	private LinearLayout footerRoot;
	private TextView footerStateText;
	private TextView footerInfoText;
	private ImageView footerArrow;
	private View footerView;

	private ProgressDialog loadingDialog;

	private Animation arrowUpAnimation;
	private Animation arrowDownAnimation;

	// touch tracking; pullDirection: 1 = header pulled, 2 = footer pulled, 3 = touch just started
	private int touchStartY;
	private int pullDirection;
	private int moveDistance;
	/**
	 * Header and footer states share the values 1 to 3, so loadState alone cannot say which end is
	 * active; pullDirection tells them apart. stateRefreshing equals statePullUpLoading (3), so
	 * every check against stateRefreshing also matches a running footer load.
	 */
	private int loadState;

	private int headerHeight;
	private int footerHeight;
	private boolean canLoad = true;
	private boolean supportLoadStyle = true;

	// state
	private final int stateDragging = 1;// 下拉刷新
	private final int stateReady = 2;
	private final int stateRefreshing = 3;
	private final int stateIdle = 0;
	private OnRefreshListener refreshListener;

	// pull_up
	private final int statePullUpDragging = 1;// 上拉加载
	private final int statePullUpReady = 2;
	private final int statePullUpLoading = 3;

	public WALoadListView(Context context) {
		super(context);
		initViews(context);
	}

	public WALoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public WALoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage("数据加载中...");
		loadingDialog.setCancelable(false);
		loadingDialog.setIndeterminate(true);

		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(ResourceIds.LayoutRes.loadlistview_header, this, false);
		headerRoot = (LinearLayout)headerView.findViewById(ResourceIds.IdRes.loadlistviewheader_root);
		headerStateText = (TextView)headerView.findViewById(ResourceIds.IdRes.loadlistviewheader_stateTextView);
		headerInfoText = (TextView)headerView.findViewById(ResourceIds.IdRes.loadlistviewheader_infoTextView);
		headerInfoText.setText(lastUpdateText);
		headerArrow = (ImageView)headerView.findViewById(ResourceIds.IdRes.loadlistviewheader_arrow);
		addHeaderView(headerView);
		measureView(headerView);
		// The pulled height must reach the measured height plus 5 px before release triggers a
		// load. For example, a 60 px header needs 65 px.
		headerHeight = headerView.getMeasuredHeight() + 5;
		// The header stays collapsed until a pull sets its height.
		headerRoot.getLayoutParams().height = 0;
		final Bitmap arrowBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), ResourceIds.DrawableRes.waexloadlistview_down_arrow);
		headerArrow.getLayoutParams().height = arrowBitmap.getHeight();

		footerView = inflater.inflate(ResourceIds.LayoutRes.loadlistview_footer, this, false);
		footerRoot = (LinearLayout)footerView.findViewById(ResourceIds.IdRes.loadlistviewfooter_root);
		footerStateText = (TextView)footerView.findViewById(ResourceIds.IdRes.loadlistviewfooter_stateTextView);
		footerInfoText = (TextView)footerView.findViewById(ResourceIds.IdRes.loadlistviewfooter_infoTextView);
		footerInfoText.setText(lastUpdateText);
		footerArrow = (ImageView)footerView.findViewById(ResourceIds.IdRes.loadlistviewfooter_arrow);
		addFooterView(footerView);
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight() + 5;
		footerRoot.getLayoutParams().height = 0;
		final Bitmap arrowBitmap2 = BitmapFactoryInstrumentation.decodeResource(getResources(), ResourceIds.DrawableRes.waexloadlistview_up_arrow);
		footerArrow.getLayoutParams().height = arrowBitmap2.getHeight();

		// Both arrows rotate about their centre. setFillAfter keeps the end angle after the 200 ms
		// run.
		arrowUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		arrowUpAnimation.setDuration(200);
		arrowUpAnimation.setInterpolator(new LinearInterpolator());
		arrowUpAnimation.setFillAfter(true);

		arrowDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		arrowDownAnimation.setDuration(200);
		arrowDownAnimation.setInterpolator(new LinearInterpolator());
		arrowDownAnimation.setFillAfter(true);
		setOnScrollListener(this);
	}

	/**
	 * This measures a view that has not been laid out yet. A positive fixed height is used
	 * exactly; otherwise the height is unconstrained, so wrap_content yields the natural height.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		// A view inflated without attaching may carry no params; fall back to full width and
		// wrapped height.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);

		int height = p.height;
		int childHeightSpec;
		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, childHeightSpec);
	}

	private String getCurrentDate() {
		CharSequence sysTimeStr = new DateFormat().format("yyyy-MM-dd kk:mm:ss", new Date());
		return sysTimeStr.toString();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When disabled, no pull handling runs and the list behaves as a plain ListView.
		if (!this.supportLoadStyle) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// While a load is running, a new touch keeps the old start point and direction.
			if (loadState != stateRefreshing) {
				touchStartY = (int)ev.getY();
				// 3 means no direction has been chosen yet, so ACTION_UP without a pull does
				// nothing.
				pullDirection = 3;
			}
			break;
		}

		case MotionEvent.ACTION_UP: {
			if (pullDirection == 1) {
				if (loadState == stateReady) {
					// The dialog cannot be cancelled; only finishLoading dismisses it.
					loadingDialog.show();
					headerRoot.getLayoutParams().height = headerHeight;

					headerArrow.clearAnimation();
					headerArrow.startAnimation(arrowDownAnimation);
					headerArrow.clearAnimation();
					headerArrow.setVisibility(View.GONE);
					loadState = stateRefreshing;
					headerStateText.setText(refreshingText);

					// Without a listener, the state stays refreshing until finishLoading is
					// called.
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else if (loadState == stateDragging) {
					// The pull was released before the threshold, so the header collapses again.
					headerRoot.getLayoutParams().height = 0;
					headerRoot.requestLayout();
				}
			} else if (pullDirection == 2) {
				if (loadState == statePullUpReady) {
					loadingDialog.show();
					footerRoot.getLayoutParams().height = footerHeight;

					footerArrow.clearAnimation();
					footerArrow.startAnimation(arrowDownAnimation);
					footerArrow.clearAnimation();
					footerArrow.setVisibility(View.GONE);
					loadState = statePullUpLoading;
					footerStateText.setText(loadingText);

					if (refreshListener != null) {
						refreshListener.onLoadMore();
					}
				} else if (loadState == statePullUpDragging) {
					footerRoot.getLayoutParams().height = 0;
					footerRoot.requestLayout();
				}
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			if (loadState == stateRefreshing) {
				break;
			}
			if (getFirstVisiblePosition() == 0) {
				int count = ev.getPointerCount();
				for (int i = 0; i < count; i++) {
					int tempY = (int)ev.getY(i);
					// The header grows at half the finger speed: a 120 px drag gives 60 px. Each
					// pointer overwrites moveDistance, so the last pointer with a positive
					// distance sets the height.
					moveDistance = (tempY - touchStartY) / 2;
					if (moveDistance > 0) {
						pullDirection = 1;
						headerRoot.getLayoutParams().height = moveDistance;
						headerRoot.requestLayout();
						smoothScrollToPosition(0);
						// getHeight reports the last finished layout, not the height just
						// requested, so the state change lags one move event behind.
						if (headerRoot.getHeight() < headerHeight) {
							if (loadState != stateDragging) {
								headerStateText.setText(pullDownRefreshText);
								loadState = stateDragging;
								headerArrow.clearAnimation();
								headerArrow.startAnimation(arrowDownAnimation);
							}
						} else if (headerRoot.getHeight() >= headerHeight) {
							if (loadState != stateReady) {
								headerArrow.clearAnimation();
								headerArrow.startAnimation(arrowUpAnimation);
								loadState = stateReady;
								headerStateText.setText(pullReleaseText);
							}
						}
					}
				}
			} else if (getLastVisiblePosition() == getCount() - 1 || getLastVisiblePosition() == getCount() - 2) {
				// The footer is reachable when the last or second-to-last position is visible;
				// getCount includes the header and footer views.
				int count = ev.getPointerCount();

				for (int i = 0; i < count; i++) {
					int tempY = (int)ev.getY(i);
					// The sign is reversed so that an upward drag gives a positive distance.
					moveDistance = (touchStartY - tempY) / 2;
					if (moveDistance > 0) {
						pullDirection = 2;
						footerRoot.getLayoutParams().height = moveDistance;
						footerRoot.requestLayout();
						smoothScrollToPosition(getCount() - 1);
						// With canLoad false the footer still stretches but stays in the dragging
						// state, so release only collapses it and onLoadMore never fires.
						if (canLoad) {
							if (footerRoot.getHeight() < footerHeight) {
								if (loadState != statePullUpDragging) {
									footerStateText.setText(pullUpLoadText);
									loadState = statePullUpDragging;
									footerArrow.clearAnimation();
									footerArrow.startAnimation(arrowDownAnimation);
								}
							} else if (footerRoot.getHeight() >= footerHeight) {
								if (loadState != statePullUpReady) {
									footerArrow.clearAnimation();
									footerArrow.startAnimation(arrowUpAnimation);
									loadState = statePullUpReady;
									footerStateText.setText(releaseLoadText);
								}
							}
						} else {
							loadState = statePullUpDragging;
							footerStateText.setText(noMoreDataText);
							footerArrow.clearAnimation();
							footerArrow.startAnimation(arrowUpAnimation);
							footerArrow.clearAnimation();
							footerArrow.setVisibility(View.GONE);
						}
					}
				}
			}
			break;
		}
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Call this after onRefresh or onLoadMore. Value 3 covers both refreshing and footer loading,
	 * so the dialog is dismissed either way. pullDirection picks which end is reset.
	 */
	public void finishLoading() {
		if (loadState == stateRefreshing) {
			loadingDialog.dismiss();
		}
		if (pullDirection == 1) {
			loadState = stateIdle;
			headerArrow.setVisibility(View.VISIBLE);
			headerInfoText.setText(lastUpdateText + ":" + getCurrentDate());
			headerRoot.getLayoutParams().height = 0;
			headerRoot.requestLayout();
		} else if (pullDirection == 2) {
			loadState = stateIdle;
			footerArrow.setVisibility(View.VISIBLE);
			footerInfoText.setText(lastUpdateText + ":" + getCurrentDate());
			footerRoot.getLayoutParams().height = 0;
			footerRoot.requestLayout();
		}
	}

	public void onRefreshComplete() {
		finishLoading();
	}

	public void onLoadComplete() {
		finishLoading();
	}

	public void stopLoading() {
		finishLoading();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * onRefresh fires on a header release and onLoadMore on a footer release, both from touch
	 * handling. Each must be followed by finishLoading.
	 */
	public interface OnRefreshListener {
		public void onRefresh();

		public void onLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * False makes an upward pull show the no-more-data text instead of loading.
	 */
	public void setCanLoad(boolean canLoad) {
		this.canLoad = canLoad;
	}

	public void setSupportLoadStyle(boolean supportLoadStyle) {
		this.supportLoadStyle = supportLoadStyle;
	}
}

/*
 * Shows a month calendar of schedule counts plus three counters for the selected day. onCreate
 * fixes today's date, sends the first schedule request and builds the CalendarView. Button, swipe
 * and cell taps switch months through previousMonthAt and nextMonthAt, which select a day, request
 * that month's schedules and call refreshCalendar. scheduleItems holds the entries that
 * refreshCalendar paints onto the grid and onDateSelected reads for the counters. The fields year
 * and month are shared with CalendarView's redraws; month is zero-based except during the middle
 * of onCreate.
 */
package wa.android.schedule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.schedule2.ScheduleDate;
import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.SettingActivity;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class ScheduleActivity extends MessageCountActivity implements OnClickListener {

	private View listenerContainer;
	private TextView calendarTextView;
	public Button nextMonthButton;
	public Button lastMonthButton;
	ProgressDialog loadingDialog;
	private TextView backTodayView;
	CalendarView calendarView;
	int year, month, day;
	/**
	 * Static and public, so the last selected yyyy-MM-dd date is readable outside this instance.
	 */
	public static String selectedDate = null;
	TextView actionFlagView;
	TextView messageFlagView;
	TextView clueFlagView;
	ImageView actionIcon; 
	ImageView messageIcon; 
	ImageView clueIcon;

	LinearLayout actionLayout;
	LinearLayout messageLayout;
	LinearLayout clueLayout;

	int cellWidth; // 日历格子宽
	int cellHeight; // 日历格子高

	View modelView;// 日历模型

	TableLayout calendarRoot; // 日历试图

	ArrayList<ScheduleDate> scheduleItems = new ArrayList<ScheduleDate>();
	private String queryTime;
	String compactDate = null;

	String displayDate = null;
	private DisplayMetrics displayMetrics;
	String lastCompactDate = null;

	float sizeFactor;
	Animation inAnim;

	Animation rightOutAnim;

	Animation leftOutAnim;

	boolean needRefresh;

	// 保存是否已经加载过数据
	boolean loaded = false;

	/**
	 * Decides whether a month switch lands on the current month, in which case today's day is
	 * selected.
	 */
	private final Time shanghaiTime = new Time("Asia/Shanghai");
	/**
	 * When true, a month switch starts an animation here instead of switching at once.
	 */
	boolean animeable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shedule_calenderlist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.i_title); // 设置自定义标题栏
		Calendar calendar = Calendar.getInstance();
		shanghaiTime.setToNow();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("获取数据中...");
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(false);
		// Shown before the request so that it covers the first load.
		loadingDialog.show();

		// On a fresh instance loaded is false, so the first month's request starts here.
		if (!loaded)
			requestSchedules();

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			animeable = sp.getBoolean("animeable", false);  //判断是否需要动画效果
			
		calendarTextView = (TextView) findViewById(R.id.calendar_text_view);
		// 月份暂时改为从1开始，后面的previousMonth()再恢复
		month++;
		calendarTextView.setText(year + "年" + month + "月");

		modelView = findViewById(R.id.calender_model_view1);

		// 获取日历视图
		calendarRoot = (TableLayout) findViewById(R.id.calender_root_view);

		actionFlagView = (TextView) findViewById(R.id.actionFlag);
		actionIcon = (ImageView) findViewById(R.id.actiontt);
		
		messageFlagView = (TextView) findViewById(R.id.messageFlag);
		messageIcon = (ImageView) findViewById(R.id.msgtt);
		
		clueFlagView = (TextView) findViewById(R.id.clueFlag);
		clueIcon = (ImageView) findViewById(R.id.cluett);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// 活动列表

		actionLayout = (LinearLayout) findViewById(R.id.toAction);
		messageLayout = (LinearLayout) findViewById(R.id.toMessage);
		clueLayout = (LinearLayout) findViewById(R.id.toClues);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The three shortcut areas are a third of the screen width wide and a quarter of it high;
		// a 1080 px width gives 360 x 270.
		params.height = displayMetrics.widthPixels / 4;
		params.width = displayMetrics.widthPixels / 3;
		params.gravity = Gravity.BOTTOM;
		actionLayout.setLayoutParams(params);
		messageLayout.setLayoutParams(params);
		clueLayout.setLayoutParams(params);

		String stringMonth = null;
		String stringDay = null;
		if (month < 10) {
			stringMonth = "0" + Integer.toString(month);
		} else {
			stringMonth = Integer.toString(month);
		}
		if (day < 10) {
			stringDay = "0" + Integer.toString(day);
		} else {
			stringDay = Integer.toString(day);
		}

		// Both forms use the one-based month; month 3 and day 5 give "03" and "05".
		compactDate = Integer.toString(year) + stringMonth + stringDay;
		selectedDate = Integer.toString(year) + "-" + stringMonth + "-" + stringDay;
		lastCompactDate = compactDate;
		displayDate = selectedDate;

		inAnim = AnimationUtils.loadAnimation(this, R.anim.calendar_in);

		rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.calendar_right_out);
		rightOutAnim.setAnimationListener(new RightOutAnimationListener(this));

		leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.calendar_left_out);
		leftOutAnim.setAnimationListener(new LeftOutAnimationListener(this));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Seven columns share the screen width. The constructor call below passes cellWidth for
		// both sizes, so the cells are square.
		cellWidth = (int) (dm.widthPixels / 7);
		cellHeight = (int) (dm.heightPixels / 11);

		Log.v("1111", "输出值" + year+"     "+month);
		
		// month is one-based at this point, which is what the CalendarView constructor expects.
		calendarView = new CalendarView(calendarRoot, this, null, year, month, day, cellWidth, cellWidth);

		listenerContainer = findViewById(R.id.listener_container);
		listenerContainer.setLongClickable(true);
		listenerContainer.setOnTouchListener(new ScheduleSwipeTouchListener(this));
		actionLayout.setOnClickListener(new StaffActionClickListener(this));
		messageLayout.setOnClickListener(new RelatedMessageClickListener(this));
		clueLayout.setOnClickListener(new RelatedTaskClickListener(this));

		backTodayView = (TextView) findViewById(R.id.back_today_view);
		backTodayView.setOnClickListener(new TodayClickListener(this));

		lastMonthButton = (Button) findViewById(R.id.btn_lastmonth);
		nextMonthButton = (Button) findViewById(R.id.btn_nextmonth);
		lastMonthButton.requestFocus();
		nextMonthButton.requestFocus();
		// month was at least 1 here, so stepping back to zero-based never changes the year.
		previousMonth();

		refreshCalendar();

		lastMonthButton.setOnClickListener(new PreviousMonthClickListener(this));

		nextMonthButton.setOnClickListener(new NextMonthClickListener(this));
	}

	/**
	 * selectedDay is the day to select in the new month, or -1 for a button press. With -1, the
	 * current month selects today and any other month selects the 1st. With animation on, only the
	 * animation is started here.
	 */
	public void previousMonthAt(int selectedDay) {
		if (animeable) { // 如果设置允许动画
			modelView.startAnimation(rightOutAnim);
		} else {
			previousMonth();
			if (selectedDay == -1) {
				// Both month and year are compared, so the same month in another year selects the
				// 1st.
				if (month == shanghaiTime.month && year == shanghaiTime.year)
					selectedDay = day;
				else
					selectedDay = 1;
			}
			// The day is set before refreshCalendar, so the redraw marks it as selected.
			calendarView.selectDay(selectedDay);
			loadingDialog.show();
			needRefresh = true;
			requestSchedules();
			refreshCalendar();
		}
	}

	/**
	 * Same flow as previousMonthAt for the following month, with the same -1 rule.
	 */
	public void nextMonthAt(int selectedDay) {
		if (animeable) {
			modelView.startAnimation(leftOutAnim);
		} else {
			nextMonth();
			if (selectedDay == -1) {
				if (month == shanghaiTime.month && year == shanghaiTime.year)
					selectedDay = day;
				else
					selectedDay = 1;
			}
			calendarView.selectDay(selectedDay);
			loadingDialog.show();
			needRefresh = true;
			requestSchedules();
			refreshCalendar();
		}
	}

	@Override
	protected void onResume() {
		// Runs only when loaded is true. It clears the old entries, refetches, and reports the
		// selected date again, so the counters are rebuilt from the emptied list.
		if (loaded) {
			scheduleItems.clear();
			loadingDialog.show();
			requestSchedules();
			calendarView.notifyDateSelected();
		}
		super.onResume();

	}

	@Override
	public void setTitle(CharSequence title) {
		// Uses the custom title view when present and gives every FrameLayout ancestor the big
		// title background, stopping before the root whose parent is null. Without that view, the
		// platform title is used.
		TextView tv = (TextView) findViewById(R.id.title);
		if (tv != null) {
			tv.setText(title);
			ViewParent parent = tv.getParent();
			for (; parent.getParent() != null; parent = parent.getParent()) {
				if (parent instanceof FrameLayout) {
					((View) parent).setBackgroundResource(R.drawable.big_title);
				}
			}
		} else
			super.setTitle(title);
	}

	/**
	 * Resets the three counters to "0" and stores the date in each date field. It then copies the
	 * counts of any entry whose date equals the yyyy-MM-dd string, so the last match wins and no
	 * match leaves "0".
	 */
	public void onDateSelected(String date, String compact) {
		actionFlagView.setText("0");
		messageFlagView.setText("0");
		clueFlagView.setText("0");
		selectedDate = date;
		compactDate = compact;
		lastCompactDate = compact;
		displayDate = date;
		for(int i=0;i<scheduleItems.size();i++)
		{
			if(scheduleItems.get(i).date.equals(date))
			{
				actionFlagView.setText(scheduleItems.get(i).pastCount);
				messageFlagView.setText(scheduleItems.get(i).todayCount);
				clueFlagView.setText(scheduleItems.get(i).futureCount);
			}
		}
	}

	// 请求当月日程数据
	final void requestSchedules() {
		Logger2.log('d', ScheduleActivity.class, "start searchSchedule");
		// The request is built from the current year and month, so callers update those first.
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildScheduleRequest(),
				new ScheduleResponseListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		switch (id) {
		case R.id.bottom_btn2ImageView: {
			// An intent with no flags starts the main board; otherwise this screen finishes.
			if (getIntent().getFlags() == 0) {
				intent.setClass(this, MainBoardActivity.class);
				this.startActivity(intent);
			} else {
				finish();
			}
			break;
		}
		case R.id.bottom_btn3ImageView: {
			intent.setClass(this, SettingActivity.class);
			this.startActivity(intent);
			break;
		}
		}
	}

	public void previousMonth() {
		Log.v("1111", "aa" + month);
		// Wraps from January (0) to December (11) of the previous year.
		month--;
		if (month == -1) {
			month = 11;
			year = year - 1;
			Log.v("1111", "aaa" + month + "aa" + year);
		}
	}

	public void nextMonth() {
		// Wraps from December (11) to January (0) of the next year.
		month++;
		if (month == 12) {
			month = 0;
			year = year + 1;
		}
	}

	public void refreshCalendar() {
		// setYearMonth takes a one-based month. Marks are cleared after the layout and schedules
		// are applied last, so only the current list shows.
		calendarView.setYearMonth(year, month + 1);
		calendarTextView.setText(year + "年" + (month + 1) + "月");

		calendarView.clearCellMarks();
		calendarView.applySchedules(scheduleItems);
	}

	private WAComponentInstancesVO buildScheduleRequest() {
		WAComponentInstancesVO waComponentInstancesVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> list_waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WA00027");
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(ServiceMethods.searchScheduleMethod);

		ReqParamsVO req = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		String currentTime;
		// month is zero-based, so month < 9 means a one-based value of 1-9 that needs a leading
		// zero. Month 2 gives "03" and month 10 gives "11". queryTime is the year followed by
		// these two digits.
		if (month < 9) {
			currentTime = "0" + Integer.toString((month + 1) % 13);
		} else {
			currentTime = Integer.toString((month + 1) % 13);
		}
		queryTime = Integer.toString(year) + currentTime;
		Log.v("1111", year + "   " + "前" + queryTime + "    " + "后" + month);
		paramList.add(new ParamTagVO("qrytime", queryTime));
		Log.v("1111", "日程中发送的请求时间参数是" + queryTime);
		// Group and user ids are read through readPreference.
		paramList.add(new ParamTagVO("groupid", readPreference("GROUP_ID")));
		paramList.add(new ParamTagVO("usrid", readPreference("USER_ID")));
		req.setParamlist(paramList);
		action.setParamstags(req);
		actionList.add(action);

		actions.setActions(actionList);
		waci.setActions(actions);
		list_waci.add(waci);
		waComponentInstancesVO.setWaci(list_waci);
		return waComponentInstancesVO;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("日程");
		actionBar.setShowBack(true);
	}

}

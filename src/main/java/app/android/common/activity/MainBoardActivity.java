/*
 * Runs the home board after login. onCreate stores today's date as LOGIN_DATE and builds the views
 * and buttons. If the "crmclass" operation is permitted it requests CRM class authorization;
 * otherwise it lays out the module grid straight away. Reply callbacks receive this activity and
 * can reach its package-private members, such as items, showCalendarHint, requestModuleList,
 * loadModuleGrid and the badge methods. Every onResume sends one combined request for message
 * count, task count and the current month's schedule. A result code of 48 from a child screen
 * restarts the authorization request.
 */
package app.android.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import wa.android.common.WALoadGridView;
import wa.android.common.WAComponent;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.http.RequestSender;
import wa.android.common.printersdk.DrawerService;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServerConfig2;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.util.ResourceUtils;
import wa.android.common.view.WASelectPointView;
import wa.u8.crm.mk.R;

@SuppressWarnings("deprecation")
public class MainBoardActivity extends MessageCountActivity {
	
	public int pageIndex = 0;
	ItemAdapter itemAdapter;
	/**
	 * Starts at 15, but loadModuleGrid overwrites it with rows times columns before using it.
	 */
	int pageSize = 15;
	ArrayList<BoardItem> items;
	/**
	 * Holds "Y" or "N" for each item examined and is rebuilt for each page in loadModuleGrid. It
	 * also covers filtered-out items, so it can be longer than the adapter's item list.
	 */
	ArrayList<String> flags;
	/**
	 * When true, getView shows the hint dot on the item whose code is "Calendar". This class only
	 * reads it.
	 */
	boolean showCalendarHint = false;
	private TextView groupNameView;
	private Button userIconButton;
	private Button messageButton;
	private Button taskButton;
	private TextView messageCountView;
	private TextView taskCountView;
	private TextView pointHintView;
	
	/**
	 * Static, and replaced with a new empty list on every onCreate, so it outlives a single
	 * activity instance.
	 */
	public static List<WAComponent> sharedItems = null;
	
	/**
	 * The yyyy-MM-dd string from the last loadBoardData call, with month and day zero-padded.
	 */
	String date;
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.app_name));
		actionBar.showBackButton(false);
	}
	
	/**
	 * Year followed by the two-digit month with no separator. It is sent as qrytime for the
	 * schedule search.
	 */
	private String queryTime;
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on first start, because onResume follows onCreate. The counts are therefore
		// requested again each time the screen returns to the foreground.
		loadBoardData();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String loginDate = sdf.format(date);
		// Overwritten on each creation. loadBoardData sends this stored value, not the current
		// date, as the date for the message and task counts.
		writePreference("LOGIN_DATE", loginDate);
		// Static reference that always points at whichever MainBoardActivity was created last.
		DynamicObjectHelper.activityRef = this;
		sharedItems = new ArrayList<WAComponent>();
		items = new ArrayList<BoardItem>();
		// initViews must run first, because loadModuleGrid and initButtons use the views it looks
		// up. readScreenMetrics must also run before loadModuleGrid, which needs screenWidth and
		// screenHeight.
		initViews();
		readScreenMetrics();
		PermissionManager ps = PermissionManager.getInstance(this,null);
		// onCreate only creates progressDialog on this branch, and requestCrmClassAuth shows it.
		if (ps.isOperationPermitted("crmclass")) {
			initProgressDialog();
			requestCrmClassAuth();
		} else {
			// items was just replaced with an empty list, so here columnRows is 0 and pageSize
			// becomes 0. loadModuleGrid then returns without touching the grid.
			loadModuleGrid();
		}
		initButtons();
		App.userId = readPreference("USER_ID");
		App.groupCode = readPreference("GROUP_CODE");
		App.serverAddress = ServerConfig.getServerAddress(this);
		Intent drawerService = new Intent(this,DrawerService.class);
		startService(drawerService);
	}
	DialogBuilderFactory.DialogBuilder progressDialog;
	/**
	 * Builds a dialog that cannot be cancelled. requestCrmClassAuth and requestModuleList show it,
	 * and nothing in this class dismisses it.
	 */
	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}
	
	private void loadBoardData() {
		// Calendar.MONTH is zero-based, so the month is shifted by one before formatting.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		String day_str;
		String month_str;
		
		// Day 5 becomes "05"; days 10 and above are used as they are.
		if (day < 10) {
			day_str = "0" + Integer.toString(day);
		} else {
			day_str = Integer.toString(day);
		}
		// Zero-based months 0 to 8 (months 1 to 9) get a leading zero: MONTH 2 gives "03" and
		// MONTH 10 gives "11". Because month never exceeds 11, the % 13 never changes the value.
		if (month < 9) {
			month_str = "0" + Integer.toString((month + 1) % 13);
		} else {
			month_str = Integer.toString((month + 1) % 13);
		}
		queryTime = Integer.toString(year) + month_str;
		date = year + "-" + month_str + "-" + day_str;
		
		try {
			WAComponentInstancesVO req = new WAComponentInstancesVO();
			// Three components travel in one request: the message count for LOGIN_DATE with
			// statuscode N, the task count for LOGIN_DATE, and the schedule search for queryTime
			// with the stored group and user ids.
			req.appendComponent("WA00003")
					.appendAction(ServiceMethods.getMessageCountMethod)
					.appendParameter("date", readPreference("LOGIN_DATE"))
					.appendParameter("statuscode", "N");
			req.appendComponent("WA00002")
					.appendAction(ServiceMethods.getTaskCountMethod)
					.appendParameter("date", readPreference("LOGIN_DATE"));
			req.appendComponent("WA00027")
					.appendAction(ServiceMethods.searchScheduleMethod)
					.appendParameter("qrytime", queryTime)
					.appendParameter("groupid", readPreference("GROUP_ID"))
					.appendParameter("usrid", readPreference("USER_ID"));
			RequestSender requestsender = new RequestSender(this);
			// This goes to the ServerConfig2 address, while the authorization and module-list
			// requests use ServerConfig. MainBoardDataCallback handles the reply.
			requestsender.sendRequest(ServerConfig2.getServerAddress(this)
					+ ServerConfig2.servletPath, req, new MainBoardDataCallback(this));
		} catch (Exception e) {
			// An exception while building or sending is only printed, and nothing on screen is
			// updated here.
			e.printStackTrace();
		}
	}
	
	/**
	 * count must be a decimal integer string, otherwise Integer.valueOf throws. A count of zero or
	 * below hides the badge instead of showing it.
	 */
	final void showMessageCount2(String count) {
		if (Integer.valueOf(count) > 0) {
			messageCountView.setVisibility(View.VISIBLE);
			messageCountView.setText(count);
		} else {
			messageCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * Follows the same rules as showMessageCount2, applied to the task badge.
	 */
	final void showTaskCount(String count) {
		if (Integer.valueOf(count) > 0) {
			taskCountView.setVisibility(View.VISIBLE);
			taskCountView.setText(count);
		} else {
			taskCountView.setVisibility(View.GONE);
		}
	}

	private void readScreenMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// Height is stored 70 pixels less than the display height.
		screenHeight = metrics.heightPixels - 70;
		screenDensity = metrics.density;
		screenDensityDpi = metrics.densityDpi;
	}

	/**
	 * Builds a one-component request: WACRMOBJECT with a single getCRMClassAuthorization action,
	 * whose only parameter is appid from App.appId.
	 */
	private WAComponentInstancesVO buildCrmClassRequest() {
		WAComponentInstancesVO cis = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wac = new WAComponentInstanceVO();
		wac.setComponentid("WACRMOBJECT");
		Actions actions = new Actions();
		ArrayList<Action> alst = new ArrayList<Action>();
		Action act = new Action();
		act.setActiontype("getCRMClassAuthorization");
		ReqParamsVO reqParamsTag = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		paramList.add(new ParamTagVO("appid", App.appId));
		reqParamsTag.setParamlist(paramList);
		act.setParamstags(reqParamsTag);
		alst.add(act);
		actions.setActions(alst);
		wac.setActions(actions);
		wacs.add(wac);
		cis.setWaci(wacs);
		return cis;
	}

	/**
	 * Same shape as buildCrmClassRequest, but for component WAMODULE and action getModuleList.
	 */
	private WAComponentInstancesVO buildModuleListRequest() {
		WAComponentInstancesVO cis = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wac = new WAComponentInstanceVO();
		wac.setComponentid("WAMODULE");
		Actions actions = new Actions();
		ArrayList<Action> alst = new ArrayList<Action>();
		Action act = new Action();
		act.setActiontype("getModuleList");
		ReqParamsVO reqParamsTag = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		paramList.add(new ParamTagVO("appid", App.appId));
		reqParamsTag.setParamlist(paramList);
		act.setParamstags(reqParamsTag);
		alst.add(act);
		actions.setActions(alst);
		wac.setActions(actions);
		wacs.add(wac);
		cis.setWaci(wacs);
		return cis;
	}

	/**
	 * Requires progressDialog to exist; onCreate and onActivityResult create it before calling
	 * here. MainBoardAuthCallback receives the reply.
	 */
	private void requestCrmClassAuth() {
		progressDialog.show();
		WAComponentInstancesVO cis = buildCrmClassRequest();
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath
				, cis, new MainBoardAuthCallback(this));
	}

	/**
	 * Package-private so that callback classes can call it. progressDialog must already have been
	 * created by initProgressDialog.
	 */
	final void requestModuleList() {
		progressDialog.show();
		WAComponentInstancesVO cis = buildModuleListRequest();
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath
				, cis, new MainBoardModuleListCallback(this));
	}

	private WALoadGridView gridView;
	WASelectPointView pointView;
	private int screenWidth;
	private int screenHeight;
	private float screenDensity;
	private int screenDensityDpi;
	@SuppressLint("NewApi")
	private void initViews() {
		setContentView(R.layout.activity_mainboard);
		pointView = (WASelectPointView) findViewById(R.id.main_showpoint);
		gridView = (WALoadGridView) findViewById(R.id.main_viewpage);
		messageCountView = (TextView) findViewById(R.id.messagecountview);
		taskCountView = (TextView) findViewById(R.id.taskcountview);
		LinearLayout head = (LinearLayout) findViewById(R.id.head);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// The grid's own view is inserted into the head layout at full width, which is why
		// gridView is looked up before this call.
		head.addView(gridView.getView(), params);
	}

	private void initButtons() {
		View bottombutton1 = this.findViewById(R.id.bottom_btn1Layout);
		View bottombutton2 = this.findViewById(R.id.bottom_btn2Layout);
		View bottombutton3 = this.findViewById(R.id.bottom_btn3Layout);
		bottombutton1.setOnClickListener(new ScheduleOpenListener(this));
		bottombutton2.setOnClickListener(new NoOpClickListener(this));
		bottombutton3.setOnClickListener(new SettingOpenListener(this));
		
		groupNameView = (TextView)findViewById(R.id.index_group_name);
		userIconButton = (Button)findViewById(R.id.index_icon_image_btn);
		messageButton = (Button)findViewById(R.id.index_icon_message_btn);
		taskButton = (Button)findViewById(R.id.index_icon_task_btn);
		// The header shows the stored USER_NAME exactly as readPreference returns it.
		String userName = readPreference("USER_NAME");
		groupNameView.setText(userName);
		userIconButton.setOnClickListener(new SettingOpenForResultListener(this));
		messageButton.setOnClickListener(new MessageEntryClickListener(this));
		taskButton.setOnClickListener(new TaskEntryClickListener(this));
	}

	/**
	 * Divides the value by the display density and rounds half up, turning pixels into
	 * density-independent units: 1080 at density 3.0 gives 360.
	 */
	private static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp / scale + 0.5f);
	}

	@SuppressLint("NewApi")
	final void loadModuleGrid() {
		// Widths are compared after dividing by density. Below 600 gives 3 columns, 600 to 799
		// gives 4, 800 to 999 gives 5, and 1000 or more gives 6.
		int winWidth = dpToPx(this, screenWidth);
		int winHeight = dpToPx(this, screenHeight);
		int columns;
		if (winWidth >= 1000) {
			columns = 6;
		} else if (winWidth >= 800) {
			columns = 5;
		} else if (winWidth >= 600) {
			columns = 4;
		} else {
			columns = 3;
		}
		// columnRows is items.size()/3 rounded up, and columns is at least 3, so pageSize is never
		// less than items.size(). Example: 7 items on 3 columns give 3 rows, pageSize 9, and one
		// page of 7.
		int columnRows = items.size() % 3 == 0 ? items.size() / 3 : items.size() / 3 + 1;
		pageSize = columnRows * columns;
		if (pageSize == 0) return ;
		// Because pageSize covers all items, pages is 1 whenever items is not empty.
		int pages = items.size() / pageSize;
		pages = items.size() % pageSize != 0 ? pages + 1 : pages;
		for (int i = 0; i < pages; i++) {
			// The last page takes the remainder: items.size() minus the items on earlier pages.
			int size = i * pageSize + pageSize <= items.size() ? pageSize : items.size()
					- (pageSize * i);
			ArrayList<BoardItem> lst = new ArrayList<BoardItem>();
			flags = new ArrayList<String>();
			for (int j = 0; j < size; j++) {
				BoardItem item = items.get(i * pageSize + j);
				boolean flag = false;
				// type 为 1 表示原生模块，无需校验权限
				if (item.type == 1) {
					flag = true;
				} else {
					// A non-native entry passes only if PermissionManager grants its code with
					// argument 5. A denied entry is left out of lst but still gets an "N" in
					// flags.
					flag = PermissionManager.getInstance(this,null).hasPermission(this, item.code, 5);
				}
				if (flag) {
					lst.add(item);
				}
				flags.add(flag ? "Y" : "N");
			}
			gridView.setNumColumns(columns);
			gridView.getItemAtPosition(i);
			// Each page replaces the adapter and click listener on the same grid, so the grid
			// shows the last page built.
			itemAdapter = new ItemAdapter(lst, flags);

			gridView.setAdapter(itemAdapter);
			itemAdapter.notifyDataSetChanged();
			gridView.setOnItemClickListener(new MainBoardItemClickListener(this));
		}
	}

	/**
	 * Adapter over one page of permitted BoardItems; getItemId returns 0 for every position.
	 */
	class ItemAdapter extends BaseAdapter {
		ArrayList<BoardItem> items;
		ArrayList<String> flags;

		public ItemAdapter(ArrayList<BoardItem> i, ArrayList<String> fs) {
			items = i;
			flags = fs;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * A position past the end gives null instead of throwing.
		 */
		@Override
		public Object getItem(int position) {

			return position < items.size() ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Recycled views are cast to ItemView without a check, so convertView must come from
			// this adapter.
			if (null == view) {
				view = new ItemView(MainBoardActivity.this);
			}
			TextView textView = (TextView) ((ItemView) view)
					.findViewById(R.id.mainboard_item_titleTextView);
			ImageView img = (ImageView) ((ItemView) view)
					.findViewById(R.id.mainboard_item_imgBtn);
			pointHintView = (TextView) ((ItemView) view).findViewById(R.id.info_point_img);
			
			textView.setText(position < items.size() ? items.get(position).title
					: "");
			// A null or empty icon falls back to "01". For non-native items (type other than 1),
			// the name is first passed through DynamicObjectHelper.buildIconName.
			String text = items.get(position).icon;
			if (text == null || text.equalsIgnoreCase("")) {
				text = "01";
			}
			if (items.get(position).type != 1) {
				text = DynamicObjectHelper.buildIconName(text, true);
			}
			// When ResourceUtils returns -1, the image background is left as it was.
			int resid = ResourceUtils.getResourceId(text, "drawable", getPackageName(), MainBoardActivity.this);
			
			if (resid != -1) {
				img.setBackgroundResource(resid);
			}
			if (items.get(position).code.equals("Calendar") && showCalendarHint) {
				pointHintView.setVisibility(View.VISIBLE);
			} else {
				pointHintView.setVisibility(View.GONE);
			}
			
			return view;
		}

		/**
		 * Reports empty for a null list or a list of zero length.
		 */
		@Override
		public boolean isEmpty() {
			return items == null || items.size() == 0;
		}
	}

	/**
	 * Grid cell view. mainboard_item is inflated with this view as root and attached to it, so
	 * getView can find the title, image and hint views inside.
	 */
	public class ItemView extends RelativeLayout {

		public ItemView(Context context) {
			super(context);
			initLayout();
		}

		private void initLayout() {
			View view = inflate(MainBoardActivity.this, R.layout.mainboard_item,
					this);
		}
	}

	/**
	 * type 1 marks a native module, which skips the permission check and icon-name conversion. The
	 * no-argument constructor leaves type at 0.
	 */
	class BoardItem {
		public String code;
		public String title;
		public String icon;
		int type = 0;

		public BoardItem(String c, String t, String i, int type) {
			code = c;
			title = t;
			icon = i;
			this.type = type;
		}

		public BoardItem() {
			code = "";
			title = "";
			icon = "";
		}
	}
	/**
	 * Filled by loadBoardData from the current Calendar; month keeps its zero-based value.
	 */
	private int month;
	private int day;
	private int year;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// Result code 48 sends the authorization request again. The dialog is created here if
		// onCreate skipped it because crmclass was not permitted.
		case 48:
			if (progressDialog == null) {
				initProgressDialog();
			}
			requestCrmClassAuth();
			break;
		}
	}
}

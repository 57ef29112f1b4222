/*
 * Shows the products related to one record, using the record id, title and request type passed in
 * the starting intent. onCreate builds the progress dialog, reads the extras in initView, then
 * loadData clears the shared ProductListCache item list and sends a single request whose reply
 * goes to RelatedProductCallback. refreshList binds whatever the cache then holds to the list, or
 * shows the empty placeholder. ProductListCache is the state shared with the callback, the click
 * listener and onActivityResult. onDestroy writes the cache's row-id map into a per-user
 * preferences file.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.product.adapter.ThreeIconItemAdapter;
import wa.android.product.data.ProductDatabase;
import wa.android.product.data.ProductListCache;
import wa.u8.crm.mk.R;

/**
 **点击相关产品跳转
 * 
 */
public class RelatedProductActivity extends MessageCountActivity {
	private String relatedId;
	private String title;
	private String requestVo;

	private String startLine = "1";
	private String pageSize = "50";

	private MenuItem homeMenuItem, listMenuItem;
	private ListView listView;
	private ThreeIconItemAdapter adapter;
	private String barTitle;
	private boolean referFlag;// 引用选跳过来的
	private boolean isRightBtnVisible;// 是否显示右侧按钮

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getString(R.string.related_product));
		actionBar.setHomeAsUpEnabled(true);

		// The bar title is read from the same "title" extra that initView later stores in the
		// title field.
		barTitle = getIntent().getStringExtra("title");
		View v = LayoutInflater.from(this).inflate(R.layout.layout_checkrecord_actionbar, null);
		TextView recordTxt = (TextView) v.findViewById(R.id.text_date);
		recordTxt.setText(barTitle);
		actionBar.setCustomView(v);

		referFlag = getIntent().getBooleanExtra("referFlag", false);
		// The menu code later re-reads this flag under the key "isvisibalerightbtn", which differs
		// in case, and overwrites this value with it.
		isRightBtnVisible = getIntent().getBooleanExtra("isVisibaleRightBtn", true);
	}

	/**
	 * Created by showProgressDialog, which must run before loadData because loadData calls show()
	 * on it.
	 */
	DialogBuilderFactory.DialogBuilder progressDialog;

	public void showProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Whether inflation succeeds or throws, the finally block still sets item visibility
		// before the method returns.
		try {
			getMenuInflater().inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		} finally {
			// 动作list
			listMenuItem = menu.findItem(R.id.action_menulist);
			isRightBtnVisible = getIntent().getBooleanExtra("isvisibalerightbtn", true);
			// The list action is hidden when the screen was opened from a reference selection,
			// when the flag is false, or when the user lacks the "editaction" general permission;
			// otherwise it is shown.
			if (referFlag || !isRightBtnVisible || !PermissionManager.getInstance(this, null).isGeneralPermitted("editaction")) {
				listMenuItem.setVisible(false);
			} else {
				listMenuItem.setVisible(true);
			}
			// 动作home
			homeMenuItem = menu.findItem(R.id.action_menulist2);
			homeMenuItem.setIcon(R.drawable.action_icon_home);
			homeMenuItem.setVisible(true);
			// Both item fields are cleared after use, so they hold no menu references once this
			// method ends.
			if (listMenuItem != null) {
				listMenuItem = null;
			}
			if (homeMenuItem != null) {
				homeMenuItem = null;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		Intent intent = new Intent();
		// Items are told apart by their order value: 100 returns to the main board, clearing the
		// activities above it; 200 does nothing; 0 closes this screen. Every item is reported as
		// handled.
		if (item.getOrder() == 100) {// 主页
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(RelatedProductActivity.this, MainBoardActivity.class);
			startActivity(intent);
		} else if (item.getOrder() == 200) {
			// 不做处理
		} else if (item.getOrder() == 0) {
			finish();
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgressDialog();
		// initView must run before loadData because buildRequestVO sends relatedId, which initView
		// reads from the intent.
		initView();
		loadData();
	}

	private void initView() {
		setContentView(R.layout.activity_relatedproduct);
		Intent intent = getIntent();
		relatedId = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		requestVo = intent.getStringExtra("request_vo");

		TextView titleTextView = (TextView) findViewById(R.id.title_titleNameTextView);
		titleTextView.setText(getResources().getString(R.string.related_product));
		Button left_closeBtn = (Button) findViewById(R.id.title_leftBtn);
		Button right_closeBtn = (Button) findViewById(R.id.title_right1Btn);
		right_closeBtn.setVisibility(View.INVISIBLE);
		left_closeBtn.setOnClickListener(new RelatedCloseClickListener(this));
		listView = (ListView) findViewById(R.id.relatedproduct_listview);
		adapter = new ThreeIconItemAdapter(this);
	}

	/* 数据载入 */
	public void loadData() {
		progressDialog.show();
		// Clearing before the request means the list shows only this reply's rows, not the
		// previous screen's.
		ProductListCache.getInstance().getItems().clear();
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildRequestVO(), new RelatedProductCallback(this));
	}

	public void refreshList() {
		LinearLayout lineLayout = (LinearLayout) findViewById(R.id.relatedproduct_totalll);
		lineLayout.setVisibility(View.VISIBLE);// 显示线性布局
		if (ProductListCache.getInstance().getItems().size() > 0) {// 是否有数据
			showEmptyView(false);// 无空数据
			// The first call hands the cache list to a new adapter; after that, later calls only
			// notify the attached adapter of changes.
			if (listView.getAdapter() != null) {// 是否有适配器
				adapter.notifyDataSetChanged();// 刷新
			} else {
				adapter.setItems(ProductListCache.getInstance().getItems());
				listView.setAdapter(adapter);// 设置总ListView的adapter
			}
			// The toast fires only at exactly 200 items; 199 or 201 items show nothing.
			if (ProductListCache.getInstance().getItems().size() == 200) {
				toastMsg("产品超过200行，请到pc端查看更多！");
			}
			listView.setOnItemClickListener(new RelatedProductItemClickListener(this));// 单条点击事件
		} else {
			showEmptyView(true);// 空数据
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		String accountId = sanitizeKey(this.readPreference("GROUP_ID"));
		String userId = sanitizeKey(this.readPreference("USER_ID"));
		String groupCode = sanitizeKey(this.readPreference("GROUP_CODE"));
		String userName = sanitizeKey(this.readPreference("USER_NAME"));
		// Example: preferences "u1", "g1", "c" and "n" sanitize to "_u1", "_g1", "_c" and "_n",
		// giving the file name "_u1__g1__c__ncrm_productdb".
		String sharePreferenceName = userId + "_" + accountId + "_" + groupCode + "_" + userName + "crm_productdb";
		Map<String, Integer> allRowIds = ProductListCache.getInstance().getRowIds();
		SharedPreferences msp = getSharedPreferences(sharePreferenceName, MODE_PRIVATE);
		SharedPreferences.Editor mSpe = msp.edit();
		// The file is emptied first, so it holds only the current map and no ids left over from
		// earlier runs; commit writes synchronously.
		mSpe.clear();
		for (Map.Entry<String, Integer> entry : allRowIds.entrySet()) {
			mSpe.putInt(entry.getKey(), entry.getValue());
		}
		mSpe.commit();
	}

	/* 封装请求信息 */
	public WAComponentInstancesVO buildRequestVO() {
		// The request holds one WA00015 component with one action, whose type is the "request_vo"
		// extra.
		WAComponentInstancesVO requestVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waCI = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waComponentInstanceVO = new WAComponentInstanceVO();
		waComponentInstanceVO.setComponentid("WA00015");

		Actions actions = new Actions();
		List<Action> lst_Action = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(requestVo);
		ReqParamsVO reqparmsVO = new ReqParamsVO();
		List<ParamTagVO> lst_paramsTagVO = new ArrayList<ParamTagVO>();
		String accountId = this.readPreference("GROUP_ID");
		// Despite its name, this holds the USER_ID preference, which is sent as "usrid".
		String userName = this.readPreference("USER_ID");
		ParamTagVO paramTagVO = new ParamTagVO("groupid", accountId);
		ParamTagVO paramTagVO1 = new ParamTagVO("usrid", userName);
		ParamTagVO paramTagVO2 = new ParamTagVO("id", relatedId);
		// Paging is fixed at the first line with a count of 50; neither field is changed in this
		// class.
		ParamTagVO paramTagVO3 = new ParamTagVO("startline", startLine);
		ParamTagVO paramTagVO4 = new ParamTagVO("count", pageSize);
		lst_paramsTagVO.add(paramTagVO);
		lst_paramsTagVO.add(paramTagVO1);
		lst_paramsTagVO.add(paramTagVO2);
		lst_paramsTagVO.add(paramTagVO3);
		lst_paramsTagVO.add(paramTagVO4);
		reqparmsVO.setParamlist(lst_paramsTagVO);
		action.setParamstags(reqparmsVO);
		lst_Action.add(action);
		actions.setActions(lst_Action);
		waComponentInstanceVO.setActions(actions);
		waCI.add(waComponentInstanceVO);
		requestVO.setWaci(waCI);
		return requestVO;
	}

	/* 设置是否显示空主页面 */
	public void showEmptyView(boolean showEmptyView) {
		LinearLayout emptyViewLinearLayout = (LinearLayout) findViewById(R.id.relatedproduct_nulllinearlayout);
		// Old children are removed first so repeated calls never stack more than one placeholder.
		emptyViewLinearLayout.removeAllViews();
		if (showEmptyView) {
			listView.setVisibility(View.GONE);
			emptyViewLinearLayout.addView(View.inflate(this, R.layout.layout_nulldata, null));
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyViewLinearLayout.removeAllViews();
		}
	}

	// 过滤key中的非法字符
	private String sanitizeKey(String key) {
		// Output always starts with "_". Letters and digits are kept, characters ':' through '@'
		// become "_", and everything else is dropped. For example, "a.b@c" gives "_ab_c".
		StringBuilder sb = new StringBuilder();
		int len = key.length();
		sb.append("_");
		for (int i = 0; i < len; i++) {
			char c = key.charAt(i);
			if ((c <= '9' && c >= '0') || (c <= 'z' && c >= 'a') || (c <= 'Z' && c >= 'A')) {
				sb.append(String.valueOf(c));
			} else if (c <= '@' && c >= ':') {
				sb.append('_');
			}
		}
		return sb.toString();
	}

	/**
	 * Each cursor row's column 1 maps to its 1-based read position. A repeated id overwrites its
	 * earlier entry with the map size plus one: reading A, B, A gives A=3, B=2. The cache is
	 * replaced only when the cursor is not null.
	 */
	public void loadProductCache() {
		Map<String, Integer> allRowIds = new HashMap<String, Integer>();
		ProductDatabase db1 = new ProductDatabase(getApplicationContext());
		db1.open();
		Cursor cursor = db1.queryAll();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(1);
				int position = allRowIds.size();
				allRowIds.put(id, position + 1);
			}
			ProductListCache.getInstance().setRowIds(allRowIds);
		}
		db1.close();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies are handled. Every cached item whose id equals the returned
		// "productId" takes the returned "Focus" flag, and then the adapter redraws.
		switch (resultCode) {
		case RESULT_OK:
			boolean isFollowed = data.getBooleanExtra("Focus", false);
			String id = data.getStringExtra("productId");
			for (int i = 0; i < ProductListCache.getInstance().getItems().size(); i++) {
				if (id.equals(ProductListCache.getInstance().getItems().get(i).getId())) {
					ProductListCache.getInstance().getItems().get(i).setFocused(isFollowed);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}

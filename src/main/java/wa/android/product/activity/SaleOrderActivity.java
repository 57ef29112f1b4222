/*
 * Shows one record's sale orders as an expandable list, grouped by the server's reply.
 * initActionBar reads the id, title, reference flag and request type from the intent. loadData
 * clears the shared OrderCache groups and sends a single request whose reply goes to
 * SaleOrderResponseListener. showOrderList builds a fresh adapter from the cache and expands every
 * group, or shows the empty placeholder. After a detail screen returns, onActivityResult updates
 * the matching order's follow flag and rebuilds the list; onDestroy saves the cache's order
 * positions to a per-user preferences file.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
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
import wa.android.common.server.ServerConfig;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.order.adapter.OrderExpandableAdapter;
import wa.android.order.cache.OrderCache;
import wa.u8.crm.mk.R;

public class SaleOrderActivity extends MessageCountActivity {
	private ExpandableListView listView;
	private String entityId;
	private String pageTitle;
	private String requestVo;
	private String startLine = "1";
	private String pageSize = "50";
	/**
	 * Read from the "referFlag" extra; nothing else in this class reads it.
	 */
	private boolean isReferred = false; // 引用选跳过来的
	DialogBuilderFactory.DialogBuilder progressDialog;
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getString(R.string.sale_order));
		actionBar.setHomeAsUpEnabled(true);
		View v = LayoutInflater.from(this).inflate(R.layout.layout_checkrecord_actionbar, null);
		TextView recordTxt = (TextView) v.findViewById(R.id.text_date);
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		// entityId is set only here, and buildRequestVO sends it as the "id" parameter.
		entityId = bundle.getString("id");
		isReferred = i.getBooleanExtra("referFlag", false);
		pageTitle = bundle.getString("title");
		requestVo = bundle.getString("request_vo");
		recordTxt.setText(pageTitle);
		actionBar.setCustomView(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgressDialog();
		initView();
		loadData();
	}

	private void showProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}

	private void initView() {
		setContentView(R.layout.activity_saleorder);
		Bundle bundle = getIntent().getExtras();
	}

	private OrderExpandableAdapter adapter;

	private void loadData() {
		// Both cache lists are cleared before the request, so showOrderList never mixes in orders
		// from an earlier load.
		OrderCache.getInstance().getGroupNames().clear();
		OrderCache.getInstance().getGroupedItems().clear();
		progressDialog.show();
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildRequestVO(), new SaleOrderResponseListener(this));
	}

	public void showOrderList() {
		LinearLayout lineLayout = (LinearLayout) findViewById(R.id.saleorder_totalll);
		lineLayout.setVisibility(View.VISIBLE);
		List<String> groupName = OrderCache.getInstance().getGroupNames();
		List<List<OPListItemViewData>> groupItems = OrderCache.getInstance().getGroupedItems();
		// The list view is looked up here, before showEmptyView uses it, so neither branch below
		// finds it null.
		listView = (ExpandableListView) findViewById(R.id.saleorder_expandablelistview);
		// Data counts only when both group names and grouped items are non-empty; otherwise the
		// empty placeholder is shown.
		if (groupName.size() > 0 && groupItems.size() > 0) {// 是否有数据
			showEmptyView(false);// 无空数据
			// A new adapter is built on every call, which is how onActivityResult brings updated
			// follow flags onto the screen.
			adapter = new OrderExpandableAdapter(this);
			adapter.setChildren(groupItems);
			adapter.setGroups(groupName);
			listView.setAdapter(adapter);
			int count = 0;
			for (List<OPListItemViewData> child : groupItems) {// 计算list.size
				count += child.size();
			}
			// Children are summed across groups. For example, groups of 120 and 80 total 200 and
			// trigger the toast; any other total does not.
			if (count == 200) {
				toastMsg("销售订单超过200行，请到pc端查看更多！");
			}
			// Every group is expanded so all orders are visible without tapping a header.
			for (int i = 0; i < groupName.size(); i++) {
				listView.expandGroup(i);
			}

			listView.setSelector(android.R.color.transparent); // no highlight
																// item in
																// listview when
																// clicking
			listView.setOnGroupClickListener(new SaleOrderGroupClickListener(this));
			listView.setOnChildClickListener(new SaleOrderChildClickListener(this, groupItems));
		} else {
			showEmptyView(true);// 空数据
		}
	}

	public WAComponentInstancesVO buildRequestVO() {
		WAComponentInstancesVO requestVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> waCI = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waComponentInstanceVO = new WAComponentInstanceVO();

		// Built the same way as the related-product request, but with component WA00016; the type
		// comes from the "request_vo" extra and the paging is the fixed "1"/"50".
		waComponentInstanceVO.setComponentid("WA00016");
		Actions actions = new Actions();
		List<Action> lst_Action = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype(requestVo);
		ReqParamsVO reqparmsVO = new ReqParamsVO();
		List<ParamTagVO> lst_paramsTagVO = new ArrayList<ParamTagVO>();
		String accountId = this.readPreference("GROUP_ID");
		// This holds the USER_ID preference, which is sent as "usrid".
		String userName = this.readPreference("USER_ID");
		ParamTagVO paramTagVO = new ParamTagVO("groupid", accountId);
		ParamTagVO paramTagVO1 = new ParamTagVO("usrid", userName);
		ParamTagVO paramTagVO2 = new ParamTagVO("id", entityId);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			// Only RESULT_OK replies are handled. Every order in every group whose id equals the
			// returned "orderId" takes the returned "Focus" flag.
			boolean isFollowed = data.getBooleanExtra("Focus", false);
			String id = data.getStringExtra("orderId");
			for (int i = 0; i < OrderCache.getInstance().getGroupedItems().size(); i++) {
				for (int j = 0; j < OrderCache.getInstance().getGroupedItems().get(i).size(); j++) {
					if (id.equals(OrderCache.getInstance().getGroupedItems().get(i).get(j).getOrderId())) {
						OrderCache.getInstance().getGroupedItems().get(i).get(j).setFocused(isFollowed);
					}
				}
			}
			showOrderList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		String accountId = sanitizeKey(this.readPreference("GROUP_ID"));
		String userId = sanitizeKey(this.readPreference("USER_ID"));
		String groupCode = sanitizeKey(this.readPreference("GROUP_CODE"));
		String userName = sanitizeKey(this.readPreference("USER_NAME"));
		// Uses the same sanitized name scheme as the product screen, but with the suffix
		// "crm_orderdb", so the two maps live in separate files.
		String sharePreferenceName = userId + "_" + accountId + "_" + groupCode + "_" + userName + "crm_orderdb";

		Map<String, Integer> allPositions = OrderCache.getInstance().getOrderPositions();
		SharedPreferences msp = getSharedPreferences(sharePreferenceName, MODE_PRIVATE);
		SharedPreferences.Editor mSpe = msp.edit();
		// The file is cleared before writing, so it ends up holding exactly the cache's current
		// position map.
		mSpe.clear();
		for (Map.Entry<String, Integer> entry : allPositions.entrySet()) {
			mSpe.putInt(entry.getKey(), entry.getValue());
		}
		mSpe.commit();
	}

	/* 设置是否显示空主页面 */
	public void showEmptyView(boolean showEmptyView) {
		LinearLayout emptyViewLinearLayout = (LinearLayout) findViewById(R.id.saleorder_nulllinearlayout);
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
		// Builds a "_"-prefixed key: letters and digits are kept, ':' through '@' become "_", and
		// all other characters are dropped. For example, "x-1;y" gives "_x1_y".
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getMenuInflater().inflate(R.menu.activity_attendtionmenu, menu);
			// The action_edit_cancel item is given the home icon and serves as the home button
			// here.
			MenuItem homeItem = menu.findItem(R.id.action_edit_cancel);
			homeItem.setIcon(R.drawable.action_icon_home);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The Up button returns RESULT_OK with the starting intent before closing. The home item
		// opens the main board, clearing the activities above it, and finishes. Other items go to
		// the superclass, but true is always returned.
		if (id == android.R.id.home) {
			setResult(RESULT_OK, getIntent());
			finish();
		} else if (id == R.id.action_edit_cancel) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MainBoardActivity.class);
			startActivity(intent);
			finish();
		} else {
			super.onOptionsItemSelected(item);
		}
		return true;
	}
}

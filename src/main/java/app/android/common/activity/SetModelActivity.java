/*
 * Module management screen, where a draggable grid shows the GridItems held in models, a list
 * shared with the drag-grid adapter. onCreate shows a progress dialog and requests the module
 * list. The same WAMODULE builder also produces the save request, and ModelListCallback handles
 * both replies. Menu items are told apart by their order: 100 saves the current order as
 * comma-joined keys, 200 opens AddModelActivity with those keys, and 0 closes the screen. A result
 * code of 32 appends the returned items and refreshes the grid.
 */
package app.android.common.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import wa.android.common.WAComponent;
import wa.android.common.activity.view.DragGridAdapter;
import wa.android.common.activity.view.GridItem;
import wa.android.common.activity.view.WADragGridView;
import wa.android.common.server.ServerConfig;
import wa.u8.crm.mk.R;

public class SetModelActivity extends MessageCountActivity {

	/**
	 * Static list, replaced on every onCreate, so it outlives a single activity instance.
	 */
	public static List<WAComponent> sharedItems = null;
	private WADragGridView dragGrid;
	/**
	 * The same list object the DragGridAdapter was given, so changes here appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<GridItem> models;
	ArrayList<GridView> gridViews;
	DragGridAdapter adapter;
	public int pageIndex = 0;
	private int pageSize = 15;
	private MenuItem listMenuItem;
	private MenuItem confirmMenuItem;
	ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
		sharedItems = new ArrayList<WAComponent>();
		// models must exist before initGrid hands it to the adapter.
		models = new ArrayList<GridItem>();
		gridViews = new ArrayList<GridView>();
		initGrid();
		requestModules("getModelList");
	}
	
	/**
	 * Shows the dialog and sends either the load or the save request, depending on action;
	 * ModelListCallback gets the reply in both cases.
	 */
	private void requestModules(String action) {
		progressDialog.show();
		WAComponentInstancesVO cis = buildModelRequest(action);
		requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, cis, 
				new ModelListCallback(this));
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("模块管理");
		actionBar.showBackButton(true);
	}

	@SuppressLint("NewApi")
	private void initGrid() {
		setContentView(R.layout.activity_setmodel);
		dragGrid = (WADragGridView) findViewById(R.id.dragGridView);
		adapter = new DragGridAdapter(this, models);
		dragGrid.setAdapter(adapter);
		dragGrid.setOnChangeListener(new ModelDragSwapListener(this));
		dragGrid.setOnItemClickListener(new ModelDragRemoveListener(this));
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// If inflating the menu throws, the base menu is returned instead. Either way, the finally
		// block still looks up both items and sets the confirm icon.
		try {
			this.getMenuInflater().inflate(R.menu.actionbar_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		} finally {
			listMenuItem = menu.findItem(R.id.action_menulist);
			confirmMenuItem = menu.findItem(R.id.action_menulist2);
			confirmMenuItem.setIcon(R.drawable.action_icon_confirm);
			if (listMenuItem != null)
				listMenuItem = null;
			if (confirmMenuItem != null)
				confirmMenuItem = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by getOrder() rather than by id.
		if (item.getOrder() == 100) {
			requestModules("saveModelList");
		} else if (item.getOrder() == 200) {
			// Keys are joined with commas and the trailing comma is trimmed, so keys a and b give
			// "a,b".
			String str = "";
			for (GridItem gi : models) {
				str = str + gi.getKey() + ",";
			}
			if (str != "") {
				str = str.substring(0, str.length() - 1);
			}
			Intent intent = new Intent();
			intent.putExtra("moduleids", str);
			intent.setClass(this, AddModelActivity.class);
			startActivityForResult(intent, 0);
		} else if (item.getOrder() == 0) {
			this.finish();
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 32:
			// Each returned item is copied into a new GridItem, with false as the last argument,
			// before being appended.
			ArrayList<GridItem> addlst = (ArrayList<GridItem>) data.getSerializableExtra("selected");
			if (addlst != null) {
				for (GridItem gi : addlst) {
					GridItem g = new GridItem(gi.key, gi.label, gi.iconName, gi.getType(), false);
					models.add(g);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	private WAComponentInstancesVO buildModelRequest(String action) {
		WAComponentInstancesVO cis = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wac = new WAComponentInstanceVO();
		wac.setComponentid("WAMODULE");
		Actions actions = new Actions();
		ArrayList<Action> alst = new ArrayList<Action>();
		// action is compared with ==, so only the same string literals used in this class match.
		// Any other value produces a component with an empty action list.
		if (action == "getModelList") {
			Action act = new Action();
			act.setActiontype("getModuleList");
			ReqParamsVO reqParamsTag = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
			paramList.add(new ParamTagVO("appid", App.appId));
			reqParamsTag.setParamlist(paramList);
			act.setParamstags(reqParamsTag);
			alst.add(act);
		}
		if (action == "saveModelList") {
			Action act = new Action();
			act.setActiontype("saveModuleList");
			ReqParamsVO reqParamsTag = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
			paramList.add(new ParamTagVO("appid", App.appId));
			String str = "";
			for (GridItem gi : models) {
				str = str + gi.getKey() + ",";
			}
			// When models is empty, str is still the "" literal, so this check fails and moduleid
			// is sent empty. Otherwise the trailing comma is removed.
			if (str != "") {
				str = str.substring(0, str.length() - 1);
			}
			paramList.add(new ParamTagVO("moduleid", str));
			reqParamsTag.setParamlist(paramList);
			act.setParamstags(reqParamsTag);
			alst.add(act);
		}
		actions.setActions(alst);
		wac.setActions(actions);
		wacs.add(wac);
		cis.setWaci(wacs);
		return cis;
	}

	class ModelInfo {

		public ModelInfo() {
		}

		private int flag = 0;
		public String moduleId = "";
		public String moduleName = "";
		public String icon = "";
	}
}

package app.android.common.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import wa.android.common.activity.view.CheckableListAdapter;
import wa.android.common.activity.view.GridItem;
import wa.android.common.server.ServerConfig;
import wa.u8.crm.mk.R;

/**
 * Adds modules in the module set-up: lists the modules the server offers that the board lacks
 * (getUnselectedModuleList, less the ids the set-up passed in "moduleids"), each checked at first;
 * a click on a row or on "全选" changes the checks. Saving hands the checked ones back to the set-up
 * (result 32, extra "selected").
 */
public class AddModelActivity extends MessageCountActivity {

	/** One module that the server offers. */
	class ModuleEntry {
		String classId;
		String name;
		String icon;
	}

	/** The ids of the modules the board has already. */
	String[] addedModules;
	final ArrayList<GridItem> items = new ArrayList<GridItem>();
	CheckableListAdapter adapter;
	View checkAllView;
	/** Whether a click on checkAllView checks every row; else it clears them. */
	boolean checkAll = false;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addmodel);
		String ids = getIntent().getStringExtra("moduleids");
		addedModules = ids == null ? new String[0] : ids.split(",");
		adapter = new CheckableListAdapter(this, items);
		ListView list = (ListView) findViewById(R.id.addmodel_listView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				items.get(position).setChecked(!items.get(position).isChecked());
				adapter.notifyDataSetChanged();
			}
		});
		checkAllView = findViewById(R.id.addmodel_checkAll);
		checkAllView.setOnClickListener(new CheckAllClickListener(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
		progressDialog.show();
		WAComponentInstancesVO request = new WAComponentInstancesVO();
		request.appendComponent("WAMODULE").appendAction("getUnselectedModuleList").appendParameter("appid", App.appId);
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, request, new ModuleListCallback(this));
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("添加模块");
		actionBar.showBackButton(true);
	}

	boolean containsModule(String[] modules, String classId) {
		for (String module : modules) {
			if (module.equals(classId)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.save_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.action_save) {
			return super.onOptionsItemSelected(item);
		}
		ArrayList<GridItem> selected = new ArrayList<GridItem>();
		for (GridItem gridItem : items) {
			if (gridItem.isChecked()) {
				selected.add(gridItem);
			}
		}
		setResult(32, new Intent().putExtra("selected", selected));
		finish();
		return true;
	}
}

package app.android.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.server.ServerConfig;
import wa.android.common.ui.DialogUtil;
import wa.u8.crm.mk.R;

/**
 * Settings: a list whose first row (the header) is the signed-in user, then the connection, the
 * module set-up and the logout; below it, clearing the cache and leaving the app (the welcome
 * screen, opened alone with "finish", closes at once). Leaving settings asks the main board
 * (result 48) to load its modules again, as the module set-up may have changed them.
 */
public class SettingActivity extends MessageCountActivity {

	/** The rows of the list; the header's has no target. */
	final List<MenuItem2> menuItems = new ArrayList<MenuItem2>();
	/** The buttons of the re-login question: confirm, cancel. */
	String[] buttonLabels;
	/** Set while the re-login question is open; message 0 opens the connection setting. */
	Handler loginHandler;
	/** Whether the connection setting is to open at once, without waiting for the answer. */
	boolean connectionChanged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		buttonLabels = new String[] { getString(R.string.confirm), getString(R.string.cancel) };
		addMenuItem(readPreference("USER_NAME") + "  " + readPreference("GROUP_NAME"), null);
		addMenuItem("连接设置", SetConnectionActivity.class);
		addMenuItem("模块设置", SetModelActivity.class);
		addMenuItem("注销", LogoutActivity.class);
		List<String> titles = new ArrayList<String>();
		for (MenuItem2 item : menuItems) {
			titles.add(item.getTitle());
		}
		ListView list = (ListView) findViewById(R.id.setting_listView);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new SettingItemClickListener(this));
		findViewById(R.id.setting_clearCacheButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showOkCancel(getString(R.string.clear_cache_confirm), SettingActivity.this,
						new ClearCacheDialogCallback(SettingActivity.this));
			}
		});
		findViewById(R.id.setting_exitButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, welcomeClass);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("finish", true);
				startActivity(intent);
			}
		});
		setResult(48);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("设置");
		actionBar.showBackButton(true);
	}

	private void addMenuItem(String title, Class<?> target) {
		MenuItem2 item = new MenuItem2();
		item.setTitle(title);
		item.setTarget(target);
		menuItems.add(item);
	}

	/** The header row: who is signed in, to which account set, on which server. */
	void onHeaderClicked() {
		showMsgDialog("用户：" + readPreference("USER_NAME") + "\n账套：" + readPreference("GROUP_NAME")
				+ "\n服务器：" + ServerConfig.getServerAddress(this), false);
	}
}

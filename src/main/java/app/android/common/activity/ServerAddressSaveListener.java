/*
 * Saves the server address entered on the connection settings screen and restarts the app at the
 * login screen. The address field must be non-empty and match a host pattern before anything is
 * written; the built URL then goes to preferences and to both server configs.
 */
package app.android.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wa.android.common.server.IntentFactory;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServerConfig2;

class ServerAddressSaveListener implements View.OnClickListener {
	final SetConnectionActivity activity;
	ServerAddressSaveListener(SetConnectionActivity setConnectionActivity) {
		activity= setConnectionActivity;
	}

	@Override
	public void onClick(View arg0)
	{		
		String ip = activity.ipEdit.getText().toString();
		if("".equals(ip)){
			new AlertDialog.Builder(activity).setMessage("连接设置为空，不能保存！").setPositiveButton("确定", null).show();
			return;
		}
		
		// The whole field must match: host letters, digits, hyphens and dots, an optional
		// ":digits" port and optional path segments.
		String urlRegex = "\\b[a-zA-Z0-9\\-.]+(?::(\\d+))?(?:(?:/[a-zA-Z0-9\\-._?,'+\\&%$=~*!():@\\\\]*)+)?";
		Pattern urlPattern = Pattern.compile(urlRegex);
		Matcher ms = urlPattern.matcher(ip);
		if(!ms.matches()){
			new AlertDialog.Builder(activity).setMessage("输入地址格式有误！").setPositiveButton("确定", null).show();
			return;
		}
		
		String url = "http://" + activity.ipEdit.getText()
				+ ":" + activity.portEdit.getText();
		
		// a different server invalidates the saved login
		if (!url.equals(ServiceActivity.readPreference("SERVER_ADDRESS"))) {
			// Pointing at a different server clears the saved user name, password and group, so
			// login starts empty.
			activity.writePreference("USER_NAME", "");
			activity.writePreference("USER_PASS", "");
			activity.writePreference("GROUP_NAME", "");
		}
		
		activity.writePreference("SERVER_ADDRESS", url);
		ServerConfig.setServerAddress(url);
		ServerConfig2.setServerAddress(url);
		
		activity.setResult(Activity.RESULT_OK);
		Intent intent = IntentFactory.createLoginIntent(activity);
		// These flags start login in a fresh task that replaces the current one, so Back cannot
		// return to the settings screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}

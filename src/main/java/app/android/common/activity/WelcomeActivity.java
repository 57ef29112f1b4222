/*
 * Shows the rotating logo at launch and decides where to go next. If a server address is
 * configured it runs a network and update check; otherwise it posts the delayed start runnable.
 * That delay is one second, or zero when a login info string was passed in. When launched with the
 * finish extra set, the activity closes at once and skips all of this. Results from started
 * activities either re-run the server check or, for request code 1, open the login screen and
 * close this one.
 */
package app.android.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.blueware.agent.android.BlueWare;

import wa.android.common.server.ServerConfig;
import wa.u8.crm.mk.R;

@SuppressLint("HandlerLeak")
public class WelcomeActivity extends MessageCountActivity {
	String loginInfo = null;
	private Animation logoAnimation;
	private ImageView logoView;
	/**
	 * Default wait before the delayed start; onCreate sets it to 0 when login info is present.
	 */
	long delayMillis = 1000;
	/**
	 * Created with the activity, so posted runnables run on the thread that constructed it.
	 */
	Handler handler = new Handler();
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BlueWare.withApplicationToken("YOUR_BLUEWARE_APP_TOKEN").start(getApplication());
		setContentView(R.layout.activity_welcome);
		// With the finish extra true, the activity closes before reading login info or starting
		// the logo.
		if (this.getIntent().getBooleanExtra("finish", false)) {
			finish();
		} else {
			loginInfo = getIntent().getStringExtra("logininfo");
			if (!TextUtils.isEmpty(loginInfo)) {
				delayMillis = 0;
			}
			initLogoAnimation();
			checkServerAddress();
			
		}
	}

	public void markRemindDownloaded(SharedPreferences settings) {
		// commit writes the flag synchronously, so it is stored before this method returns.
		settings.edit().putBoolean("isRemindDownloadUU", true).commit();

	}
	
	/**
	 * 检测是否有服务器地址
	 */
	private void checkServerAddress(){
		String serverAddress = ServerConfig.getServerAddress(this);
		Log.i(this.getClass().getName(), "serverAddress:" + serverAddress);
		// A blank or whitespace-only address counts as missing.
		if (serverAddress != null && !"".equals(serverAddress.trim())) {
			checkNetWorkStatus(new UpdateCheckListener(this));
		} else {
			handler.postDelayed(delayedStartRunnable, delayMillis);
		}
	}

	/**
	 * Field initializers run before onCreate, so both runnables exist before checkServerAddress
	 * can post one.
	 */
	Runnable serverCheckRunnable = new LaunchLoginRunnable(
			WelcomeActivity.this);

	Runnable delayedStartRunnable = new StartIntentRunnable(
			WelcomeActivity.this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The two switches are independent: a request code 1 result opens the login screen
		// whatever the result code, and RESULT_OK also re-runs the server check first.
		switch (resultCode) {
		case RESULT_OK:
			checkServerAddress();
			break;
		case RESULT_CANCELED:
			break;
		default:
			break;
		}
		switch (requestCode) {
		case 1:
			Intent it = new Intent(WelcomeActivity.this, LoginActivity.class);
			if (!TextUtils.isEmpty(loginInfo)) {
				it.putExtra("logininfo", loginInfo);
			}
			startActivity(it);
			finish();
			break;
		default:
			break;
		}

	}

	private void initLogoAnimation() {
		logoView = (ImageView) findViewById(R.id.welcome_imageView_logo);
		logoAnimation = AnimationUtils.loadAnimation(this.getBaseContext(),
				R.anim.welcome_logo_rotate);
		logoView.startAnimation(logoAnimation);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

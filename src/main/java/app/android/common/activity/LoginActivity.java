package app.android.common.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import nc.vo.wa.component.login.GroupData;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import wa.android.common.baidulocation.LocationHelper;
import wa.android.common.cloudapp.CloudAppConfig;
import wa.android.common.cloudapp.CloudConfigLoader;
import wa.android.common.server.IntentFactory;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServerConfig2;
import wa.android.common.server.ServiceMethods;
import wa.android.integration.SingleSignSession;
import wa.u8.crm.mk.R;

/**
 * The login screen: user name, password and the account set to sign in to, whether the password is
 * kept for the next start and whether it is changed at this login. While the screen opens it asks
 * the server for its service info, then for the app's cloud config. A login waits for the config
 * and for the device's location (three seconds at most), then LoginHandler sends the request whose
 * reply LoginResponseHandler reads.
 */
public class LoginActivity extends MessageCountActivity {

	/** The attachment size limit (K) the server announced at the last login. */
	static String attSize;

	EditText usernameField;
	EditText passwordField;
	ImageView usernameIcon;
	ImageView passwordIcon;
	/** The account set row: its icon, the chosen set's name and the button that clears the choice. */
	ImageView accountIcon;
	View groupView;
	TextView groupNameText;
	View clearButton;
	CheckBox autoLoginBox;
	CheckBox changePwdBox;
	TextView messageView;
	private View connectionButton;
	ProgressDialog progressDialog;

	/** The context the permission manager keeps its flags through (this screen). */
	Context appContext;
	List<GroupData> groupDataList;
	boolean hasAccountSet;
	/** Whether the user may change the password at login (the server's "changepassword" right). */
	boolean needPasswordChange;
	boolean changingPassword;
	String newPassword;
	/** "longitude,latitude" of the device, or "" when unknown. */
	String location = "";

	/** What the login reply's headers said: whether the app may sign in, and why not. */
	boolean loginAllowed;
	int dialogType;
	String appNotExist;
	String appVersionTooLow;
	String appVersionTooHigh;
	String appUpdateVersion;
	String updateUrl;
	String appHv;

	final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
	/** Free once the location is known or three seconds have passed. */
	Semaphore locationLock;
	/** Free once the cloud config has been asked for. */
	final Semaphore loginLock = new Semaphore(0);
	/** Free once the service info has been asked for. */
	final Semaphore serviceInfoSemaphore = new Semaphore(0);
	final LoginErrorHandler loginErrorHandler = new LoginErrorHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		appContext = this;
		usernameField = (EditText) findViewById(R.id.login_usernameEditText);
		passwordField = (EditText) findViewById(R.id.login_passwordEditText);
		usernameIcon = (ImageView) findViewById(R.id.login_usernameIcon);
		passwordIcon = (ImageView) findViewById(R.id.login_passwordIcon);
		accountIcon = (ImageView) findViewById(R.id.login_accountIcon);
		groupView = findViewById(R.id.login_accountLayout);
		groupNameText = (TextView) findViewById(R.id.login_accountTextView);
		clearButton = findViewById(R.id.login_clearButton);
		autoLoginBox = (CheckBox) findViewById(R.id.login_autoLoginCheckBox);
		changePwdBox = (CheckBox) findViewById(R.id.login_changePasswordCheckBox);
		messageView = (TextView) findViewById(R.id.login_messageTextView);
		connectionButton = findViewById(R.id.login_connectionButton);

		usernameField.setOnFocusChangeListener(new UsernameFocusListener(this));
		passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));
		groupNameText.setOnFocusChangeListener(new AccountFocusListener(this));
		groupNameText.setOnClickListener(new LoginClickListener(this));
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hasAccountSet = false;
				groupNameText.setText("");
				writePreference("GROUP_CODE", "");
				writePreference("GROUP_NAME", "");
			}
		});
		findViewById(R.id.login_loginButton).setOnClickListener(new LoginButtonClickListener(this));
		connectionButton.setOnClickListener(new SetConnectionClickListener(this));

		usernameField.setText(readPreference("USER_NAME_LOGIN"));
		autoLoginBox.setChecked("true".equals(readPreference("IS_AUTOLOGIN")));
		if (autoLoginBox.isChecked()) {
			passwordField.setText(readPreference("USER_PASS"));
		}
		// a new server address clears the set's name (ServerAddressSaveListener): choose again
		groupNameText.setText(readPreference("GROUP_NAME"));
		hasAccountSet = !"".equals(readPreference("GROUP_NAME"));
		needPasswordChange = PermissionManager.getInstance(this, null).isOperationPermitted("changepassword");
		changePwdBox.setVisibility(needPasswordChange ? View.VISIBLE : View.GONE);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new ServiceInfoTask(this)).start();
		new Thread(new CloudConfigRequest()).start();
	}

	/** Asks the server for the user's account sets; GroupSelectCallback offers them. */
	void showAccountList() {
		progressDialog.show();
		WAComponentInstancesVO request = new WAComponentInstancesVO();
		request.appendComponent("WA00001").appendAction(ServiceMethods.getAccountMethod)
				.appendParameter("usrid", usernameField.getText().toString());
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.preLoginServletPath, request,
				new GroupSelectCallback(this));
	}

	/** A click on the account set row: the sets are offered again. */
	void handleClick() {
		showAccountList();
	}

	/** Watches the new-password fields: typing hides the last message. */
	TextWatcher getTextWatcher() {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				messageView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}

	/**
	 * Signs in: starts locating the device when the server allows it ("gps"), and a thread that
	 * waits for the location and the cloud config before LoginHandler sends the request.
	 */
	void doLogin() {
		closeKeyBoard();
		messageView.setVisibility(View.INVISIBLE);
		progressDialog.show();
		loginAllowed = true;
		dialogType = 0;
		appNotExist = appVersionTooLow = appVersionTooHigh = appUpdateVersion = updateUrl = appHv = null;
		location = "";
		locationLock = new Semaphore(0);
		if (PermissionManager.getInstance(this, null).isGeneralPermitted("gps")) {
			LocationHelper.startLocation(this, new LoginLocationCallback(this));
			new Thread(new LoginDelayTask(this)).start();
		} else {
			locationLock.release();
		}
		new Thread(new LoginLockTask(this, new LoginHandler(this))).start();
	}

	/**
	 * The login request: user, password, account set, location (and the new password when it is
	 * changed), with the user's function rights and the app's abilities asked for in the same
	 * request.
	 */
	WAComponentInstancesVO getLoginRequestVO() {
		WAComponentInstancesVO request = new WAComponentInstancesVO();
		Action login = request.appendComponent("WA00001").appendAction(ServiceMethods.loginMethod)
				.appendParameter("usrid", usernameField.getText().toString())
				.appendParameter("password", passwordField.getText().toString())
				.appendParameter("groupid", readPreference("GROUP_CODE"))
				.appendParameter("location", location)
				.appendParameter("appid", App.appId);
		if (changingPassword) {
			login.appendParameter("newpassword", newPassword);
		}
		WAComponentInstanceVO rights = request.appendComponent("WA00012");
		rights.appendAction(ServiceMethods.getfuncauthorMethod).appendParameter("appid", App.appId);
		rights.appendAction(ServiceMethods.getAppAbilityMethod).appendParameter("appid", App.appId);
		rights.appendAction(ServiceMethods.getAppAbilityFlagMethod).appendParameter("appid", App.appId);
		return request;
	}

	/** Signed in: the session belongs to this server; the home screen takes this one's place. */
	void enterMainPage() {
		progressDialog.dismiss();
		SingleSignSession.setServerAddress(ServerConfig.getServerAddress(this));
		startActivity(IntentFactory.createHomeIntent(this));
		finish();
	}

	/**
	 * The cloud config is in, or none came: one that bars the user's own settings hides the
	 * connection button. A login waiting for it goes on.
	 */
	void onCloudConfigFinished() {
		CloudAppConfig config = App.getInstance().getCloudAppConfig();
		if (config != null && config.isEnable() && config.banUserSet()) {
			connectionButton.setVisibility(View.GONE);
		}
		loginLock.release();
	}

	/** Asks for the cloud config once the service info is in (the progress covers both). */
	private final class CloudConfigRequest implements Runnable {
		@Override
		public void run() {
			serviceInfoSemaphore.acquireUninterruptibly();
			serviceInfoSemaphore.release();
			CloudConfigLoader.load(ServerConfig2.getServerAddress(LoginActivity.this) + CloudConfigLoader.CONFIG_PATH,
					new CloudConfigCallback(LoginActivity.this));
		}
	}

	/** A login that failed or was refused: the message line says so; the user may try again. */
	final class LoginErrorHandler {
		void handleError() {
			progressDialog.dismiss();
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(R.string.login_failed);
		}
	}
}

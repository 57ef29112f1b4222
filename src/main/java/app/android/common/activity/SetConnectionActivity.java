/*
 * Lets the user edit the server host and port. It splits the stored ServerConfig address into the
 * two fields or fills in fixed defaults, then hands this activity to the save and focus listeners
 * so they can read ipEdit and portEdit.
 */
package app.android.common.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import wa.android.common.server.ServerConfig;
import wa.u8.crm.mk.R;

public class SetConnectionActivity extends MessageCountActivity {
	
	EditText ipEdit;
	EditText portEdit;
	ImageView ipImage;
	ImageView portImage;
	private Button saveButton;
	/**
	 * Matches a host of letters, digits, dots and hyphens, then an optional colon-and-digits port
	 * captured as group 1, then optional path segments.
	 */
	private final String urlPattern = "\\b[a-zA-Z0-9\\-.]+(?::(\\d+))?(?:(?:/[a-zA-Z0-9\\-._?,'+\\&%$=~*!():@\\\\]*)+)?";
	private String currentUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setconnection);
		loadServerAddress();
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("连接设置");
		actionBar.showBackButton(true);
	}

	private void loadServerAddress() {
		ipEdit = (EditText) findViewById(R.id.setconnection_ipEditText);
		portEdit = (EditText) findViewById(R.id.setconnection_portEditText);
		ipImage = (ImageView) findViewById(R.id.image_ip);
		portImage = (ImageView) findViewById(R.id.image_port);
		currentUrl = ServerConfig.getServerAddress(this);
		if (!currentUrl.equalsIgnoreCase("")
				&& currentUrl.contains(":")) {
			try {
				String ip = (String) currentUrl.subSequence(
						currentUrl.lastIndexOf("/") + 1,
						currentUrl.lastIndexOf(":"));
				String port = (String) currentUrl.subSequence(
						currentUrl.lastIndexOf(":") + 1, currentUrl.length());
				ipEdit.setText(ip);
				portEdit.setText(port);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			ipEdit.setText("app-server.example");
			portEdit.setText("8090");
		}

		saveButton = (Button) findViewById(R.id.setconnection_saveButton);
		saveButton.setOnClickListener(new ServerAddressSaveListener(this));
		ipEdit.setOnFocusChangeListener(new ServerIpFocusListener(this));
		portEdit.setOnFocusChangeListener(new PortFocusListener(this));
	}
}

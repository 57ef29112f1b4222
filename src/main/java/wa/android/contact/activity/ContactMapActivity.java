/*
 * Screen that shows one contact's map data. onCreate reads "contactid" and "contactname" from the
 * intent, shows a non-cancelable progress dialog, sets up the title bar, and sends one request.
 * The reply is handled by ContactMapResultCallback. Both the title bar's left button and the back
 * key close the screen.
 */
package wa.android.contact.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class ContactMapActivity extends MessageCountActivity implements
		View.OnClickListener{
	private String contactId;
	ProgressDialog progressDialog;
	int mapMode = 0;
	Matrix savedMatrix = new Matrix();
	Matrix matrix = new Matrix();
	PointF lastTouchPoint = new PointF();
	PointF startPoint = new PointF();
	float zoomScale;
	float[] matrixValues = new float[9];
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The layout must be set before the findViewById calls in initTitleBar and the contact
		// name lookup.
		setContentView(R.layout.activity_contact_map);
		
		// initialize the parameters
        Intent intent = getIntent();
        contactId = intent.getStringExtra("contactid");
        
        progressDialog = new ProgressDialog(this);
    	progressDialog.setMessage(getString(R.string.progressDlgMsg));
    	progressDialog.setIndeterminate(true);
    	progressDialog.setCancelable(false);
    	// The dialog is shown before the request is sent and cannot be cancelled by the user.
    	progressDialog.show();
        
		// init titlebar
		initTitleBar();	
		
		((TextView) findViewById(R.id.contactMap_contactname)).setText(intent
				.getStringExtra("contactname"));
		
		loadContactMap();
	}
	
	/**
	 * Labels the left title button "back" and routes it to onClick. The right button is made
	 * invisible but still takes up its layout space.
	 */
	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.title_titleNameTextView);
		title.setText(R.string.contacts);
		Button backBtn = (Button) findViewById(R.id.title_leftBtn);
		backBtn.setText(R.string.back);
		backBtn.setOnClickListener(this);
		Button right1Btn = (Button) findViewById(R.id.title_right1Btn);
		right1Btn.setVisibility(View.INVISIBLE);
	}
	
	private void loadContactMap() {
		requestVO(ServerConfig.getServerAddress(this)
				+ ServerConfig.servletPath, buildContactRequest(),
				new ContactMapResultCallback(this));
	}
	
	/**
	 * Builds the request as nested lists: one instance for component "WA00025", holding one action
	 * of the contact-map type. Its parameters are groupid and usrid read from saved preferences,
	 * and the contactid from the intent.
	 */
	private WAComponentInstancesVO buildContactRequest() {
		WAComponentInstancesVO wacisvo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waciVO = new WAComponentInstanceVO();
		waciVO.setComponentid("WA00025");

		Actions acs = new Actions();
		ArrayList<Action> acsch = new ArrayList<Action>();
		Action ac = new Action();
		ac.setActiontype(ServiceMethods.getContactMapMethod);
		ReqParamsVO paramstags = new ReqParamsVO();
		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		ParamTagVO groupIdVO = new ParamTagVO("groupid", readPreference("GROUP_ID"));
		paramlist.add(groupIdVO);
		
		ParamTagVO userIdVO = new ParamTagVO("usrid", readPreference("USER_ID"));
		paramlist.add(userIdVO);
		
		
		ParamTagVO contactidVO = new ParamTagVO("contactid", contactId);
		paramlist.add(contactidVO);

		
		paramstags.setParamlist(paramlist);
		ac.setParamstags(paramstags);
		acsch.add(ac);
		acs.setActions(acsch);
		waciVO.setActions(acs);
		waci.add(waciVO);
		wacisvo.setWaci(waci);
		return wacisvo;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftBtn:
			finish();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly and returns true, so the default back handling is not
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}

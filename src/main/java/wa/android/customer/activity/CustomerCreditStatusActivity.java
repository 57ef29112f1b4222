/*
 * Screen that shows a customer's credit status, where the customer is named by the id extra of the
 * launching intent. onCreate shows a progress dialog that cannot be cancelled, sets up the title
 * bar and the WADetailView, then sends one request whose reply goes to CreditStatusCallback. The
 * request targets component WA00013 with the credit-status action and three parameters: the group
 * id and user id read from preferences, and the customer id.
 */
package wa.android.customer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.view.WADetailView;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class CustomerCreditStatusActivity extends MessageCountActivity {

	ProgressDialog progressDialog;
	WADetailView detailView;

	/**
	 * Sets the action-bar title and back button; initTitleBar also puts the same title on the
	 * custom title bar.
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getString(R.string.customerCreditStatus));
		actionBar.showBackButton(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_creditstatus);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		// Shown before the request is sent and cannot be cancelled by the user.
		progressDialog.show();
		Intent intent = getIntent();
		// May be null if the launcher supplied no id; it is passed unchanged as the id parameter.
		String id = intent.getStringExtra("id");
		initTitleBar();
		detailView = (WADetailView) findViewById(R.id.customer_CreditStatus);
		loadCreditStatus(id);
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title_titleNameTextView))
				.setText(R.string.customerCreditStatus);
		((Button) findViewById(R.id.title_leftBtn))
				.setOnClickListener(new CustomerCreditClickListener(this));
		// INVISIBLE rather than GONE, so the hidden right button still takes up its space in the
		// layout.
		Button temp1 = (Button) findViewById(R.id.title_right1Btn);
		temp1.setVisibility(View.INVISIBLE);
	}

	private void loadCreditStatus(String id) {
		String url = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;
		requestVO(url, buildCreditStatusRequest(id),
				new CreditStatusCallback(this));
	}

	private WAComponentInstancesVO buildCreditStatusRequest(String id) {
		WAComponentInstancesVO wacisvo = new WAComponentInstancesVO();

		List<WAComponentInstanceVO> wacis = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		waci.setComponentid("WA00013");

		Actions actions = new Actions();
		List<Action> actionlist = new ArrayList<Action>();
		Action a = new Action();
		a.setActiontype(ServiceMethods.getCustomerCreditStatusMethod);

		ReqParamsVO p = new ReqParamsVO();
		List<ParamTagVO> lst_ptvo = new ArrayList<ParamTagVO>();

		// The parameters go in the order groupid, usrid, id; the first two come from the stored
		// preferences GROUP_ID and USER_ID.
		ParamTagVO ptvo = new ParamTagVO("groupid",
				readPreference("GROUP_ID"));
		lst_ptvo.add(ptvo);
		ptvo = new ParamTagVO("usrid",
				readPreference("USER_ID"));
		lst_ptvo.add(ptvo);
		ptvo = new ParamTagVO("id", id);
		lst_ptvo.add(ptvo);

		p.setParamlist(lst_ptvo);

		a.setParamstags(p);
		actionlist.add(a);
		actions.setActions(actionlist);
		waci.setActions(actions);
		wacis.add(waci);
		wacisvo.setWaci(wacis);
		return wacisvo;
	}

}

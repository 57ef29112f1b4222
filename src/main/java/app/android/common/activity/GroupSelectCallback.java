/*
 * Handles the server reply to an account-set request by reading the result VO from the first
 * action of the first instance. On flag 0 it fills the activity's groupDataList and shows a picker
 * dialog whose taps go to GroupItemClickListener. Any other flag shows the reply's description in
 * a toast. The progress dialog is dismissed on every path, failure included.
 */
package app.android.common.activity;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.login.GroupData;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;

import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class GroupSelectCallback implements ServiceActivity.ResponseCallback{
	final LoginActivity activity;
	
	GroupSelectCallback(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult cr){
		ResResultVO resvo = null;
		System.out.println(cr);
		try {
			List<?> waci = cr.getInstances().getWaci();
			List<?> avo = ((WAComponentInstanceVO) waci.get(0)).getActions().getActions();
			resvo = ((Action) avo.get(0)).getResresulttags();
		}catch (NullPointerException e) {
			e.printStackTrace();
			activity.toastMsg(activity.getString(R.string.fail_login_withErrorRespons));
		}
		// resvo stays null when a link of the reply chain was missing, so the progress dialog has
		// to be dismissed here because the dismissal at the end is skipped.
		if (resvo == null) {
			activity.progressDialog.dismiss();
			return;
		}
		if (resvo.getFlag() == 0) {
			activity.groupDataList = new ArrayList<GroupData>();
			ServiceCodeRes vo = (ServiceCodeRes) resvo.getServcieCodesRes().getScres().get(0);
			Object[] data = vo.getResdata().getList().toArray(
					new Object[]{});
			for (int i = 0; i < data.length; i++) {
				GroupData gd = (GroupData) data[i];
				activity.groupDataList.add(gd);
			}
			List<String> groupList = new ArrayList<String>();
			for (GroupData g : activity.groupDataList) {
				groupList.add(g.getGroupname());
			}
			// The names are copied in list order, so a dialog item's index is also its index into
			// groupDataList, which GroupItemClickListener relies on.
			final String[] dataList = new String[groupList.size()];
			groupList.toArray(dataList);



			new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.selectAccountSet))
			.setItems(dataList,
					new GroupItemClickListener(this))
			.setNegativeButton(activity.getString(R.string.cancel),
					null)
					.show();
		} else {
			activity.toastMsg(activity.getString(R.string.fail_fetchAccountSet) + ":" + resvo.getDesc());
		}


		activity.progressDialog.dismiss();
	}
	@Override
	public void onFailure(ComponentResult cr) {
		activity.progressDialog.dismiss();
	}



}

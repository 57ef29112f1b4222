/*
 * Logs the user out as soon as the screen is created. It sends a logout action for component
 * WA00001 with an empty parameter list, clears the session kept by App, and then opens
 * LoginActivity with flags that clear the existing activity stack.
 */
package app.android.common.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;

public class LogoutActivity extends MessageCountActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 请求登出接口
		WAComponentInstancesVO cis = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> wacs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO wac = new WAComponentInstanceVO();
		wac.setComponentid("WA00001");
		Actions actions = new Actions();
		ArrayList<Action> alst = new ArrayList<Action>();
		Action act = new Action();
		act.setActiontype(ServiceMethods.logoutMethod);
		ReqParamsVO reqParamsTag = new ReqParamsVO();
		ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
		reqParamsTag.setParamlist(paramList);
		act.setParamstags(reqParamsTag);
		alst.add(act);
		actions.setActions(alst);
		wac.setActions(actions);
		wacs.add(wac);
		cis.setWaci(wacs);
		// No callback is passed, so nothing here reads the server's reply. The session clearing
		// and navigation below run however the request turns out.
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.logoutServletPath, cis, null);
		App.clearSession();
		Intent i = new Intent(this, LoginActivity.class);
		// 清空Activity栈
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// NEW_TASK together with CLEAR_TASK leaves LoginActivity as the only activity in its task,
		// so Back cannot return to this screen.
		startActivity(i);
	}
}

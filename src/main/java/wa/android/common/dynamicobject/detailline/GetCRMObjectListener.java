/*
 * Handles the reply to a getCRMObject request for the detail-line screen. After dismissing the
 * progress dialog it walks each WACRMOBJECT instance's getCRMObject actions: on flag 0 it appends
 * each returned CRMObject's groups to the screen's data holder and takes the object's name as
 * titleText, otherwise it shows the server description in a message dialog.
 */
package wa.android.common.dynamicobject.detailline;

import nc.vo.wa.component.crm.CRMObject;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity;

class GetCRMObjectListener implements ServiceActivity.ResponseCallback {

	final WAObjectDetailLineActivity activity;

	GetCRMObjectListener(WAObjectDetailLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO insV = result.getInstances();
		CRMObject ob = null;
		if (insV != null) {
			WAComponentInstanceVO[] insArray = insV
					.getWaci().toArray(new WAComponentInstanceVO[0]);
			for (WAComponentInstanceVO insVO : insArray) {

				if (insVO == null
						|| !"WACRMOBJECT".equals(insVO.getComponentid()))
					continue;

				for (Action action : insVO.getActions().getActions()) {
					if (action == null || !"getCRMObject".equals(action.getActiontype()))
						continue;

					ResResultVO contentVO = action.getResresulttags();
					if (contentVO == null)
						continue;
					int flag = contentVO.getFlag();
					String descString = contentVO.getDesc();
					switch (flag) {

					// 返回成功
					case 0:
						for (ServiceCodeRes scRes : contentVO
								.getServcieCodesRes().getScres()) {
							for (Object aObject : scRes.getResdata().getList()) {

								if (null == aObject
										|| !(aObject instanceof CRMObject)) {
									continue;
								}
								ob = (CRMObject) aObject;

								if (ob.getGroups() != null) {

									for (WAGroup wagroup : ob.getGroups()) {
										activity.dataHolder.groups
												.add(wagroup);
									}
								}

								// With more than one CRMObject, the title ends as the last
								// object's name.
								activity.titleText = ob
										.getName();
							}
						}

						break;
					}
					// 显示后台返回错误
					if (flag != 0) {
						activity.showMsgDialog(descString, true);
					}

				}
				// refreshView runs once per WACRMOBJECT instance, after all its actions, even when
				// a flag was non-zero or no action matched.
				activity.refreshView();

			}
		}

	}

	@Override
	public void onFailure(ComponentResult result) {
		// On failure only the dialog closes; groups and title stay as they were.
		activity.progressDialog.dismiss();

	}

}

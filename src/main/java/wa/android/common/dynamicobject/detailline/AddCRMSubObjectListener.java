/*
 * Handles the server reply to an addCRMSubObject request on the add-detail-line screen, first
 * dismissing the progress dialog. It scans each returned component instance, copying context
 * structs to the screen. For WACRMOBJECT instances it reads each addCRMSubObject action result: on
 * flag 0 every returned CRMObject's groups are appended to the screen's data holder, its name
 * becomes the holder key, and the detail view is redrawn; any other flag shows the server
 * description in a message dialog.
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

class AddCRMSubObjectListener implements ServiceActivity.ResponseCallback {

	final WAObjectAddDetaillineActivity activity;

	AddCRMSubObjectListener(WAObjectAddDetaillineActivity activity) {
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
				if (insVO != null && insVO.getContextStruct() != null
						&& insVO.getContextStruct().length() > 0) {
					// Runs before the component filter, so a non-empty context struct from any
					// instance is kept; with several, the last one wins.
					activity.contextStruct = insVO
							.getContextStruct();
				}
				if (insVO == null
						|| !"WACRMOBJECT".equals(insVO.getComponentid()))
					continue;

				for (Action action : insVO.getActions().getActions()) {
					if (action == null || !"addCRMSubObject".equals(action.getActiontype()))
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

								// With several CRMObjects in the reply, the key ends as the last
								// object's name.
								activity.dataHolder.key = ob
										.getName();
							}
						}
						activity.refreshDetailView();
						break;
					}
					// 显示后台返回错误
					if (flag != 0) {
						activity.showMsgDialog(descString, true);
					}
				}

			}
		}

	}

	@Override
	public void onFailure(ComponentResult result) {
		// A failed call only closes the dialog; groups and key stay as they were.
		activity.progressDialog.dismiss();

	}

}

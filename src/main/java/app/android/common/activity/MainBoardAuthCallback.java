/*
 * Handles the server's reply to a class-authorization request for the main board. It walks every
 * returned component instance, picks the CRM object component's authorization action and, on a
 * zero result flag, stores each class's add, delete, submit, edit and review rights through the
 * permission manager. The progress dialog is dismissed on both success and failure before anything
 * else runs. After a non-null reply is processed, the board's item lists are emptied and a fresh
 * module list is requested, so that request always follows the permission save.
 */
package app.android.common.activity;

import java.util.List;

import nc.vo.wa.component.crm.Authorization;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.server.PermissionManager;
import wa.component.ComponentResult;

class MainBoardAuthCallback implements ServiceActivity.ResponseCallback {

	final MainBoardActivity activity;
	
	MainBoardAuthCallback(MainBoardActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ComponentResult componentResult) {
		WAComponentInstancesVO components = componentResult.getInstances();
		// Dismissed first so the dialog closes even when the reply turns out to be empty.
		activity.progressDialog.dismiss();
		if (components == null) {
			activity.toastMsg("error getobject response");
		} else {
			for (WAComponentInstanceVO componentInstance : components.getWaci()) {
				if (componentInstance != null
						&& "WACRMOBJECT"
								.equalsIgnoreCase(componentInstance
										.getComponentid())) {
					for (Action act : componentInstance.getActions()
							.getActions()) {
						if (act != null
								&& "getCRMClassAuthorization"
										.equalsIgnoreCase(act.getActiontype())) {
							ResResultVO resultVO = act.getResresulttags();
							// A missing result block only skips this action; the loop goes on to
							// the next one and the module list is still requested.
							if (resultVO == null) {
								activity.toastMsg("error getAutho response");
								continue;
							}
							int flag = resultVO.getFlag();
							switch (flag) {
							// Only flag 0 carries data; any other flag stores nothing. Null
							// entries and entries that are not Authorization objects are skipped.
							case 0: {
								List<ServiceCodeRes> scres = resultVO
										.getServcieCodesRes().getScres();
								for (ServiceCodeRes scr : scres) {
									ResDataVO vo = scr.getResdata();
									List<Object> dos = vo.getList();
									for (Object data : dos) {
										if (data != null
												&& data instanceof Authorization) {
											String classid = ((Authorization) data)
													.getClassid();
											String add = ((Authorization) data)
													.getAdd();
											String delete = ((Authorization) data)
													.getDelete();
											String submit = ((Authorization) data)
													.getSubmit();
											String edit = ((Authorization) data)
													.getEdit();
											String review = ((Authorization) data)
													.getReview();
											
											// Each call saves one class's five rights exactly as
											// the strings the server sent.
											PermissionManager pm = PermissionManager.getInstance(activity,
													null);
											pm.savePermissions(
													activity, classid, add, delete,
													submit, edit, review);
										}
									}
								}
							}
							default: {
								break;
							}
							}
						}
					}
				}
			}
			// The instance list and the static shared list are cleared together, but only when the
			// instance list exists; the reload that follows rebuilds them.
			if (activity.items != null) {
				activity.items.clear();
				MainBoardActivity.sharedItems.clear();
			}
			activity.requestModuleList();
		}
	}

	@Override
	public void onFailure(ComponentResult componentResult) {
		activity.progressDialog.dismiss();
	}

}

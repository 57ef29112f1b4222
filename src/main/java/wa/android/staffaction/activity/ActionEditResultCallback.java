/*
 * Handles the server reply to an attachment-delete request sent from ActionEditActivity. It closes
 * the progress dialog, then scans the returned instances for the WACRMACTION component and, within
 * it, every action whose type is the delete-attachment method. A flag of 0 marks the media as
 * edited, clears the image slot given at construction and redraws that thumbnail; any other flag
 * shows the server's description as a toast.
 */
package wa.android.staffaction.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

/** 删除附件后的回调函数 **/
class ActionEditResultCallback implements ServiceActivity.ResponseCallback {
	final ActionEditActivity activity;
	/**
	 * Image slot of the deleted attachment; it indexes activity.imageStatus, so it must be within
	 * that array.
	 */
	final int index;

	ActionEditResultCallback(ActionEditActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onSuccess(ComponentResult data) {
		// Dismissed before parsing, so the dialog closes even when the reply holds no instances.
		activity.progressDialog.dismiss();

		WAComponentInstancesVO instances = data.getInstances();
		if (instances == null) {
			// A missing instance list is only logged; the user sees no message and no image
			// changes.
			Logger2.log('e', ActionEditActivity.class, "componentinstancesVO in resResultVO is null ! ");
		}

		else {
			for (WAComponentInstanceVO instance : instances.getWaci()) {
				if (instance == null)
					continue;

				if ("WACRMACTION".equals(instance.getComponentid())) {
					for (Action action : instance.getActions().getActions()) {
						if (action == null)
							continue;
						
						if(ServiceMethods.delAttachmentMethod.equals(action.getActiontype())){
							ResResultVO result=action.getResresulttags();
							
							// Actions without result tags are skipped, leaving the image slot as
							// it was.
							if (result != null) {
								int flag = result.getFlag();
								String msg = result.getDesc();
								switch (flag) {
								case 0:
									activity.mediaEdited = true;
									// Status 0 marks the slot as empty before refreshSmallImage
									// redraws it.
									activity.imageStatus[index] = 0;
									activity.refreshSmallImage(index);
									break;
								default:
									activity.toastMsg(msg);
									break;
								}
							}
						}
					}
				}
			}
		}

	}

	@Override
	public void onFailure(ComponentResult info) {
		// Failure only closes the dialog; no message is shown and the image state is unchanged.
		activity.progressDialog.dismiss();
	}
}

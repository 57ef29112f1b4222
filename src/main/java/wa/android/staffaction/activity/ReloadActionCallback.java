/*
 * Handles the server reply to an attachment delete request. onSuccess searches the returned
 * instances for "WACRMACTION" components and, within them, for actions of type
 * delAttachmentMethod. A flag of 0 marks media as edited, resets audioStatus to 0 and redraws the
 * record view, while other flags toast the server's description. Null instance lists or null
 * results are logged instead of shown to the user.
 */
package wa.android.staffaction.activity;

import java.util.Iterator;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class ReloadActionCallback implements ServiceActivity.ResponseCallback {
	final ActionEditActivity activity;

	ReloadActionCallback(ActionEditActivity actionEditActivity) {
		activity = actionEditActivity;
	}

	@Override
	public void onSuccess(ComponentResult componetResult) {
		// Dismissed first, so the progress dialog closes on every successful reply, even one with
		// no matching action.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentInstancesVO = componetResult.getInstances();
		if(componentInstancesVO == null) {
			Logger2.log('e', ActionEditActivity.class, "componentinstancesVO in resResultVO is null ! ");
		} else {
			Iterator instanceIterator = componentInstancesVO.getWaci().iterator();
			// This loop visits each instance and exits through the break once the iterator is
			// exhausted.
			do {
				if(!instanceIterator.hasNext())
					break;
				WAComponentInstanceVO instance = (WAComponentInstanceVO) instanceIterator.next();
				if(instance != null && "WACRMACTION".equals(instance.getComponentid())) {
					Iterator actionIterator = instance.getActions().getActions().iterator();
					while(actionIterator.hasNext()) {
						Action action = (Action) actionIterator.next();
						// Null actions and actions of any other type are skipped.
						if(action != null && ServiceMethods.delAttachmentMethod.equals(action.getActiontype())) {
							ResResultVO resResultVO = action.getResresulttags();
							if(resResultVO == null) {
								Logger2.log('e', ActionEditActivity.class, "resResultVO is null ! ");
							} else {
								int flag = resResultVO.getFlag();
								String desc = resResultVO.getDesc();
								switch(flag) {
								case 0:
									// audioStatus 0 makes the play listener show its not-found
									// toast instead of playing or fetching.
									activity.mediaEdited = true;
									activity.audioStatus = 0;
									// The record view is redrawn after the status changes, so it
									// reflects the deleted audio.
									activity.refreshRecordView();
									break;
								default:
									activity.toastMsg(desc);
									break;
								}
							}
						}
					}
				}
			} while(true);
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// A failed request only closes the progress dialog.
		activity.progressDialog.dismiss();
	}
}

/*
 * Handles the reply to addSubmitCRMSubObject on the add-detail-line screen. For each such action
 * in a WACRMOBJECT instance, flag 0 returns result code 104 with isaddchange set to true and
 * closes the screen, while flags 1 and 2 show the server description as a toast; other flags are
 * ignored.
 */
package wa.android.common.dynamicobject.detailline;

import android.content.Intent;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity;

class SubmitCRMSubObjectListener implements ServiceActivity.ResponseCallback {

	final WAObjectAddDetaillineActivity activity;

	SubmitCRMSubObjectListener(WAObjectAddDetaillineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO insV = result.getInstances();
		if (insV != null) {
			WAComponentInstanceVO[] insArray = insV
					.getWaci().toArray(new WAComponentInstanceVO[0]);
			for (WAComponentInstanceVO insVO : insArray) {
				// Non-empty context structs are copied from any instance, including ones that are
				// not WACRMOBJECT.
				if (insVO != null && insVO.getContextStruct() != null
						&& insVO.getContextStruct().length() > 0) {
					activity.contextStruct = insVO
							.getContextStruct();
				}
				if (insVO == null
						|| !"WACRMOBJECT".equals(insVO.getComponentid()))
					continue;

				for (Action action : insVO.getActions().getActions()) {
					if (action == null || !"addSubmitCRMSubObject".equals(action.getActiontype()))
						continue;

					ResResultVO contentVO = action.getResresulttags();
					if (contentVO == null)
						continue;
					int flag = contentVO.getFlag();
					String descString = contentVO.getDesc();
					// A null description becomes an empty string so the toast always gets text.
					if (descString == null) {
						descString = "";
					}

					switch (flag) {
					// 返回成功
					case 0:

						// loaded is true only while the extra is written and is then reset, so the
						// field ends false after a successful submit.
						activity.loaded = true;
						Intent data = new Intent();
						data.putExtra("isaddchange", activity.loaded);
						activity.setResult(104, data);
						activity.loaded = false;
						activity.finish();
						break;
					// 返回系统错误
					case 1:
						activity.toastMsg(descString);
						break;
					// 返回其他错误
					case 2:
						activity.toastMsg(descString);
					}

				}

			}
		}

	}

	@Override
	public void onFailure(ComponentResult result) {
		// A failed call only closes the progress dialog; the screen stays open.
		activity.progressDialog.dismiss();

	}

}

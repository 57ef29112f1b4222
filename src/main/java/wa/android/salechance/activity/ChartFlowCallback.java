/*
 * Handles the server reply for a sale chance's flow chart. It first closes the progress dialog,
 * then walks the component instances for component WA00023 and picks the action whose type equals
 * ServiceMethods.getSaleChanceFlowChartAltMethod. For a flag of 0, it Base64-decodes each
 * AttachmentDetailVO, writes the bytes to the activity's attachment folder and file name, and asks
 * the activity to open the file. If no attachment was decoded, a "no flow chart" toast is shown.
 */
package wa.android.salechance.activity;

import android.util.Base64;

import nc.vo.wa.component.common.AttachmentDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

/**
 * 加载流程图回调
 *
 */
class ChartFlowCallback implements ServiceActivity.ResponseCallback {
	
	final SaleChanceDetailActivity activity;
	
	ChartFlowCallback(SaleChanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();

		// Stays true until at least one AttachmentDetailVO is found and drives the final toast. A
		// non-zero flag, a missing matching action and an empty data list all end in the same
		// message.
		boolean isNull = true;
		
		WAComponentInstancesVO instances = result.getInstances();
		if (instances != null) {
			for (WAComponentInstanceVO componentInstanceVO : instances.getWaci()) {
				if (componentInstanceVO == null) {
					continue;
				}
				if ("WA00023".equals(componentInstanceVO.getComponentid())) {
					for (Action action : componentInstanceVO.getActions().getActions()) {
						if (action == null) {
							continue;
						}
						if (ServiceMethods.getSaleChanceFlowChartAltMethod.equals(action.getActiontype())) {
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO == null) {
								// A matching action without result tags toasts here and the loop
								// moves on. If nothing else yields an attachment, the check after
								// the loops shows the same message again.
								activity.toastMsg(activity.getString(R.string.salechance_nullchartflow));
								continue;
							}
							int flag = resResultVO.getFlag();
							String desc = resResultVO.getDesc();
							switch (flag) {
							case 0:
								for (ServiceCodeRes serviceCodeRes : resResultVO
										.getServcieCodesRes().getScres()) {
									for (Object bufObject : serviceCodeRes
											.getResdata().getList()) {
										if (bufObject == null || !(bufObject instanceof AttachmentDetailVO)) {
											continue;
										}
										// Set before decoding, so a found attachment suppresses
										// the final toast even if writing or opening it does not
										// succeed.
										isNull = false;
										byte[] att = Base64.decode(((AttachmentDetailVO) bufObject)
														.getAttachmentcontent(),
												  Base64.DEFAULT); 
										// Every attachment goes to the same folder and file name.
										// With several attachments, each write replaces the
										// previous file before openAttachment runs again.
										FileUtils.writeBytesToFile(att, activity.attachmentFolder, activity.attachmentFileName);
										activity.openAttachment();
									}
								}
								break;
							// Any non-zero flag writes nothing and leaves isNull unchanged.
							default:
								break;
							}
						}
					}
				}
			}
		}
		
		if (isNull) {
			activity.toastMsg(activity.getString(R.string.salechance_nullchartflow));
		}
	}

	@Override
	public void onFailure(ComponentResult componentResult) {
		// On failure only the dialog is closed; no toast is shown.
		activity.progressDialog.dismiss();
	}

}

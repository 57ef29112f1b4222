/*
 * Handles the server reply to an attachment request made by ActionImageActivity and puts the
 * returned picture on screen. The reply is walked from component instances to those with id
 * WA00026, then to actions of the attachment-fetch type, then to their result tags. A flag of 0
 * means success; any other flag shows the reply's description as a toast. On success each
 * AttachmentDetailVO carries Base64 text that is decoded into a Bitmap and handed to the activity.
 */
package wa.android.staffaction.activity;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.List;

import nc.vo.wa.component.common.AttachmentDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class ActionImageLoadCallback implements ServiceActivity.ResponseCallback {
	final ActionImageActivity activity;

	ActionImageLoadCallback(ActionImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {

		// The progress dialog is closed first so it goes away on every path, including the early
		// return below.
		this.activity.progressDialog.dismiss();
		WAComponentInstancesVO wacis = result.getInstances();
		if (wacis == null) {
			Logger2.log('e', ActionImageActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
			return;

		}
		List<WAComponentInstanceVO> waciList = wacis
				.getWaci();
		for (WAComponentInstanceVO waci : waciList) {
			if (waci == null)
				continue;
			if (!"WA00026".equals(waci
					.getComponentid())) {
				continue;
			}
			List<Action> actionsList = waci.getActions()
					.getActions();

			for (Action action : actionsList) {
				if (action == null)
					continue;
				if (!ServiceMethods.getAttachmentMethod
						.equals(action.getActiontype()))
					continue;
				ResResultVO resResultVO = action
						.getResresulttags();
				if (resResultVO == null) {
					Logger2.log('e', ActionEditActivity.class,
							"resResultVO is null ! ");
					continue;
				} else {
					int flag = resResultVO.getFlag();
					String desc = resResultVO.getDesc();
					switch (flag) {
					case 0:
						List<ServiceCodeRes> servcieCodeResList = resResultVO
								.getServcieCodesRes()
								.getScres();

						for (ServiceCodeRes serviceCodeRes : servcieCodeResList) {
							List<?> list = serviceCodeRes
									.getResdata().getList();

							for (Object contactMsg : list) {
								if (contactMsg == null
										|| !(contactMsg instanceof AttachmentDetailVO))
									continue;
								String content = ((AttachmentDetailVO) contactMsg)
										.getAttachmentcontent();
								// Base64.DEFAULT accepts line breaks in the encoded text; the
								// resulting bytes must be in a format BitmapFactory can decode.
								byte[] bitmapArray = Base64.decode(
										content.getBytes(),
										Base64.DEFAULT);
								Bitmap bigBitmap = BitmapFactoryInstrumentation.decodeByteArray(bitmapArray, 0,
										bitmapArray.length);

								// decodeByteArray returns null for bytes it cannot read as an
								// image; then the no-data panel is shown and the rest of this
								// result list is skipped.
								if (bigBitmap == null) {
									LinearLayout nodataPanel = ( LinearLayout ) this.activity
											.findViewById(R.id.actionDetail_nodataPanel);
									nodataPanel
											.setVisibility(View.VISIBLE);
									break;
								}
								// The bitmap is stored on the activity before the scale is
								// computed and the image is drawn. With several attachments each
								// one replaces the previous, so the last decodable one stays on
								// screen.
								this.activity.bitmap = bigBitmap;
								this.activity.computeFitScale();
								this.activity.showScaledBitmap(bigBitmap);

							}

						}
						break;
					default:
						this.activity.toastMsg(desc);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// Only the dialog is closed on failure; nothing is shown to the user.
		this.activity.progressDialog.dismiss();
	}

}

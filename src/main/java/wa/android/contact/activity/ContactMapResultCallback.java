/*
 * Response handler for the contact map request. After closing the progress dialog, it finds the
 * WA00025 get-contact-map action. On flag 0 it decodes each Base64 attachment in the result data
 * into a bitmap, shows it in the map image view scaled to the view's size, and attaches a touch
 * listener for drag and pinch zoom. Any other flag shows the server's description as a toast, or a
 * fixed error text when the description is blank. A missing instance list ends the handler with a
 * toast; a missing result tag, missing result data or empty data list is toasted and skipped.
 */
package wa.android.contact.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.List;

import nc.vo.wa.component.common.AttachmentDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.apache.commons.codec.binary.Base64;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class ContactMapResultCallback implements ServiceActivity.ResponseCallback {
	final ContactMapActivity activity;

	ContactMapResultCallback(final ContactMapActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onSuccess(ComponentResult result) {

		WAComponentInstancesVO wacst = result.getInstances();

		activity.progressDialog.dismiss();

		if (wacst == null) {
			activity.toastMsg("error getcontactMap response");
			return;
		}

		List<WAComponentInstanceVO> apps = wacst.getWaci();

		for (WAComponentInstanceVO wavo : apps) {
			if(wavo!=null && "WA00025".equalsIgnoreCase(wavo.getComponentid())){
				 List<Action> objs = wavo.getActions().getActions();
				 for(Action action:objs){
				if (action != null && ServiceMethods.getContactMapMethod.equalsIgnoreCase(action.getActiontype())) {
					ResResultVO resresulttag = action.getResresulttags();
					if (resresulttag == null) {
						activity.toastMsg("error getcontactMap response");
						continue;
					}
					int resFlag = resresulttag.getFlag();

					String description = resresulttag.getDesc();

					switch (resFlag) {
					case -1:
						// error
						if (!"".equalsIgnoreCase(description.trim())) {
							activity.toastMsg(description);
						} else {
							activity.toastMsg("unknown error happend when getcontactmap");
						}

						break;
					case 0:
						List<ServiceCodeRes> ress = resresulttag.getServcieCodesRes().getScres();

						for (ServiceCodeRes res : ress) {
							if (res.getResdata() == null) {
								activity.toastMsg("error getcontactMap response");
								continue;
							}

							ResDataVO resdata = res.getResdata();
							// An empty data list shows the no-data string and moves on to the next
							// service result.
							if (resdata.getList().size() == 0) {
								activity.toastMsg(activity.getString(R.string.no_data));
								continue;

							}

							List<Object> entitys = resdata.getList();

							for (Object obj : entitys) {

								if (obj != null && obj instanceof AttachmentDetailVO) {

									if (((AttachmentDetailVO) obj).getAttachmentcontent() == null) {
										continue;
									}

									// 此处可适应没有联系人地图的情况

									ImageView mapImage = (ImageView) activity.findViewById(R.id.contactMap_attach_image);

									// The attachment text is Base64; its bytes are decoded and
									// turned into a bitmap through the instrumented BitmapFactory
									// wrapper.
									byte[] decodedByteArray = Base64.decodeBase64(((AttachmentDetailVO) obj).getAttachmentcontent().getBytes());

									Bitmap bitmap = BitmapFactoryInstrumentation.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
									mapImage.setImageBitmap(bitmap);

									int bitmapWidth = bitmap.getWidth();
									int bitmapHeight = bitmap.getHeight();

									// The view's current size is used, so the fit depends on the
									// image view already having been laid out.
									int displayWidth = mapImage.getWidth();

									int displayHeight = mapImage.getHeight();

									// Separate x and y factors stretch the bitmap to fill the view
									// exactly; for example, a 400x300 bitmap in an 800x300 view
									// gives 2.0 and 1.0, so the aspect ratio can change.
									float scaleWidth = ((float) displayWidth) / bitmapWidth;
									float scaleHeight = ((float) displayHeight) / bitmapHeight;

									// The fit matrix is stored in the activity's savedMatrix,
									// which the touch listener then uses as the starting point for
									// drags and zooms.
									activity.savedMatrix.setScale(scaleWidth, scaleHeight);
									mapImage.setImageMatrix(activity.savedMatrix);

									// Each decoded attachment sets a new listener on the same
									// view, and the last one set is the one that handles touches.
									mapImage.setOnTouchListener(new ContactMapTouchListener(this));
								}
							}

							// Runs once per service result: a non-blank description is shown.
							if (!"".equalsIgnoreCase(description.trim())) {
								activity.toastMsg(description);
							}
						}
						break;

					case 1:
						if (!"".equalsIgnoreCase(description.trim())) {
							activity.toastMsg(description);
						} else {
							activity.toastMsg("unknown error happend when getcontactmap");
						}
						break;
					// Any other flag, for example 2, is reported the same way as -1 and 1.
					default:
						if (!"".equalsIgnoreCase(description.trim())) {
							activity.toastMsg(description);
						} else {
							activity.toastMsg("unknown error happend when getcontactmap");
						}
						break;

					}
				}
			}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		activity.progressDialog.dismiss();
	}
}

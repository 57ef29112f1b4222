/*
 * Handles the server reply to a print data request for the order detail screen. onSuccess
 * dismisses the progress dialog and keeps only component WAPRINT and its print data actions. For a
 * result with flag 0 it serializes each service code's result data to JSON with Jackson, stores
 * that string in the activity's pendingValue, and hands it to a PrintJsonParser. onFailure only
 * dismisses the dialog.
 */
package wa.android.order.activity;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import app.android.common.activity.ServiceActivity;
import wa.android.print.PrintJsonParser;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class OrderDetailPrintResponseCallback implements ServiceActivity.ResponseCallback {
	final OrderDetailActivity activity;
	
	OrderDetailPrintResponseCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ComponentResult resultS) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = resultS
				.getInstances();
		if (componentinstancesVO == null) {
			return;
		}
		List<WAComponentInstanceVO> componentinstances = componentinstancesVO
				.getWaci();
		for (WAComponentInstanceVO componentinstance : componentinstances) {
			if (componentinstance != null
					&& "WAPRINT".equals(componentinstance.getComponentid())) {
				List<Action> actionList = componentinstance.getActions().getActions();
				for (Action action : actionList) {
					if (action == null
							|| !ServiceMethods.getPrintDataMethod.equals(action.getActiontype())) {
						continue;
					}
					ResResultVO resResultVO = action.getResresulttags();
					if (resResultVO == null) {
						continue;
					}
					int flag = resResultVO.getFlag();
					// Flags other than 0 are ignored without storing anything.
					switch (flag) {
					case 0:
						List<ServiceCodeRes> servicecodeList = resResultVO
								.getServcieCodesRes().getScres();
						for (ServiceCodeRes servicecode : servicecodeList) {
							ResDataVO value = servicecode.getResdata();
							try {

								ObjectMapper mapper = new ObjectMapper();
								// The mapper omits null fields and wraps the output in a single
								// property named for the root value. It also keeps one-element
								// arrays as arrays, so a list holding one value is written as
								// [value] rather than the bare value.
								mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
								mapper.configure(
										SerializationFeature.WRAP_ROOT_VALUE,
										true);
								mapper.configure(
										SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED,
										false);
								mapper.configure(
										SerializationFeature.WRITE_NULL_MAP_VALUES,
										false);
								mapper.configure(
										DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY,
										false);
								String re = mapper.writeValueAsString(value);

								// pendingValue is overwritten for each service code, so with
								// several codes the JSON of the last one remains.
								activity.pendingValue = re;
								new PrintJsonParser(activity.pendingValue);
							} catch (Exception ex) {

							}
						}

						break;
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult resultS) {
		activity.progressDialog.dismiss();
	}
}

/*
 * Receives print data for the returns detail page. For the print component's print data action
 * with flag 0, each service result's data object is serialized to JSON with Jackson, stored in the
 * activity's statusText and then passed to a new PrintJsonParser. A null instance list or result
 * tag is skipped silently. Both callbacks dismiss the progress dialog.
 */
package wa.android.returns.activity;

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

class PrintResponseHandler implements ServiceActivity.ResponseCallback {
	
	final ReturnsDetailActivity activity;
	PrintResponseHandler(ReturnsDetailActivity activity) {this.activity=activity;}

	@Override
	public void onFailure(ComponentResult result) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(ComponentResult result) {
		int flag;
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = result
				.getInstances();
		if (componentinstancesVO != null) {
			/* instance */
			for (WAComponentInstanceVO compoentVo : componentinstancesVO
					.getWaci()) {
				if (compoentVo != null
						&& "WAPRINT".equals(compoentVo.getComponentid())) {
					List<Action> vo = compoentVo.getActions().getActions();
					/* action */
					for (Action actionVo : vo) {
						if (actionVo != null
								&& ServiceMethods.getPrintDataMethod
										.equals(actionVo.getActiontype())) {
							ResResultVO resResultVO = actionVo
									.getResresulttags();
							if (resResultVO == null)
								continue;
							flag = resResultVO.getFlag();
							// Only flag 0 is handled; other flags end the action with no message.
							switch (flag) {
							case 0:
								List<ServiceCodeRes> scresList = resResultVO
										.getServcieCodesRes().getScres();
								String data = null;
								for (ServiceCodeRes serviceCodeRes : scresList) {
									ResDataVO resdata = serviceCodeRes
											.getResdata();
					    			try {
										// A mapper is configured for each result: null fields are
										// omitted, the output is wrapped in a root name,
										// single-element arrays stay arrays, and null map values
										// are left out.
										ObjectMapper mapper = new ObjectMapper();
										mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
										mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
										mapper.configure(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED, false);
										mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
										mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY,false);
										data = mapper.writeValueAsString(resdata);
										// With several service results, each one overwrites
										// statusText and the last is kept.
										activity.statusText = data;
										// If serialization throws, statusText keeps its earlier
										// value; if the parser throws, statusText is already set.
										// Either exception is caught and dropped.
										new PrintJsonParser(activity.statusText);
									} catch (Exception e1) {
									}
					    			
								}
								break;
							}
						}
					}
				}
			}
		}
	

	}

}

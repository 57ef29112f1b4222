/*
 * Handles the server reply to a knowledge detail request for KnowledgeDetailActivity. On success
 * it dismisses the activity's loading dialog, then searches the returned instances for component
 * WA00024 and its detail action. It copies the HTML text of each detail value into the activity's
 * htmlContent and switches the empty-state view on or off. A non-zero flag with a non-blank
 * description is shown in a message dialog, and on failure only the dialog is dismissed.
 */
package wa.android.knowledge.activity;

import nc.vo.wa.component.knowledge.KnowledgeDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;

	class DetailCallback implements ResponseCallback {
		final KnowledgeDetailActivity This;

		DetailCallback(final KnowledgeDetailActivity This) {
			this.This = This;
		}

		@Override
		public void onSuccess(ComponentResult result) {

			Logger2.log('d', KnowledgeDetailActivity.class, "getKnowledge detail responsed");

			WAComponentInstancesVO componentinstancesVO = (WAComponentInstancesVO) result
					.getInstances();
	
			ResResultVO reResultVO;

			// Dismissed before any parsing, so the spinner goes away even when the reply turns out
			// empty or malformed.
			This.loadingDialog.dismiss();

			if (componentinstancesVO == null){
				Logger2.log('e', KnowledgeDetailActivity.class, "componentinstancesVO in resResultVO is null ! ");
				This.toastMsg("error getknoeledgepointDetail response");
			
			} else {
				for (WAComponentInstanceVO waComponentVO : componentinstancesVO.getWaci()){
					if (waComponentVO != null && "WA00024".equalsIgnoreCase(waComponentVO.getComponentid())) {
						for (Action action : waComponentVO.getActions().getActions()){
							if (action != null 
									&& ServiceMethods.getKnowledgeDetailMethod.equalsIgnoreCase(action.getActiontype())){
								reResultVO = action.getResresulttags();
								if (reResultVO == null) {
									Logger2.log('e', KnowledgeDetailActivity.class, "resResultVO id null");
									This.toastMsg("error getknowledgeDetail response");
									// A missing result only skips this action, and later matching
									// actions are still examined.
									continue;
								} else {
									int flag = reResultVO.getFlag();
									String desc = reResultVO.getDesc();
													
									switch (flag) {
								
										case 0:
											for (ServiceCodeRes s : reResultVO.getServcieCodesRes().getScres()) {
									
												for (Object obj : s.getResdata().getList()) {

													if (obj != null && obj instanceof KnowledgeDetailVO) {
														// Each detail value overwrites htmlContent, so with
														// several values the last one decides what is shown.
														This.    htmlContent =  ((KnowledgeDetailVO) obj).getKnowledgeinfo();

														if (This. htmlContent.length() == 0) {
															This.showEmptyState(true);
														} else {
															This.showEmptyState(false);
														}
													}
												}
											}
										break;
										default:
										break;
									}
									// Runs after the switch for every flag; flag 0 never shows the
									// dialog, and a description that trims to nothing is ignored.
									if (flag != 0 && !"".equalsIgnoreCase(desc.trim())) {
										This.showMsgDialog(desc, true);
									}
								
								}

							}
						}
					}
				}
					}
				}
		


		@Override
		public void onFailure(ComponentResult result) {
	
			Logger2.log('d', KnowledgeDetailActivity.class,"daf  fail responsed");
			This.loadingDialog.dismiss();
		}
	}

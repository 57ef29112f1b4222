/*
 * Parses the knowledge-list response for ProductReferBigleiActivity and pushes the results into
 * its list. Only instances of component WAASARCHIVEREF with actions of the knowledge-list method
 * type are read, and each KnowledgeInfoVO becomes a KnowledgeItem appended to the activity's
 * dataList. The handler writes the activity's offset, list view load flag and adapter directly. It
 * dismisses the activity's dialog at the end of both success and failure.
 */
package wa.android.product.productrefer;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.knowledge.KnowledgeInfoListVO;
import nc.vo.wa.component.knowledge.KnowledgeInfoVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.server.ServiceMethods;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.knowledge.KnowledgeItem;
import wa.component.ComponentResult;

class BigleiKnowledgeResponseHandler implements ServiceActivity.ResponseCallback {
	final ProductReferBigleiActivity activity;

	BigleiKnowledgeResponseHandler(ProductReferBigleiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult res) {
		WAComponentInstancesVO waComponentInstancesVO = res.getInstances();

		// With no instances nothing is parsed, so the empty view is shown and offset is set to 1,
		// the same value used for an empty page.
		if (waComponentInstancesVO == null) {
			Logger2.log('e', ProductReferBigleiActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
			activity.showEmptyState();
			activity.offset = 1;
		} else {

			List<WAComponentInstanceVO> waComponentInstanceVOs = waComponentInstancesVO
					.getWaci();

			for (WAComponentInstanceVO waComponentInstanceVO : waComponentInstanceVOs) {
				String componentId = waComponentInstanceVO.getComponentid();
				if ("WAASARCHIVEREF".equals(componentId)) {
					List<Action> actionList = waComponentInstanceVO.getActions()
							.getActions();
					for (Action action : actionList) {
						String actionType = action.getActiontype();

						if (ServiceMethods.getKnowledgeListMethod.equals(actionType)) {

							ResResultVO resResultVO = action.getResresulttags();
							// Starting at -1 means a missing result block matches no case, so the
							// list stays as it was.
							int flag = -1;
							if (resResultVO != null) {
								flag = resResultVO.getFlag();
							}
							// Only flag 0 is handled, and any other flag falls straight through to
							// the dialog dismissal.
							switch (flag) {
							case 0:
								List<KnowledgeItem> list = new ArrayList<KnowledgeItem>();
								List<ServiceCodeRes> scres = resResultVO
										.getServcieCodesRes().getScres();
								for (ServiceCodeRes serviceCodeRes : scres) {
									ResDataVO resdata = serviceCodeRes
											.getResdata();
									// Null entries and entries of another type are skipped, so a
									// service code without a KnowledgeInfoListVO adds nothing.
									for (Object object : resdata.getList()) {
										if (object == null
												|| !(object instanceof KnowledgeInfoListVO))
											continue;
										KnowledgeInfoListVO knowledgeInfoListVO = (KnowledgeInfoListVO) object;
										List<KnowledgeInfoVO> knowledgeinfolist = knowledgeInfoListVO
												.getKnowledgeinfolist();
										for (KnowledgeInfoVO knowledgeInfo : knowledgeinfolist) {
											Logger2.log('w',
													ProductReferBigleiActivity.class,
													knowledgeInfo
															.getKnowledgeid());
											Logger2.log('d',
													ProductReferBigleiActivity.class,
													knowledgeInfo
															.getKnowledgename());

											// Field mapping: id from knowledge id, headline from
											// name, text1 from theme, text2 from proposer and
											// text3 from date.
											KnowledgeItem knowledge = new KnowledgeItem();
											knowledge
													.setId(knowledgeInfo
															.getKnowledgeid());
											knowledge
													.setText3(knowledgeInfo
															.getKnowledgedate());
											knowledge
													.setHeadline(knowledgeInfo
															.getKnowledgename());
											knowledge
													.setText2(knowledgeInfo
															.getKnowledgeproposer());
											knowledge
													.setText1(knowledgeInfo
															.getKnowledgetheme());
											list.add(knowledge);

										}
									}

								}// servcice

								// The list view is shown before the emptiness check and is then
								// replaced by the empty view if no item was parsed.
								activity.showListState();

								if (list != null && list.size() > 0) {
									// A short page marks the end: with pageSize 10, seven items
									// disable further loading, while exactly ten keep it enabled.
									if (list.size() < activity.pageSize) {
										activity.listView.setCanLoad(false);
									} else {
										activity.listView.setCanLoad(true);
									}
									// Items are appended rather than replacing dataList, and a
									// refresh clears the list before it sends its request.
									activity.dataList.addAll(list);
									activity.adapter.notifyDataSetChanged();
									activity.offset = 0;
								} else {
									activity.showEmptyState();
									activity.offset = 1;
								}
								break;
							}// switch
						}// if
					}// for
				}// if
			}// for
		}// else

		// Reached on every success path, including null instances and non-zero flags.
		activity.dialog.dismiss();
	}

	@Override
	public void onFailure(ComponentResult v) {
		// Failure only logs and closes the dialog, so the list, offset and load flag keep their
		// previous values.
		Logger2.log('d', ProductReferActivity.class,
				"ProductSearchableActivity fail responsed");
		activity.dialog.dismiss();
	}
}

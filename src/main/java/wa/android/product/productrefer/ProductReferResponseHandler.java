/*
 * Handles the product reference service response for ProductReferActivity. It reads only instances
 * whose component id equals the activity's componentId and passes each action through four
 * separate type checks. Three of them store the condition description in searchHint and rebuild
 * the search box. The check for activity.actionType also loads the product rows. Rows are written
 * to the shared ProductListCache (items, pending items, row id map and position) and to
 * ProductDatabase, keeping the stored checked flag for products already known.
 */
package wa.android.product.productrefer;

import android.database.Cursor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.common.ReferGroupVO;
import nc.vo.wa.component.common.ReferInfo;
import nc.vo.wa.component.common.ReferListVO;
import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.server.ServiceMethods;
import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.product.activity.ProductSearchableActivity;
import wa.android.product.data.ProductDatabase;
import wa.android.product.data.ProductListCache;
import wa.component.ComponentResult;

class ProductReferResponseHandler implements ServiceActivity.ResponseCallback {
	final ProductReferActivity activity;

	ProductReferResponseHandler(ProductReferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult res) {
		// Dismissed first, so the dialog also closes on the early return below.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO waComponentInstancesVO = res.getInstances();

		if (waComponentInstancesVO == null) {
			Logger2.log('e', ProductReferActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
			return;
		}

		List<WAComponentInstanceVO> waComponentInstanceVOs = waComponentInstancesVO
				.getWaci();

		for (WAComponentInstanceVO waComponentInstanceVO : waComponentInstanceVOs) {
			if (waComponentInstanceVO == null) {
				continue;
			}

			String componentId = waComponentInstanceVO.getComponentid();
			// Null instances and instances for other components are skipped.
			if (!activity.componentId.equals(componentId)) {
				continue;
			}

			List<Action> actionList = waComponentInstanceVO.getActions()
					.getActions();
			
			for (Action action : actionList) {
				if (action == null) {
					continue;
				}

					// 读取查询条件描述
					if (action != null && activity.actionType.equals(action.getActiontype())) {
						// An action of activity.actionType is handled twice: here for the search
						// hint, and again further down for the product rows.
						ResResultVO resResultVO = action.getResresulttags();

						if (resResultVO == null) {
							Logger2.log('e', ProductReferActivity.class,
									"resResultVO is null ! ");
						} else {
							int flag = resResultVO.getFlag();
							resResultVO.getDesc();
							switch (flag) {
							case 0:// 成功
								// Every SearchConditionVO overwrites searchHint, so the last
								// one in the response wins. initSearchBox runs even if none
								// was found.
								for (ServiceCodeRes serviceCodeRes : resResultVO
										.getServcieCodesRes().getScres()) {
									for (Object object : serviceCodeRes
											.getResdata().getList()) {
										if (object != null
												&& object instanceof SearchConditionVO) {
											activity.searchHint = ((SearchConditionVO) object)
													.getConditiondesc();
										}
									}
								}
								activity.initSearchBox();
								break;
							default:
								break;
							}
						}
					}

					// Same hint handling for the condition-hint method; a blank desc only logs a
					// warning, whatever the flag.
					if (action != null && ServiceMethods.getConditionHintMethod.equals(action.getActiontype())) {
						ResResultVO resResultVO = action.getResresulttags();

						if (resResultVO == null) {
							Logger2.log('e', ProductSearchableActivity.class,
									"resResultVO is null ! ");
						} else {
							int flag = resResultVO.getFlag();
							String desc = resResultVO.getDesc();
							switch (flag) {
							case 0:// 成功
								for (ServiceCodeRes serviceCodeRes : resResultVO
										.getServcieCodesRes().getScres()) {
									for (Object object : serviceCodeRes
											.getResdata().getList()) {
										if (object != null
												&& object instanceof SearchConditionVO) {
											activity.searchHint = ((SearchConditionVO) object)
													.getConditiondesc();
										}
									}
								}
								activity.initSearchBox();
								break;
							default:
								break;
							}
							if ("".equalsIgnoreCase(desc.trim())) {
								Logger2.log('w', ProductSearchableActivity.class,
										"unknown error happend when getProductCondition");
							}
						}
					}

					// Same handling again for the product-condition method.
					if (action != null && ServiceMethods.getProductConditionMethod.equals(action.getActiontype())) {
						ResResultVO resResultVO = action.getResresulttags();

						if (resResultVO == null) {
							Logger2.log('e', ProductSearchableActivity.class,
									"resResultVO is null ! ");
						} else {
							int flag = resResultVO.getFlag();
							String desc = resResultVO.getDesc();
							switch (flag) {
							case 0:// 成功
								for (ServiceCodeRes serviceCodeRes : resResultVO
										.getServcieCodesRes().getScres()) {
									for (Object object : serviceCodeRes
											.getResdata().getList()) {
										if (object != null
												&& object instanceof SearchConditionVO) {
											activity.searchHint = ((SearchConditionVO) object)
													.getConditiondesc();
										}
									}
								}
								activity.initSearchBox();
								break;
							default:
								break;
							}
							if ("".equalsIgnoreCase(desc.trim())) {
								Logger2.log('w', ProductSearchableActivity.class,
										"unknown error happend when getProductCondition");
							}
						}
					}

					// 条件查询
					if (action != null && activity.actionType.equals(action.getActiontype())) {
						ResResultVO resResultVO = action.getResresulttags();

						if (resResultVO == null) {
							Logger2.log('e', ProductReferActivity.class,
									"resResultVO is null ! ");
							// A missing result block skips only the product load for this action
							// and moves on to the next action.
							continue;
						}

						int flag = resResultVO.getFlag();
						String desc = resResultVO.getDesc();
						switch (flag) {
						case 0:// 成功
							// The product index is loaded before any row is parsed.
							activity.loadProductIndex();
							
							List<ServiceCodeRes> scres = resResultVO
									.getServcieCodesRes().getScres();
							for (ServiceCodeRes serviceCodeRes : scres) {
								ResDataVO resdata = serviceCodeRes
										.getResdata();
								// An empty or missing row id map means a first load. In that case
								// new ids go into tempMap and every product gets a fresh database
								// row; otherwise known ids reuse their stored row.
								Map<String,Integer> rowIds=ProductListCache.getInstance().getRowIds();
								int listSize=0;
								if(rowIds!=null){
									listSize=rowIds.size();
								}
								Map<String,Integer> tempMap=new HashMap<String,Integer>();
								
								
								
								// Position is reset for each service code, then set to the size of
								// each ReferListVO's info list, so the last one read wins.
								ProductListCache.getInstance().setPosition(0);
								// A database connection is opened for each service code and closed
								// after its rows are written.
								ProductDatabase mDatabase=new ProductDatabase(activity.getApplicationContext());
								mDatabase.open();
								
								for (Object object : resdata.getList()) {
									if (object == null
											|| !(object instanceof ReferListVO)) {
										continue;
									}

									ReferListVO referListVO = (ReferListVO) object;
									List<ReferGroupVO> grouplist = referListVO
											.getGrouplist();
									// Only the first group of each ReferListVO is read.
									ReferGroupVO referGroupVO = grouplist
											.get(0);
									List<ReferInfo> infolists = referGroupVO
											.getInfolist();
									int infoListSize=infolists.size();
									ProductListCache.getInstance().setPosition(infoListSize);

									for (ReferInfo referInfo : infolists) {
										String referid = referInfo.getReferid();
										String refername = referInfo.getRefername();
										String cinvstd=referInfo.getCinvstd();//规格
										
										// The raw referid is kept as the item's first value and a
										// null-safe copy as the second; null names and specs
										// become empty strings.
										String safeReferid=referid==null?"":referid;
										refername=refername==null?"":refername;
										cinvstd=cinvstd==null?"":cinvstd;
										
										//保存需要显示在列表的数据
										OPListItemViewData item=new OPListItemViewData();
										item.setProductData(referid, safeReferid, refername, cinvstd, "");
										OPListItemViewData pItem=new OPListItemViewData();
										// A blank placeholder goes to pendingItems with each item,
										// so both lists grow by one per product.
										pItem.setProductData("","","","","");
										
										
										if(listSize==0){
											item.setChecked(false);
											// Ids are numbered from 1 in arrival order, so the
											// first product gets 1 and the third gets 3.
											tempMap.put(referid, (tempMap.size()+1));
											mDatabase.insert(referid,safeReferid,refername, cinvstd, "", "false");
											
										}else{
											Integer i=ProductListCache.getInstance().getRowId(referid);
											// Null or -1 means the id has no stored row, and it is
											// handled as a new product below.
											if(i!=null&&i.intValue()!=-1){
												Cursor cursor=mDatabase.queryById(i.intValue());
												// If the query returns no cursor, checked stays
												// "false" and the update below clears the stored
												// flag.
												String checked="false";
												if(cursor!=null){
													// Column 6 holds the checked flag; a stored "true"
													// keeps the row checked and is written back with the
													// new name and spec.
													checked=cursor.getString(6);
													if("true".equals(checked)){
														item.setChecked(true);
													}else{
														item.setChecked(false);
													}
													cursor.close();
												}
												mDatabase.update(i.intValue(), referid,safeReferid,refername,cinvstd,"",checked);
											}else{
												item.setChecked(false);
												// A new id takes the next number, so a map of 3
												// entries gives 4, and it gets an unchecked database
												// row.
												rowIds.put(referid, (rowIds.size()+1));
												mDatabase.insert(referid,safeReferid,refername,cinvstd,"","false");
											}
										}
										
										
										ProductListCache.getInstance().getItems().add(item);
										ProductListCache.getInstance().getPendingItems().add(pItem);	
									}									
								}//数据处理结束									
								// Either the updated existing map or the newly built tempMap
								// becomes the cache's row id map.
								if(listSize!=0){
									ProductListCache.getInstance().setRowIds(rowIds);
								}else{
									ProductListCache.getInstance().setRowIds(tempMap);
								}
								mDatabase.close();
							}
							//初始化列表
							activity.showProductList();
							break;
						}// switch

						// Any non-zero flag with a non-blank description is shown to the user as a
						// toast.
						if (flag != 0 && desc != null
								&& !"".equalsIgnoreCase(desc.trim())) {
							activity.toastMsg(desc);
						}
					}

			}// for

		}// for
	}

	@Override
	public void onFailure(ComponentResult v) {
		Logger2.log('d', ProductReferActivity.class,
				"ProductSearchableActivity fail responsed");
		activity.progressDialog.dismiss();

		// The list view's loading indicator is stopped only when a load-more or refresh was in
		// progress.
		if (activity.isLoadingMore || activity.isRefreshing) {
			activity.listView.stopLoading();
		}
	}
}

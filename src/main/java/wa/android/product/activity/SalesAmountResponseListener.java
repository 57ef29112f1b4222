/*
 * Parses the service reply for SalesAmountActivity, which may carry two actions under component
 * "WA00015": sale available quantities and the product's free term list. Quantity results update
 * the activity's product code, name, spec and unit, append four labelled amount rows per record to
 * ProductDataManager's amount items and call showAmountItems. Free term results append one row per
 * free term to its free term items, set loadedFlag and call showFreeItems. A non-zero result flag
 * shows the reply's description as a toast, and both success and failure first dismiss the
 * progress helper.
 */
package wa.android.product.activity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.product.ContentFreeTermVO;
import nc.vo.wa.component.product.FreeTermVO;
import nc.vo.wa.component.product.SaleAvaQuantity;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.product.data.ProductDataManager;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

	/**
	 * 销售数量页面服务返回事件监听器
	 * @ClassName: SalesAmountResponseListener
	 */
	class SalesAmountResponseListener implements ServiceActivity.ResponseCallback
	{

		final SalesAmountActivity activity;

		SalesAmountResponseListener(SalesAmountActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onSuccess(ComponentResult scr) {
			// Shared by both action branches of one reply, so once an empty result sets it, it
			// stays true for every later action handled in this call.
			boolean noData = false;
			activity.progressHelper.dismiss();
		
			WAComponentInstancesVO componentinstancesVO = scr.getInstances();
			
			// A reply without instances is only logged; neither list is touched and no show method
			// runs.
			if (componentinstancesVO == null)
			{
				Logger2.log('e',SalesAmountActivity.class, "componentinstancesVO in resResultVO is null ! ");
				return ;
			} else {

				for(WAComponentInstanceVO componentinstanceVO: componentinstancesVO.getWaci())
				{
					if(componentinstanceVO!=null)
					{
						// Only instances of component WA00015 are read; instances of other
						// components are skipped.
						if("WA00015".equals(componentinstanceVO.getComponentid()))
						{
							List<Action> actions = componentinstanceVO.getActions().getActions();
							for(Action action : actions)
							{
								// The two branches are separate ifs tested against the same
								// action, and matching actions are handled in list order.
								if(action != null &&ServiceMethods.getSaleAvaQuantityMethod.equals(action.getActiontype()))
								{
									ResResultVO resResultVO = action.getResresulttags();
									// A missing result for this action is logged and skipped,
									// while the free term branch skips it silently.
									if (resResultVO == null) 
									{
										Logger2.log('e',SalesAmountActivity.class, "resResultVO is null ! ");
									} else {

										int flag = resResultVO.getFlag();
										
										String desc = resResultVO.getDesc();
										
										// Flag 0 is the only case handled; any other flag falls
										// through to the toast below.
										switch (flag) {
											case 0: // 成功
												List<ServiceCodeRes> results = resResultVO.getServcieCodesRes().getScres();
												for (ServiceCodeRes res : results)
												{
													ResDataVO resData = res.getResdata();
													// An empty or missing data block still fills the
													// header views from the values the activity already
													// holds. The break then leaves the results loop, not
													// the switch, so showAmountItems still runs, here
													// with noData true.
													if (resData == null || resData.getList().size()==0) 
													{
														noData = true;
														activity.productCodeView.setText(activity.productCode);
														activity.productNameView.setText(activity.productName);
														activity.productSpecView.setText(activity.productSpec);
														activity.productUnitView.setText(activity.productUnit);
														break;
													} else {
														List<Object> list = resData.getList();
														for (Object obj : list)
														{
															if (obj != null && obj instanceof SaleAvaQuantity) 
															{
																String freeTermTypeA =activity.getResources().getString(R.string.product_avaQuantity);
																String freeTermTypeB =activity.getResources().getString(R.string.product_nowHaveQuantity);
																String freeTermTypeC =activity.getResources().getString(R.string.product_mayIncome);
																String freeTermTypeD =activity.getResources().getString(R.string.product_mayOutcome);
																OPListItemViewData item = new OPListItemViewData();
																String productcode = ((SaleAvaQuantity)obj).getProductcode();
																// Code, name and spec follow one rule: a non-empty
																// reply value replaces the activity field and is
																// shown, while null or empty keeps and shows the
																// field already held, e.g. productcode "" leaves
																// productCode unchanged.
																if (!"".equals(productcode) && productcode != null )
																{
																	activity.productCode = productcode;
																}
																activity.productCodeView.setText((("".equals(productcode) || productcode==null)?activity.productCode:productcode));
																String productname = ((SaleAvaQuantity)obj).getProductname();
																if (!"".equals(productname) && productname != null )
																{
																	activity.productName = productname;
																}
																activity.productNameView.setText((("".equals(productname) || productname==null)?activity.productName:productname));
																String productspec = ((SaleAvaQuantity)obj).getProductspec();
																if (!"".equals(productspec) && productspec != null )
																{
																	activity.productSpec = productspec;
																}
																activity.productSpecView.setText((("".equals(productspec) || productspec==null)?activity.productSpec:productspec));
																String unit = ((SaleAvaQuantity)obj).getProductunit();
																activity.productUnitView.setText((("".equals(unit) || unit==null)?activity.productUnit:unit));
																// The unit uses the same fallback, but it is shown
																// first and stored afterwards.
																activity.productUnit = (("".equals(unit) || unit==null)?activity.productUnit:unit);
																String value = ((SaleAvaQuantity)obj).getAvaquantity();
																// Empty quantities are shown as "0.00", and the same
																// default is applied to all four values below.
																if(TextUtils.isEmpty(value)){
									        						  value = "0.00";
									        					  }
																item.setTitleAndValue(freeTermTypeA ,value);
																// Rows go into the shared singleton list in the
																// order of labels A, B, C and D. Nothing in this
																// listener clears that list, so each SaleAvaQuantity
																// adds four more rows.
																ProductDataManager.getInstance().getAmountItems().add(item);
																
																item = new OPListItemViewData();
																value =((SaleAvaQuantity)obj).getNowhavequantity();
																if(TextUtils.isEmpty(value)){
									        						  value = "0.00";
									        					  }
																item.setTitleAndValue(freeTermTypeB ,value);
																ProductDataManager.getInstance().getAmountItems().add(item);

																item = new OPListItemViewData();
																value = ((SaleAvaQuantity)obj).getMayincome();
																if(TextUtils.isEmpty(value)){
									        						  value = "0.00";
									        					  }
																item.setTitleAndValue(freeTermTypeC ,value);
																ProductDataManager.getInstance().getAmountItems().add(item);

																item = new OPListItemViewData();
																value = ((SaleAvaQuantity)obj).getMayoutcome();
																if(TextUtils.isEmpty(value)){
									        						  value = "0.00";
									        					  }
																item.setTitleAndValue(freeTermTypeD ,value);
																ProductDataManager.getInstance().getAmountItems().add(item);
															}
														}
													}
												}
												// Called once per matching action after all results
												// are read, whether or not rows were added.
												activity.showAmountItems (noData);
												break;
											default:
												break;
										}
										// A failure flag shows the description only when it is
										// neither null nor blank after trimming.
										if(flag != 0){
									        if(desc != null && !("".equalsIgnoreCase(desc.trim())))
									        {
												activity.toastMsg(desc);
									        }
								        }
									}
								}
								if(action != null &&ServiceMethods.getProFreeTermMethod.equals(action.getActiontype()))
								{
									ResResultVO resResultVO = action.getResresulttags();
									if (resResultVO != null) 
									{

										int flag = resResultVO.getFlag();
										String desc = resResultVO.getDesc();
										
										switch (flag) {
										case 0: // 成功
			
											List<ServiceCodeRes> results = resResultVO.getServcieCodesRes().getScres();
											
											String field = "";
											String type = "";
											
											for (ServiceCodeRes res : results)
											{
												ResDataVO resData = res.getResdata();
												
												// An empty result sets noData and stops reading
												// further results, but showFreeItems still runs.
												if (resData == null || resData.getList().size()==0) 
												{
													noData = true;
													break;
												} else {
													List<Object> list = resData.getList();
													
													for (Object obj : list)
													{
														if (obj != null && obj instanceof ContentFreeTermVO) 
														{
															OPListItemViewData item = new OPListItemViewData();
															List<FreeTermVO> freeTerms = ((ContentFreeTermVO)obj).getFreeterm();
															for(FreeTermVO freeTerm : freeTerms) 
															{
																// loadedFlag becomes true only when at least one
																// free term arrives;
																// SalesAmountFreeEntryClickListener then requires a
																// value for every free term before it opens the next
																// screen.
																activity.loadedFlag = true;
																item = new OPListItemViewData();
																field = freeTerm.getFreetermid();
																type = freeTerm.getFreetermname();														
																// The title is the free term id and the value is its
																// name, which is the layout
																// FreeTermReferenceClickListener reads back.
																item.setTitleAndValue(field ,type);
																ProductDataManager.getInstance().getFreeTermItems().add(item);
															}
														}
													}
												}
											}
											activity.showFreeItems ();
											
											break;
										default:
											break;
									}
									
									if(flag != 0){
								        if(desc != null && !("".equalsIgnoreCase(desc.trim())))
								        {
											activity.toastMsg(desc);
								        }
							        }				
									}
								}
							}
						}
					}
				}
				
			}
		}
		
		@Override
		public void onFailure(ComponentResult scr) {
			// Failure only logs and dismisses the progress helper, and the views keep whatever
			// they showed.
			Logger2.log('d',SalesAmountActivity.class, "SalesAmountActivity fail responsed");
			activity.progressHelper.dismiss();
		}
		
	};

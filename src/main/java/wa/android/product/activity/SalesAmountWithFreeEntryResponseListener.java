/*
 * Parses the free-term quantity reply for SalesAmountWithFreeEntryActivity. For each
 * InventoryAvaQuantity under component "WA00015" it appends four labelled totals to
 * ProductDataManager's amount items. For each warehouse with any non-zero quantity, it appends a
 * summary row to the warehouse items and a matching four-row list to the warehouse details at the
 * same index, which WarehouseDetailClickListener relies on. If no amount rows exist afterwards, it
 * fills four zero rows, then calls showFreeTerms; a non-zero flag toasts the description.
 */
package wa.android.product.activity;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.product.InventoryAvaQuantity;
import nc.vo.wa.component.product.WarehouseInfo;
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
	 * 带自由项的销售数量特征监听器
	 * @ClassName: SalesAmountWithFreeEntryResponseListener
	 */
	class SalesAmountWithFreeEntryResponseListener implements ServiceActivity.ResponseCallback
	{

		final SalesAmountWithFreeEntryActivity activity;

		SalesAmountWithFreeEntryResponseListener(SalesAmountWithFreeEntryActivity activity)
		{
			this.activity = activity;
		}
		@Override
		public void onSuccess(ComponentResult scr){
			// The progress dialog is dismissed before any parsing, so it closes even when the
			// reply has no instances.
			activity.progressDialog.dismiss();
			WAComponentInstancesVO componentinstancesVO = scr.getInstances();
		
			if (componentinstancesVO == null)
			{
				Logger2.log('e',SalesAmountWithFreeEntryActivity.class, "componentinstancesVO in resResultVO is null ! ");
				return ;
			} else {
				// Null instances are skipped; only component WA00015 is read, and only actions of
				// the free-term quantity type.
				for(WAComponentInstanceVO componentinstanceVO: componentinstancesVO.getWaci())
				{
					if(componentinstanceVO!=null)
					{
						if("WA00015".equals(componentinstanceVO.getComponentid()))
						{
							List<Action> actions = componentinstanceVO.getActions().getActions();
							for(Action action : actions)
							{
								if(action != null &&ServiceMethods.getFreeTermSaleAvaQuantityMethod.equals(action.getActiontype()))
								{
									ResResultVO resResultVO = action.getResresulttags();
									if (resResultVO == null) 
									{
										Logger2.log('e',SalesAmountWithFreeEntryActivity.class, "resResultVO is null ! ");
										// A missing result is logged, and the loop moves on to the
										// next action.
										continue;
									}else{
										int flag = resResultVO.getFlag();
										String desc = resResultVO.getDesc();
										
										switch (flag) {
										case 0: // 成功
											List<ServiceCodeRes> results = resResultVO.getServcieCodesRes().getScres();
											
											for (ServiceCodeRes res : results)
											{
												ResDataVO resData = res.getResdata();
												
												List<Object> list = resData.getList();
												
												for (Object obj : list)
												{
													// Entries of other types and nulls are ignored.
													if (obj != null && obj instanceof InventoryAvaQuantity) 
													{
														String freeTermTypeA =activity.getResources().getString(R.string.product_avaQuantity);
														String freeTermTypeB =activity.getResources().getString(R.string.product_nowHaveQuantity);
														String freeTermTypeC =activity.getResources().getString(R.string.product_mayIncome);
														String freeTermTypeD =activity.getResources().getString(R.string.product_mayOutcome);
														// The label strings are copied to the activity's
														// fields as well as used for the rows below.
														activity.freeTermTypeA=freeTermTypeA;
														activity.freeTermTypeB=freeTermTypeB;
														activity.freeTermTypeC=freeTermTypeC;
														activity.freeTermTypeD=freeTermTypeD;
														
														OPListItemViewData item =new OPListItemViewData();	
														// Unlike in SalesAmountResponseListener, these
														// values are stored exactly as received, with no
														// "0.00" default for empty ones.
														item.setTitleAndValue(freeTermTypeA ,((InventoryAvaQuantity)obj).getAvaquantity());
														ProductDataManager.getInstance().getAmountItems().add(item);
														item =new OPListItemViewData();	
														item.setTitleAndValue(freeTermTypeB ,((InventoryAvaQuantity)obj).getNowhavequantity());
														ProductDataManager.getInstance().getAmountItems().add(item);
														item =new OPListItemViewData();	
														item.setTitleAndValue(freeTermTypeC ,((InventoryAvaQuantity)obj).getMayincome());
														ProductDataManager.getInstance().getAmountItems().add(item);
														item =new OPListItemViewData();	
														item.setTitleAndValue(freeTermTypeD ,((InventoryAvaQuantity)obj).getMayoutcome());
														ProductDataManager.getInstance().getAmountItems().add(item);
														List<WarehouseInfo> listInfo = ((InventoryAvaQuantity)obj).getContentlist();
														for(WarehouseInfo wi:listInfo)
														{
															item =new OPListItemViewData();
															// The summary row carries the warehouse name, its
															// available quantity and its id; that id is later
															// sent as WareHouseId.
															item.setTitleValueAndId(wi.getWarehousename(),wi.getWarehouseavaquantity(), wi.getWarehouseid());
														
															// Joining the four quantities and stripping every 0
															// and every dot leaves an empty string only when all
															// four hold nothing but zeros and dots. For example,
															// "0.00"+"0"+"0.0"+"0.00" gives "" and the warehouse
															// is dropped, while "0.00"+"12.50"+"0"+"0" leaves
															// "125" and the warehouse is kept.
															String tempStr = wi.getWarehouseavaquantity()+wi.getWarehousehavequantity()+wi.getWarehousemayincome()+wi.getWarehousemayoutcome();
														
															tempStr = tempStr.replaceAll("0", "");
														
															tempStr = tempStr.replace(".", "");
														
															if(!tempStr.equals(""))
															{
																// Only kept warehouses are marked as having detail.
																// Dropped ones add nothing to either list, so a list
																// index need not equal the warehouse's position in
																// the reply.
																item.setHasDetail(true);
																ProductDataManager.getInstance().getWarehouseItems().add(item);
																List<OPListItemViewData> dataList = new ArrayList<OPListItemViewData>();
																item = new OPListItemViewData();
																// Detail rows use the same four labels, in the same
																// order, as the totals.
																item.setTitleAndValue(freeTermTypeA ,wi.getWarehouseavaquantity());
																dataList.add(item);
																item = new OPListItemViewData();
																item.setTitleAndValue(freeTermTypeB, wi.getWarehousehavequantity());
																dataList.add(item);
																item = new OPListItemViewData();
																item.setTitleAndValue(freeTermTypeC, wi.getWarehousemayincome());
																dataList.add(item);
																item = new OPListItemViewData();
																item.setTitleAndValue(freeTermTypeD, wi.getWarehousemayoutcome());
																dataList.add(item);	
																ProductDataManager.getInstance().getWarehouseDetails().add(dataList); 
															}
														}
										      		}
												}
											}
											// Zero rows are added only when the list is still
											// empty after parsing, e.g. for a reply with no
											// InventoryAvaQuantity records when nothing was added
											// before.
											if(ProductDataManager.getInstance().getAmountItems().size()==0)
											{
												String freeTermTypeA =activity.getResources().getString(R.string.product_avaQuantity);
												String freeTermTypeB =activity.getResources().getString(R.string.product_nowHaveQuantity);
												String freeTermTypeC =activity.getResources().getString(R.string.product_mayIncome);
												String freeTermTypeD =activity.getResources().getString(R.string.product_mayOutcome);
												OPListItemViewData item =new OPListItemViewData();						
												item.setTitleAndValue(freeTermTypeA ,"0.00");
												ProductDataManager.getInstance().getAmountItems().add(item);
												item =new OPListItemViewData();	
												item.setTitleAndValue(freeTermTypeB ,"0.00");
												ProductDataManager.getInstance().getAmountItems().add(item);
												item =new OPListItemViewData();	
												item.setTitleAndValue(freeTermTypeC ,"0.00");
												ProductDataManager.getInstance().getAmountItems().add(item);
												item =new OPListItemViewData();	
												item.setTitleAndValue(freeTermTypeD ,"0.00");
												ProductDataManager.getInstance().getAmountItems().add(item);
												
											}
											// Runs once per matching action after all results are
											// read, even when every warehouse was dropped.
											activity.showFreeTerms (); 
											break;
										default:
											break;
										}
									
										// A failure flag shows the description only when it is
										// non-blank after trimming.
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
			// Failure only logs and dismisses the dialog, and no lists change.
			Logger2.log('d',SalesAmountWithFreeEntryActivity.class, "SalesAmountWithFreeEntryActivity fail responsed");
			activity.progressDialog.dismiss();
		}
	};

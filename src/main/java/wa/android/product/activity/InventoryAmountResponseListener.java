/*
 * Turns the server reply for the inventory-quantity request into list data on
 * InventoryAmountActivity. onSuccess walks component instances, then their actions, then service
 * results. For each InventoryAvaQuantity it appends four total rows to totalItems. For each
 * warehouse it appends one clickable row to detailItems and a four-row list to groupedItems, then
 * asks the activity to redraw through fillDetailView. Both callbacks dismiss the activity's
 * progress dialog, so the activity must show it before sending the request. All state lives in the
 * activity's package-visible fields, and this listener only appends to them; nothing here clears
 * totalItems, detailItems or groupedItems.
 */
package wa.android.product.activity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.product.InventoryAvaQuantity;
import nc.vo.wa.component.product.WarehouseInfo;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class InventoryAmountResponseListener implements ServiceActivity.ResponseCallback {

	final InventoryAmountActivity activity;

	InventoryAmountResponseListener(InventoryAmountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final ComponentResult componentResult) {
		// The dialog is dismissed before any check, so it also closes when the reply carries no
		// instances.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = componentResult.getInstances();
		if (componentinstancesVO == null) {
			Logger2.log('e', InventoryAmountActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
			return;
		}

		for (WAComponentInstanceVO waComponentInstanceVO : componentinstancesVO
				.getWaci()) {
			// Only instances for component WA00015, the id the request builders in this package
			// set, are read; null entries and other components are skipped.
			if (waComponentInstanceVO == null || !("WA00015"
					.equals(waComponentInstanceVO.getComponentid()))) {
				continue;

			}
			Actions actions = waComponentInstanceVO.getActions();
			for (Action action : actions.getActions()) {
				ResResultVO resResultVO = action.getResresulttags();

				if (resResultVO == null) {
					Logger2.log('e', InventoryAmountActivity.class,
							"resResultVO is null ! ");
					continue;
				}
				int codeFlag;
				String desc;
				codeFlag = resResultVO.getFlag();
				desc = resResultVO.getDesc();

				// Flag 0 is the only handled case; any other flag leaves the activity's lists
				// untouched and does not redraw.
				switch (codeFlag) {
				case 0:
					for (ServiceCodeRes codeRes : resResultVO
							.getServcieCodesRes().getScres()) {
						for (Object result : codeRes.getResdata().getList()) {
							// instanceof is already false for null, so the null test adds nothing;
							// entries of any other type are ignored.
							if (result == null || !(result instanceof InventoryAvaQuantity)) {
								continue;
							}
							// The raw strings go onto the activity first: extraText1 holds
							// getAvaquantity, 2 getMayincome, 3 getMayoutcome and 4
							// getNowhavequantity. With several results, the last one processed
							// wins.
							activity.extraText1 = ((InventoryAvaQuantity) result)
									.getAvaquantity();
							activity.extraText2 = ((InventoryAvaQuantity) result)
									.getMayincome();
							activity.extraText3 = ((InventoryAvaQuantity) result)
									.getMayoutcome();
							activity.extraText4 = ((InventoryAvaQuantity) result)
									.getNowhavequantity();

							String avaquantity = activity.getResources().getString(
									R.string.product_avaQuantity);
							String nowhavequantity = activity.getResources().getString(
									R.string.product_nowHaveQuantity);
							String mayincome = activity.getResources().getString(
									R.string.product_mayIncome);
							String mayoutcome = activity.getResources().getString(
									R.string.product_mayOutcome);

							OPListItemViewData productAvaQuantity = new OPListItemViewData();
							OPListItemViewData productNowQuantity = new OPListItemViewData();

							OPListItemViewData productIncome = new OPListItemViewData();

							OPListItemViewData productOutcome = new OPListItemViewData();
							// Blank totals are replaced by the noamount string. For example, an
							// empty getAvaquantity puts noamount both in extraText1 and in the
							// row; the warehouse values below get no such substitution.
							activity.extraText1 = (TextUtils
									.isEmpty(activity.extraText1) ? activity.getResources()
									.getString(R.string.noamount) : activity.extraText1);
							productAvaQuantity.setNameValue(avaquantity, activity.extraText1);
							activity.extraText4 = (TextUtils
									.isEmpty(activity.extraText4) ? activity
									.getResources()
									.getString(R.string.noamount) : activity.extraText4);
							productNowQuantity.setNameValue(nowhavequantity, activity.extraText4);
							activity.extraText2 = (TextUtils
									.isEmpty(activity.extraText2) ? activity.getResources()
									.getString(R.string.noamount) : activity.extraText2);
							productIncome.setNameValue(mayincome, activity.extraText2);
							activity.extraText3 = (TextUtils
									.isEmpty(activity.extraText3) ? activity
									.getResources()
									.getString(R.string.noamount) : activity.extraText3);
							productOutcome.setNameValue(mayoutcome, activity.extraText3);

							// Row order in totalItems is available, on-hand, incoming, outgoing,
							// which differs from the extraText numbering.
							activity.totalItems.add(productAvaQuantity);
							activity.totalItems.add(productNowQuantity);
							activity.totalItems.add(productIncome);
							activity.totalItems.add(productOutcome);

							// Each warehouse appends exactly one entry to detailItems and one list
							// to groupedItems, so index k in one matches index k in the other.
							for (WarehouseInfo warehouseInfo : ((InventoryAvaQuantity)result)
									.getContentlist()) {
								OPListItemViewData wareHouseItem = new OPListItemViewData();
								// The row keeps the warehouse id alongside its name and available
								// quantity, and setHasDetail marks it as having detail behind it.
								wareHouseItem.setNameValueId(warehouseInfo.getWarehousename(),
										warehouseInfo.getWarehouseavaquantity(),
										warehouseInfo.getWarehouseid());
								wareHouseItem.setHasDetail(true);
								activity.detailItems.add(wareHouseItem);

								List<OPListItemViewData> avaQuantityList = new ArrayList<OPListItemViewData>();
								OPListItemViewData avaQuantityItem = new OPListItemViewData();
								avaQuantityItem.setNameValue(avaquantity, warehouseInfo
										.getWarehouseavaquantity());
								avaQuantityList.add(avaQuantityItem);
								OPListItemViewData nowQuantityItem = new OPListItemViewData();
								nowQuantityItem.setNameValue(nowhavequantity, warehouseInfo
										.getWarehousehavequantity());
								avaQuantityList.add(nowQuantityItem);
								OPListItemViewData incomeItem = new OPListItemViewData();
								incomeItem.setNameValue(mayincome, warehouseInfo
										.getWarehousemayincome());
								avaQuantityList.add(incomeItem);
								OPListItemViewData outcomeItem = new OPListItemViewData();
								outcomeItem.setNameValue(mayoutcome, warehouseInfo
										.getWarehousemayoutcome());
								avaQuantityList.add(outcomeItem);
								activity.groupedItems.add(avaQuantityList);
							}

						}
					}

					// This runs once per action with flag 0, after all of that action's results
					// have been appended.
					activity.fillDetailView();
					break;
				default:
					break;
				}

				// This runs for every action whatever its flag; an empty or whitespace-only desc
				// is only logged as a warning.
				if ("".equalsIgnoreCase(desc.trim())) {
					Logger2.log('w', InventoryAmountActivity.class,
							"unknown error happend when getInvAvaQuantity");
				}
			}

		}

	}

	@Override
	public void onFailure(final ComponentResult result) {
		// On failure nothing is added to the lists; only a debug log and the dialog dismissal
		// happen.
		Logger2.log('d', InventoryAmountActivity.class, "InventoryAmountActivity fail responsed");
		activity.progressDialog.dismiss();
	}
}

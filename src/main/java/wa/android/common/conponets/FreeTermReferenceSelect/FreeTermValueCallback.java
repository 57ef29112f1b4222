/*
 * Handles the server reply to the free-term value request sent by
 * ReferenceSelectActivity.loadData. On success it walks the returned component instances and keeps
 * only actions of component WA00015 whose action type is the free-term value method. For flag 0 it
 * turns every string in each ContentFreeTermValueVO into an unselected FreeTermItem, appends it to
 * the activity's adapter, then asks the activity to refresh. A non-zero flag with a non-blank
 * description is shown as a toast. It reads and writes the activity's package-visible fields
 * directly, including progressDialog, showNoData and adapter.
 */
package wa.android.common.conponets.FreeTermReferenceSelect;

import android.view.View;

import nc.vo.wa.component.product.ContentFreeTermValueVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.product.activity.SalesAmountWithFreeEntryActivity;

class FreeTermValueCallback implements ServiceActivity.ResponseCallback
{

	final ReferenceSelectActivity activity;

	FreeTermValueCallback(ReferenceSelectActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result)
	{
		// The dialog is dismissed first, so it closes even when the reply holds nothing usable.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = result.getInstances();
		// 在返回的结果vo。判断各个对象，如果不为空，解析各个字段的数据及错误信息

		if (componentinstancesVO == null)
		{
			Logger2.log('e', SalesAmountWithFreeEntryActivity.class, "componentinstancesVO in resResultVO is null ! ");
		}
		else
		{

			for (WAComponentInstanceVO waComponentInstanceVO : componentinstancesVO.getWaci())
			{
				if (waComponentInstanceVO == null ||
						!"WA00015".equals(waComponentInstanceVO.getComponentid()))
				{
					continue;
				}
				for (Action action : waComponentInstanceVO.getActions().getActions())
				{
					// 根据所请求的servicecode.截取返回消息进行解析
					if (action == null//
							|| !ServiceMethods.getProFreeTermValueMethod.equals(action.getActiontype()))
					{
						continue;
					}

					ResResultVO respresulttags = action.getResresulttags();// 返回标签resresulttags
					if (respresulttags == null)
					{
						Logger2.log('e', SalesAmountWithFreeEntryActivity.class, "resResultVO is null ! ");
						continue;
					}

					int flag = respresulttags.getFlag();// 错误标识
					String desc = respresulttags.getDesc();// 错误描述信息
					switch (flag)
					{
					case 0:
						for (ServiceCodeRes servicecoderes : respresulttags.getServcieCodesRes().getScres())
						{
							if(servicecoderes!=null){
								// Any non-null service result clears showNoData, so onDataLoaded
								// will not show the empty panel even if this result lists no
								// values.
								activity.showNoData=false;
							}
							if (servicecoderes == null)
							{
								continue;
							}
							for (Object object : servicecoderes.getResdata().getList())
							{
								if (object == null)
								{
									continue;
								}
								if (object instanceof ContentFreeTermValueVO)
								{
									ContentFreeTermValueVO contentFreeTermValueVO = (ContentFreeTermValueVO) object;
									for (String value : contentFreeTermValueVO.getFreetermvalue())
									{
										OPListItemViewData cell = new OPListItemViewData();
										cell.setValue(value);
										FreeTermItem freeTermItem = new FreeTermItem();
										// Every item from one reply carries the same free-term id
										// taken from the activity, so items differ only by value.
										freeTermItem.id = activity.freeTermId;
										freeTermItem.value = value;
										freeTermItem.selected = false;
										activity.adapter.addItem(freeTermItem);
									}
								}
							}
						}
						// The refresh runs once for each successful action, after all of its
						// values are added, so the list redraws with the whole page at once.
						activity.onDataLoaded();
						break;
					default:
						break;
					}

					// Errors are reported only for non-zero flags, and a blank or whitespace-only
					// description is skipped.
					if (flag != 0 && desc != null && !"".equalsIgnoreCase(desc.trim()))
					{
						activity.toastMsg(desc);
					}

				}

			}
		}
	}

	@Override
	public void onFailure(ComponentResult result)
	{
		Logger2.log('d', SalesAmountWithFreeEntryActivity.class, "SalesAmountWithFreeEntryActivity fail responsed");
		activity.progressDialog.dismiss();
		// On failure the empty panel appears only if no successful reply has cleared showNoData
		// since the last onResume.
		if(activity.showNoData){
			activity.noDataPanel.setVisibility(View.VISIBLE);
		}
	}
}

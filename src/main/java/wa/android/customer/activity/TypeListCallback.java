/*
 * Handles the server reply that lists the types of a related object class for customer detail. On
 * success it finds the WACRMOBJECT component's type list action, stores the TypeList in
 * activity.crmTypeList and asks the activity to refresh the type menu. An empty list, or any
 * exception while parsing, falls back to openCreateForClass(tag). Flags 1 and -1 restore the
 * drop-down's selection. A failure response is ignored.
 */
package wa.android.customer.activity;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

/**
 * 关联对象类型列表的返回
 */
class TypeListCallback implements ServiceActivity.ResponseCallback
{
	final CustomerDetailActivity activity;
	/**
	 * The class key passed to openCreateForClass when no types can be offered.
	 */
	final String tag;
	
	TypeListCallback(CustomerDetailActivity activity, String tag)
	{
		this.activity = activity;
		this.tag = tag;
	}
	
	@Override
	public void onSuccess(ComponentResult result)
	{
		WAComponentInstancesVO requesetVO;
		List<WAComponentInstanceVO> waComponentInstancesList = new ArrayList<WAComponentInstanceVO>();
		requesetVO = result.getInstances();
		if (requesetVO != null)
			waComponentInstancesList = requesetVO.getWaci();

		for (WAComponentInstanceVO waci : waComponentInstancesList)
		{
			if (waci != null)
			{
				if ("WACRMOBJECT".equals(waci
						.getComponentid()))
				{
					List<Action> actions = waci.getActions().getActions();
					for (Action action : actions)
					{
						if (action != null)
						{
							if (ServiceMethods.getObjectTypeListMethod.equals(action
									.getActiontype()))
							{
								ResResultVO resresulttags = action.getResresulttags();
								
								if (resresulttags != null)
								{
									int flag = resresulttags.getFlag();
									resresulttags.getDesc();
									switch (flag)
									{
										case 0:
											// Any exception here, for example from a missing
											// result list, restores the menu selection and opens
											// creation directly.
											try
											{
												List<ServiceCodeRes> scresList = resresulttags.getServcieCodesRes().getScres();
												for (ServiceCodeRes scres : scresList)
												{
													for (Object object : scres.getResdata().getList())
													{
														if (object != null && object instanceof TypeList)
														{
															// If several TypeList objects arrive, the last one
															// read is kept.
															activity.crmTypeList = (TypeList) object;

															if (activity.crmTypeList.getItems() == null
																|| activity.crmTypeList.getItems().size() == 0)
															{
																activity.openCreateForClass(tag);
																// This break leaves only the innermost loop;
																// refreshTypeMenu below still runs after the
																// fallback.
																break;
															}
														}
													}
												}
												// Runs once all results are read, using whatever
												// crmTypeList holds.
												activity.refreshTypeMenu();
											}
											catch (Exception e)
											{
												activity.dropDownMenu.restoreSelection();
												activity.openCreateForClass(tag);
											}

											break;
										// A non-zero flag offers no types and only restores the
										// previous menu selection.
										case 1:
											activity.dropDownMenu.restoreSelection();
											break;
										case -1:
											activity.dropDownMenu.restoreSelection();
											break;
										default:
											break;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A failed request changes nothing on screen.
	 */
	@Override
	public void onFailure(ComponentResult result)
	{

	}
}

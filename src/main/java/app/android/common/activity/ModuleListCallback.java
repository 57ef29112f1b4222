/*
 * Fills the add-module screen from the server's list of modules not yet selected. For the module
 * component's unselected-list action with flag 0, each CRM class not already among the added
 * modules becomes a grid item with a display mode and a local icon name. A non-zero flag shows the
 * server's description as a toast. The progress dialog is closed before parsing, and the adapter
 * is refreshed at the end in every case, including an empty reply.
 */
package app.android.common.activity;

import java.util.List;

import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.activity.view.GridItem;
import wa.component.ComponentResult;

class ModuleListCallback implements ServiceActivity.ResponseCallback {

	final AddModelActivity activity;
	
	ModuleListCallback(AddModelActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ComponentResult componentResult) {
		WAComponentInstancesVO components = componentResult.getInstances();
		activity.progressDialog.dismiss();
		if (components == null) {
			activity.toastMsg("error getobject response");
		} else {
			for (WAComponentInstanceVO componentInstance : components.getWaci()) {
				if (componentInstance != null
						&& "WAMODULE"
								.equalsIgnoreCase(componentInstance
										.getComponentid())) {
					for (Action actionTemp : componentInstance.getActions()
							.getActions()) {
						if (actionTemp != null
								&& "getUnselectedModuleList"
										.equalsIgnoreCase(actionTemp
												.getActiontype())) {
							ResResultVO resultVO = actionTemp.getResresulttags();
							if (resultVO == null) {
								activity.toastMsg("error getModuleList response");
								continue;
							}
							int flag = resultVO.getFlag();
							String desc = resultVO.getDesc();
							// A missing description becomes an empty string so the toast below
							// never receives null.
							desc = desc == null ? "" : desc;

							switch (flag) {
							case 0: {
								List<ServiceCodeRes> scres = resultVO
										.getServcieCodesRes().getScres();
								for (ServiceCodeRes scr : scres) {
									ResDataVO vo = scr.getResdata();
									List<Object> dos = vo.getList();
									for (Object data : dos) {
										if (data != null
												&& data instanceof ClassList) {
											List<CRMClass> crmClasses = ((ClassList) data)
													.getItems();
											for (int i = 0; i < crmClasses
													.size(); i++) {
												AddModelActivity.ModuleEntry item = activity.new ModuleEntry();
												CRMClass cr = crmClasses.get(i);
												item.classId = cr.getClassid();
												// Skips classes whose id is already among the added
												// modules, so the same module is never offered
												// twice.
												if(!activity.containsModule(activity.addedModules, item.classId)){//不能重复添加同样的申请
												item.name = cr.getName();
												item.icon = cr.getImage();
												
												
												// Server mode "1" maps to grid mode 0 and every
												// other value maps to 1.
												int mode = 1;
												if (cr.getMode().equals("1")) {
													mode = 0;
												}
												
												// Known server icon keys are mapped to bundled icon
												// resource names; any other key is passed through
												// unchanged as the icon name.
												String iconName = item.icon;
												if (item.icon.equals("Account")) {
													iconName = "module_icon_customer";
												} else if (item.icon.equals("Contact")) {
													iconName = "module_icon_contact";
												}
												else if (item.icon.equals("Opportunity")) {
													iconName = "module_icon_salesleads";
												}
												else if (item.icon.equals("Contract")) {
													iconName = "module_icon_order";
												}
												else if (item.icon.equals("Product")) {
													iconName = "module_icon_product";
												}
												else if (item.icon.equals("Lead")) {
													iconName = "module_icon_clue";
												}
												else if (item.icon.equals("Activity")) {
													iconName = "module_icon_action";
												}
												else if (item.icon.equals("Calendar")) {
													iconName = "module_icon_schedule";
												}
												else if (item.icon.equals("Solution")) {
													iconName = "module_icon_repository";
												}
												else if (item.icon.equals("DispatchList")) {
													iconName = "module_icon_invoice";
												}
												else if (item.icon.equals("ReturnDispatchList")) {
													iconName = "module_icon_returnform";
												}
												GridItem gi = new GridItem(item.classId,
														item.name,iconName, mode,true);
												activity.items.add(gi);
												}
											}

										}
									}
								}
								break;
							}
							default: {
								break;
							}
							}

							// Checked after the switch so that any non-zero flag reports the
							// server's text.
							if (flag != 0) {
								activity.toastMsg(desc);
							}

						}
					}
				}
			}

		}
		// Runs even when the reply had no instances, so the grid always redraws with whatever
		// items it holds.
		activity.adapter.notifyDataSetChanged();
	
	}

	/**
	 * Nothing is done on failure; the list keeps its current items.
	 */
	@Override
	public void onFailure(ComponentResult componentResult) {
		
		
	}

}

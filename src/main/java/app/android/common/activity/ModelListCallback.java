/*
 * Handles the module settings screen's server replies. A getModuleList reply refills the
 * activity's models with one grid item per class, and a saveModuleList reply reports the save
 * outcome as a toast. Both actions are found under the WAMODULE component instance, and the
 * adapter is notified after any reply that has instances. Unlike the main board, no permission
 * filtering is done here, so every listed class becomes a grid item.
 */
package app.android.common.activity;

import java.util.Iterator;
import java.util.List;

import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.ServiceCodesRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.activity.view.GridItem;
import wa.component.ComponentResult;

import app.android.common.activity.SetModelActivity.ModelInfo;

class ModelListCallback implements ServiceActivity.ResponseCallback{
	final SetModelActivity activity;
	ModelListCallback(SetModelActivity setModelActivity) {
		activity= setModelActivity;
	}

	@Override
	public void onSuccess(ComponentResult compResult) {
		WAComponentInstancesVO ic = compResult.getInstances();
		activity.progressDialog.dismiss();
		// With no instances an error toast is shown, and the adapter is still refreshed against
		// the current list.
		if (ic == null) {
			activity.toastMsg("error getobject response");
			activity.adapter.notifyDataSetChanged();
			return;
		}

		for (WAComponentInstanceVO i : ic.getWaci()) {
			if (i == null)
				continue;
			if ("WAMODULE".equalsIgnoreCase(i.getComponentid())) {
				// Each action is tested against both action types in turn, so one instance may
				// carry a list reply and a save reply together.
				for (Action ac : i.getActions().getActions()) {
					if (ac == null)
						continue;
					if ("getModuleList".equalsIgnoreCase(ac.getActiontype())) {

						ResResultVO rtn = ac.getResresulttags();
						if (rtn == null) {
							activity.toastMsg("error getModuleList response");
							continue;
						}
						int flag = rtn.getFlag();
						// A missing description becomes an empty string, so the toast text is
						// never null.
						String msg = rtn.getDesc();
						if (msg == null)
							msg = "";

						switch (flag) {
						case 0:
							ServiceCodesRes res = rtn.getServcieCodesRes();
							Iterator<ServiceCodeRes> it = res.getScres()
									.iterator();
							while (it.hasNext()) {
								ServiceCodeRes scres = it.next();
								ResDataVO resdata = scres.getResdata();
								List<Object> resList = resdata.getList();

								for (Object o : resList) {
									activity.models.clear();
									if (o == null) {
										continue;
									}
									if (o instanceof ClassList) {
										List<CRMClass> items = ((ClassList) o)
												.getItems();
										for (int i2 = 0; i2 < items.size(); i2++) {
											ModelInfo bi = activity.new ModelInfo();
											CRMClass cc = items.get(i2);
											bi.moduleId = cc.getClassid();
											bi.moduleName = cc.getName();
											bi.icon = cc.getImage();
											
											// Status is 0 for mode "1" and 1 for every other mode,
											// including "0".
											int status = 1;
											if(cc.getMode().equals("1"))
												status = 0;
											
											// This uses the same icon names as
											// MainBoardModuleListCallback. An unknown image name passes
											// through unchanged.
											String iconName = bi.icon;
											if(bi.icon.equals("Account"))
											{
												
												iconName = "module_icon_customer";
											}
											else if(bi.icon.equals("Contact"))
											{
												iconName = "module_icon_contact";
											}
											else if(bi.icon.equals("Opportunity"))
											{
												iconName = "module_icon_salesleads";
											}
											else if(bi.icon.equals("Contract"))
											{
												iconName = "module_icon_order";
											}
											else if(bi.icon.equals("Product"))
											{
												iconName = "module_icon_product";
											}
											else if(bi.icon.equals("Lead"))
											{
												iconName = "module_icon_clue";
											}
											else if(bi.icon.equals("Activity"))
											{
												iconName = "module_icon_action";
											}
											else if(bi.icon.equals("Calendar"))
											{
												iconName = "module_icon_schedule";
											}
											else if(bi.icon.equals("Solution"))
											{
												iconName = "module_icon_repository";
											}
											else if(bi.icon.equals("DispatchList"))
											{
												iconName = "module_icon_invoice";
											}
											else if(bi.icon.equals("ReturnDispatchList"))
											{
												iconName = "module_icon_returnform";
											}
											else if(bi.icon.equals("Receipt"))
											{
												iconName = "module_icon_receipts";
											}
											
											GridItem item = new GridItem(bi.moduleId, bi.moduleName, iconName, status,false);
											activity.models.add(item);
										}
									}
								}
							}
						// Case 0 falls through into the empty default; a non-zero flag then shows
						// the description as a toast.
						default:
							break;
						}

						if (flag != 0)
							activity.toastMsg(msg);
					}// "getModuleList"

					if ("saveModuleList".equalsIgnoreCase(ac.getActiontype())) {

						// A save reply with no result block shows the same error text as a list
						// reply and skips to the next action.
						ResResultVO rtn = ac.getResresulttags();
						if (rtn == null) {
							activity.toastMsg("error getModuleList response");
							continue;
						}
						int flag = rtn.getFlag();
						String msg = rtn.getDesc();
						if (msg == null)
							msg = "";

						// Flag 0 shows a fixed success message, flag 1 shows the server's
						// description, and any other flag shows nothing.
						switch (flag) {
						case 0:
							activity.toastMsg("保存模块成功");
							break;
						case 1:
							activity.toastMsg(msg);
							break;
						default:
							break;
						}
					}// "saveModuleList"
				}// end for(Action ac : i.getActions().getActions())

			}// "WAMODULE".equalsIgnoreCase(i.getComponentid())
		}
		// One adapter refresh after all actions covers both list and save replies.
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(ComponentResult compResult) {
		
	}
}

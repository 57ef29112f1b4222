/*
 * Parses the server's module list reply for the main board, fills the activity's items and the
 * static sharedItems list, then asks the activity to build the grid. The reply is walked from
 * component instances to the getModuleList action, its result tags, each service code's data list
 * and finally each ClassList entry. Mode "0" classes are mapped to a fixed icon and module entry,
 * and each is added only when the user holds its permission; mode "1" classes are added as
 * received. The progress dialog is dismissed before any parsing, on success and failure alike.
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

import wa.android.common.server.PermissionManager;
import wa.android.common.App;
import wa.component.ComponentResult;

import app.android.common.activity.MainBoardActivity.BoardItem;

class MainBoardModuleListCallback implements ServiceActivity.ResponseCallback {
	final MainBoardActivity activity;
	MainBoardModuleListCallback(MainBoardActivity mainBoardActivity)
	{
		activity= mainBoardActivity;
	}
	@Override
	public void onSuccess(ComponentResult compResult) {
		WAComponentInstancesVO ic = compResult.getInstances();
		activity.progressDialog.dismiss();
		
		// A null instance set shows an error toast and returns before loadModuleGrid, so the grid
		// is not rebuilt.
		if (ic == null) {
			activity.toastMsg("error getobject response");
			return;
		}

		for (WAComponentInstanceVO i : ic.getWaci()) {
			if (i == null)
				continue;
			if ("WAMODULE".equalsIgnoreCase(i.getComponentid())) {
				for (Action ac : i.getActions().getActions()) {
					if (ac == null)
						continue;
					if ("getModuleList".equalsIgnoreCase(ac.getActiontype())) {

						// A missing result block only skips this action; other actions and the
						// final grid load still run.
						ResResultVO rtn = ac.getResresulttags();
						if (rtn == null) {
							activity.toastMsg("error getClassList response");
							continue;
						}
						int flag = rtn.getFlag();
						String msg = rtn.getDesc();
						if (msg == null)
							msg = "";

						// Flag 0 means success and the data is read, after which case 0 falls
						// through into the empty default. Any other flag shows the server's
						// description as a toast after the switch, or an empty text when the
						// description is absent.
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
									if (o == null) {
										continue;
									}
									if (o instanceof ClassList) {
										List<CRMClass> items = ((ClassList) o)
												.getItems();
										// pageIndex restarts at 0 for each ClassList and is raised
										// once for each mode "0" item actually added, so it ends
										// as the count of permitted mode "0" items in the last
										// list. Mode "1" items do not raise it. Example: Account
										// allowed, Contact denied and one mode "1" item give
										// pageIndex 1.
										activity.pageIndex=0;
										for (int i2 = 0; i2 < items.size(); i2++) {
											// bi holds the raw class id, name and image; for mode
											// "0" it is only read, and a new BoardItem built with
											// the mapped icon name is what gets added.
											BoardItem bi = activity.new BoardItem();
											CRMClass cc = items.get(i2);
											bi.code = cc.getClassid();
											bi.title = cc.getName();
											bi.icon = cc.getImage();
											// Only modes "0" and "1" produce an entry; any other
											// mode adds nothing, and a mode "0" image not matched
											// below adds nothing either.
											if(cc.getMode().equals("0"))
											{
												String iconName = bi.icon;

												if (bi.icon.equals("Account")) {

													// Account needs either of two basic permissions. A
													// continue here, as in the branches below, skips
													// only this class and moves on to the next one in
													// the list.
													if(!(PermissionManager.getInstance(activity, null).isBasicPermitted("CB0201_04")||PermissionManager.getInstance(activity, null).isBasicPermitted("CB0901_04")))
													{
														continue;
													}
													else
													{
														iconName = "module_icon_customer";
														BoardItem bi2 =  activity.new BoardItem(cc.getClassid(),cc.getName(),iconName,1);
														activity.pageIndex++;
														activity.items.add(bi2);
														
														// Each added item also appends its App.moduleEntries
														// entry to sharedItems, so both lists grow by one
														// together. The index for each image is fixed:
														// Account 0, Contact 1, Opportunity 2, Contract 3,
														// Product 4, Lead 5, Activity 6, Solution 7,
														// Calendar 8, DispatchList 9, ReturnDispatchList 10,
														// Receipt 11.
														MainBoardActivity.sharedItems.add(App.moduleEntries.get(0));
													}

												} else if (bi.icon.equals("Contact")) {
													if(!(PermissionManager.getInstance(activity, null).isBasicPermitted("CB0301_04")))
													{
														continue;
													}
													else
													{	
														activity.pageIndex++;
														iconName = "module_icon_contact";
														BoardItem bi2 =  activity.new BoardItem(cc.getClassid(),cc.getName(),iconName,1);
														activity.items.add(bi2);
														MainBoardActivity.sharedItems.add(App.moduleEntries.get(1));
													}

												} else if (bi.icon.equals("Opportunity")) {
													if(!(PermissionManager.getInstance(activity, null).isBasicPermitted("MK0201_04")))
													{
														continue;
													}
													else
													{	
														activity.pageIndex++;
														iconName = "module_icon_salesleads";
														BoardItem bi2 =  activity.new BoardItem(cc.getClassid(),cc.getName(),iconName,1);
														activity.items.add(bi2);
														MainBoardActivity.sharedItems.add(App.moduleEntries.get(2));
													}
													
												}else if(bi.icon.equals("Contract")) {
													if(!(PermissionManager.getInstance(activity, null).isBasicPermitted("CB0401_03")))
													{
														continue;
													}
													else
													{		
														activity.pageIndex++;
														iconName = "module_icon_order";
														BoardItem bi2 =  activity.new BoardItem(cc.getClassid(),cc.getName(),iconName,1);
														activity.items.add(bi2);
														MainBoardActivity.sharedItems.add(App.moduleEntries.get(3));
													}
													
												}else if(bi.icon.equals("Product")) {
													if(!(PermissionManager.getInstance(activity, null).isBasicPermitted("CB050601")))
													{
														continue;
													}
													else
													{		
														activity.pageIndex++;
														iconName = "module_icon_product";
														BoardItem bi2 =  activity.new BoardItem(cc.getClassid(),cc.getName(),iconName,1);
														activity.items.add(bi2);
														MainBoardActivity.sharedItems.add(App.moduleEntries.get(4));
													}
												
												}else if(bi.icon.equals("Lead")) {
													if(!(PermissionManager.getInstance(activity, null).isBasicPermitted("CB0101_04")))
													{
														continue;
													}
													else
													{		
														activity.pageIndex++;
														iconName = "module_icon_clue";
														BoardItem bi2 =  activity.new BoardItem(cc.getClassid(),cc.getName(),iconName,1);
														activity.items.add(bi2);
														MainBoardActivity.sharedItems.add(App.moduleEntries.get(5));
													}
												
												}else if(bi.icon.equals("Activity")) {	
													if(!(PermissionManager.getInstance(activity, null).isBasicPermitted("CB08_03")))
													{
														continue;
													}
													else
													{		
														activity.pageIndex++;
														iconName = "module_icon_action";
														BoardItem bi2 =  activity.new BoardItem(cc.getClassid(),cc.getName(),iconName,1);
														activity.items.add(bi2);
														MainBoardActivity.sharedItems.add(App.moduleEntries.get(6));
													}
												
												}else if(bi.icon.equals("Calendar")) {	
													
													// Calendar is added without any permission check.
													activity.pageIndex++;
													iconName = "module_icon_schedule";
													BoardItem bi2 =  activity.new BoardItem(cc.getClassid(),cc.getName(),iconName,1);
													activity.items.add(bi2);
													MainBoardActivity.sharedItems.add(App.moduleEntries.get(8));
												}else if(bi.icon.equals("Solution")) {
													if(!(PermissionManager.getInstance(activity, null).isBasicPermitted("CB0502")))
													{
														continue;
													}
													else
													{	
														activity.pageIndex++;
														iconName = "module_icon_repository";
														BoardItem bi2 =  activity.new BoardItem(cc.getClassid(),cc.getName(),iconName,1);
														activity.items.add(bi2);
														MainBoardActivity.sharedItems.add(App.moduleEntries.get(7));
													}
													

												}else if(bi.icon.equals("DispatchList")) {
													// The dispatch-related entries need both a basic
													// permission and an operation permission; when
													// either is missing nothing is added and the loop
													// moves on.
													if(PermissionManager.getInstance(activity, null).isBasicPermitted("SA03020301")
															&& PermissionManager.getInstance(activity, null).isOperationPermitted("dispatchorder"))
													{
														activity.pageIndex++;
														iconName = "module_icon_invoice";
														BoardItem bi2 =  activity.new BoardItem(cc.getClassid(),cc.getName(),iconName,1);
														activity.items.add(bi2);
														MainBoardActivity.sharedItems.add(App.moduleEntries.get(9));
													}
												}else if(bi.icon.equals("ReturnDispatchList")) {	
													if(PermissionManager.getInstance(activity, null).isBasicPermitted("SA03020301")
															&& PermissionManager.getInstance(activity, null).isOperationPermitted("returnorder"))
													{
														activity.pageIndex++;
														iconName = "module_icon_returnform";
														BoardItem bi2 =  activity.new BoardItem(cc.getClassid(),cc.getName(),iconName,1);
														activity.items.add(bi2);
														MainBoardActivity.sharedItems.add(App.moduleEntries.get(10));
													}
													
												}else if(bi.icon.equals("Receipt")) {
													// Receipt pairs its own basic permission with the
													// same returnorder operation check used by
													// ReturnDispatchList.
													if(PermissionManager.getInstance(activity, null).isBasicPermitted("AR0601031")
															&& PermissionManager.getInstance(activity, null).isOperationPermitted("returnorder"))
													{
														activity.pageIndex++;
														iconName = "module_icon_receipts";
														BoardItem bi2 =  activity.new BoardItem(cc.getClassid(),cc.getName(),iconName,1);
														activity.items.add(bi2);
														MainBoardActivity.sharedItems.add(App.moduleEntries.get(11));
													}
												
												}
											}
											else if(cc.getMode().equals("1"))
											{
												// Mode "1" items keep the raw image name as their
												// icon and get a null entry in sharedItems, so that
												// list still grows in step with items.
												activity.items.add(bi);
												MainBoardActivity.sharedItems.add(null);
											}
										}

									}
								}
							}
						default:
							break;
						}

						if (flag != 0)
							activity.toastMsg(msg);
					}// "getModuleList"
				}// end for

			}// "WAMODULE".equalsIgnoreCase(i.getComponentid())
		}
		
		// The grid is built after every reply that has instances, even when no getModuleList
		// action was found.
		activity.loadModuleGrid();
	}

	@Override
	public void onFailure(ComponentResult compResult) {
		// On failure only the progress dialog is closed; no message is shown and the grid is not
		// loaded.
		activity.progressDialog.dismiss();
	}

}

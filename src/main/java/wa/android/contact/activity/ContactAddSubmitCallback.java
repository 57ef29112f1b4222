/*
 * Handles the server reply to a contact-create submission from ContactCreateActivity. onSuccess
 * dismisses the progress dialog, finds the WAASCONTACT component instance, saves its context
 * struct into the activity's draft, and acts on the flag of the action whose type equals
 * addSubmitContactDetailMethod. Flags 1 and 2 toast the server description. Flag 0 either drops
 * the stored create draft, reloads groups and turns the screen into edit mode, or, for a referred
 * contact, shows a dialog answered by ContactSaveDialogListener. Flag 3 drops the draft and shows
 * the description; onFailure only dismisses the progress dialog.
 */
package wa.android.contact.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import app.android.common.activity.ServiceActivity;
import nc.vo.wa.component.crmcontacts.EditContactDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import wa.component.ComponentResult;
import wa.android.common.http.ServiceClient;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.FileUtils;
import wa.u8.crm.mk.R;

class ContactAddSubmitCallback implements ServiceActivity.ResponseCallback{
	
	/**
	 * The callback reads and writes this activity's draft, flags and views directly, so it is tied
	 * to one screen instance.
	 */
	final ContactCreateActivity activity;

	ContactAddSubmitCallback(ContactCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		
			activity.progressDialog.dismiss();
		
			
			// With null instances nothing happens beyond dismissing the progress dialog.
			WAComponentInstancesVO instances = result.getInstances();
			if (instances != null) {
				for (WAComponentInstanceVO wai : instances.getWaci()) {
					if (wai != null
							&& "WAASCONTACT".equals(wai.getComponentid())) {
						// Stored before the action is matched, so the context struct is kept
						// whatever flag the server returns.
						activity.draft.contextStruct = wai.getContextStruct();
						
						for (Action action : wai.getActions().getActions()) {
							if (action != null
									&& ServiceMethods.addSubmitContactDetailMethod
											.equals(action.getActiontype())) {
								ResResultVO resvo = action.getResresulttags();
								if (resvo != null) {
									int rvFlag = resvo.getFlag();
									String rvDesc = resvo.getDesc();
									// A null description becomes an empty string so the toast or
									// dialog always gets text.
									if (rvDesc == null) {
										rvDesc = "";
									}
									// Flags other than 0 to 3 give the user no feedback.
									switch (rvFlag) {
									case 1:
										activity.toastMsg(rvDesc);
										break;
									case 2:
										activity.toastMsg(rvDesc);
										break;
									case 0:
										// The action bar gets a fixed title here, while the title
										// TextView below is set from a string resource.
										activity.getSupportActionBar().setTitle("编辑联系人");
										if(!activity.referContact){
											// Deletes the create draft file and drops
											// the stored preference entry of the same name.
											String sourcePath = FileUtils
											.getDocumentDirPath(activity.context)
											+ "ContactCreate";
											activity.detailHelper.hasStoredItem(sourcePath,
													"ContactCreateActivity.data");
										
									
									ServiceClient.getInstance(activity).removePreference("WAASCONTACT", "ContactCreateActivity.data", activity);
									
								
									// Cleared before refilling so groups from an earlier reply are
									// not doubled; groups are appended in reply order, and VOs
									// with a null group list add nothing.
									activity.draft.groups.clear();
									for (ServiceCodeRes res : resvo
											.getServcieCodesRes().getScres()) {
										for (Object obj : res.getResdata()
												.getList()) {
											if (obj != null
													&& obj instanceof EditContactDetailVO) {
												if (((EditContactDetailVO) obj).getGroup() != null)
												for (WAGroup group : ((EditContactDetailVO) obj)
														.getGroup()) {
													activity.draft.groups
															.add(group);
												}
											}
										}
									}
									// Read after the groups are refilled, because the value is
									// taken from the draft's "ccontactname" item.
									activity.contactId = activity.detailHelper.getItemValue(
											activity.draft, "ccontactname",
											false);
									((TextView) activity
											.findViewById(R.id.title_titleNameTextView))
											.setText(activity.getResources()
													.getString(
															R.string.edit_contact_detail));
									// Set before renderDetail so the rerender runs with the
									// activity already in edit mode.
									activity.editMode = true;
									activity.renderDetail();
									activity.setResult(Activity.RESULT_OK);
									activity.showMsgDialog(
											activity.getString(R.string.save_success),true);
									}else{
										// Reset so a later save on this screen takes the
										// non-referred path.
										activity.referContact = false;
										AlertDialog.Builder builder = new AlertDialog.Builder(activity);
										// Not cancelable, so the OK button, which sets result 12
										// and finishes the activity, is the only way to close it.
										builder.setCancelable(false);
										builder.setTitle("提示");
										builder.setMessage("保存成功");
										
										builder.setPositiveButton(R.string.ok,  new ContactSaveDialogListener(this));
										builder.show();
									}
									break;
								case 3:
									// Same draft cleanup as flag 0 but without the referContact
									// check, and the screen stays out of edit mode.
									String sourcePath = FileUtils
											.getDocumentDirPath(activity.context)
											+ "ContactCreate";
									activity.detailHelper.hasStoredItem(sourcePath,
											"ContactCreateActivity.data");
								
							
							ServiceClient.getInstance(activity).removePreference("WAASCONTACT", "ContactCreateActivity.data", activity);
							
							
							activity.setResult(Activity.RESULT_OK);
							activity
									.showMsgDialog(rvDesc,true);
							break;
									}

								}
							}
						}
					}

				}
			}
		
		
	}

	
	@Override
	public void onFailure(ComponentResult result) {
		// A failure shows no message; the user only sees the progress dialog close.
		activity.progressDialog.dismiss();
		
	}
}

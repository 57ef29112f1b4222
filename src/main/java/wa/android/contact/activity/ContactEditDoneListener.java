/*
 * Handles the done button of the contact edit screen. It serializes the form, and only when the
 * text differs from originalValue does it save the form to a ContactEdit file in the document
 * directory under cacheKey and store the context struct as a WAASCONTACT preference under the same
 * key. Either way it returns result code 100 carrying needReload and finishes.
 */
package wa.android.contact.activity;

import android.content.Intent;
import android.view.View;

import wa.android.common.http.ServiceClient;
import wa.android.common.util.FileUtils;

class ContactEditDoneListener implements android.view.View.OnClickListener {
	final ContactEditActivity activity;

	ContactEditDoneListener(ContactEditActivity activity) {
		this.activity = activity;
	}

	/**
	 * 保存联系人数据到缓存
	 */
	@Override
	public void onClick(View v) {

		String result = activity.formBuilder.serializeFormNamed(
				activity.contactData, "contacteditdetail");

		boolean isModifed = !activity.originalValue.equals(result);
		if (isModifed) {

			// 要保存到的物理文件
			String saveFile = FileUtils.getDocumentDirPath(activity.context)
					+ "ContactEdit";
			activity.formBuilder.saveItem(
					activity.contactData, saveFile,
					activity.cacheKey, "contacteditdetail");

			ServiceClient.getInstance(activity).setPreference(
					"WAASCONTACT", activity.cacheKey,
					activity.contactData.contextStruct, activity);
		}
		
		Intent intent = new Intent();
		intent.putExtra("needReload", activity.needReload);
		activity.setResult(100,intent);
		activity.finish();
	}
}

/*
 * Click handler that stores an unsent draft and then closes the screen. Unless a contact is being
 * referenced, it serializes the current form and compares it with originalDetail. Only when they
 * differ does it write the draft to a file and store the context struct as a preference. Edit mode
 * uses the ContactEdit directory and a key that ends in the contact id; create mode uses
 * ContactCreate and a fixed key, the same one the restore dialog reads.
 */
package wa.android.contact.activity;

import android.view.View;

import wa.android.common.http.ServiceClient;
import wa.android.common.util.FileUtils;

class ContactCreateSaveClickListener implements View.OnClickListener {

	final ContactCreateActivity activity;

	ContactCreateSaveClickListener(ContactCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (!activity.referContact) {
			boolean isDirty = false;

			String diretoryName = FileUtils.getDocumentDirPath(activity.context);

			if (activity.editMode) {
				// 编辑
				String currentJsonString = activity.detailHelper.serializeFormNamed(activity.draft, "contacteditdetail");

				if (!activity.originalDetail.equals(currentJsonString)) {
					isDirty = true;
				}

				if (isDirty) {
					diretoryName = diretoryName + "ContactEdit";
					String fileName = activity.contactId;
					// The field itself is extended, so the edit result callback later sees the key
					// with the contact id appended.
					activity.dataFileName = activity.dataFileName + fileName;
					activity.detailHelper.saveItem(activity.draft, diretoryName, activity.dataFileName, "contacteditdetail");

					ServiceClient.getInstance(activity).setPreference("WAASCONTACT", activity.dataFileName, activity.draft.contextStruct, activity);
				}

			} else {

				String currentJsonString = activity.detailHelper.serializeFormNamed(activity.draft, "contactadddetail");

				if (!activity.originalDetail.equals(currentJsonString)) {
					isDirty = true;
				}

				if (isDirty) {
					diretoryName = diretoryName + "ContactCreate";
					activity.detailHelper.saveItem(activity.draft, diretoryName, "ContactCreateActivity.data", "contactadddetail");

					ServiceClient.getInstance(activity).setPreference("WAASCONTACT", "ContactCreateActivity.data", activity.draft.contextStruct, activity);
				}

			}

		}

		// The flag is reset and the screen finishes whichever branch ran, including when nothing
		// was saved.
		activity.referContact = false;
		activity.finish();

	}
}

/*
 * Enums for attachment counter changes and attachment file types, used by AttachmentFiles.
 */
package wa.android.staffaction.util;

public class AttachmentTypes {
	public static enum AttachmentAction {
		ATTCHMENT_TYPE_ADD, ATTCHMENT_TYPE_MINUS;

		AttachmentAction() {

		}
	}

	public static enum FileType {
		JPG, M4A;

		FileType() {

		}
	}

	public AttachmentTypes() {

	}

}

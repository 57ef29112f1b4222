package wa.android.common.listeners;

import wa.android.common.struct.TWARowItemIndexPath;

/**
 * A form callback that answers every request by doing nothing; a screen overrides the answers it
 * needs.
 */
public class DefaultCallback implements FormBuilder.ItemActionCallback {

	@Override
	public void onItemAction(String id, String label, String value, String mode, String refer_id,
			TWARowItemIndexPath index, String refer_mark) {
	}

	/** An item asks for its file. */
	public void fileRequest(BuzComponent item) {
	}

	/** An item asks for its file, to show it or (with edit) to change it. */
	public void fileRequest(BuzComponent item, boolean edit) {
	}
}

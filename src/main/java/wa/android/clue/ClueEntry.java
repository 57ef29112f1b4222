/*
 * Registers a labelled component tied to the given activity class.
 */
package wa.android.clue;

import wa.android.common.WAComponent;

public class ClueEntry extends WAComponent {

	public ClueEntry(String label, Class activityClass) {
		super(label, activityClass);
	}

}

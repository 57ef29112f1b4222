/*
 * Passes a component name and class unchanged to the WAComponent constructor.
 */
package wa.android.staffaction;

import wa.android.common.WAComponent;

public class StaffActionEntry extends WAComponent {

	public StaffActionEntry(String componentName, Class componentClass) {
		super(componentName, componentClass);
	}

}

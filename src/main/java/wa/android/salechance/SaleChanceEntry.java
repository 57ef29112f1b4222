/*
 * Passes a component ID and class straight to WAComponent, adding nothing.
 */
package wa.android.salechance;

import wa.android.common.WAComponent;

public class SaleChanceEntry  extends WAComponent {
	public SaleChanceEntry(String componentID, Class cls) {
		super(componentID, cls);
	}

}

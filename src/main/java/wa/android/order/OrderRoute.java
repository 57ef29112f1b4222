/*
 * Passes a component name and target activity class straight to WAComponent.
 */
package wa.android.order;

import wa.android.common.WAComponent;

public class OrderRoute extends WAComponent{

	public OrderRoute(String componentName, Class targetActivity) {
		super(componentName, targetActivity);
	}

	

}

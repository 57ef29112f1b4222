/*
 * Passes a component name and its activity class unchanged to WAComponent.
 */
package wa.android.product;

import wa.android.common.WAComponent;

public class ProductPageRef extends WAComponent {

	public ProductPageRef(String componentName, Class activityClass) {
		super(componentName, activityClass);
	}
	
}

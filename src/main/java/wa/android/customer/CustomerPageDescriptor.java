/*
 * Passes a code and a page class up to WAComponent and adds no behavior of its own.
 */
package wa.android.customer;

import wa.android.common.WAComponent;

public class CustomerPageDescriptor extends WAComponent {

	public CustomerPageDescriptor(String code, Class pageClz) {
		super(code, pageClz);
	}

}

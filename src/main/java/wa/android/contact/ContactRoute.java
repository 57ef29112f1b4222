/*
 * Binds a component id to an activity class by handing both unchanged to the WAComponent
 * constructor.
 */
package wa.android.contact;

import wa.android.common.WAComponent;

public class ContactRoute extends WAComponent {

    public ContactRoute(String componentId, Class acitvty) {
        super(componentId, acitvty);
    }

}

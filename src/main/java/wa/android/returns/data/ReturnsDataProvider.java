/*
 * A returns component that passes its name and target class to WAComponent and adds nothing else.
 */
package wa.android.returns.data;

import wa.android.common.WAComponent;

public class ReturnsDataProvider extends WAComponent {

    public ReturnsDataProvider(String name, Class targetClass) {
        super(name, targetClass);
    }

}

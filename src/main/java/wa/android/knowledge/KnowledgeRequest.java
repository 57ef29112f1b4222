/*
 * Passes its client name and caller class straight to the WAComponent constructor, adding nothing.
 */
package wa.android.knowledge;

import wa.android.common.WAComponent;

public class KnowledgeRequest extends WAComponent {
    public KnowledgeRequest(String clientName, Class callerClass) {
        super(clientName, callerClass);
    }
}

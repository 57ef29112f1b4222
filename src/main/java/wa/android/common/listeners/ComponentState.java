/*
 * Holds the mutable form model shared by FormBuilder and ActionHelper: ordered groups that
 * ActionHelper addresses by index, plus a context string, key, id and dirty flag.
 */
package wa.android.common.listeners;

import java.util.ArrayList;

import nc.vo.wa.component.struct.WAGroup;

public class ComponentState {
    public ArrayList<WAGroup> groups=null;
    public String contextStruct = null;
    public String key = null;
    public String id = null;
    public boolean dirty = false;

    /**
     * groups starts empty, not null, so getGroups returns a usable list unless the public field is
     * reassigned.
     */
    public ComponentState() {
        groups = new ArrayList<WAGroup>();
    }

    public ArrayList<WAGroup> getGroups() {
        return groups;
    }

    public void setContextStruct(String contextStruct) {
        this.contextStruct = contextStruct;
    }

}

// Stand-in for the server platform's value-object base class (nc.vo.pub), which no registry
// serves: the members that this program's value objects override or call.
package nc.vo.pub;

import java.io.Serializable;

public abstract class ValueObject implements Serializable, Cloneable {

    public abstract String getEntityName();

    public abstract void validate() throws ValidationException;

    // A shallow copy: the fields of the copy refer to the same objects as this one's.
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

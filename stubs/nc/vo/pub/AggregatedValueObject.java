// Stand-in for the platform's aggregate value object (nc.vo.pub): one parent row and its children.
package nc.vo.pub;

import java.io.Serializable;

public abstract class AggregatedValueObject implements Serializable {

	public abstract CircularlyAccessibleValueObject getParentVO();

	public abstract void setParentVO(CircularlyAccessibleValueObject vo);

	public abstract CircularlyAccessibleValueObject[] getChildrenVO();

	public abstract void setChildrenVO(CircularlyAccessibleValueObject[] vos);
}

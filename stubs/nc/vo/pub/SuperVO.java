// Stand-in for the platform's table-row value object (nc.vo.pub): a row of getTableName() keyed by
// the column getPKFieldName(), under the parent key getParentPKFieldName() (null for none).
package nc.vo.pub;

public abstract class SuperVO extends CircularlyAccessibleValueObject {

	public abstract String getPKFieldName();

	public abstract String getParentPKFieldName();

	public abstract String getTableName();

	/** The entity a row belongs to is its table. */
	@Override
	public String getEntityName() {
		return getTableName();
	}

	@Override
	public void validate() throws ValidationException {
	}
}

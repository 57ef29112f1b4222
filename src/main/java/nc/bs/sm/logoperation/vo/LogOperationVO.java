/*
 * Value object for one row of the sm_log_operation table, holding an operation's key, its metadata
 * key, its code and name, plus the dr and ts columns. The string constants name the same columns
 * so callers can refer to attributes by name, and the SuperVO overrides tell the persistence layer
 * which table and key column to use.
 */
package nc.bs.sm.logoperation.vo;

import nc.vo.pub.SuperVO;

/**
 * 操作信息表
 */
public class LogOperationVO extends SuperVO
{

	/**
	 * PK_OPERATION
	 */
	public static final java.lang.String PK_OPERATION = "pk_operation";

	/**
	 * PK_METADATA
	 */
	public static final java.lang.String PK_METADATA = "pk_metadata";

	/**
	 * Code
	 */
	public static final java.lang.String CODE = "code";

	/**
	 * Operationname
	 */
	public static final java.lang.String OPERATIONNAME = "operationname";

	private java.lang.String pk_operation;

	private java.lang.String pk_metadata;

	private java.lang.String code;

	private java.lang.String operationname;

	/**
	 * Starts at 0 rather than null, so a new object carries dr = 0 until it is set otherwise.
	 */
	private java.lang.Integer dr = 0;

	private nc.vo.pub.lang.UFDateTime ts;

	public java.lang.String getPk_operation()
	{
		return this.pk_operation;
	}

	public void setPk_operation(java.lang.String pk_operation)
	{
		this.pk_operation = pk_operation;
	}

	public java.lang.String getPk_metadata()
	{
		return this.pk_metadata;
	}

	public void setPk_metadata(java.lang.String pk_metadata)
	{
		this.pk_metadata = pk_metadata;
	}

	public java.lang.String getCode()
	{
		return this.code;
	}

	public void setCode(java.lang.String code)
	{
		this.code = code;
	}

	public java.lang.String getOperationname()
	{
		return this.operationname;
	}

	public void setOperationname(java.lang.String operationname)
	{
		this.operationname = operationname;
	}

	public java.lang.Integer getDr()
	{
		return this.dr;
	}

	public void setDr(java.lang.Integer dr)
	{
		this.dr = dr;
	}

	public nc.vo.pub.lang.UFDateTime getTs()
	{
		return this.ts;
	}

	public void setTs(nc.vo.pub.lang.UFDateTime ts)
	{
		this.ts = ts;
	}

	@Override
	public java.lang.String getParentPKFieldName()
	{
		// Null means the record has no parent key column.
		return null;
	}

	@Override
	public java.lang.String getPKFieldName()
	{
		// Same text as PK_OPERATION; keep the two in step if the key column is ever renamed.
		return "pk_operation";
	}

	@Override
	public java.lang.String getTableName()
	{
		return "sm_log_operation";
	}

	@Override
	public String toString()
	{
		// Shows the operation name, so toString gives null when no name has been set.
		return getOperationname();
	}
}

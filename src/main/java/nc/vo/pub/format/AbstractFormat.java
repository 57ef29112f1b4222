/*
 * Base of the formatters.
 */
package nc.vo.pub.format;

import java.io.Serializable;

import nc.vo.pub.format.exception.FormatException;

/**
 * 格式化对象的基类：format 把目标对象交给子类的 innerFormat 转换。<br>
 */
@SuppressWarnings("serial")
public abstract class AbstractFormat implements Serializable {

	/**
	 * 格式化目标对象。
	 */
	public FormatResult format(Object obj) throws FormatException {
		// Passes the object through unchanged and without a null check, so each subclass decides
		// what null produces.
		return innerFormat(obj);
	}

	protected abstract FormatResult innerFormat(Object obj) throws FormatException;
}

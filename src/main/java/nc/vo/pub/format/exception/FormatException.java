/*
 * Checked exception that the formatters throw when an input cannot be formatted; it carries only a
 * message.
 */
package nc.vo.pub.format.exception;

/**
 * 格式化异常：目标对象不能按格式化元数据格式化。
 */
@SuppressWarnings("serial")
public class FormatException extends Exception {

	public FormatException(String message) {
		super(message);
	}
}

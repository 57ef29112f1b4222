/*
 * Immutable wrapper around one formatted string. toString returns the same value, so it can be
 * concatenated directly.
 */
package nc.vo.pub.format;

import java.io.Serializable;

/**
 * 格式化结果。
 */
@SuppressWarnings("serial")
public class FormatResult implements Serializable {
	private final String value;

	public FormatResult(String value) {
		this.value = value;
	}

	/**
	 * @return 格式化后的字符串。
	 */
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}

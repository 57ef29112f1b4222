/*
 * Immutable settings that NumberFormat reads. They hold the scale passed to setScale, a group
 * separator that is tested for null before grouping, and a decimal separator that is appended only
 * when the rounded value has a fraction.
 */
package nc.vo.pub.format.meta;

import java.io.Serializable;

/**
 * 数字格式化元数据：小数位数（四舍五入）、千分位分隔符（null 或空串为不分组）、小数点符号。
 */
@SuppressWarnings("serial")
public class NumberFormatMeta implements Serializable {
	/**
	 * Used as the BigDecimal scale, so 0 drops the fraction and a negative value rounds to tens,
	 * hundreds and so on.
	 */
	private final int decimalDigits;
	private final String groupSeparator;
	private final String decimalSeparator;

	public NumberFormatMeta(int decimalDigits, String groupSeparator, String decimalSeparator) {
		this.decimalDigits = decimalDigits;
		this.groupSeparator = groupSeparator;
		this.decimalSeparator = decimalSeparator;
	}

	public int getDecimalDigits() {
		return decimalDigits;
	}

	public String getGroupSeparator() {
		return groupSeparator;
	}

	public String getDecimalSeparator() {
		return decimalSeparator;
	}
}

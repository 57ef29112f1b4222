/*
 * A null input returns a null result instead of a FormatResult.
 */
package nc.vo.pub.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

import nc.vo.pub.format.exception.FormatException;
import nc.vo.pub.format.meta.NumberFormatMeta;

/**
 * 数字格式化：按 NumberFormatMeta 四舍五入到小数位数，整数部分每三位加千分位分隔符，负数前加 "-"。<br>
 */
@SuppressWarnings("serial")
public class NumberFormat extends AbstractFormat {
	private final NumberFormatMeta meta;

	public NumberFormat(NumberFormatMeta meta) {
		this.meta = meta;
	}

	@Override
	protected FormatResult innerFormat(Object obj) throws FormatException {
		if (obj == null) {
			return null; // 目标对象为空，则不处理。
		}
		BigDecimal value;
		try {
			// Going through toString keeps the number's own decimal text. A non-Number raises
			// ClassCastException and a value like NaN raises NumberFormatException, and both
			// become a FormatException.
			value = new BigDecimal(((Number) obj).toString());
		} catch (ClassCastException | NumberFormatException e) {
			throw new FormatException("不能作为数字格式化：" + obj);
		}
		// With HALF_UP and 2 digits, 1.005 becomes 1.01 and -2.345 becomes -2.35. A negative digit
		// count rounds into the integer part, so -1 turns 1234 into 1230.
		value = value.setScale(meta.getDecimalDigits(), RoundingMode.HALF_UP);
		// abs keeps the sign out of the digit loop, and toPlainString avoids exponent text such as
		// 1.23E+3.
		String digits = value.abs().toPlainString();
		int dot = digits.indexOf('.');
		String intPart = dot < 0 ? digits : digits.substring(0, dot);
		// The sign is taken from the rounded value, so a tiny negative number that rounds to zero
		// prints without a minus.
		StringBuilder sb = new StringBuilder(value.signum() < 0 ? "-" : "");
		String sep = meta.getGroupSeparator();
		for (int i = 0; i < intPart.length(); i++) {
			// A separator goes before position i when the digits left from i are a multiple of
			// three. With a comma, 1234567 becomes 1,234,567, and an empty separator adds nothing.
			if (i > 0 && sep != null && (intPart.length() - i) % 3 == 0) {
				sb.append(sep);
			}
			sb.append(intPart.charAt(i));
		}
		// There is no dot when the scale is 0 or less, so no decimal separator is written.
		if (dot >= 0) {
			sb.append(meta.getDecimalSeparator()).append(digits.substring(dot + 1));
		}
		return new FormatResult(sb.toString());
	}
}

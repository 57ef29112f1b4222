/*
 * Date formatter built on AbstractReplaceFormat. It supplies the expression from DateFormatMeta,
 * the six tokens, and each token's zero-padded value, and it first turns any other input into a
 * DateTimeObject.
 */
package nc.vo.pub.format;

import nc.vo.pub.format.exception.FormatException;
import nc.vo.pub.format.meta.DateFormatMeta;

/**
 * 日期格式化：目标对象（日期、时间、字符串、毫秒数等，见 DateTimeObject）按 DateFormatMeta 的表达式
 * 替换为年、月、日、时、分、秒。<br>
 */
@SuppressWarnings("serial")
public class DateFormat extends AbstractReplaceFormat {
	/**
	 * MM and mm differ only by case, so telling month from minute depends on case-sensitive
	 * matching.
	 */
	private static final String[] VARS = { "yyyy", "MM", "dd", "HH", "mm", "ss" };

	private final DateFormatMeta meta;

	public DateFormat(DateFormatMeta meta) {
		this.meta = meta;
	}

	/**
	 * 目标对象先转换为 DateTimeObject，不能转换的抛出 FormatException。
	 */
	@Override
	public FormatResult innerFormat(Object obj) throws FormatException {
		// Null and ready DateTimeObject inputs skip conversion and go straight to the parent.
		if (obj == null || obj instanceof DateTimeObject) {
			return super.innerFormat(obj);
		}
		try {
			// The DateTimeObject constructor signals an input it cannot convert with
			// IllegalArgumentException. That exception is rewrapped as a FormatException naming
			// the object.
			return super.innerFormat(new DateTimeObject(obj));
		} catch (IllegalArgumentException e) {
			throw new FormatException("不能作为日期格式化：" + obj);
		}
	}

	@Override
	protected String getExpress() {
		return meta.getFormat();
	}

	@Override
	protected String[] getVars() {
		return VARS;
	}

	@Override
	protected String getVarValue(String var, Object obj) {
		DateTimeObject dt = (DateTimeObject) obj;
		// Each value is zero-padded: year 7 prints as 0007, and month 3, hour 9 or second 5 print
		// as 03, 09, 05.
		switch (var) {
		case "yyyy":
			return String.format("%04d", dt.getYear());
		case "MM":
			return String.format("%02d", dt.getMonth());
		case "dd":
			return String.format("%02d", dt.getDate());
		case "HH":
			return String.format("%02d", dt.getHours());
		case "mm":
			return String.format("%02d", dt.getMinutes());
		// Default serves ss, so any var outside the six would also print seconds.
		default:
			return String.format("%02d", dt.getSeconds());
		}
	}
}

/*
 * Immutable holder for the date expression that DateFormat returns from getExpress; the string is
 * stored as given, null included.
 */
package nc.vo.pub.format.meta;

import java.io.Serializable;

/**
 * 日期格式化元数据：格式表达式，其中 yyyy、MM、dd、HH、mm、ss 分别替换为年、月、日、时、分、秒，
 * 如 "yyyy-MM-dd HH:mm:ss"。
 */
@SuppressWarnings("serial")
public class DateFormatMeta implements Serializable {
	private final String format;

	public DateFormatMeta(String format) {
		this.format = format;
	}

	public String getFormat() {
		return format;
	}
}

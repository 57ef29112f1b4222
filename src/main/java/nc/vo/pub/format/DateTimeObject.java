/*
 * Converts date, time, literal-date, string and numeric inputs into one UFDateTime and reads its
 * fields through either the local getters or the plain ones, as chosen by a flag. The constructor
 * picks the conversion from the runtime type. A UFLiteralDate clears the flag, and the
 * two-argument constructor then overwrites the flag with its own argument.
 */
package nc.vo.pub.format;

import java.util.Date;

import nc.vo.pub.format.exception.FormatException;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFLiteralDate;
import nc.vo.pub.lang.UFTime;

/**
 * 时间对象，用来统一时间格式化类型：1.地方时间 2.时区时间
 */
public class DateTimeObject {

	/**
	 * Set by every accepted branch of the constructor; each getter reads from it.
	 */
	private UFDateTime date = null;

	// 原始传入的对象值
	private Object orignValue = null;

	// 是否是地方时间
	private boolean isLocal = true;

	/**
	 * 依据原始数据对象，转换时间对象。
	 * 
	 * @param orignValue
	 * @throws FormatException
	 */
	public DateTimeObject(Object orignValue) throws FormatException {
		if (orignValue instanceof UFDateTime) {
			date = (UFDateTime) orignValue;
		} else if (orignValue instanceof UFDate) {
			UFDate dd = (UFDate) orignValue;
			date = new UFDateTime(dd.getMillis());
		} else if (orignValue instanceof UFTime) {
			UFTime dd = (UFTime) orignValue;
			date = new UFDateTime(dd.getMillis());
		} else if (orignValue instanceof Date) {
			date = new UFDateTime((Date) orignValue);
		} else if (orignValue instanceof UFLiteralDate) {
			isLocal = false;
			date = new UFDateTime(((UFLiteralDate) orignValue).getMillis());
		} else if (orignValue instanceof String) {
			// The string is tried in turn as a full date-time, as a time paired with a default
			// UFDate, and as a date paired with a default UFTime. The first parse that succeeds is
			// used.
			String str = (String) orignValue;
			try {
				date = new UFDateTime(str);
			} catch (Exception ex) {
				try {
					date = new UFDateTime(new UFDate(), new UFTime(str));
				} catch (Exception exx) {
					try {
						date = new UFDateTime(new UFDate(str), new UFTime());
					} catch (Exception exxx) {
						date = null;
						// Only reached when all three parses fail; the exception carries no
						// message.
						throw new IllegalArgumentException();
					}
				}
			}
		} else if (orignValue instanceof Number) {

			// longValue drops any fractional part, so 1500.9 becomes 1500.
			date = new UFDateTime(((Number) orignValue).longValue());
		}else {
			// A null argument also lands here, because instanceof is false for null.
			throw new IllegalArgumentException();
		}
	}
	
	public DateTimeObject(Object orignValue,boolean islocaltime) throws FormatException{
		this(orignValue);
		// Runs after this(), so the explicit flag wins even over the non-local default set for a
		// UFLiteralDate.
		isLocal = islocaltime;
	}

	public int getYear() {
		return isLocal ? date.getLocalYear() : date.getYear();
	}

	public int getMonth() {
		return isLocal ? date.getLocalMonth() : date.getMonth();
	}

	public int getDate() {
		return isLocal ? date.getLocalDay() : date.getDay();
	}

	public int getHours() {
		return isLocal ? date.getLocalHour() : date.getHour();
	}

	public int getMinutes() {
		return isLocal ? date.getLocalMinute() : date.getMinute();
	}

	public int getSeconds() {
		// Seconds come from the same getter whatever the flag says.
		return date.getSecond();
	}

	/**
	 * 返回原始数据对象
	 * 
	 * @return
	 */
	public Object getOrignValue() {
		// The constructors never assign this field, so it stays null until setOrignValue is
		// called.
		return orignValue;
	}

	/**
	 * 更新原始数据对象
	 * 
	 * @param orignValue
	 */
	public void setOrignValue(Object orignValue) {
		this.orignValue = orignValue;
	}
}

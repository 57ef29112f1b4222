package nc.vo.pub.format;

import java.util.Date;

import nc.vo.pub.format.exception.FormatException;
import nc.vo.pub.format.meta.DateFormatMeta;
import nc.vo.pub.format.meta.NumberFormatMeta;

/**
 * 格式化处理。<br>
 */
public class NCFormater {
	
	/**
	 * 按照格式化元数据NumberFormatMeta，格式化数字。
	 * 
	 * @param number 待格式化的数字。
	 * @param meta 格式化元数据。
	 */
	public static FormatResult formatNumber(Number number, NumberFormatMeta meta) throws FormatException {
		// Each call builds a new formatter from meta, and nothing is kept between calls.
		return new NumberFormat(meta).format(number);
	}

	/**
	 * 按照格式化元数据DateFormatMeta，格式化日期。
	 * 
	 * @param date 待格式化的日期。
	 * @param meta 格式化元数据。
	 */
	public static FormatResult formatDate(Date date, DateFormatMeta meta) throws FormatException {
		return new DateFormat(meta).format(date);
	}
}

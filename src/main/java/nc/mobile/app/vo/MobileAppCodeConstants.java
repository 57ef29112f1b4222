/*
 * Defines four check error codes as strings and maps each one to its display text through a string
 * switch.
 */
package nc.mobile.app.vo;

/**
 * 移动应用校验错误码及其名称。
 */
public class MobileAppCodeConstants {

	public static final String USER_ERROR = "9100";

	public static final String LICENCE_ERROR = "9200";

	public static final String DEVICE_ERROR = "9300";

	public static final String DATASOURCE_ERROR = "9900";

	/**
	 * 错误码的名称；未知的错误码为空串。
	 */
	public static String getDispName(String code) {
		// A switch on a String throws NullPointerException for a null code. Any other code outside
		// the four cases falls to default and yields the empty string.
		switch (code) {
		case USER_ERROR:
			return "用户或权限校验失败，";
		case LICENCE_ERROR:
			return "授权许可校验失败，";
		case DEVICE_ERROR:
			return "设备信息不完整";
		case DATASOURCE_ERROR:
			return "数据源校验失败，";
		default:
			return "";
		}
	}
}

/*
 * Writes install messages at info level through the shared Logger.
 */
package nc.bs.sm.accountmanage;

import nc.bs.logging.Logger;

/**
 * 安装日志。
 */
public class InstallLogTool {

	public static void log(String msg) {
		Logger.info(msg);
	}
}

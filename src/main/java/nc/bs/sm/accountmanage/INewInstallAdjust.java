/*
 * Contract for an adjustment object that is handed a ModuleConfig, gives it back, and answers
 * named config values.
 */
package nc.bs.sm.accountmanage;

import nc.newinstall.config.ModuleConfig;

/**
 * 新安装调整类：读取模块安装配置。
 */
public interface INewInstallAdjust {

	void setConfig(ModuleConfig mc);

	ModuleConfig getConfig();

	String getConfigValue(String name);
}

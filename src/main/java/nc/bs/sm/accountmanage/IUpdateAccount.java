/*
 * Contract for an adjustment class that is handed a ModuleConfig, answers named config values, and
 * holds an array of patch versions that is set from outside.
 */
package nc.bs.sm.accountmanage;

import nc.newinstall.config.ModuleConfig;

/**
 * 代码/账套调整类：注册在 ierp/install/au.xml 中，由 ClassAdjustSupport 按条件加载。
 */
public interface IUpdateAccount {

	void setConfig(ModuleConfig mc);

	ModuleConfig getConfig();

	String getConfigValue(String name);

	String[] getPatchVersions();

	void setPatchVersions(String[] patchVersions);
}

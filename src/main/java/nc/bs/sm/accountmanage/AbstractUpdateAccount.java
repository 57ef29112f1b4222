package nc.bs.sm.accountmanage;

import nc.newinstall.config.ModuleConfig;

public abstract class AbstractUpdateAccount implements IUpdateAccount {
	private ModuleConfig mc = null;
	private String[] patchVersions = null;
	
	/**
	 * A null config is ignored and the earlier one kept; getConfigValue returns null until a
	 * config is set.
	 */
	public void setConfig(ModuleConfig mc){
		if (mc != null) {
			this.mc = mc;
		}
	}
	
	public String getConfigValue(String name){
		return (this.mc != null ? this.mc.getUnicodeString(name) : null);
	}

	public ModuleConfig getConfig() {
		return mc;
	}

	public String[] getPatchVersions() {
		return patchVersions;
	}

	public void setPatchVersions(String[] patchVersions) {
		this.patchVersions = patchVersions;
	}
	
}

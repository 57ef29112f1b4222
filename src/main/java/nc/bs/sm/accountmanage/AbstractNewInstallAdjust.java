package nc.bs.sm.accountmanage;

import nc.newinstall.config.ModuleConfig;

public abstract class AbstractNewInstallAdjust implements INewInstallAdjust {
	private ModuleConfig mc = null;
	
	/**
	 * A null config is ignored, so a config set earlier stays in place.
	 */
	public void setConfig(ModuleConfig mc){
		if (mc != null) {
			this.mc = mc;
		}
	}
	
	public String getConfigValue(String name){
		return (this.mc != null ? this.mc.getUnicodeString(name) : null);
	}
	
	public ModuleConfig getConfig(){
		return mc;
	}
	
}

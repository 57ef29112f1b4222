// Stand-in for the platform's metadata class description (nc.md.persist.designer.vo): the members
// that the bill-code entity display reads, with their setters.
package nc.md.persist.designer.vo;

import java.io.Serializable;

public class ClassVO implements Serializable {
	private String componentID;
	private Integer versionType;
	private String resid;
	private String displayName;

	public String getComponentID() {
		return componentID;
	}

	public void setComponentID(String componentID) {
		this.componentID = componentID;
	}

	public Integer getVersionType() {
		return versionType;
	}

	public void setVersionType(Integer versionType) {
		this.versionType = versionType;
	}

	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}

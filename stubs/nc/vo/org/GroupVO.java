// Stand-in for the platform's group (top organisation) record (nc.vo.org).
package nc.vo.org;

import java.io.Serializable;

public class GroupVO implements Serializable {
	private String pk_group;

	public String getPk_group() {
		return pk_group;
	}

	public void setPk_group(String pk_group) {
		this.pk_group = pk_group;
	}
}

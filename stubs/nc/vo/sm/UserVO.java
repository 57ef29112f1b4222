// Stand-in for the platform's user record (nc.vo.sm): the members the mobile-app log reads.
package nc.vo.sm;

import java.io.Serializable;

public class UserVO implements Serializable {
	private String cuserid;
	private String user_name;
	private Integer user_type;
	private String pk_base_doc;

	public String getCuserid() {
		return cuserid;
	}

	public void setCuserid(String cuserid) {
		this.cuserid = cuserid;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public Integer getUser_type() {
		return user_type;
	}

	public void setUser_type(Integer user_type) {
		this.user_type = user_type;
	}

	public String getPk_base_doc() {
		return pk_base_doc;
	}

	public void setPk_base_doc(String pk_base_doc) {
		this.pk_base_doc = pk_base_doc;
	}
}

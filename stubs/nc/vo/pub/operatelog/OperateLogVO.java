// Stand-in for the platform's operation-log record (nc.vo.pub.operatelog): a login or function
// operation entry, with the fields the mobile-app log writes.
package nc.vo.pub.operatelog;

import java.io.Serializable;

public class OperateLogVO implements Serializable {
	private String pk_group;
	private String pk_user;
	private String user_name;
	private Integer usertype;
	private String pk_psndoc;
	private String ip;
	private String detail;
	private Integer entersystemresult;
	private String funccode;
	private String funcname;
	private Integer type;

	public String getPk_group() {
		return pk_group;
	}

	public void setPk_group(String pk_group) {
		this.pk_group = pk_group;
	}

	public String getPk_user() {
		return pk_user;
	}

	public void setPk_user(String pk_user) {
		this.pk_user = pk_user;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public Integer getUsertype() {
		return usertype;
	}

	public void setUsertype(Integer usertype) {
		this.usertype = usertype;
	}

	public String getPk_psndoc() {
		return pk_psndoc;
	}

	public void setPk_psndoc(String pk_psndoc) {
		this.pk_psndoc = pk_psndoc;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public Integer getEntersystemresult() {
		return entersystemresult;
	}

	public void setEntersystemresult(Integer entersystemresult) {
		this.entersystemresult = entersystemresult;
	}

	public String getFunccode() {
		return funccode;
	}

	public void setFunccode(String funccode) {
		this.funccode = funccode;
	}

	public String getFuncname() {
		return funcname;
	}

	public void setFuncname(String funcname) {
		this.funcname = funcname;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}

/*
 * Registration row that SuperVO maps to table sm_mobileapp, keyed by pk_mobileapp and with no
 * parent key. It ties an app id, a user key and a licence key to a device. It repeats the device
 * fields of MobileAppDevVO under the same names, so device details are stored on each registration
 * as well. All fields are Strings with plain accessors.
 */
package nc.mobile.app.vo;

import nc.vo.pub.SuperVO;

/**
 * 移动应用设备注册：用户在某设备上使用某应用的授权许可及启用状态（Y/N）。
 */
public class MobileAppVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * The surrogate key; here the device id is an ordinary column.
	 */
	private String pk_mobileapp;
	private String appid;
	private String user_pk;
	private String licencekey;
	/**
	 * The setter stores any string: nothing here limits the status to Y or N.
	 */
	private String enableStatus;
	/**
	 * An ordinary column here, unlike in MobileAppDevVO, where devid is the key.
	 */
	private String devid;
	/**
	 * devtype and dev_type are two distinct fields, as in MobileAppDevVO; each must be set on its
	 * own.
	 */
	private String devtype;
	private String btaddress;
	private String dev_os;
	private String dev_serial;
	private String dev_type;
	private String imei;
	private String osversion;
	private String resolution;
	private String screensi;
	private String wfaddress;

	public String getPk_mobileapp() {
		return pk_mobileapp;
	}

	public void setPk_mobileapp(String pk_mobileapp) {
		this.pk_mobileapp = pk_mobileapp;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getUser_pk() {
		return user_pk;
	}

	public void setUser_pk(String user_pk) {
		this.user_pk = user_pk;
	}

	public String getLicencekey() {
		return licencekey;
	}

	public void setLicencekey(String licencekey) {
		this.licencekey = licencekey;
	}

	public String getEnableStatus() {
		return enableStatus;
	}

	public void setEnableStatus(String enableStatus) {
		this.enableStatus = enableStatus;
	}

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getDevtype() {
		return devtype;
	}

	public void setDevtype(String devtype) {
		this.devtype = devtype;
	}

	public String getBtaddress() {
		return btaddress;
	}

	public void setBtaddress(String btaddress) {
		this.btaddress = btaddress;
	}

	public String getDev_os() {
		return dev_os;
	}

	public void setDev_os(String dev_os) {
		this.dev_os = dev_os;
	}

	public String getDev_serial() {
		return dev_serial;
	}

	public void setDev_serial(String dev_serial) {
		this.dev_serial = dev_serial;
	}

	public String getDev_type() {
		return dev_type;
	}

	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getOsversion() {
		return osversion;
	}

	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getScreensi() {
		return screensi;
	}

	public void setScreensi(String screensi) {
		this.screensi = screensi;
	}

	public String getWfaddress() {
		return wfaddress;
	}

	public void setWfaddress(String wfaddress) {
		this.wfaddress = wfaddress;
	}

	@Override
	public String getPKFieldName() {
		// The key column is pk_mobileapp, not devid, so the registration has its own identity
		// apart from the device.
		return "pk_mobileapp";
	}

	@Override
	public String getParentPKFieldName() {
		return null;
	}

	@Override
	public String getTableName() {
		return "sm_mobileapp";
	}
}

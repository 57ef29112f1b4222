/*
 * Holds one location fix (coordinates, accuracy radius, address, speed, satellite count, time,
 * heading and city) as a serializable value object filled in through setters. Setting the error
 * code passes through applyErrorCode, which turns the numeric status into a message and the
 * success flag. A result therefore counts as usable only after its code has been set. A new
 * instance reads as failed, with an empty city and an empty message.
 */
package wa.android.common.baidulocation;

import android.util.Log;

import java.io.Serializable;

public class LocationResult implements Serializable {
	/**
	 * Fixed serial version, so serialized instances stay readable as long as the field set does
	 * not change.
	 */
	private static final long serialVersionUID = 1L;
	private double latitude;
	private double longitude;
	private float radius;
	private String address;
	private float speed;
	private int satelliteCount;
	private String time;
	private float direction;
	private int locType;
	private int errorCode;
	private String cityName;
	private boolean success;
	private String errorMessage;

	/**
	 * The defaults mark the result as failed until an error code says otherwise, and keep the city
	 * and message non-null.
	 */
	public LocationResult() {
		this.success = false;
		this.cityName = "";
		this.errorMessage = "";
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Maps the status code to a Chinese message and a success flag, and only 61, 65, 66 and 161
	 * count as success. A code that matches no branch, such as 0 or 200, leaves both the message
	 * and the flag as they were.
	 */
	public void applyErrorCode(int code) {
		Log.v("baidulocation==errcode", code + "");
		// GPS定位结果
		if (code == 61) {
			this.errorMessage = "GPS定位结果";
			this.success = true;
			// 扫描整合定位依据失败。此时定位结果无效。
		} else if (code == 62) {
			this.errorMessage = " 扫描整合定位依据失败。此时定位结果无效。";
			this.success = false;
			// 网络异常，没有成功向服务器发起请求。此时定位结果无效。
		} else if (code == 63) {
			this.errorMessage = "网络异常，没有成功向服务器发起请求。此时定位结果无效。";
			this.success = false;
			// 定位缓存的结果。
		} else if (code == 65) {
			this.errorMessage = "定位缓存的结果。";
			this.success = true;
			// 离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果
		} else if (code == 66) {
			this.errorMessage = "离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果";
			this.success = true;
			// 离线定位失败。通过requestOfflineLocaiton调用时对应的返回结果
		} else if (code == 67) {
			this.errorMessage = " 离线定位失败。通过requestOfflineLocaiton调用时对应的返回结果";
			this.success = false;
			// 网络连接失败
		} else if (code == 68) {
			this.errorMessage = "网络连接失败";
			this.success = false;
			// 表示网络定位结果
		} else if (code == 161) {
			this.errorMessage = "表示网络定位结果";
			this.success = true;
			// 服务端定位失败
		} else if (code >= 162 && code <= 167) {
			this.errorMessage = "百度服务端定位失败";
			this.success = false;
		} else if (code == 502) {
			this.errorMessage = "key参数错误";
			this.success = false;
		} else if (code == 505) {
			this.errorMessage = "key不存在或者非法";
			this.success = false;
		} else if (code == 601) {
			this.errorMessage = "key服务被开发者自己禁用";
			this.success = false;
		} else if (code == 602) {
			this.errorMessage = "key mcode不匹配";
			this.success = false;
		} else if (code >= 501 && code <= 700) {
			this.errorMessage = "key验证失败";
			this.success = false;
		}
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Stores the code and at once derives success and the message from it. The order of this
	 * setter and setSuccess matters, because whichever runs last decides the flag.
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
		applyErrorCode(this.errorCode);
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setSatelliteCount(int satelliteCount) {
		this.satelliteCount = satelliteCount;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	public void setLocType(int locType) {
		this.locType = locType;
	}
}

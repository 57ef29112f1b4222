// Stand-in for the Baidu location SDK's request options; the stand-in client reads whether an
// address is wanted, the others are kept only.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType = "bd09ll";
	boolean needAddress;
	boolean needDeviceDirect;

	public void setLocationMode(LocationMode mode) { locationMode = mode; }
	public void setCoorType(String type) { coorType = type; }
	public void setIsNeedAddress(boolean need) { needAddress = need; }
	public void setNeedDeviceDirect(boolean need) { needDeviceDirect = need; }
}

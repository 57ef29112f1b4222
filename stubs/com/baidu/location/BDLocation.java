// Stand-in for the Baidu location SDK's fix: where, when, how (GPS or network) and, when asked
// for, the address. A failed fix has Double.MIN_VALUE as latitude and longitude.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	/** No fix could be had (no provider, no permission, nothing known yet). */
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	double latitude = Double.MIN_VALUE;
	double longitude = Double.MIN_VALUE;
	float radius;
	float speed;
	float direction;
	int satelliteNumber;
	int locType = TypeCriteriaException;
	String time;
	String addrStr;
	int operators;

	public double getLatitude() { return latitude; }
	public double getLongitude() { return longitude; }
	public float getRadius() { return radius; }
	public float getSpeed() { return speed; }
	public float getDirection() { return direction; }
	public int getSatelliteNumber() { return satelliteNumber; }
	public int getLocType() { return locType; }
	public String getTime() { return time; }
	public String getAddrStr() { return addrStr; }
	public int getOperators() { return operators; }
}

// Stand-in for the Baidu search SDK's place-to-address result.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	String address;

	public String getAddress() {
		return address;
	}
}

// Stand-in for the Baidu search SDK's address-to-place result; the app asks only the reverse way.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}

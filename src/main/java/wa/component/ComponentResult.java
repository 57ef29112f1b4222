/*
 * Carries one component response: the component instances, the request and response headers, and a
 * status code, all set once in the constructor.
 */
package wa.component;

import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.apache.http.Header;

public class ComponentResult {
	
	private WAComponentInstancesVO instances;
	
	/**
	 * Stored but not exposed, since no getter returns the request headers.
	 */
	private Header[] requestHeaders;
	private Header[] responseHeaders;
	private int statusCode;

	public ComponentResult(WAComponentInstancesVO instances,
			Header[] requestHeaders, Header[] responseHeaders, int statusCode) {
		this.instances = instances;
		this.requestHeaders = requestHeaders;
		this.responseHeaders = responseHeaders;
		this.statusCode = statusCode;
	}

	public WAComponentInstancesVO getInstances() {
		return instances;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Returns the stored array itself, so changes made by a caller show through here.
	 */
	public Header[] getResponseHeaders() {
		return responseHeaders;
	}

	

}

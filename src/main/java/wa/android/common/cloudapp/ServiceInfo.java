package wa.android.common.cloudapp;

/**
 * What the server's service-info servlet says about itself (read from its JSON): the code of the
 * enterprise that it serves.
 */
public class ServiceInfo {
	private String entcode;

	public String getEntcode() {
		return entcode;
	}
}

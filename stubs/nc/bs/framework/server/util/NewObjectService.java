// Stand-in for the platform's object factory (nc.bs.framework.server.util). The platform loads a
// class through its module's class loader; here all modules share one class path.
package nc.bs.framework.server.util;

public class NewObjectService {

	public static Object newInstance(String module, String className) throws Exception {
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}
}

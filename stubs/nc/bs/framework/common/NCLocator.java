// Stand-in for the platform's service locator (nc.bs.framework.common). The platform's server is a
// host that this build does not hold: a lookup hands out a plain stand-in of the named service
// interface, whose methods throw a BusinessException (or, where none is declared, an
// UnsupportedOperationException) that names the service the host would have served.
package nc.bs.framework.common;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

import nc.vo.pub.BusinessException;

public class NCLocator {
	private static final NCLocator local = new NCLocator(null);

	private final Properties env;

	private NCLocator(Properties env) {
		this.env = env;
	}

	public static NCLocator getInstance() {
		return local;
	}

	/** A locator for the server that env's SERVICELOOKUP_URL names. */
	public static NCLocator getInstance(Properties env) {
		return new NCLocator(env);
	}

	public Object lookup(String name) {
		Class<?> type;
		try {
			type = Class.forName(name, false, NCLocator.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("no service named " + name, e);
		}
		if (!type.isInterface()) {
			throw new IllegalArgumentException("no service named " + name);
		}
		String where = env == null ? "the local server" : env.getProperty("SERVICELOOKUP_URL");
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
			switch (m.getName()) {
			case "equals": return proxy == args[0];
			case "hashCode": return System.identityHashCode(proxy);
			case "toString": return name + " at " + where;
			}
			String msg = name + "." + m.getName() + ": the service is not deployed on " + where;
			throw declares(m, BusinessException.class) ? new BusinessException(msg) : new UnsupportedOperationException(msg);
		});
	}

	public <T> T lookup(Class<T> type) {
		return type.cast(lookup(type.getName()));
	}

	private static boolean declares(Method m, Class<?> exception) {
		for (Class<?> c : m.getExceptionTypes()) {
			if (c.isAssignableFrom(exception)) {
				return true;
			}
		}
		return false;
	}
}

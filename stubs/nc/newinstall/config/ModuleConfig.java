// Stand-in for the platform's module install configuration (nc.newinstall.config): named values,
// read from a properties file (Properties decodes its unicode escapes).
package nc.newinstall.config;

import java.util.Properties;

public class ModuleConfig {
	private final Properties values;

	public ModuleConfig(Properties values) {
		this.values = values;
	}

	public String getUnicodeString(String name) {
		return values.getProperty(name);
	}
}

// Stand-in for the platform's multilingual resources (nc.vo.ml): a resource module is a
// ResourceBundle of that name on the class path; an id it lacks gives the default text.
package nc.vo.ml;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class NCLangRes4VoTransl {
	private static final NCLangRes4VoTransl res = new NCLangRes4VoTransl();

	public static NCLangRes4VoTransl getNCLangRes() {
		return res;
	}

	public String getString(String module, String defaultText, String resid) {
		try {
			return ResourceBundle.getBundle(module).getString(resid);
		} catch (MissingResourceException e) {
			return defaultText;
		}
	}
}

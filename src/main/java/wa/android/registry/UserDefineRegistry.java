package wa.android.registry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The value-object classes that a reply's struct entries are read into, by name, for each
 * component and action (ServiceClient registers them with its mapper before it reads a reply).
 * They are listed in userdefine.txt beside this class, one per line:
 * "componentid actiontype name class", where "*" stands for any component or action.
 */
public class UserDefineRegistry {

	public static class UserDefineEntry {
		public final String componentid;
		public final String actiontype;
		public final String name;
		public final String className;

		UserDefineEntry(String componentid, String actiontype, String name, String className) {
			this.componentid = componentid;
			this.actiontype = actiontype;
			this.name = name;
			this.className = className;
		}
	}

	private static UserDefineRegistry instance;

	private final List<UserDefineEntry> entries = new ArrayList<UserDefineEntry>();

	public static synchronized UserDefineRegistry getInstance() {
		if (instance == null) {
			instance = new UserDefineRegistry();
			instance.load(UserDefineRegistry.class.getResourceAsStream("userdefine.txt"));
		}
		return instance;
	}

	void load(InputStream in) {
		if (in == null) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length == 4 && !parts[0].startsWith("#")) {
					entries.add(new UserDefineEntry(parts[0], parts[1], parts[2], parts[3]));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The entries for this component and action, those listed for any component or action
	 * included. A later entry with the same name wins when the mapper registers them.
	 */
	public List<UserDefineEntry> getEntries(String componentid, String actiontype) {
		List<UserDefineEntry> result = new ArrayList<UserDefineEntry>();
		for (UserDefineEntry entry : entries) {
			if (("*".equals(entry.componentid) || entry.componentid.equals(componentid))
					&& ("*".equals(entry.actiontype) || entry.actiontype.equals(actiontype))) {
				result.add(entry);
			}
		}
		return result;
	}
}

package wa.android.common.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A screen's recent searches: at most five, newest first, kept per user, group and screen key in
 * the app's preferences as one text with "/" between the entries. Entries are taken in with
 * setItems, added with save(text) and written back with save(user, group, key, toArray()).
 */
public class HistoryStore {

	static final int MAX_ITEMS = 5;
	private static final String FILE = "searchhistory";

	private final Context context;
	private final LinkedList<String> items = new LinkedList<String>();

	public HistoryStore(Context context) {
		this.context = context;
	}

	/** The entries stored for user, group and key, newest first; none when nothing is stored. */
	public String[] load(String user, String group, String key) {
		String text = prefs().getString(user + "_" + group + "_" + key, "");
		return text.length() == 0 ? new String[0] : decode(text);
	}

	public void save(String user, String group, String key, String[] entries) {
		prefs().edit().putString(user + "_" + group + "_" + key, encode(entries)).commit();
	}

	public void setItems(String[] entries) {
		items.clear();
		for (String entry : entries) {
			if (items.size() < MAX_ITEMS) {
				items.add(entry);
			}
		}
	}

	/** Puts text first; an older equal entry goes, and the oldest drops out past five. */
	public void save(String text) {
		items.remove(text);
		items.addFirst(text);
		while (items.size() > MAX_ITEMS) {
			items.removeLast();
		}
	}

	/** The newest entry, or "" when there is none. */
	public String getLatest() {
		return items.isEmpty() ? "" : items.getFirst();
	}

	public List<String> getHistory() {
		return new ArrayList<String>(items);
	}

	public List<String> toList() {
		return getHistory();
	}

	public String[] toArray() {
		return items.toArray(new String[0]);
	}

	/** The stored text of entries. */
	String encode(String[] entries) {
		StringBuilder text = new StringBuilder();
		for (String entry : entries) {
			if (text.length() > 0) {
				text.append('/');
			}
			text.append(entry);
		}
		return text.toString();
	}

	String[] decode(String text) {
		return text.split("/");
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}
}

package wa.android.common.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A HistoryStore whose entries may hold "/" themselves: it is stored as "\/" (and "\" as "\\"),
 * so "a/b" comes back as one entry. The search screens name its parts in their own words:
 * readHistory is load, load(entries) is setItems, addKeyword and saveSearch are save(text),
 * getLastKeyword and getLastSearch are getLatest, getKeywords and getSearchHistory are getHistory.
 */
public class SlashSafeHistoryStore extends HistoryStore {

	public SlashSafeHistoryStore(Context context) {
		super(context);
	}

	@Override
	String encode(String[] entries) {
		String[] escaped = new String[entries.length];
		for (int i = 0; i < entries.length; i++) {
			escaped[i] = entries[i].replace("\\", "\\\\").replace("/", "\\/");
		}
		return super.encode(escaped);
	}

	@Override
	String[] decode(String text) {
		List<String> entries = new ArrayList<String>();
		StringBuilder entry = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length()) {
				entry.append(text.charAt(++i));
			} else if (c == '/') {
				entries.add(entry.toString());
				entry.setLength(0);
			} else {
				entry.append(c);
			}
		}
		entries.add(entry.toString());
		return entries.toArray(new String[0]);
	}

	public String[] readHistory(String user, String group, String key) {
		return load(user, group, key);
	}

	public void load(String[] entries) {
		setItems(entries);
	}

	public void addKeyword(String text) {
		save(text);
	}

	public void saveSearch(String text) {
		save(text);
	}

	public String getLastKeyword() {
		return getLatest();
	}

	public String getLastSearch() {
		return getLatest();
	}

	public List<String> getKeywords() {
		return getHistory();
	}

	public List<String> getSearchHistory() {
		return getHistory();
	}
}

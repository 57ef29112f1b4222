package wa.android.common.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A screen's search history: at most five keywords, newest first, kept in the "SEARCH_HISTORY"
 * preferences under one key per user name, group code and screen key.
 */
public class HistoryStore {
	private static final int MAX_ITEMS = 5;
	private final SharedPreferences preferences;
	private final List<String> items = new ArrayList<String>();

	public HistoryStore(Context context) {
		preferences = context.getSharedPreferences("SEARCH_HISTORY", Context.MODE_PRIVATE);
	}

	private static String key(String userName, String groupCode, String storeKey) {
		return userName + "_" + groupCode + "_" + storeKey;
	}

	/** The keywords saved under the three keys, newest first; empty when none were saved. */
	public List<String> load(String userName, String groupCode, String storeKey) {
		List<String> saved = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(preferences.getString(key(userName, groupCode, storeKey), "[]"));
			for (int i = 0; i < array.length(); i++) {
				saved.add(array.getString(i));
			}
		} catch (JSONException e) {
			saved.clear();
		}
		return saved;
	}

	public void save(String userName, String groupCode, String storeKey, String[] keywords) {
		JSONArray array = new JSONArray();
		for (String keyword : keywords) {
			array.put(keyword);
		}
		preferences.edit().putString(key(userName, groupCode, storeKey), array.toString()).commit();
	}

	/** Takes keywords given newest first, as load returns them. */
	public void setItems(List<String> keywords) {
		items.clear();
		for (int i = keywords.size() - 1; i >= 0; i--) {
			save(keywords.get(i));
		}
	}

	/** Puts keyword first; an equal older entry moves up, and the oldest beyond five drops out. */
	public void save(String keyword) {
		items.remove(keyword);
		items.add(0, keyword);
		while (items.size() > MAX_ITEMS) {
			items.remove(items.size() - 1);
		}
	}

	/** The newest keyword, or null when there is none. */
	public String getLatest() {
		return items.isEmpty() ? null : items.get(0);
	}

	public List<String> getHistory() {
		return new ArrayList<String>(items);
	}

	public List<String> toList() {
		return getHistory();
	}

	public String[] toArray() {
		return items.toArray(new String[items.size()]);
	}
}

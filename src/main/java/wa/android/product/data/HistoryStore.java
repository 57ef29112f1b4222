/*
 * Keeps a process-wide, most-recent-first list of viewed product ids, stored per user in its own
 * SharedPreferences file. It follows the same pattern as AttentionStore: new ids go to the front,
 * and entries past 50 trigger focus clearing in ProductListCache and ProductDatabase before a
 * save. load replays the stored keys through addItem. It consults AttentionStore so that an id
 * that is also followed keeps its focus when it drops out of the history.
 */
package wa.android.product.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;

public class HistoryStore {

	/**
	 * Created lazily by getInstance, with no synchronization.
	 */
	private static HistoryStore instance = null;
	/**
	 * Index 0 holds the newest id; getItems hands out this list itself, not a copy.
	 */
	private List<String> items = new ArrayList<String>();
	
	
	private HistoryStore() {
		
	}
	
	
	public List<String> getItems() {
		
		return items;
	}
	
	
	public static HistoryStore getInstance() {
		
		if (instance == null) {
			instance = new HistoryStore();
		}
		
		return instance;
	}
	
	
	/**
	 * A duplicate id stays where it is. save runs only when the list has passed 50 entries.
	 */
	public void addItem(String id, Context context) {
		
		if (indexOf(id) == -1) 
			items.add(0, id);
		
		int length = items.size();
		// Beyond 50, each overflow id that is not followed (in AttentionStore) also has its list
		// item unfocused and its product row's focus written as "false". The other five columns
		// are copied from the current row.
		if (length > 50) {
			ProductDatabase db = new ProductDatabase(context);
			db.open();
			
			for (int i = 50; i < length; i++) {
				// indexOf returns -1 when the id is not in the followed list.
				if (AttentionStore.getInstance().indexOf(items.get(i)) == -1) {
					int sign = ProductListCache.getInstance().getItems().size();
					for (int t = 0; t < sign; t++)
						if (items.get(i).equals((ProductListCache.getInstance().getItems().get(t)).getId()))
							( (OPListItemViewData) ProductListCache.getInstance().getItems().get(t)).setFocused(false);
					
					Integer temp = (Integer)ProductListCache.getInstance().getRowIds().get(items.get(i));
					if (temp != null) {
						int rowId = temp.intValue();
						// queryById returns a cursor already on the row, or null when no row has
						// that _id.
						Cursor cr = db.queryById(rowId);
						if (cr != null) {
							db.update(rowId, cr.getString(1), cr.getString(2), cr.getString(3), cr.getString(4), cr.getString(5), "false");
						}
					}
				}
				
				removeAt(i);
			}
			
			db.close();
			save(context);
		}
	}
	
	
	/**
	 * -1 is ignored, so indexOf's result can be passed directly.
	 */
	public void removeAt(int index) {
		
		if (index != -1) 
			items.remove(index);
	}
	
	
	/**
	 * Returns the first matching position, or -1 for null or an absent id.
	 */
	public int indexOf(String s) {
		
		int index = -1;
		
		if (s != null) {
			int length = items.size();
			
			for (int i = 0; i < length; i++) {
				if (s.equals(items.get(i))) {
					index = i;
					break;
				}
			}
		}
		
		return index;
	}
	
	
	public static void save(Context context) {
		
		SharedPreferences common = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		String groupId = sanitize(common.getString("GROUP_ID", ""));
		// Uses the same prefix as AttentionStore but a different suffix; for example "u1", "g",
		// "c", "n" give "_u1__g__c__ncrm_producthistory".
		SharedPreferences store = context.getSharedPreferences(sanitize(common.getString("USER_ID", "")) 
				+ "_" + groupId + "_" + sanitize(common.getString("GROUP_CODE", "")) 
				+ "_" + sanitize(common.getString("USER_NAME", "")) + "crm_producthistory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = store.edit();
		
		// Removes stale keys so the file holds exactly the current list.
		editor.clear();
		
		int index = 0;
		
		List<String> items = HistoryStore.getInstance().getItems();
		for (String id: items) {
			editor.putString((new Integer(index)).toString(), id);
			++index;
		}
		
		editor.commit();
	}
	
	
	public static void load(Context context) {
		
		SharedPreferences common = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		String groupId = sanitize(common.getString("GROUP_ID", ""));
		SharedPreferences store = context.getSharedPreferences(sanitize(common.getString("USER_ID", "")) 
				+ "_" + groupId + "_" + sanitize(common.getString("GROUP_CODE", "")) 
				+ "_" + sanitize(common.getString("USER_NAME", "")) + "crm_producthistory", Context.MODE_PRIVATE);
		int count = store.getAll().size();
		// Reads from the highest key down because addItem inserts at the front; stored A, B comes
		// back as [A, B].
		for (int i = count - 1; i >= 0; i--) {
			String id = store.getString((new Integer(i)).toString(), null);
			HistoryStore.getInstance().addItem(id, context);
		}
	}
	
	
	/**
	 * Same rules as AttentionStore's sanitize: a "_" prefix, ASCII letters and digits kept, ':' to
	 * '@' mapped to '_', and all other characters dropped.
	 */
	private static String sanitize(String str) {
		
		StringBuilder string = new StringBuilder();
		
		int length = str.length();
		string.append("_");
		
		for (int i = 0; i < length; i++) {
			char local = str.charAt(i);
			
			if ((local >= '0' && local <= '9') || (local >= 'a' && local <= 'z') 
					|| (local >= 'A' && local <= 'Z'))
				string.append(String.valueOf(local));
			
			else if (local >= ':' && local <= '@')
				string.append('_');
		}
		
		return string.toString();
	}
}

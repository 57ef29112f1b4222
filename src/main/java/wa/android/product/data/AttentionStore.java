/*
 * Keeps one process-wide, most-recent-first list of followed product ids and persists it per
 * signed-in user in SharedPreferences. addItem puts new ids at the front. Once the list passes 50
 * entries, it clears the focus flag on matching items in ProductListCache and on the product rows
 * in ProductDatabase, then saves. save writes the list under keys "0", "1", ..., and load replays
 * them from the highest key down through addItem, so the stored order comes back. The preference
 * file name is built from four "COMMON" preference values, each passed through sanitize.
 */
package wa.android.product.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;

public class AttentionStore {

	/**
	 * Created lazily by getInstance, with no synchronization.
	 */
	private static AttentionStore instance = null;
	/**
	 * Index 0 holds the most recently added id; getItems returns this same list, so changes made
	 * by callers are seen here.
	 */
	private List<String> items = new ArrayList<String>();
	
	
	private AttentionStore() {
		
	}
	
	
	public List<String> getItems() {
		
		return items;
	}
	
	
	public static AttentionStore getInstance() {
		
		if (instance == null) {
			instance = new AttentionStore();
		}
		
		return instance;
	}
	
	
	/**
	 * An id already present keeps its position; it is not moved to the front.
	 */
	public void addItem(String id, Context context) {
		
		if (indexOf(id) == -1) 
			items.add(0, id);
		
		int length = items.size();
		// The database is opened and save is called only on this path, so an addition that stays
		// within 50 is not persisted by this method.
		if (length > 50) {
			ProductDatabase db = new ProductDatabase(context);
			db.open();
			
			for (int i = 50; i < length; i++) {
				// Scans the cached list items by id and unfocuses each item that matches.
				int sign = ProductListCache.getInstance().getItems().size();
				for (int t = 0; t < sign; t++)
					if (items.get(i).equals((ProductListCache.getInstance().getItems().get(t)).getId()))
						( (OPListItemViewData) ProductListCache.getInstance().getItems().get(t)).setFocused(false);
				
				// rowIds maps product id to the table's _id; an id with no row gets no database
				// update.
				Integer temp = (Integer)ProductListCache.getInstance().getRowIds().get(items.get(i));
				if (temp != null) {
					int rowId = temp.intValue();
					Cursor cr = db.queryById(rowId);
					if (cr != null) {
						// Cursor columns 1 to 5 are id, code, name, spec and unit in queryById's
						// column order, so the row is rewritten with only focus changed.
						db.update(rowId, cr.getString(1), cr.getString(2), cr.getString(3), cr.getString(4), cr.getString(5), "false");
					}
				}
				
				removeAt(i);
			}
			
			db.close();
			save(context);
		}
	}
	
	
	/**
	 * -1 is ignored, so a result from indexOf can be passed straight in.
	 */
	public void removeAt(int index) {
		
		if (index != -1)
			items.remove(index);
	}
	
	
	public void clear() {
		
		if (items != null)
			items.clear();
	}
	
	
	/**
	 * Returns the first position whose id equals s, or -1 when s is null or absent.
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
		
		// Example: USER_ID "u1", GROUP_ID "g", GROUP_CODE "c" and USER_NAME "n" give the file name
		// "_u1__g__c__ncrm_productattention".
		SharedPreferences common = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		String groupId = sanitize(common.getString("GROUP_ID", ""));
		SharedPreferences store = context.getSharedPreferences(sanitize(common.getString("USER_ID", "")) 
				+ "_" + groupId + "_" + sanitize(common.getString("GROUP_CODE", "")) 
				+ "_" + sanitize(common.getString("USER_NAME", "")) + "crm_productattention", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = store.edit();
		
		// Clearing first removes keys left over from an earlier, longer list.
		editor.clear();
		
		int index = 0;
		
		List<String> items = AttentionStore.getInstance().getItems();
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
				+ "_" + sanitize(common.getString("USER_NAME", "")) + "crm_productattention", Context.MODE_PRIVATE);
		int count = store.getAll().size();
		// Walking down while addItem inserts at index 0 restores the order: stored "0"=A and "1"=B
		// add B, then A, giving [A, B]. Ids already in the list are skipped by addItem.
		for (int i = count - 1; i >= 0; i--) {
			String id = store.getString((new Integer(i)).toString(), null);
			AttentionStore.getInstance().addItem(id, context);
		}
	}
	
	
	/**
	 * Prefixes "_", keeps ASCII letters and digits, turns ':' through '@' into '_' and drops every
	 * other character; "a:b-c" becomes "_a_bc" and "" becomes "_".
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

/*
 * Holds one titled section of a list: an ordered list of rows, each a map from field name to
 * string value, read and removed by position.
 */
package wa.android.common.dynamicobject.objectlist;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 装载组对象
 */
public class ObjectGroup {
	/**装载项列表**/
	private List<Map<String,String>> rows=new ArrayList<Map<String,String>>();
	/**分组标题**/
	private String title;



	public Map<String, String> getRow(int position){
		return this.rows.get(position);
	}
	
	public String getValue(int position,String key){
		return  this.rows.get(position).get(key);
	}

	/**行数**/
	public int getRowCount(){
		return this.rows.size();
	}
	
	public void removeRow(int position){
		this.rows.remove(position);
	}
	
	/**标题**/
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Returns the live list, not a copy, so rows added or removed through it change getRow,
	 * getRowCount and getSize.
	 */
	public List<Map<String, String>> getRows() {
		return rows;
	}

	public void setRows(List<Map<String, String>> rows) {
		this.rows = rows;
	}
	
	public int getSize(){
		return this.rows.size();
	}
}

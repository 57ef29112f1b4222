/*
 * Holds a named table as a list of rows, each mapping a column title to a cell string. Row lookups
 * index the list directly, so a bad rowId throws, and getCell returns null for a title the row
 * lacks.
 */
package wa.android.message.detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageTable {
	private String name;
	
	private List<Map<String, String>> rows = new ArrayList<Map<String,String>>();

	public int getRowCount()
	{
		return rows.size();
	}
	
	public Map<String, String> getRow(int rowId)
	{
		return rows.get(rowId);
	}
	
	public String getCell(int rowId, String title)
	{
		return rows.get(rowId).get(title);
	}
	
	public int getSize()
	{
		return rows.size();
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Map<String, String>> getRows() {
		return rows;
	}
	public void setRows(List<Map<String, String>> rows) {
		this.rows = rows;
	}
}

/*
 * Holds a named table as a list of rows, each row a map from column key to cell text. Indexed
 * calls throw for an index outside 0 to size minus one; getCell returns null for an absent key.
 */
package wa.android.salechance.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RowTable {

	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private String name;

	public Map<String, String> getRow(int index) {
		return rows.get(index);
	}

	public String getCell(int index, String columnKey) {
		return rows.get(index).get(columnKey);
	}

	public int getRowCount() {
		return rows.size();
	}

	public void removeRow(int index) {
		rows.remove(index);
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

	public int getSize() {
		return rows.size();
	}

}

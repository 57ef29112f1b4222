/*
 * Non-serializable table of rows, each a map from column key to cell text, with a caption;
 * getRowCount and getSize both report the same row count.
 */
package wa.android.task.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskTable {
  	private String caption;
    private List<Map<String,String>> rows  = new ArrayList<Map<String,String>>();
    public List<Map<String, String>> getRows() {
        return rows;
    }
    public void setRows(List<Map<String, String>> rows) {
        this.rows = rows;
    }
    
    public int getRowCount(){
    	return rows.size();
    }
    public Map<String,String> getRow(int r){
    	return rows.get(r);
    }
    /**
     * An out-of-range row index throws from List.get, while an unknown key returns null from the
     * row map.
     */
    public String getCell(int r, String key){
    	return rows.get(r).get(key);
    }
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public int getSize(){
		return rows.size();
	}
}

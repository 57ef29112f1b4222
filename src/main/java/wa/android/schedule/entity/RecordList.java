/*
 * Holds a titled table whose rows are maps from column key to value, read by row index and key.
 */
package wa.android.schedule.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordList {
    private String title;
    /**
     * Starts empty. setRows swaps in the caller's list, and a bad index in getRow or getValue
     * throws IndexOutOfBoundsException.
     */
    private List<Map<String,String>> rows = new ArrayList<Map<String,String>>();
    public int size(){
        return this.rows.size();
    }
    public Map<String,String> getRow(int index){
        return this.rows.get(index);
    }
    public String getValue(int index,String key){
        return this.rows.get(index).get(key);
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setRows(List<Map<String, String>> rows) {
        this.rows = rows;
    }
}

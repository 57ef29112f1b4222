/*
 * Serializable entry with a name, url and type plus a list of rows, each a string-keyed map of
 * column values. The row list starts empty, and getRows returns the live list, so rows can be
 * appended directly or the list replaced through setRows.
 */
package wa.android.task.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String url;
    private String type;
    private List<Map<String,String>> rows  = new ArrayList<Map<String,String>>();
  	public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public List<Map<String, String>> getRows() {
        return rows;
    }
    public void setRows(List<Map<String, String>> rows) {
        this.rows = rows;
    }
}

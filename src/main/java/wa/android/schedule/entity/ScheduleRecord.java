/*
 * Serializable record of one detailed schedule item: name, time and place strings plus a list of
 * key-value rows.
 */
package wa.android.schedule.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 详细日程安排数据记录对象
 *
 */
public class ScheduleRecord implements Serializable{
    private static final long serialVersionUID = 1L;
    private String name;
    private String time;
    private String place;
    /**
     * Starts empty. getRows returns this list itself, so callers that add to it change the record,
     * and setRows replaces the reference.
     */
    private List<Map<String,String>> rows = new ArrayList<Map<String,String>>();
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getPlace() {
        return place;
    }
    public void setPlace(String place) {
        this.place = place;
    }
    public List<Map<String, String>> getRows() {
        return rows;
    }
    public void setRows(List<Map<String, String>> rows) {
        this.rows = rows;
    }
}

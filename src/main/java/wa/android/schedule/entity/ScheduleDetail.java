/*
 * Serializable holder for a detail page: a title, a subject, an ordered map of attributes and a
 * table whose rows are lists of string arrays.
 */
package wa.android.schedule.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScheduleDetail implements Serializable{
    private static final long serialVersionUID = 1L;
    //页面标题
    private String title;
    private int count;

    private String subject;
    /**
     * LinkedHashMap keeps attributes in insertion order. setAttributes replaces it with whatever
     * map the caller gives.
     */
    private Map<String, String> attributes = new LinkedHashMap<String, String>();
    /**
     * Defaults start empty, so getTable and getAttributes return empty collections rather than
     * null until replaced.
     */
    private List<List<String[]>> table = new ArrayList<List<String[]>>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<List<String[]>> getTable() {
        return table;
    }

    public void setTable(List<List<String[]>> table) {
        this.table = table;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

/*
 * Serializable value object for one schedule entry, holding index, name, code, key and extra text
 * behind plain accessors.
 */
package wa.android.schedule.entity;

import java.io.Serializable;

/**
 * 日程安排对象
 *
 */
public class ScheduleInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    private int index;
    private String name;
    private String code;
    private String key;
    private String extra;
    public void setIndex(int index) {
        this.index = index;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getKey() {
        // Returns a lowercased copy and leaves the stored field unchanged, so "AbC" set gives
        // "abc". The key must be set before this is called.
        return key.toLowerCase();
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getExtra() {
        return extra;
    }
    public void setExtra(String extra) {
        this.extra = extra;
    }
}

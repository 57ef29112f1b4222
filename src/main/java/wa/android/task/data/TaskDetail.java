/*
 * Serializable holder for one task's detail: a title, a summary, a parameter map that keeps
 * insertion order (LinkedHashMap), a grid of rows of string-array cells, a list of RowVO records
 * and a total. Each collection starts empty rather than null, and the getters return the live
 * collections, so callers can fill records and the other lists in place.
 */
package wa.android.task.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.RowVO;

public class TaskDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String summary;
	private Map<String,String> params  = new LinkedHashMap<String,String>();
	private List<List<String[]>> grid  = new ArrayList<List<String[]>>();
	private List<RowVO> records  = new ArrayList<RowVO>();
	private int total;
  	public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public Map<String, String> getParams() {
        return params;
    }
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	public List<List<String[]>> getGrid() {
		return grid;
	}

	public void setGrid(List<List<String[]>> grid) {
		this.grid = grid;
	}
	public void setTotal(int total){
		this.total = total;
	}
	public List<RowVO> getRecords() {
		return records;
	}

}

/*
 * Serializable description of a task with title, author, remark, path and count; getPath
 * lower-cases the stored path on every call, while setPath keeps the casing it was given.
 */
package wa.android.task.data;

import java.io.Serializable;

public class TaskInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String title;
	private String author;
	private String remark;
	private String path;
	private int count;
	public void setCount(int count){
		this.count = count;
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
	public String getPath(){
		return path.toLowerCase();
	}
	public void setPath(String path){
		this.path = path;
	}
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}

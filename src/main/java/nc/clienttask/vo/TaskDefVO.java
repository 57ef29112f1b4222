/*
 * Value object for a row of pub_clienttask_def that describes a client task by key, code, name,
 * class and parameter. SuperVO overrides name the table and key column, and clone yields a copy
 * without a key.
 */
package nc.clienttask.vo;

import nc.vo.pub.SuperVO;

public class TaskDefVO extends SuperVO implements Cloneable {
	private static final long serialVersionUID = 3033869509059563569L;

	private String pk_task = null;

	private String taskcode = null;

	private String taskname = null;
	
	private String taskclass = null;
	
	private String taskparam = null;

	public String getPk_task() {
		return pk_task;
	}

	public void setPk_task(String pk_task) {
		this.pk_task = pk_task;
	}

	public String getTaskcode() {
		return taskcode;
	}

	public void setTaskcode(String taskcode) {
		this.taskcode = taskcode;
	}

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public String getTaskclass() {
		return taskclass;
	}

	public void setTaskclass(String taskclass) {
		this.taskclass = taskclass;
	}

	public String getTaskparam() {
		return taskparam;
	}

	public void setTaskparam(String taskparam) {
		this.taskparam = taskparam;
	}

	@Override
	public String getPKFieldName() {
		return "pk_task";
	}

	@Override
	public String getParentPKFieldName() {
		return null;
	}

	@Override
	public String getTableName() {
		return "pub_clienttask_def";
	}
	
	@Override
	public Object clone() {
		// Only code, name, class and parameter are copied, so pk_task stays null and the copy
		// carries no primary key. The copy is built with new, not super.clone.
		TaskDefVO copy = new TaskDefVO();
		copy.setTaskcode(this.getTaskcode());
		copy.setTaskname(this.getTaskname());
		copy.setTaskclass(this.getTaskclass());
		copy.setTaskparam(this.getTaskparam());
		return copy;
	}
	
	@Override
	public String toString() {
		// Shows the task name, or null when none has been set.
		return this.getTaskname();
	}

}

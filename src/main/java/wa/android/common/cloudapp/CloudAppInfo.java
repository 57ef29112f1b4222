/*
 * Serializable holder for a remark, title, subject and attachment path; it offers only setters,
 * with no getters for reading the fields back.
 */
package wa.android.common.cloudapp;

import java.io.Serializable;

public class CloudAppInfo implements Serializable
{

	private String remark;// 说明
	private String title;// 标题
	private String subject;// 内容
	private String attachmentPath;

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public void setAttachmentPath(String attachmentPath)
	{
		this.attachmentPath = attachmentPath;
	}

}

/*
 * Holds a serializable set of cloud-app switches and exposes each one both as a raw value and as a
 * boolean check. Integer flags count as on only when they equal 1, and string flags only when they
 * equal "1". The attachment count is parsed from its stored string on every read.
 */
package wa.android.common.cloudapp;

import java.io.Serializable;

public class CloudAppConfig implements Serializable
{
	private int flag;
	private int banuserset; //控制能否被用户修改
	private String fixaddress; // 0为不能编辑，1为能编辑，默认不能编辑。
	private String uploadlocalfile;	//0为不能编辑，1为能编辑，默认不能编辑。
	private String needattachment;// 以字符串类型保存，如果没有转换，直接查找 为null
	
	public int getFlag()
	{
		return flag;
	}
	public void setFlag(int flag)
	{
		this.flag = flag;
	}
	public boolean isEnable()
	{
		return 1 == flag;
	}
	public int getCanuserset()
	{
		return banuserset;
	}
	public void setCanuserset(int banuserset)
	{
		this.banuserset = banuserset;
	}
	public boolean banUserSet()
	{
		return 1 == banuserset;
	}
	public String getFixaddress()
	{
		return fixaddress;
	}
	public void setFixaddress(String fixaddress)
	{
		this.fixaddress = fixaddress;
	}
	public String getUploadlocalfile()
	{
		return uploadlocalfile;
	}
	public void setUploadlocalfile(String uploadlocalfile)
	{
		this.uploadlocalfile = uploadlocalfile;
	}
	/**
	 * The stored string is parsed on each call, and null, blank or non-numeric text such as "abc"
	 * yields 0 instead of throwing; "3" yields 3.
	 */
	public int getActionAttchSize()
	{
		int attchSize=0;
		try {
			attchSize =Integer.parseInt(needattachment);
		} catch (Exception e) {
			attchSize=0;
		}
		return attchSize;
	}
	public void setActionAttchSize(String needattachment)
	{
		this.needattachment = needattachment;
	}
	public boolean isAddressCanEdit()
	{
		return "1".equals(this.fixaddress);
	}
	public boolean isUploadLocalFile()
	{
		return "1".equals(this.uploadlocalfile);
	}
	
}

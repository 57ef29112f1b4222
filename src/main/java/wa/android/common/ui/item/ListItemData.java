/*
 * Plain data row shown by the list adapters. The constructors fill different subsets of fields for
 * different screens, and every field not passed stays null. The exceptions are that the
 * no-argument constructor sets title and name to empty strings, and visible starts true in every
 * constructor.
 */
package wa.android.common.ui.item;

import android.text.TextUtils;

public class ListItemData {
	
	@Override
	public boolean equals(Object o) {
		// Two items are equal when both title and name match. If this item's title or name is null
		// or empty, it equals only itself, even against an item with identical fields.
		if(this == o) return true;
		if(o == null) return false;
		if(!(o instanceof ListItemData)) return false;
		
		ListItemData p = (ListItemData)o;
		if(TextUtils.isEmpty(this.getName()) || TextUtils.isEmpty(this.getTitle())) {
			return false;
		} else {
			return this.getTitle().equals(p.getTitle()) && this.getName().equals(p.getName());
		}
	}

	private String title;
	
	private String name;
	
	/**
	 * Initialized here so every constructor, not only the default one, starts visible.
	 */
	private boolean visible = true;
	
	private String detail;
	
	private String remark;
	
	private String mark;
	
	private String description;
	
	/**联系人字段*/
	private String post;
	private String company;
	
	private String code;
	private String label;
	private String department;
	
	/**
	 * Only changed through setChecked; no constructor sets it, so it starts false.
	 */
	private boolean checked;
	
	public ListItemData() {
		title = "";
		name = "";
		this.visible = true;
	}
	
	public ListItemData(String title, String name, String detail) {
		this.title = title;
		this.name = name;
		this.detail = detail;
	}
	
	public ListItemData(String title, String name, String remark, String mark, String detail) {
		this.title = title;
		this.name = name;
		this.remark = remark;
		this.mark = mark;
		this.detail = detail;
	}
	
	public ListItemData(String title, String name, String code, String description, String mark, String detail) {
		this.title = title;
		this.name = name;
		this.setCode(code);
		this.description = description;
		this.mark = mark;
		this.detail = detail;
	}
	
	/**
	 * Contact constructor: the level argument is stored as department and the department argument
	 * as label. getDepartment therefore returns level, which MailClickListener uses as the mail
	 * address.
	 */
	public ListItemData(String post, String name, String company, String mark, String level,String description, String department) {
		this.post = post;
		this.name = name;
		this.company = company;
		this.mark = mark;
		this.setDepartment(level);
		this.description = description;
		this.setLabel(department);
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getName() {
		return name;
	}
	
	public String getMark() {
		return mark;
	}
	
	public boolean isVisible() {
	    return this.visible;
	}
	
	public String getDetail(){
		return detail;
	}

	public String getRemark() {
		return remark;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getCompany() {
		return company;
	}

	public String getDescription() {
		return description;
	}

	public String getPost() {
		return post;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}
}

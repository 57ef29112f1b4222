/*
 * Holds a group's name, type and expanded flag. The flag defaults to false and is the only field
 * that can change after construction.
 */
package wa.android.salechance;

public class SaleChanceGroup {
	private String name;
	private String type;
	private boolean expanded=false;

	public SaleChanceGroup() {
	}

	public SaleChanceGroup(String name, String type, boolean expand) {
		this.name = name;
		this.type = type;
		this.expanded = expand;
	}

	public String getType() {
		return type;
	}
	
	public boolean isExpanded(){
		return expanded;
	}
	
	public void setExpanded(boolean e){
		this.expanded = e;
	}
	
	public String getName() {
		return name;
	}
}

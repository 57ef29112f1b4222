/*
 * Feeds a list of ObjectGroup sections to an expandable list view. Each group becomes a header
 * showing the group's title, and each child is one row map drawn into an item layout. Counts,
 * items and ids are all read straight from the groups list passed in, which is kept by reference,
 * so the owner changes that list and then calls notifyDataSetChanged. Child rows are recycled
 * through a ViewHolder kept as the view's tag, while group headers are inflated anew on each call.
 */
package wa.android.common.dynamicobject.objectlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wa.android.common.ResourceIds;
import wa.android.common.util.ResourceUtils;

/**
 * 列表view适配器
 */
public class ObjectListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<ObjectGroup> groups = null;
	private LayoutInflater inflater;
    private int padding;
    private int groupFontSize;
    private int titleFontSize;
	
	/**
	 * Caches a child row's sub-views so that a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
	    View itemPanel;
	    ImageView chanceIcon;
	    TextView nameView;
	    TextView successRateView;
	    TextView typeView;
	    TextView tagView;
	}
	
	public ObjectListAdapter(Context context, List<ObjectGroup> objectgroups) {
	   this.context = context;
	   if (objectgroups != null) {
	       this.groups = objectgroups;
	   }
	
	   this.inflater = LayoutInflater.from(context);
	   // Pixel sizes are read once from dimension resources; titleFontSize is later used as the
	   // available width when the row title is ellipsized.
	   this.padding = context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.commonPadding);
	   this.groupFontSize = context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.groupNameFontSize);
	   this.titleFontSize = context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.objectlisttitle);
	}
	
	@Override
	public int getGroupCount() {
		return groups.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getRowCount();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition).getTitle();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getRow(childPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions; with hasStableIds false the list view does not depend on them
		// staying the same across data changes.
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

	    // Each call inflates a new header layout and sets only the group's title in it.
	    View convert = View.inflate(this.context, ResourceIds.LayoutRes.layout_leave_group_view, null);
	    TextView title = (TextView)convert.findViewById(ResourceIds.IdRes.tv_leave_groupname);
	    title.setText(groups.get(groupPosition).getTitle());
	
	    return convert;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	    View view = convertView;
	    ViewHolder holder;
	    // A null convertView means there is no row to recycle, so the item layout is inflated, its
	    // sub-views are looked up once and kept in a holder tag; otherwise the holder is taken
	    // back from the tag.
	    if (convertView == null) {
	    	holder = new ViewHolder();
	        view = inflater.inflate(ResourceIds.LayoutRes.object_list_item, null);
	        holder.itemPanel = view.findViewById(ResourceIds.IdRes.objectlistitem_panel);
	        holder.chanceIcon =(ImageView) view.findViewById(ResourceIds.IdRes.objectlist_item_chanceImageView);
	        holder.nameView = (TextView)view.findViewById(ResourceIds.IdRes.objectlist_item_name);
	        holder.successRateView = (TextView)view.findViewById(ResourceIds.IdRes.objectlist_item_successrate);
	        holder.typeView = (TextView)view.findViewById(ResourceIds.IdRes.objectlist_item_type);
	        holder.tagView = (TextView)view.findViewById(ResourceIds.IdRes.objectlist_item_tage);
	        
	        view.setTag(holder);
	    } else {
	        holder = (ViewHolder)view.getTag();
	    }
	    
	    // The group and child positions are written under keys -1 and -2 on every bind, so a
	    // recycled view always carries the position it currently shows.
	    view.setTag(-1, groupPosition);
	    view.setTag(-2, childPosition);
	    view.setTag(-5, -4);
	    
	    // Row maps are read by fixed keys: title, subtitle, imageicon, superscript and subscript.
	    CharSequence text2 = groups.get(groupPosition).getValue(childPosition, "title");
	    // Cuts the title with a trailing ellipsis so it fits within titleFontSize pixels, measured
	    // with the name view's own paint.
	    text2 = TextUtils.ellipsize(text2, holder.nameView.getPaint(), titleFontSize, TextUtils.TruncateAt.END);
	    
	    holder.nameView.setText(text2);
	    
	    String subtitle=groups.get(groupPosition).getValue(childPosition, "subtitle");
	    // The imageicon value is a drawable resource name, resolved to an id in this app's package
	    // at bind time.
	    int iconImg=ResourceUtils.getResourceId(groups.get(groupPosition).getValue(childPosition, "imageicon"),"drawable",context.getPackageName(), context);
	    holder.chanceIcon.setImageResource(iconImg);
	    
	    holder.successRateView.setText(subtitle);
	    holder.typeView.setText(groups.get(groupPosition).getValue(childPosition, "superscript"));
	    holder.tagView.setText(groups.get(groupPosition).getValue(childPosition, "subscript"));
	    
	    // Reset on every bind, so recycled rows also get the selected-item background.
	    view.setBackgroundResource(ResourceIds.DrawableRes.listview_selected_item);
	    
	    return view;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
	    return true;
	}
}

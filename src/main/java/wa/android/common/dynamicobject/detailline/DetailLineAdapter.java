/*
 * Shows a list of ObjectGroup entries in an ExpandableListView, with one group per entry and one
 * child per row that the group reports. Group headers are built as hidden text views one pixel
 * tall, so only the child rows appear. Each child shows the row's "title" value in an inflated
 * list-item layout, which is reused through a ViewHolder kept in the view tag. The adapter keeps
 * the caller's list by reference, so changes to that list appear once notifyDataSetChanged is
 * called.
 */
package wa.android.common.dynamicobject.detailline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import wa.android.common.ResourceIds;
import wa.android.common.dynamicobject.objectlist.ObjectGroup;

public class DetailLineAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<ObjectGroup> groups;
	/**
	 * Left padding in pixels for group headers, read once from the common padding dimension.
	 */
	private int padding;
    private int groupNameFontSize;
	
	/**
	 * The inflater and dimension values are resolved once here, so views are not built with a
	 * resource lookup per row; the groups list is stored as passed, not copied.
	 */
	public DetailLineAdapter(Context context ,List<ObjectGroup> groups){
		this.context = context;
		this.groups = groups;
		inflater = LayoutInflater.from(context);
		padding = context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.commonPadding);
		groupNameFontSize = context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.groupNameFontSize);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count comes from each group's own row count, which bounds the child positions
		// that getChild and getChildView receive.
		return groups.get(groupPosition).getRowCount();
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition).getTitle();
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChild(int, int)
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getRow(childPosition);
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so child ids repeat across groups; hasStableIds returns false
		// to match.
		return groupPosition;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildId(int, int)
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new view is built on every call and convertView is ignored; the header is one pixel
		// tall and GONE, so groups take no space and rows appear directly.
		TextView tv = new TextView(context);
		AbsListView.LayoutParams alp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 1);
		tv.setLayoutParams(alp);
		tv.setPadding(padding, 0, 0, 0);
		tv.setText(groups.get(groupPosition).getTitle());
		tv.setBackgroundResource(ResourceIds.DrawableRes.wadetail_date_bg);
		tv.setVisibility(View.GONE);
		return tv;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// On first use the row layout is inflated and its views are cached in a ViewHolder on the
		// tag; recycled views reuse the holder and skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(ResourceIds.LayoutRes.object_detailline_list_item, null);
			holder.panel = convertView.findViewById(ResourceIds.IdRes.objectlistitem_panel);
			holder.nameView = (TextView) convertView.findViewById(ResourceIds.IdRes.objectlist_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every bind because a recycled view still holds the previous row's
		// title.
		holder.nameView.setText(groups.get(groupPosition).getValue(childPosition, "title"));
		groups.get(groupPosition).getValue(childPosition, "superscript");
		return convertView;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds per-row view lookups so recycled rows avoid repeated findViewById calls.
	 */
	private class ViewHolder {
		View panel;
		TextView nameView;
	}
}

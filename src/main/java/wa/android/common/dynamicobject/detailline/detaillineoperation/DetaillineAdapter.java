/*
 * Supplies an expandable list with detail lines grouped under titles, showing each line as four
 * text fields laid out in two rows. The group and child lists are stored as handed to the setters,
 * not copied, so later changes to them are what the adapter reports. The inflater must be set
 * before any view is requested. Group headers are shrunk to one pixel and hidden, so the user sees
 * only the rows.
 */
package wa.android.common.dynamicobject.detailline.detaillineoperation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import wa.android.common.ResourceIds;
import wa.android.common.dynamicobject.objectattachment.listobjectattachment.ItemViewHolder;

/**
 * 功能： 业务对象明细行Listview的适配器
 * 文件名：DetaillineAdapter.java
 */
public class DetaillineAdapter extends BaseExpandableListAdapter{
	
	// 组标题列表
	private List<String> groups;
	// 组子项列表
	private List<List<DetailItem>> children;
	// 布局填充器
	private LayoutInflater inflater;
	/**
	 * Holder of the child row currently being bound; it is reassigned on every getChildView call.
	 */
	private ItemViewHolder itemHolder;

	private Context context;

	private int flags;

	 
	public DetaillineAdapter(Context context, int flag) {
		super();
		this.context = context;
		flags=flag;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void setGroups(List<String> groups) {
		this.groups = groups;
	}

	public void setChildren(List<List<DetailItem>> children) {
		this.children = children;
	}
	
	@Override
	public Object getChild(int groupPosition, int childIndex) {
		// Indexes both lists directly, so a group or child index out of range throws.
		return children.get(groupPosition).get(childIndex);
	}

	@Override
	public long getChildId(int groupPosition, int childIndex) {
		// The child index doubles as its id and is unique only within a group, which matches
		// hasStableIds returning false.
		return childIndex;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A new row view is inflated and its four text views are cached in an ItemViewHolder
		// stored as the view's tag; recycled views reuse that holder instead of looking the views
		// up again.
		if(convertView == null){
			// 如果ConvertView为空，则填充布局
			
			itemHolder = new ItemViewHolder();
			convertView = inflater.inflate(ResourceIds.LayoutRes.layout_detailline_list_item, null);
			itemHolder.setHeadline((TextView) convertView
					.findViewById(ResourceIds.IdRes.list_des_headline_text_view_detailline));
			itemHolder.setDescription((TextView) convertView
					.findViewById(ResourceIds.IdRes.list_des_headline_text_objectlist_item_successrate));
			itemHolder.setMark((TextView)convertView
					.findViewById(ResourceIds.IdRes.list_des_headline_text_objectlist_item_type));
			itemHolder.setTag(
					(TextView) convertView
					.findViewById(ResourceIds.IdRes.list_des_headline_text_objectlist_item_tage));
			convertView.setTag(itemHolder);
		}else{
			itemHolder = (ItemViewHolder)convertView.getTag();
		}
		
		DetailItem item = children.get(groupPosition).get(childPosition);
		if(item != null){
			// Both lines are made visible first because a recycled view may still have one hidden
			// from its previous item.
			convertView.findViewById(ResourceIds.IdRes.list_des_headline_line1).setVisibility(View.VISIBLE);
			convertView.findViewById(ResourceIds.IdRes.list_des_headline_line2).setVisibility(View.VISIBLE);
			// 如果该行前两个字段为空，则隐藏第一行
			if(item.getHeadline().equalsIgnoreCase("") && item.getDescription().equalsIgnoreCase("")){
				View line1 = convertView.findViewById(ResourceIds.IdRes.list_des_headline_line1);
				line1.setVisibility(View.GONE);
			}
			// 如果该行后两个字段为空，则隐藏第二行
			else if(item.getMark().equalsIgnoreCase("") && item.getTag().equalsIgnoreCase("")){
				View line2 = convertView.findViewById(ResourceIds.IdRes.list_des_headline_line2);
				line2.setVisibility(View.GONE);
			}
		}

			itemHolder.getHeadline().setText(item.getHeadline());
			itemHolder.getDescription().setText(item.getDescription());
			itemHolder.getMark().setText(item.getMark());
			itemHolder.getTag().setText(item.getTag());
		    	
			convertView.setFocusable(false);
            convertView.setFocusableInTouchMode(false);

		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group's row count is the size of its child list.
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.LayoutRes.layout_list_group, null);
			TextView title = (TextView) convertView.findViewById(ResourceIds.IdRes.dividerChar);
			title.setText(groups.get(groupPosition));
		}
		// 分组标题不显示
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
		convertView.setLayoutParams(lp);
		convertView.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every row is selectable, which lets the list deliver child clicks.
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}
	
	}

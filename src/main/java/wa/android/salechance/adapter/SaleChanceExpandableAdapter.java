/*
 * Feeds an expandable list from a list of RowTable. Each RowTable is one group, labelled by its
 * name, and its rows are the group's children. Group views are inflated anew on every call. Child
 * views are recycled through a ChildViewHolder stored in the view's tag, then filled from the
 * row's "name", "successrate", "type" and "tage" cells. The success rate is shown as a percentage
 * and coloured by value. The adapter reads the groups list on every call and does not copy it, so
 * changes to that list show up on the next refresh.
 */
package wa.android.salechance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import wa.android.salechance.model.RowTable;
import wa.u8.crm.mk.R;

public class SaleChanceExpandableAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;

	private int padding;
	private Context context;
	private int groupFontSize;
	private List<RowTable> groups;

	public SaleChanceExpandableAdapter(Context context,
			List<RowTable> groups) {
		super();
		this.context = context;
		this.groups = groups;

		inflater = LayoutInflater.from(this.context);
		padding = this.context.getResources().getDimensionPixelSize(
				R.dimen.commonPadding);

		groupFontSize = this.context.getResources().getDimensionPixelSize(
				R.dimen.groupNameFontSize);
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
		return groups.get(groupPosition).getName();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getRow(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids are positions within their own group, so the same id repeats across groups. This
	 * is consistent with hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	private class ChildViewHolder {
		TextView nameView;
		TextView successRateView;
		TextView typeView;
		TextView tagView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// convertView is ignored, so a fresh group view is inflated on every call.
		View groupView = View.inflate(context, R.layout.layout_leave_group_view, null);

		TextView nameText = (TextView) groupView.findViewById(R.id.tv_leave_groupname);
		nameText.setText(groups.get(groupPosition).getName());
		return groupView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder viewHolder = null;
		// The first use of a child view inflates the layout and caches its four TextViews in the
		// tag. A recycled view reuses that cached holder.
		if (convertView == null) {
			viewHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.salechancemain_list_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.salechancemainlist_item_name);
			viewHolder.successRateView = (TextView) convertView
					.findViewById(R.id.salechancemainlist_item_successrate);
			viewHolder.typeView = (TextView) convertView
					.findViewById(R.id.salechancemainlist_item_type);
			viewHolder.tagView = (TextView) convertView
					.findViewById(R.id.salechancemainlist_item_tage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}

		

		viewHolder.nameView.setText(groups.get(groupPosition).getCell(
				childPosition, "name"));
		String rate=groups.get(groupPosition).getCell(childPosition, "successrate");

		// The "successrate" cell must be a number string. A non-numeric value throws
		// NumberFormatException and a null one throws NullPointerException.
		float rateFloat=Float.parseFloat(rate);
		// Red is the default, for rates up to 29. Just above 29 and below 60 the colour is orange
		// (255, 165, 0), and 60 or more is green. For example, 29 is red, 29.5 is orange, 45 is
		// orange and 60 is green.
		int color=Color.RED;
		
		if (rateFloat>29&&rateFloat<60) color=Color.rgb(255, 165, 0);
		if (rateFloat>=60) color=Color.GREEN;
		viewHolder.successRateView.setText("成功率: "+rate+"%");
		viewHolder.successRateView.setTextColor(color);
		viewHolder.typeView.setText(groups.get(groupPosition).getCell(
				childPosition, "type"));
		viewHolder.tagView.setText(groups.get(groupPosition).getCell(
				childPosition, "tage"));
		
		// add expandable group background
		convertView.setBackgroundResource(R.drawable.expand_list_group_bg);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected, so child click listeners receive taps on them.
		return true;
	}

}

/*
 * Feeds an ExpandableListView from two parallel lists: groupTitles gives one header per group, and
 * childData gives the rows under the group at the same index. Both setters swap null for an empty
 * list. Both setters must run before the list asks for counts, since the fields start null. Rows
 * and headers reuse recycled views through their tag, and ids are plain positions, so hasStableIds
 * reports false.
 */
package wa.android.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;
import wa.u8.crm.mk.R;

public class ReceiptExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	// 父列表的数据
	private List<String> groupTitles;
	// 子列表的数据
	private List<List<OPListItemViewData>> childData;

	public ReceiptExpandableAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置父列表的数据
	 * 
	 * @param groupTitles
	 */
	public void setGroupTitles(List<String> groupTitles) {
		this.groupTitles = groupTitles;
		if (groupTitles == null) {
			this.groupTitles = new ArrayList<String>();
		}
	}

	/**
	 * 设置子列表的数据
	 * 
	 * @param childData
	 */
	public void setChildData(List<List<OPListItemViewData>> childData) {
		this.childData = childData;
		if (childData == null) {
			this.childData = new ArrayList<List<OPListItemViewData>>();
		}
	}

	/** The child lists, one per group, as set by setChildData. */
	public List<List<OPListItemViewData>> getChildData() {
		return childData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childData needs an entry at every group index that groupTitles has; this method and
		// getChildrenCount index it by group position directly.
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// A new row inflates the four-text layout once and keeps its views in a ChildViewHolder
		// tag, which recycled rows then reuse.
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(
					R.layout.layout_list_item_four_icon_clickable, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.layout_list_item_four_imageview);
			holder.text1 = (TextView) convertView
					.findViewById(R.id.layout_list_item_four_text1);
			holder.text2 = (TextView) convertView
					.findViewById(R.id.layout_list_item_four_text2);
			holder.text3 = (TextView) convertView
					.findViewById(R.id.layout_list_item_four_text3);
			holder.text4 = (TextView) convertView
					.findViewById(R.id.layout_list_item_four_text4);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		if (childData.size() != 0) {
			OPListItemViewData data = childData.get(groupPosition).get(
					childPosition);
			boolean follow = data.isFollowed();
			// Both branches are needed because a recycled row may still show the icon from a
			// followed row it held before.
			if (follow) {
				holder.icon.setImageResource(R.drawable.order_icon_follow);
				holder.icon.setVisibility(View.VISIBLE);
			}
			if (!follow) {
				holder.icon.setVisibility(View.GONE);
			}
			// Fields map crosswise: value goes to text1, refer id to text2, name to text3 and
			// refer type to text4.
			holder.text1.setText(data.getValue());
			holder.text2.setText(data.getReferId());
			holder.text3.setText(data.getName());
			holder.text4.setText(data.getReferType());
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_leave_group_view,
					null);
			textView = (TextView) convertView
					.findViewById(R.id.tv_leave_groupname);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}

		// Header text is set only when titles exist; otherwise a recycled header keeps whatever
		// text it had.
		if (groupTitles.size() != 0) {
			textView.setText(groupTitles.get(groupPosition));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class ChildViewHolder {
		ImageView icon;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
	}
}

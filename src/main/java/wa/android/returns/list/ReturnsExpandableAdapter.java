/*
 * Feeds an ExpandableListView from a list of group titles and, at the same index, a list of child
 * rows for each group. Both setters turn null into an empty list, but the setters must be called
 * before the list asks for counts, since the fields start null. Child views are reused through
 * ChildViewHolder, while group views are inflated anew on each call.
 */
package wa.android.returns.list;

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

public class ReturnsExpandableAdapter extends BaseExpandableListAdapter {
	private List<String> groupNames;
	private List<List<OPListItemViewData>> childItems;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * groupNames and childItems stay null until setGroupNames and setChildItems are called.
	 */
	public ReturnsExpandableAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setGroupNames(List<String> groupNames) {
		this.groupNames = groupNames;
		if (this.groupNames == null) {
			this.groupNames = new ArrayList<String>();
		}
	}

	public void setChildItems(List<List<OPListItemViewData>> childItems) {
		this.childItems = childItems;
		if (this.childItems == null) {
			this.childItems = new ArrayList<List<OPListItemViewData>>();
		}
	}

	/** The child lists, one per group, as set by setChildItems. */
	public List<List<OPListItemViewData>> getChildData() {
		return childItems;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childItems.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds returns false to match, since the ids change
		// whenever the lists do.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row inflates the layout once and keeps its five views in the tag; a recycled row
		// reads them back from the tag.
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.layout_list_item_four_icon_clickable, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.layout_list_item_four_imageview);
			holder.text1 = (TextView) convertView.findViewById(R.id.layout_list_item_four_text1);
			holder.text2 = (TextView) convertView.findViewById(R.id.layout_list_item_four_text2);
			holder.text3 = (TextView) convertView.findViewById(R.id.layout_list_item_four_text3);
			holder.text4 = (TextView) convertView.findViewById(R.id.layout_list_item_four_text4);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Guards only against an empty outer list; the group and child positions must still be in
		// range.
		if (childItems.size() != 0) {
			OPListItemViewData data = childItems.get(groupPosition).get(childPosition);
			boolean follow = data.isFollowed();
			// Followed rows show the follow icon and other rows hide it, so a recycled row never
			// keeps the last row's icon.
			if (follow) {
				holder.icon.setImageResource(R.drawable.order_icon_follow);
				holder.icon.setVisibility(View.VISIBLE);
			}
			if (!follow) {
				holder.icon.setVisibility(View.GONE);
			}
			// Name, value, extra and link fill text1 to text4 in that order.
			holder.text1.setText(data.getName());
			holder.text2.setText(data.getValue());
			holder.text3.setText(data.getExtra());
			holder.text4.setText(data.getLink());
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childItems.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupNames.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The convertView is ignored, so each group header is a fresh view with the group name.
		View view = View.inflate(context, R.layout.layout_leave_group_view, null);
		TextView textview_leave_groupname = (TextView) view.findViewById(R.id.tv_leave_groupname);
		textview_leave_groupname.setText(groupNames.get(groupPosition));
		return view;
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

/*
 * Feeds an expandable list from a list of RecordList groups. Each group shows its title as a
 * header, and each row shows one record's fields. Header views are built fresh on every call,
 * while child rows are inflated once and reused through a ScheduleChildViewHolder tag. Each row's
 * icon is picked from the record's priority and isread values, and the other fields are copied as
 * text by key.
 */
package wa.android.staffaction.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wa.android.schedule.entity.RecordList;
import wa.u8.crm.mk.R;

public class ScheduleGroupAdapter extends BaseExpandableListAdapter {
	private List<RecordList> groups;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Both sizes are read once in the constructor, as pixel values from dimension resources.
	 */
	private int groupFontSize;
	private int padding;

	public ScheduleGroupAdapter(Context context, List<RecordList> groups) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		// The list is kept by reference. It must not be null, since the count methods call it
		// directly.
		this.groups = groups;
		this.padding = context.getResources().getDimensionPixelSize(
				R.dimen.commonPadding);
		this.groupFontSize = context.getResources().getDimensionPixelSize(
				R.dimen.groupNameFontSize);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).size();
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
		// Ids are plain positions, so hasStableIds reports false.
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
		// convertView is not reused here; a new TextView is made on each call. The font size is
		// passed as COMPLEX_UNIT_PX because groupFontSize is already in pixels.
		TextView textView = new TextView(context);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(param);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, groupFontSize);
		textView.setPadding(padding, 0, 0, 0);
		textView.setText(groups.get(groupPosition).getTitle());
		textView.setBackgroundResource(R.drawable.list_groupedtitle);
		return textView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		RecordList scheduleList = groups.get(groupPosition);
		ScheduleChildViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ScheduleChildViewHolder();
			convertView = inflater.inflate(R.layout.messagemainlist_item, null);
			mHolder.warnIcon = (ImageView) convertView
					.findViewById(R.id.iv_messagemainlist_item_warn);
			mHolder.titleText = (TextView) convertView
					.findViewById(R.id.messagemainlist_item_titleTextView);
			mHolder.nameText = (TextView) convertView
					.findViewById(R.id.messagemainlist_item_nameTextView);
			mHolder.dateText = (TextView) convertView
					.findViewById(R.id.messagemianlist_item_datetimeTextView);
			mHolder.typeText = (TextView) convertView
					.findViewById(R.id.messagemainlist_item_typeTextView);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ScheduleChildViewHolder) convertView.getTag();
		}

		// There are four icons. Priority 9 gives the attention mark and any other value the task
		// mark; isread equal to N picks the unread variant. A missing isread counts as read,
		// because the comparison is called on the literal.
		String isread = scheduleList.getValue(childPosition, "isread");
		if ("9".equals(scheduleList.getValue(childPosition, "priority"))) {
			if ("N".equals(isread)) {
				mHolder.warnIcon
						.setBackgroundResource(R.drawable.messagelist_icon_attentionmark_unread);
			} else {
				mHolder.warnIcon
						.setBackgroundResource(R.drawable.messagelist_icon_attentionmark_read);
			}
		} else {
			if ("N".equals(isread)) {
				mHolder.warnIcon
						.setBackgroundResource(R.drawable.messagelist_icon_task_unread);
			} else {
				mHolder.warnIcon
						.setBackgroundResource(R.drawable.messagelist_icon_task_read);
			}
		}

		mHolder.titleText.setText(scheduleList.getValue(childPosition, "title"));
		mHolder.nameText.setText(scheduleList.getValue(childPosition,
				"senderName"));
		mHolder.dateText.setText(scheduleList.getValue(childPosition, "date"));
		mHolder.typeText.setText(scheduleList.getValue(childPosition, "type"));

		return convertView;
	}

	/**
	 * Caches the row's subviews so recycled rows skip findViewById.
	 */
	private class ScheduleChildViewHolder {
		ImageView warnIcon;
		TextView titleText;
		TextView nameText;
		TextView dateText;
		TextView typeText;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every row can be selected, so child clicks reach the list's listeners.
		return true;
	}

}

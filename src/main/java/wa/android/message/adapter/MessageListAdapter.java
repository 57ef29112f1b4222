package wa.android.message.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wa.android.message.detail.MessageTable;
import wa.u8.crm.mk.R;

/**
 * Expandable list with one group per MessageTable, titled by its name. That table's rows are the
 * group's children.
 */
public class MessageListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private int paddingLeftPx;
	private int groupNameFontSizePx;
	private List<MessageTable> messages;

	public MessageListAdapter(Context context, List<MessageTable> messages) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.messages = messages;
		paddingLeftPx = this.context.getResources().getDimensionPixelSize(
				R.dimen.paddingLeft);
		groupNameFontSizePx = context.getResources().getDimensionPixelSize(
				R.dimen.groupNameFontSize);
	}
	
	@Override
	public int getGroupCount() {
		return messages.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return messages.get(groupPosition).getRowCount();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return messages.get(groupPosition).getName();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return messages.get(groupPosition).getRow(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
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
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
			// Group views are inflated anew on every call; convertView is never reused here.
			convertView = View.inflate(context,
					R.layout.layout_leave_group_view, null);
			TextView mTimeTextView = (TextView) convertView
					.findViewById(R.id.tv_leave_groupname);

			mTimeTextView.setText(messages.get(groupPosition).getName());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		MessageTable messageTable = messages.get(groupPosition);
		ViewHolder holder = null;
		// Child rows reuse convertView and keep their views in a ViewHolder tag, so findViewById
		// runs only when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.messagemainlist_item, null);
			holder.warnIcon = (ImageView) convertView
					.findViewById(R.id.iv_messagemainlist_item_warn);
			holder.titleView = (TextView) convertView.findViewById(R.id.messagemainlist_item_titleTextView);
			holder.nameView = (TextView) convertView.findViewById(R.id.messagemainlist_item_nameTextView);
			holder.dateView = (TextView) convertView.findViewById(R.id.messagemianlist_item_datetimeTextView);
			holder.typeView = (TextView) convertView.findViewById(R.id.messagemainlist_item_typeTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Cells are looked up by column name in the row at childPosition.
		String isread = messageTable.getCell(childPosition, "isread");
		String priority = messageTable.getCell(childPosition, "priority");
		Log.i("+++++isread+++++++", isread);
		// Priority "9" chooses the attention icon and any other value the task icon. isread "N"
		// selects the unread variant; any other value, including null, selects the read one.
		if ("9".equals(priority)) {
			if ("N".equals(isread)) {
				holder.warnIcon.setBackgroundResource(R.drawable.messagelist_icon_attentionmark_unread);
			} else {
				holder.warnIcon.setBackgroundResource(R.drawable.messagelist_icon_attentionmark_read);
			}
		} else {
			if ("N".equals(isread)) {
				holder.warnIcon.setBackgroundResource(R.drawable.messagelist_icon_task_unread);
			} else {
				holder.warnIcon.setBackgroundResource(R.drawable.messagelist_icon_task_read);
			}
		}

		// Title, sender, date and type are copied straight from the row's cells into the cached
		// views.
		holder.titleView.setText(messageTable.getCell(childPosition, "title"));
		holder.nameView.setText(messageTable.getCell(childPosition, "senderName"));
		holder.dateView.setText(messageTable.getCell(childPosition, "date"));
		holder.typeView.setText(messageTable.getCell(childPosition, "type"));
		return convertView;
	}
	
	
	/**
	 * Keeps one inflated child row's views, so the lookups happen once per row.
	 */
	private class ViewHolder {
		ImageView warnIcon;
		TextView titleView;
		TextView nameView;
		TextView dateView;
		TextView typeView;
	}

}

/*
 * Expandable list adapter for task groups: each TaskTable is a group and its rows are the
 * children. getGroupView inflates a fresh caption view for every call, while getChildView reuses
 * rows through a view holder. Each child row gets an alternating background, an approval icon
 * chosen from approvalState, the title split over two text views when it is wider than the screen
 * allows, and the date. approvalState is shared by all rows and set through setApprovalState.
 */
package wa.android.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wa.android.task.data.TaskTable;
import wa.u8.crm.mk.R;

public class TaskGroupAdapter extends BaseExpandableListAdapter {
	private List<TaskTable> groups;
	private Context context;
	private LayoutInflater inflater;
	private int groupNameFontSize;
	private int warnFontSize;
	/**
	 * "0" and "1" pick the unprocessed and processed icons; null or empty hides the icon.
	 */
	private String approvalState;

	public void setApprovalState(String approvalState) {
		this.approvalState = approvalState;
	}

	public TaskGroupAdapter(Context context, List<TaskTable> groups) {
		super();
		this.context = context;
		this.groups = groups;
		inflater = LayoutInflater.from(context);
		// Font sizes are read once here from dimension resources.
		warnFontSize = context.getResources().getDimensionPixelSize(R.dimen.lv_marning_font);
		groupNameFontSize = context.getResources().getDimensionPixelSize(R.dimen.groupNameFontSize);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child data comes straight from the TaskTable row at that index.
		return groups.get(groupPosition).getRow(childPosition);
	}
 
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getRowCount();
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
		// A new view is inflated on every call; the recycled convertView is not used.
		View v = View.inflate(context, R.layout.layout_leave_group_view, null);
		TextView txtGroupName = (TextView) v.findViewById(R.id.tv_leave_groupname);
		txtGroupName.setText(groups.get(groupPosition).getCaption());
		return v;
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
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder holder;

		// Rows are inflated only when no recycled view is passed; the holder in the tag spares the
		// repeated view lookups.
		if (convertView == null) {
			holder = new ChildViewHolder();

			convertView = inflater.inflate(R.layout.taskmain_list_item, null);
			holder.warnIcon = (ImageView) convertView.findViewById(R.id.iv_tasklist_item_warn);
			holder.titleView = (TextView) convertView.findViewById(R.id.taskmainlistitem_titleTextView_1);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.taskmainlistitem_titleTextView_2);
			holder.dateView = (TextView) convertView.findViewById(R.id.taskmainlistitem_dateTextView);
			holder.panel = convertView.findViewById(R.id.taskmainlistitem_panel);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Even children get white and odd ones a slightly darker shade, set every time so recycled
		// rows are repainted.
		if (childPosition % 2 == 0) {
			holder.panel.setBackgroundColor(Color.rgb(255, 255, 255));
		} else {
			holder.panel.setBackgroundColor(Color.rgb(250, 250, 250));
		}

		// The icon becomes visible for any non-null state, but only "0" and "1" change its
		// drawable; other values keep whatever the recycled view showed.
		if (approvalState != null) {
			holder.warnIcon.setVisibility(View.VISIBLE);
		 
			if (approvalState.equals("0")) { 
				holder.warnIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tasklist_icon_approval_unprocessed));
			}
			if (approvalState.equals("1")) {
				holder.warnIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tasklist_icon_approval_processed));
			}
		}
		//approvalState为空时隐藏图标
		if (approvalState == null || approvalState.equals("")) { 
			holder.warnIcon.setVisibility(View.INVISIBLE);
		} 
		// Both cells are read by column name from this child's row.
		String title = groups.get(groupPosition).getCell(childPosition, "title");
		String date = groups.get(groupPosition).getCell(childPosition, "date");
		//标题超出可用宽度时拆成两行显示
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The usable title width is the display width minus the taskTitleDelPadding dimension.
		final int maxWidthForTaskTitle = wm.getDefaultDisplay().getWidth()
				- context.getResources().getDimensionPixelSize(R.dimen.taskTitleDelPadding);
		float width = 0;
		// Each pass measures the first i characters; the full title is never measured because i
		// stops one short of its length.
		for (int i = 0; i < title.length(); i++) {
			width = holder.titleView.getPaint().measureText(title, 0, i);
			if (width > maxWidthForTaskTitle) {
				// At the first prefix wider than the limit, the first i-1 characters go on line
				// one and the rest on line two; with i = 12, eleven characters stay on the first
				// line.
				String line1Text = title.substring(0, i - 1);
				String line2Text = title.substring(i - 1, title.length());
				holder.titleView.setText(line1Text);
				holder.subtitleView.setText(line2Text);
				break;
			}
		}
		// Reached as true only when no prefix exceeded the limit; the subtitle is cleared so a
		// recycled row keeps no old second line.
		if (width <= maxWidthForTaskTitle) {
			holder.titleView.setText(title);
			holder.subtitleView.setText("");
		}
		holder.dateView.setText(date);

		convertView.setBackgroundResource(R.drawable.expand_list_group_bg);
		return convertView;
	}

	static class ChildViewHolder {
		ImageView warnIcon;
		TextView titleView;
		TextView subtitleView;
		TextView dateView;
		View panel;
	}
}

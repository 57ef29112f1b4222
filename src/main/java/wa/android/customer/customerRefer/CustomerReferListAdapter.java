/*
 * Expandable-list adapter for the customer reference picker, where groups are plain strings and
 * children are ListItemData rows. The activity supplies the inflater, group names and child lists
 * through the setters, and getChildView and getGroupView read them on every draw. Child rows keep
 * a ListItemViews holder in the view tag and are recoloured from each item's checked flag, which
 * CustomerReferChildClickListener toggles.
 */
package wa.android.customer.customerRefer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wa.android.common.ui.item.ListItemData;
import wa.android.common.ui.item.ListItemViews;
import wa.u8.crm.mk.R;

/**
 * 客户参照选择列表适配器
 */

public class CustomerReferListAdapter extends BaseExpandableListAdapter {
	private List<String> groupNames;
	private List<List<ListItemData>> childItems;
	private LayoutInflater inflater;
	/**
	 * Shared across calls rather than kept per row; each getChildView call overwrites it with the
	 * holder of the row being drawn.
	 */
	private ListItemViews holder;
	private Class<?> itemClass;
	private int mode;
	private Context context;

	public CustomerReferListAdapter(Context context, Class<?> itemClass,
			int mode) {
		this.context = context;
		this.itemClass = itemClass;
		this.mode = mode;
	}

	/**
	 * Must be set before the first getGroupView or getChildView call, since both inflate through
	 * it.
	 */
	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void setGroupNames(List<String> groupNames) {
		this.groupNames = groupNames;
	}

	/**
	 * Indexed as childItems.get(group).get(child); it needs at least as many inner lists as there
	 * are group names.
	 */
	public void setChildItems(List<List<ListItemData>> childItems) {
		this.childItems = childItems;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childItems.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within the group, and hasStableIds below returns false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated and wired to a new holder; a recycled row brings its holder
		// back through the tag.
		if (convertView == null) {
			holder = new ListItemViews();

			convertView = inflater.inflate(R.layout.layout_list_refer_item, // 布局文件
					null);
			holder.setIcon((ImageView) convertView
					.findViewById(R.id.listicon_image_view));
			holder.getIcon().setVisibility(View.VISIBLE);

			holder.setNumberText((TextView) convertView
					.findViewById(R.id.list_des_number_text_view));

			holder.setNameText((TextView) convertView
					.findViewById(R.id.list_des_name_text_view));

			holder.setMarkIcon((ImageView) convertView
					.findViewById(R.id.list_click_arrow_imageview));

			holder.setHeadlineText((TextView) convertView
					.findViewById(R.id.list_des_headline_text_view));
			holder.setDescriptionText((TextView) convertView
					.findViewById(R.id.list_des_text_view));
			convertView.setTag(holder);
		} else {
			holder = (ListItemViews) convertView.getTag();
		}
		final ListItemData itemObject = childItems.get(groupPosition).get(
				childPosition);

		// The number text shows the title only when the title is non-null and the item is visible.
		// Otherwise it is INVISIBLE, so it still takes up its space.
		if ((null != itemObject.getTitle()) && (itemObject.isVisible())) {
			holder.getNumberText().setText(itemObject.getTitle());
			holder.getNumberText().setVisibility(View.VISIBLE);
		} else {
			holder.getNumberText().setVisibility(View.INVISIBLE);
		}

		if (null != itemObject.getName()) {// 设置名称
			holder.getNameText().setText(itemObject.getName());
			holder.getNameText().setVisibility(View.VISIBLE);
		} else {
			holder.getHeadlineText().setVisibility(View.INVISIBLE);
		}

		// The check mark follows the checked flag, so only selected rows show it.
		if (itemObject.isChecked()) {
			holder.getMarkIcon().setVisibility(View.VISIBLE);
		} else {
			holder.getMarkIcon().setVisibility(View.INVISIBLE);
		}

		// Mark "1" removes the icon entirely (GONE), and mark "0" shows the normal customer-mark
		// drawable. A null or other mark leaves the icon as it already was.
		if (null != itemObject.getMark() && itemObject.getMark().equals("1")) {
			holder.getIcon().setVisibility(View.GONE);
		}
		if (null != itemObject.getMark() && itemObject.getMark().equals("0")) {
			holder.getIcon().setBackgroundResource(
					R.drawable.customerlist_icon_customermark_normal);
			holder.getIcon().setVisibility(View.VISIBLE);
		}
		// A checked row gets a blue background with white headline, description and right label.
		// An unchecked row gets black headline and right label, a grey description and a white
		// background. Both branches set every one of these colours, so a recycled row never keeps
		// the other state's look.
		if (itemObject.isChecked()) {
			convertView.setBackgroundColor(Color.rgb(13, 90, 244));
			((TextView) convertView
					.findViewById(R.id.list_des_headline_text_view))
					.setTextColor(Color.WHITE);
			((TextView) convertView.findViewById(R.id.list_des_text_view))
					.setTextColor(Color.WHITE);
			((TextView) convertView.findViewById(R.id.list_label_text_right))
					.setTextColor(Color.WHITE);
		} else {
			((TextView) convertView
					.findViewById(R.id.list_des_headline_text_view))
					.setTextColor(Color.BLACK);
			((TextView) convertView.findViewById(R.id.list_des_text_view))
					.setTextColor(Color.rgb(152, 152, 152));
			((TextView) convertView.findViewById(R.id.list_label_text_right))
					.setTextColor(Color.BLACK);
			convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		}

		// The row view itself is kept from taking focus away from the list.
		convertView.setFocusable(false);
		convertView.setFocusableInTouchMode(false);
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
		// groupNames starts null, so this throws if setGroupNames has not been called before the
		// list asks for its size.
		return groupNames.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		TextView textView;
		// On first inflation the TextView is found once and kept as the tag; a recycled group view
		// reuses it and only its text changes.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_list_group, null);

			textView = (TextView) convertView.findViewById(R.id.dividerChar);
			textView.setText(groupNames.get(groupPosition));
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
			textView.setText(getGroup(groupPosition).toString());
		}
		// The background is set on every call, whether the view was just inflated or recycled.
		convertView.setBackgroundColor(Color.rgb(248, 248, 248));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so taps reach the child-click listener.
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}

}

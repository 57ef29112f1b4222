/*
 * Feeds an expandable list. groupTitles gives one header per group, and childItems gives, at the
 * same index, the rows of that group, so both must be set with matching sizes before the list asks
 * for counts or views. setInflater must also be called before any child row is built. getChildView
 * picks one of five branches by whether the activity class's name contains a given screen name.
 * Because that class is only set in the constructor, one adapter always takes the same branch, so
 * recycled rows carry the holder type that branch expects. Group headers are inflated fresh on
 * every call.
 */
package wa.android.common.ui.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import wa.u8.crm.mk.R;

public class ExpandableItemAdapter extends BaseExpandableListAdapter implements
		View.OnClickListener {

	private List<String> groupTitles;
	private List<List<ListItemData>> childItems;
	private Class<?> activityClass;
	/**
	 * Read directly by the shortcut click listeners, such as MailClickListener, to start
	 * activities.
	 */
	Context context;
	private LayoutInflater inflater;

	private int toastDuration;
	
	public ExpandableItemAdapter(Context context, Class<?> activityClass,
			int toastDuration) {
		this.context = context;
		this.activityClass = activityClass;
		this.toastDuration = toastDuration;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void setGroupTitles(List<String> groupTitles) {
		this.groupTitles = groupTitles;
	}

	public void setChildItems(List<List<ListItemData>> childItems) {
		this.childItems = childItems;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return childItems.get(groupPosition).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, so they change when rows move, which matches hasStableIds
		// returning false.
		return childPosition;
	}

	public void onClick(View view) {
		// Only the number text view's id is handled; clicks on any other view do nothing here.
		switch (view.getId()) {
		case R.id.list_des_number_text_view:
			Toast.makeText(context, "dsfdsf", this.toastDuration).show();
		}
	}
	/**
	 * Shared by the ListItemViews branches of getChildView and reassigned on every call, so it
	 * points only at the row currently being bound.
	 */
	private ListItemViews holder;

	/**
	 * Caches the views of a contact row so a recycled row skips the findViewById lookups.
	 */
	public class ContactViewHolder {

		TextView nameView;
		TextView postView;
		TextView companyView;
		ImageView phoneShortcut;
		ImageView messageShortcut;
		ImageView mailShortcut;
		ImageView iconImage;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Class.toString yields "class " plus the full class name, so any class whose name
		// contains this text takes this branch.
		if (activityClass.toString().contains("CustomerDetailActivity")) {
			// A null convertView means there is no row to recycle. The layout is inflated once and
			// its views are kept in a ListItemViews set as the tag; otherwise the tag is reused.
			if (convertView == null) {
				holder = new ListItemViews();
				convertView = inflater.inflate(R.layout.layout_list_item, null);
				holder.setNumberText((TextView) convertView
						.findViewById(R.id.list_des_number_text_view));
				holder.setNameText((TextView) convertView
						.findViewById(R.id.list_des_name_text_view));
				holder.setMarkIcon((ImageView) convertView
						.findViewById(R.id.listicon_image_view));
				holder.setHeadlineText((TextView) convertView
						.findViewById(R.id.list_des_headline_text_view));
				holder.setDescriptionText((TextView) convertView
						.findViewById(R.id.list_des_text_view));
				convertView.setTag(holder);
			}else{
				holder = (ListItemViews) convertView.getTag();
			}
			ListItemData item = this.childItems.get(groupPosition).get(
					childPosition);

			// Every view gets an explicit visibility because the row may be recycled from another
			// item, and a view left untouched would keep that item's state.
			if (item.getTitle() != null && item.isVisible()) {
				holder.getNumberText().setText(item.getTitle());
				holder.getNumberText().setVisibility(View.VISIBLE);
			} else {
				holder.getNumberText().setVisibility(View.GONE);
			}

			// In this layout the name text view shows the item's code, and the headline shows its
			// name.
			if (item.getCode() != null) {
				holder.getNameText().setText(item.getCode());
				holder.getNameText().setVisibility(View.VISIBLE);
			} else {
				holder.getNameText().setVisibility(View.GONE);
			}

			if (item.getName() != null) {
				holder.getHeadlineText().setText(item.getName());
				holder.getHeadlineText().setVisibility(View.VISIBLE);
			} else {
				holder.getHeadlineText().setVisibility(View.GONE);
			}

			if (item.getDescription() != null) {
				holder.getDescriptionText().setText(item.getDescription());
				holder.getDescriptionText().setVisibility(View.VISIBLE);
			} else {
				holder.getDescriptionText().setVisibility(View.GONE);
			}

			// Net effect of the two checks: the mark icon is shown only when mark is "0". A mark
			// of "1", any other value or null leaves it INVISIBLE, which still keeps its space in
			// the row.
			if (item.getMark() != null && item.getMark().equals("1")) {
				holder.getMarkIcon().setVisibility(View.INVISIBLE);
			}

			if (item.getMark() != null && item.getMark().equals("0")) {
				holder.getMarkIcon().setBackgroundResource(
						R.drawable.customerlist_icon_customermark_normal);
				holder.getMarkIcon().setVisibility(View.VISIBLE);

			} else {
				holder.getMarkIcon().setVisibility(View.INVISIBLE);
			}

			// Applied on every bind, whether the row is new or recycled, in the same way in all
			// five branches.
			convertView.setBackgroundResource(R.drawable.expand_list_group_bg);
			convertView.setFocusable(false);
			convertView.setFocusableInTouchMode(false);
		} else if (activityClass.toString().contains("ContactDetailActivity")) {
			// This local holder hides the shared ListItemViews field for the contact branch.
			ContactViewHolder holder;
			if (convertView == null) {
				holder = new ContactViewHolder();
				convertView = inflater.inflate(
						R.layout.layout_list_item_contact, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.list_contact_name_text_view);
				holder.postView = (TextView) convertView
						.findViewById(R.id.list_contact_post_text_view);
				holder.companyView = (TextView) convertView
						.findViewById(R.id.list_contact_company_text_view);
				holder.phoneShortcut = (ImageView) convertView
						.findViewById(R.id.phone_shortcut);
				holder.messageShortcut = (ImageView) convertView
						.findViewById(R.id.message_shortcut);
				holder.mailShortcut = (ImageView) convertView
						.findViewById(R.id.mail_shortcut);
				holder.iconImage = (ImageView) convertView
						.findViewById(R.id.listicon_image_view);
				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			ListItemData item = this.childItems.get(groupPosition).get(
					childPosition);

			// New listeners are set on each bind so that a recycled row acts on the item now
			// shown, not the one it showed before.
			holder.phoneShortcut.setOnClickListener(new PhoneClickListener(this, item));
			holder.messageShortcut.setOnClickListener(new MessageClickListener(this, item));
			holder.mailShortcut.setOnClickListener(new MailClickListener(this, item));

			// As above, the second check decides: the icon is visible only for mark "Y" and
			// INVISIBLE otherwise, including null.
			if(item.getMark()!=null&&item.getMark().equals("N")){
				holder.iconImage.setVisibility(View.INVISIBLE);
			}
			
			if(item.getMark()!=null&&item.getMark().equals("Y")){
				holder.iconImage.setBackgroundResource(R.drawable.contactslist_icon_contactsmark_normal);
				holder.iconImage.setVisibility(View.VISIBLE);
			} else {
				holder.iconImage.setVisibility(View.INVISIBLE);
			}
			holder.nameView.setText(item.getName());
			holder.postView.setText(item.getPost());
			holder.companyView.setText(item.getCompany());

			convertView.setBackgroundResource(R.drawable.expand_list_group_bg);
			convertView.setFocusable(false);
			convertView.setFocusableInTouchMode(false);

		} else if (activityClass.toString().contains("ClueDetailActivity")) {

			// The clue row reuses layout_list_item but fills only the number and name views.
			// Description, headline and mark icon are hidden with GONE further down, so they take
			// no space.
			if (convertView == null) {
				holder = new ListItemViews();
				convertView = inflater.inflate(R.layout.layout_list_item, null);

				holder.setHeadlineText((TextView) convertView
						.findViewById(R.id.list_des_headline_text_view));
				holder.setDescriptionText((TextView) convertView
						.findViewById(R.id.list_des_text_view));
				holder.setMarkIcon((ImageView) convertView
						.findViewById(R.id.listicon_image_view));

				holder.setNumberText((TextView) convertView
						.findViewById(R.id.list_des_number_text_view));
				holder.setNameText((TextView) convertView
						.findViewById(R.id.list_des_name_text_view));

				convertView.setTag(holder);
			} else {
				holder = (ListItemViews) convertView.getTag();
			}
			ListItemData item = this.childItems.get(groupPosition).get(
					childPosition);
			if (item.getTitle() != null && item.isVisible()) {
				holder.getNumberText().setText(item.getTitle());
				holder.getNumberText().setVisibility(View.VISIBLE);
			} else {
				holder.getNumberText().setVisibility(View.GONE);
			}

			if (item.getName() != null) {
				holder.getNameText().setText(item.getName());
				holder.getNameText().setVisibility(View.VISIBLE);
			} else {
				holder.getNameText().setVisibility(View.GONE);
			}
			holder.getDescriptionText().setVisibility(View.GONE);
			holder.getHeadlineText().setVisibility(View.GONE);
			holder.getMarkIcon().setVisibility(View.GONE);

			convertView.setBackgroundResource(R.drawable.expand_list_group_bg);
			convertView.setFocusable(false);
			convertView.setFocusableInTouchMode(false);

		} else if (activityClass.toString().contains("ActionDetailActivity")) {

			if (convertView == null) {
				holder = new ListItemViews();
				convertView = inflater.inflate(
						R.layout.layout_action_list_item, null);
				holder.setNumberText((TextView) convertView
						.findViewById(R.id.actionmainlist_item_name));
				holder.setNameText((TextView) convertView
						.findViewById(R.id.actionmainlist_item_successrate));
				holder.setHeadlineText((TextView) convertView
						.findViewById(R.id.actionmainlist_item_type));
				holder.setDescriptionText((TextView) convertView
						.findViewById(R.id.actionmainlist_item_tage));
				convertView.setTag(holder);
			} else {
				holder = (ListItemViews) convertView.getTag();
			}
			ListItemData item = this.childItems.get(groupPosition).get(
					childPosition);
			// Slot names do not match the content here. The number slot holds the action name, the
			// name slot the title, the headline slot the status taken from mark, and the
			// description slot the remark.
			holder.getNumberText().setText(item.getName());
			holder.getNameText().setText(item.getTitle());
			holder.getHeadlineText().setText(item.getMark());

			// color the status text by the action's progress
			if (item.getMark().contains("未开始")) {
				holder.getHeadlineText().setTextColor(
						convertView.getResources().getColor(R.color.action_unfinish));
			}
			// The three checks are independent, so when the status text contains more than one of
			// the phrases, the last matching check sets the color.
			if (item.getMark().contains("进行中")) {
				holder.getHeadlineText().setTextColor(
						convertView.getResources().getColor(R.color.action_moving));
			}
			if (item.getMark().contains("完成")) {
				holder.getHeadlineText().setTextColor(
						convertView.getResources().getColor(R.color.action_finished));
			}
			holder.getDescriptionText().setText(item.getRemark());

			convertView.setBackgroundResource(R.drawable.expand_list_group_bg);
			convertView.setFocusable(false);
			convertView.setFocusableInTouchMode(false);

		} else {

			// Any other activity uses action_layout_list_item. Here the name slot shows the
			// remark, and mark "0" shows the icon while any other value or null removes it with
			// GONE.
			if (convertView == null) {
				holder = new ListItemViews();
				convertView = inflater.inflate(
						R.layout.action_layout_list_item, null);
				holder.setNumberText((TextView) convertView
						.findViewById(R.id.list_des_number_text_view));
				holder.setNameText((TextView) convertView
						.findViewById(R.id.list_des_name_text_view));
				holder.setMarkIcon((ImageView) convertView
						.findViewById(R.id.listicon_image_view));
				holder.setHeadlineText((TextView) convertView
						.findViewById(R.id.list_des_headline_text_view));
				holder.setDescriptionText((TextView) convertView
						.findViewById(R.id.list_des_text_view));
				convertView.setTag(holder);
			}else{
				holder = (ListItemViews) convertView.getTag();
			}
			ListItemData item = this.childItems.get(groupPosition).get(
					childPosition);
			if (item.getTitle() != null && item.isVisible()) {
				holder.getNumberText().setText(item.getTitle());
				holder.getNumberText().setVisibility(View.VISIBLE);
			} else {
				holder.getNumberText().setVisibility(View.GONE);
			}

			if (item.getRemark() != null) {
				holder.getNameText().setText(item.getRemark());
				holder.getNameText().setVisibility(View.VISIBLE);
			} else {
				holder.getNameText().setVisibility(View.GONE);
			}

			if (item.getName() != null) {
				holder.getHeadlineText().setText(item.getName());
				holder.getHeadlineText().setVisibility(View.VISIBLE);
			} else {
				holder.getHeadlineText().setVisibility(View.GONE);
			}
			if (item.getMark() != null && item.getMark().equals("1")) {
				holder.getMarkIcon().setVisibility(View.GONE);
			}

			if (item.getMark() != null && item.getMark().equals("0")) {
				holder.getMarkIcon().setBackgroundResource(
						R.drawable.customerlist_icon_customermark_normal);
				holder.getMarkIcon().setVisibility(View.VISIBLE);

			} else {
				holder.getMarkIcon().setVisibility(View.GONE);
			}

			convertView.setBackgroundResource(R.drawable.expand_list_group_bg);
			convertView.setFocusable(false);
			convertView.setFocusableInTouchMode(false);
		}
		return convertView;

	}

	public int getChildrenCount(int groupPosition) {
		// Counts come from the nested list at the same index, so childItems needs an entry for
		// every group title.
		return this.childItems.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return this.groupTitles.get(groupPosition);
	}

	public int getGroupCount() {
		return this.groupTitles.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The passed convertView is ignored and a new header layout is inflated each time, so
		// header views are never recycled.
		convertView = View.inflate(context,
				R.layout.layout_leave_group_view, null);
		TextView tv_leave_groupname = (TextView) convertView
				.findViewById(R.id.tv_leave_groupname);
		tv_leave_groupname.setText(getGroup(groupPosition).toString());
		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row accepts clicks, whichever branch built it.
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}

}

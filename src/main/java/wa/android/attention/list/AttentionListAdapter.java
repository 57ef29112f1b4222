/*
 * Backs an attention list whose rows show order, dispatch, returns or product entries, choosing a
 * layout and a text mapping from the list type given to setListType. setItems must run before the
 * list renders: it installs the items and builds a parallel checkedStates list with one false flag
 * per item, and getView and both click listeners index the two lists by the same position. In edit
 * mode each row's icon is wired to DeleteToggleListener and its action text to
 * DeleteConfirmListener. Those listeners read and change this adapter's package-private fields
 * directly, then call notifyDataSetChanged so getView redraws the rows.
 */
package wa.android.attention.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.android.attention.AttentionManager.AttentionType;
import wa.android.common.ui.item.OPListItemViewData;
import wa.u8.crm.mk.R;

public class AttentionListAdapter extends BaseAdapter {

	/**
	 * Used here for color lookups; through the listeners it also opens the databases and is cast
	 * to the hosting list activity.
	 */
	Context context;
	private LayoutInflater inflater;
	/**
	 * When true, getView shows the toggle icon and wires both listeners; when false it hides the
	 * icon and drops any selection.
	 */
	private boolean editable;
	List<OPListItemViewData> items;
	/**
	 * One flag per entry of items, in the same order, where true makes a row draw its confirm
	 * state; it must stay the same length as items, which DeleteConfirmListener keeps by removing
	 * the same index from both.
	 */
	List<Boolean> checkedStates;

	/**
	 * Replaced by a fresh holder on every getView call.
	 */
	ViewHolder holder;
	/**
	 * A null holder together with position -1 means no row is toggled; DeleteToggleListener sets
	 * both, and setItems, DeleteConfirmListener and non-editable rendering reset them.
	 */
	ViewHolder selectedHolder = null;
	int selectedPosition = -1;

	/**
	 * Must be set before the first getView, because a switch on a null enum value throws a
	 * NullPointerException.
	 */
	AttentionType listType;

	public AttentionListAdapter(Context context, boolean isEditable) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.editable = isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.editable = isEditable;
	}

	public void setListType(AttentionType type) {
		this.listType = type;
	}

	/**
	 * The list is stored as given, not copied, so removals made by DeleteConfirmListener also
	 * change the caller's list. A null list becomes an empty one so getCount returns 0. The
	 * selection is reset and checkedStates rebuilt, so three items give [false, false, false].
	 */
	public void setItems(List<OPListItemViewData> items) {
		this.items = items;
		if (this.items == null)
			this.items = new ArrayList<OPListItemViewData>();

		selectedHolder = null;
		selectedPosition = -1;
		checkedStates = new ArrayList<Boolean>();
		for (int i = 0, count = this.items.size(); i < count; i++)
			checkedStates.add(false);
	}

	/**
	 * Unlike setItems, this leaves the selection fields alone and only sets every flag to false;
	 * before setItems has run, items is null and nothing happens.
	 */
	public void resetCheckedStates() {
		if (items == null)
			return;
		if (checkedStates == null)
			checkedStates = new ArrayList<Boolean>();
		else
			checkedStates.clear();
		for (int i = 0, count = items.size(); i < count; i++)
			checkedStates.add(false);
	}

	/**
	 * Relies on setItems having run, since items is null until then.
	 */
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The row id is simply the position.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Always inflates a new row and ignores the passed convertView, then fills a new ViewHolder
	 * and binds the text and edit-mode state for the entry at position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		switch (listType) {
		// ORDER, DISPATCH and RETURNS share the four-text layout; the icon starts invisible and
		// only edit mode shows it.
		case ORDER:
			convertView = inflater.inflate(R.layout.layout_attention_item_four_icon_clickable, null);

			holder.focusView = (LinearLayout) convertView.findViewById(R.id.focus_view);
			holder.deleteView = (LinearLayout) convertView.findViewById(R.id.delete_view);

			holder.icon = (ImageView) convertView.findViewById(R.id.layout_list_item_four_imageview);
			holder.icon.setVisibility(View.INVISIBLE);
			holder.title = (TextView) convertView.findViewById(R.id.layout_list_item_four_text1);
			holder.subtitle = (TextView) convertView.findViewById(R.id.layout_list_item_four_text2);
			holder.detail1 = (TextView) convertView.findViewById(R.id.layout_list_item_four_text3);
			holder.detail2 = (TextView) convertView.findViewById(R.id.layout_list_item_four_text4);
			holder.action = (TextView) convertView.findViewById(R.id.layout_list_item_four_imageview1);
			break;
		case DISPATCH:
			convertView = inflater.inflate(R.layout.layout_attention_item_four_icon_clickable, null);

			holder.focusView = (LinearLayout) convertView.findViewById(R.id.focus_view);
			holder.deleteView = (LinearLayout) convertView.findViewById(R.id.delete_view);

			holder.icon = (ImageView) convertView.findViewById(R.id.layout_list_item_four_imageview);
			holder.icon.setVisibility(View.INVISIBLE);
			holder.title = (TextView) convertView.findViewById(R.id.layout_list_item_four_text1);
			holder.subtitle = (TextView) convertView.findViewById(R.id.layout_list_item_four_text2);
			holder.detail1 = (TextView) convertView.findViewById(R.id.layout_list_item_four_text3);
			holder.detail2 = (TextView) convertView.findViewById(R.id.layout_list_item_four_text4);
			holder.action = (TextView) convertView.findViewById(R.id.layout_list_item_four_imageview1);
			break;
		case RETURNS:
			convertView = inflater.inflate(R.layout.layout_attention_item_four_icon_clickable, null);

			holder.focusView = (LinearLayout) convertView.findViewById(R.id.focus_view);
			holder.deleteView = (LinearLayout) convertView.findViewById(R.id.delete_view);

			holder.icon = (ImageView) convertView.findViewById(R.id.layout_list_item_four_imageview);
			holder.icon.setVisibility(View.INVISIBLE);
			holder.title = (TextView) convertView.findViewById(R.id.layout_list_item_four_text1);
			holder.subtitle = (TextView) convertView.findViewById(R.id.layout_list_item_four_text2);
			holder.detail1 = (TextView) convertView.findViewById(R.id.layout_list_item_four_text3);
			holder.detail2 = (TextView) convertView.findViewById(R.id.layout_list_item_four_text4);
			holder.action = (TextView) convertView.findViewById(R.id.layout_list_item_four_imageview1);
			break;
		// PRODUCT uses the three-text layout, so detail2 stays null for these rows.
		case PRODUCT:
			convertView = inflater.inflate(R.layout.layout_attention_item_three_icon_clickable, null);

			holder.focusView = (LinearLayout) convertView.findViewById(R.id.focus_view);
			holder.deleteView = (LinearLayout) convertView.findViewById(R.id.delete_view);

			holder.icon = (ImageView) convertView.findViewById(R.id.layout_list_item_three_icon_imageview);
			holder.icon.setVisibility(View.INVISIBLE);
			holder.title = (TextView) convertView.findViewById(R.id.layout_list_item_three_icon_text1);
			holder.subtitle = (TextView) convertView.findViewById(R.id.layout_list_item_three_icon_text2);
			holder.detail1 = (TextView) convertView.findViewById(R.id.layout_list_item_three_icon_text3);
			holder.action = (TextView) convertView.findViewById(R.id.layout_list_item_three_imageview1);
			break;
		default:
			break;
		}
		convertView.setTag(holder);
		// Tagging the icon with its holder lets DeleteToggleListener get this row's views back
		// from the clicked view.
		holder.icon.setTag(holder);
		switch (listType) {
		// Four-text rows show fields a, b, c and d in that order.
		case ORDER:
			holder.title.setText(items.get(position).a());
			holder.subtitle.setText(items.get(position).b());
			holder.detail1.setText(items.get(position).c());
			holder.detail2.setText(items.get(position).d());
			break;
		case DISPATCH:
			holder.title.setText(items.get(position).a());
			holder.subtitle.setText(items.get(position).b());
			holder.detail1.setText(items.get(position).c());
			holder.detail2.setText(items.get(position).d());
			break;
		case RETURNS:
			holder.title.setText(items.get(position).a());
			holder.subtitle.setText(items.get(position).b());
			holder.detail1.setText(items.get(position).c());
			holder.detail2.setText(items.get(position).d());
			break;
		// Product rows put c in the title, b in the subtitle and d in detail1, and leave a unused.
		case PRODUCT:
			holder.title.setText(items.get(position).c());
			holder.subtitle.setText(items.get(position).b());
			holder.detail1.setText(items.get(position).d());
			break;
		default:
			break;
		}
		// In edit mode the icon is shown and checkedStates picks the row's look: checked gives the
		// confirm icon, a visible delete area and black action text; unchecked gives the plain
		// icon, the attention_del color and a hidden delete area.
		if (editable) {
			holder.focusView.setVisibility(View.VISIBLE);
			holder.deleteView.setVisibility(View.INVISIBLE);
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setFocusable(true);
			if (checkedStates.get(position)) {
				holder.icon.setImageResource(R.drawable.commonkit_listdeleteok);
				holder.deleteView.setVisibility(View.VISIBLE);
				holder.action.setTextColor(context.getResources().getColor(R.color.black));
			} else {
				holder.icon.setImageResource(R.drawable.commonkit_listdelete);
				holder.action.setTextColor(context.getResources().getColor(R.color.attention_del));
				holder.deleteView.setVisibility(View.INVISIBLE);
			}
			// Listeners are created on every bind, so each one holds the row's current position;
			// the confirm listener gets that value both as its checkedStates index and as its
			// items index.
			holder.icon.setOnClickListener(new DeleteToggleListener(this, position));
			holder.action.setOnClickListener(new DeleteConfirmListener(this, position, position));
		} else {
			// Outside edit mode any leftover selection is dropped and its action background
			// restored; checkedStates keeps its flags.
			holder.icon.setVisibility(View.INVISIBLE);
			holder.action.setFocusable(false);
			if (selectedHolder != null) {
				selectedHolder.action.setBackgroundResource(R.drawable.wadetail_row_array);
				selectedHolder = null;
				selectedPosition = -1;
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's views; detail2 is only filled for the four-text layout.
	 */
	public class ViewHolder {
		LinearLayout focusView;
		LinearLayout deleteView;
		ImageView icon;
		TextView title;
		TextView subtitle;
		TextView detail1;
		TextView detail2;
		TextView action;
	}
}

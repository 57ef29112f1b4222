/*
 * Renders attachment rows for a ListView. The constructor takes its rows, a list of string maps,
 * from the last non-null ObjectGroup it is given, and every other method reads those maps by
 * position. getView recycles item views through a ViewHolder and fills them from the keys lock,
 * filename, createtime, filetype, filesize and creater. It also picks the lock and file-type icons
 * from those values.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import wa.android.common.R;
import wa.android.common.dynamicobject.objectlist.ObjectGroup;

public class AttachmentListAdapter extends BaseAdapter {

	private Context context;
	private List<ObjectGroup> items;
	/**
	 * Stays null when no group is non-null, which getCount turns into an empty list.
	 */
	private List<Map<String, String>> itemInfos = null;
	private LayoutInflater inflater;
	private int nameFontSize;
	private int itemPadding;

	public AttachmentListAdapter(Context context, List<ObjectGroup> items) {
		this.context = context;
		this.items = items;
		// Each non-null group overwrites itemInfos, so with groups A then B only B's rows are
		// shown; rows from several groups are never merged.
		for (ObjectGroup group : items) {
			if (group != null) {
				this.itemInfos = group.getRows();
			}
		}
		inflater = LayoutInflater.from(context);
		itemPadding = context.getResources().getDimensionPixelSize(R.dimen.commonPadding);
		nameFontSize = context.getResources().getDimensionPixelSize(R.dimen.groupNameFontSize);
	}

	/**
	 * Every row map must hold non-null lock and filetype values, since both are dereferenced
	 * without checks.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The first use of a row view inflates the layout and caches its child views in a
		// ViewHolder stored as the tag; recycled views reuse that holder and skip the findViewById
		// calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.attachment_list_item, null);
			viewHolder.panel = convertView
					.findViewById(R.id.attachmentlistitem_panel);
			viewHolder.lockIcon = (ImageView) convertView
					.findViewById(R.id.attachmentlist_item_chanceImageView);
			viewHolder.typeIcon = (ImageView) convertView
					.findViewById(R.id.attachmentlist_filetype_ImageView);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.attachmentlist_item_name);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.attachmentlist_item_successrate);
			viewHolder.sizeView = (TextView) convertView
					.findViewById(R.id.attachmentlist_item_type);
			viewHolder.creatorView = (TextView) convertView
					.findViewById(R.id.attachmentlist_item_tage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Lock "0" hides the icon and "1" shows the lock drawable; any other value leaves the icon
		// as the recycled view last had it.
		if (itemInfos.get(position).get("lock").equals("0")) {
			viewHolder.lockIcon.setVisibility(View.INVISIBLE);
		} else if (itemInfos.get(position).get("lock").equals("1")) {
			viewHolder.lockIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.lock_ico));
			viewHolder.lockIcon.setVisibility(View.VISIBLE);
		}

		viewHolder.nameView.setText((itemInfos.get(position).get("filename")));
		String createTime = (itemInfos.get(position).get("createtime"));
		viewHolder.timeView.setText(createTime);

		// The type is lower-cased before comparing, so "JPG" and "jpeg" both get the jpg icon. The
		// literal text "null" gets its own icon, and "unknown" or any unlisted type falls through
		// to the unknown icon.
		if (itemInfos
				.get(position)
				.get("filetype")
				.toLowerCase()
				.equals("jpg")
				|| itemInfos
				.get(position)
				.get("filetype")
				.toLowerCase()
				.equals("jpeg")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_jpg_icon));
		} else if (itemInfos.get(position).get("filetype")
				.toLowerCase().equals("bmp")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_bmp_icon));
		} else if (itemInfos.get(position).get("filetype")
				.toLowerCase().equals("m4a")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.action_audio));
		} else if (itemInfos.get(position).get("filetype")
				.toLowerCase().equals("txt")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_txt_icon));
		} else if (itemInfos.get(position).get("filetype")
				.toLowerCase().equals("doc")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_doc_icon));
		} else if (itemInfos.get(position).get("filetype")
				.toLowerCase().equals("pdf")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_pdf_icon));
		} else if (itemInfos.get(position).get("filetype")
				.toLowerCase().equals("docx")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_docx_icon));
		} else if (itemInfos
				.get(position)
				.get("filetype")
				.toLowerCase()
				.equals("html")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_html_icon));
		} else if (itemInfos
				.get(position)
				.get("filetype")
				.toLowerCase()
				.equals("null")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_null_icon));
		} else if (itemInfos
				.get(position)
				.get("filetype")
				.toLowerCase()
				.equals("png")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_png_icon));
		} else if (itemInfos
				.get(position)
				.get("filetype")
				.toLowerCase()
				.equals("ppt")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_ppt_icon));
		} else if (itemInfos
				.get(position)
				.get("filetype")
				.toLowerCase()
				.equals("pptx")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_pptx_icon));
		} else if (itemInfos
				.get(position)
				.get("filetype")
				.toLowerCase()
				.equals("search")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_search_icon));
		} else if (itemInfos
				.get(position)
				.get("filetype")
				.toLowerCase()
				.equals("xls")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_xls_icon));
		} else if (itemInfos
				.get(position)
				.get("filetype")
				.toLowerCase()
				.equals("xlsx")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_xlsx_icon));
		} else if (itemInfos
				.get(position)
				.get("filetype")
				.toLowerCase()
				.equals("unknown")) {
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_unknown_icon));
		} else
			viewHolder.typeIcon.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.common_unknown_icon));
		// The raw filesize text gets a KB suffix, so "35" shows as "35KB", and a missing value
		// shows as "nullKB".
		viewHolder.sizeView.setText((String) (itemInfos.get(position)
				.get("filesize")) + "KB");
		viewHolder.creatorView.setText(itemInfos.get(position).get("creater"));
		convertView.setBackgroundResource(R.drawable.listview_selected_item);
		return convertView;
	}

	@Override
	public int getCount() {
		// Zero rows when itemInfos was never set.
		return itemInfos == null ? 0 : itemInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row map itself, the same object getView reads.
		return itemInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when rows before it are added or
		// removed.
		return position;
	}

	/**
	 * Cached child views of one row, kept in the row view's tag.
	 */
	private class ViewHolder {
		View panel;
		ImageView lockIcon;
		ImageView typeIcon;
		TextView nameView;
		TextView sizeView;
		TextView timeView;
		TextView creatorView;
	}

}

/*
 * Binds a list of StaffActionRecord objects to comment rows, showing each record's user name, time
 * and content. Rows are recycled through a CommentViewHolder stored as the view tag. Every bind
 * attaches a fresh CommentLongClickListener for that position. Only the last row shows the bottom
 * layout, sized to footerHeight.
 */
package wa.android.staffaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wa.u8.crm.mk.R;

public class CommentListAdapter extends BaseAdapter {

	private List<StaffActionRecord> items;
	private LayoutInflater inflater;
	private Context context;
    /**
     * Height in pixels given to the footer of the last row; setFooterHeight changes it for later
     * binds.
     */
    private int footerHeight = 40;

	public CommentListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
	}

	public void setItems(List<StaffActionRecord> items) {
		// A null list is replaced by an empty one, so getCount and getView see no rows.
		this.items = items;
		if (items == null) {
			this.items = new ArrayList<StaffActionRecord>();
		}
	}

	@Override
	public int getCount() {
		// Also covers the state before setItems is called, when items is still null.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		CommentViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_comment_listitem,
					null);
			mHolder = new CommentViewHolder();
            mHolder.layout = convertView.findViewById(R.id.comment_listitem_layout);
			mHolder.headImage = (ImageView) convertView
					.findViewById(R.id.comment_user_head);
			mHolder.nameText = (TextView) convertView
					.findViewById(R.id.comment_user_name);
			mHolder.timeText = (TextView) convertView
					.findViewById(R.id.comment_user_time);
			mHolder.contentText = (TextView) convertView
					.findViewById(R.id.comment_content_text);
            mHolder.bottomLayout = (RelativeLayout)convertView.findViewById(R.id.comment_bottom_layout);
			convertView.setTag(mHolder);
		} else {
			mHolder = (CommentViewHolder) convertView.getTag();
		}
		mHolder.nameText.setText(items.get(i).getUserName());
		mHolder.timeText.setText(items.get(i).getTime());
		mHolder.contentText.setText(items.get(i).getContent());

        mHolder.layout.setOnLongClickListener(new CommentLongClickListener(
                this, i));

        // Recycled rows can carry a visible footer, so both branches are needed. The last row gets
        // the footer at footerHeight pixels, and every other row hides it with GONE.
        if(i==items.size() - 1){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mHolder.bottomLayout.getLayoutParams();
            layoutParams.height = footerHeight;
            mHolder.bottomLayout.setLayoutParams(layoutParams);
            mHolder.bottomLayout.setVisibility(View.VISIBLE);
        }
		if (i != items.size() - 1) {
            mHolder.bottomLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

    public void setFooterHeight(int footerHeight) {
        this.footerHeight = footerHeight;
    }

    public class CommentViewHolder {
        View layout;
		ImageView headImage;
		TextView nameText;
		TextView timeText;
		TextView contentText;
        RelativeLayout bottomLayout;
	}
}

/*
 * List adapter that shows one row per user, with the person code in the name view and the person
 * name in the description view. Rows are reused through a holder stored in the view tag, and
 * alternate rows are shaded in two grays.
 */
package wa.android.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nc.vo.wa.component.taskcenter.UserVO;

import wa.u8.crm.mk.R;

public class UserListAdapter extends BaseAdapter {
	private List<UserVO> users;
	/**
	 * Only the inflater is kept from the context, created once in the constructor.
	 */
	private LayoutInflater inflater;

	public UserListAdapter(Context context, List<UserVO> users) {
		super();
		this.users = users;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is returned as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserItemHolder holder;

		// A row is inflated only without a recycled view; a recycled one yields its holder from
		// the tag.
		if (convertView == null) {
			holder = new UserItemHolder();

			convertView = inflater.inflate(R.layout.taskuser_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.taskuser_item_nameTextView);
			holder.descView = (TextView) convertView.findViewById(R.id.taskuser_item_descTextView);
			holder.panel = convertView.findViewById(R.id.taskuser_mainPanel);

			convertView.setTag(holder);
		} else {
			holder = (UserItemHolder) convertView.getTag();
		}

		// The name view gets the code and the description view gets the name, not the other way
		// round.
		holder.nameView.setText(users.get(position).getPsncode());
		holder.descView.setText(users.get(position).getPsnname());

		// Both branches set a color so recycled rows lose their old shade; even rows are lighter.
		if (position % 2 == 0) {
			holder.panel.setBackgroundColor(Color.rgb(240, 240, 240));
		}

		else {
			holder.panel.setBackgroundColor(Color.rgb(225, 225, 225));
		}
			

		return convertView;
	}

	class UserItemHolder {
		TextView nameView;
		TextView descView;
		View panel;
	}
}

/*
 * Opens the screen for a tapped main board item. Local items (type 1) start the target activity
 * class taken from the shared item list, while any other item opens the dynamic object list with
 * the item's code and icon name as extras. The tapped position is first mapped to a data index
 * through the activity's list of "Y" and other flags.
 */
package app.android.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;

class MainBoardItemClickListener implements AdapterView.OnItemClickListener {

	final MainBoardActivity activity;

	MainBoardItemClickListener(MainBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int realPosition = getDataIndex(position);
		if (realPosition == -1) {
			activity.toastMsg("sss");
		}
		// 本地模块的点击
		if (((MainBoardActivity.BoardItem) parent.getItemAtPosition(position)).type == 1) {
			Class<?> clazz = null;
			// When the page index is past the page size, the item is looked up at page size plus
			// the grid position instead of through the flag mapping.
			if (activity.pageIndex > activity.pageSize) {
				clazz = MainBoardActivity.sharedItems.get(activity.pageSize + position)
						.getTargetClass();
			} else if (realPosition != -1)
				clazz = MainBoardActivity.sharedItems.get(realPosition).getTargetClass();
			else
				return;
			Intent intent = new Intent(activity, clazz);
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(intent);
		}
		// 动态模块的点击
		else {
			Object temp = parent.getItemAtPosition(position);
			if (temp != null) {
				if (temp instanceof MainBoardActivity.BoardItem) {
					// 动态跳转下一个界面传递参数
					Intent intent = new Intent();
					intent.setClass(activity, WAObjectListActivity.class);
					intent.putExtra("WAObjectListClassid",
							((MainBoardActivity.BoardItem) temp).code);
					intent.putExtra("iconname", ((MainBoardActivity.BoardItem) temp).icon);
					activity.startActivity(intent);
				}

			}
		}
	}
	
	/**
	 * Returns the index of the (position+1)-th flag equal to "Y", or -1 if there are not that
	 * many. Example: flags [N, Y, Y] and position 1 give 2, since the first Y brings the counter
	 * to 0 and the second to -1.
	 */
	private int getDataIndex(int position) {
		for (int i = 0; i < activity.flags.size(); i++) {
			if (activity.flags.get(i).equals("Y")) {
				position--;
			}
			if (position == -1) {
				return i;
			}
		}
		return -1;
	}

}

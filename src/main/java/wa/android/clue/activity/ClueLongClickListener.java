/*
 * Turns a long press on a lead row into a dialog of clue operations, handing the row's group and
 * child index to ClueOperationDialogListener.
 */
package wa.android.clue.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.ui.item.ListItemData;

class ClueLongClickListener implements
AdapterView.OnItemLongClickListener {
final ClueMainActivity activity;
ClueLongClickListener(ClueMainActivity activity) {
this.activity = activity;
}
@Override
public boolean onItemLongClick(AdapterView<?> parent, View v,
	int position, long id) {
	int count = 0;
	int n = 0;
	int childPosition=0;
	// 由列表位置计算组序号和子项序号，组标题位置不处理
	for(@SuppressWarnings("unused") List<ListItemData> lst : activity.childList) {
		// Each group takes its size plus one rows (its header and its leads), with the first
		// header at position 1. Example: group 0 has 3 leads, so positions 2–4 map to children
		// 0–2. Position 5 exceeds 4, so count becomes 4 and n becomes 1; position 5 is then group
		// 1's header and returns false, and position 6 is its child 0.
		if(position > ((List<ListItemData>)activity.childList.get(n)).size()+1+count) {
			count+=((List<ListItemData>)activity.childList.get(n)).size()+1;
			n++;
		} else {
			if(position - count == 1)
				return false;
			
			childPosition = position - count -2;
			break;
		}
	}
	Intent intent = new Intent();
	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	builder.setTitle("选择操作");

	List<String> dlgs = new ArrayList<String>();
	dlgs.add("编辑线索");    
	dlgs.add("删除线索");	
	dlgs.add("取消");
	
	String[] items = new String[dlgs.size()];
	items = dlgs.toArray(items);
	// The same empty Intent is passed on so the edit option can fill it and start it.
	DialogInterface.OnClickListener l = new ClueOperationDialogListener(this, intent, n, childPosition); 	
	builder.setItems(items, l);
	builder.show();     
	
	return true;
}
}

/*
 * Click listener bound to one detail-line summary that opens the detail-line screen for it,
 * passing the summary along with the edited object's class, id and context struct as extras.
 */
package wa.android.common.dynamicobject.objectedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import wa.android.common.dynamicobject.detailline.WAObjectDetaillineActivityForShowAndEdit;
import wa.android.common.dynamicobject.detailline.ObjectKeyHolder;

class SummaryItemClickListener implements View.OnClickListener {
	final WAObjectEditActivity activity;
	final ObjectKeyHolder summary;

	SummaryItemClickListener(WAObjectEditActivity activity, ObjectKeyHolder summary) {
		this.activity = activity;
		this.summary = summary;
	}

	@Override
	public void onClick(View v) {
		// 创建Intent对象
		Intent intent = new Intent();
		// 将Intent与指定的Activity组件绑定
		intent.setClass(activity, WAObjectDetaillineActivityForShowAndEdit.class);
		Bundle bundle = new Bundle();
		bundle.putString("subclassid", summary.getCode());
		bundle.putString("summaryname", summary.getName());
		bundle.putString("classid", activity.objectClass);
		bundle.putString("summarycount", summary.getDescription());
		// The id and context struct come from the latest load or save response, so they carry
		// whatever values the activity holds at click time.
		bundle.putString("objectid", activity.objectData.id);
		bundle.putString("contextstruct", activity.objectData.contextStruct);
		intent.putExtras(bundle);
		// Request code 10 identifies this launch when its result returns to the activity.
		activity.startActivityForResult(intent, 10);
	}
}

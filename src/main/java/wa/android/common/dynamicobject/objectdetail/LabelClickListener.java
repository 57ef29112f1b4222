/*
 * Routes label taps by the view's tag. The tag "Attachment" opens attachments. A CRMClass with id
 * "Worksheet" or "Task" goes to the shared referHandler as DynamicObjectData built from the
 * activity's class id, object id and class name. Any other CRMClass opens its related list, and
 * tags of other types are ignored.
 */
package wa.android.common.dynamicobject.objectdetail;

import android.view.View;

import nc.vo.wa.component.crm.CRMClass;

import wa.android.common.dynamicobject.support.DynamicObjectData;
import wa.android.common.view.MALabelLayout;

class LabelClickListener implements MALabelLayout.LabelClickListener {
	final WAObjectDetailActivity activity;
	LabelClickListener(WAObjectDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLabelClick(View view) {
		if ("Attachment".equals(view.getTag())) {
			activity.openAttachments();
		} else if (view.getTag() != null && view.getTag() instanceof CRMClass) {
			CRMClass clickedClass = (CRMClass) view.getTag();

			if ("Worksheet".equals(clickedClass.getClassid())) {
				DynamicObjectData data = new DynamicObjectData("Worksheet", activity.classId, activity.objectId, activity.className);
				WAObjectDetailActivity.referHandler.onDataBound(data);
			} else if ("Task".equals(clickedClass.getClassid())) {
				// The "Task" class is passed on under the kind "Activity".
				DynamicObjectData data = new DynamicObjectData("Activity", activity.classId, activity.objectId, activity.className);
				WAObjectDetailActivity.referHandler.onDataBound(data);
			} else {

				clickedClass = (CRMClass) view.getTag();
				activity.openRelatedList(clickedClass);
			}
		}

	}
}

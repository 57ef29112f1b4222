/*
 * Opens the detail line show-and-edit screen for one summary row when that row is clicked. It
 * passes the row's code, name and description, with the activity's class key, object id and
 * context struct, in a Bundle.
 */
package wa.android.common.dynamicobject.objectadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import wa.android.common.dynamicobject.detailline.WAObjectDetaillineActivityForShowAndEdit;
import wa.android.common.dynamicobject.detailline.ObjectKeyHolder;

class DetailLineClickListener implements View.OnClickListener {
    final WAObjectAddActivity activity;
    final ObjectKeyHolder summary;

    DetailLineClickListener(WAObjectAddActivity activity, ObjectKeyHolder summary) {
        this.activity = activity;
        this.summary = summary;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, WAObjectDetaillineActivityForShowAndEdit.class);
        Bundle bundle = new Bundle();
        bundle.putString("subclassid", summary.getCode());
        bundle.putString("summaryname", summary.getName());
        // classid is always classKey here, even when the activity shows a related object.
        bundle.putString("classid", activity.classKey);
        bundle.putString("summarycount", summary.getDescription());
        bundle.putString("objectid", activity.objectContext.id);
        bundle.putString("contextstruct", activity.objectContext.contextStruct);
        intent.putExtras(bundle);
        // Request code 10 identifies this screen's reply when it arrives in the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 10);
    }
}

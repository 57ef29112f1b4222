/*
 * Handles the reply to a person-detail request from the approval-history screen. A parsed
 * PersonDetailVO opens ApproveDetailPersonActivity with it and the stored person type. A null
 * result, null instances or a null parse dismisses the progress dialog and shows a toast.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.ApproveDetailPersonActivity;
import wa.android.schedule.activity.ApprovalHistoryActivity;
import android.content.Intent;

import nc.vo.wa.component.taskcenter.PersonDetailVO;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;

class ApprovalHistoryPersonResultCallback implements ServiceActivity.ResponseCallback {
    final ApprovalHistoryActivity activity;
    final int personType;

    ApprovalHistoryPersonResultCallback(ApprovalHistoryActivity activity, int personType) {
        this.activity = activity;
        this.personType = personType;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        boolean hasData = false;
        if (result != null && result.getInstances() != null) {
            PersonDetailVO item = activity.parsePersonDetail(result.getInstances());
            if (item != null) {
                hasData = true;
                Intent intent = new Intent(activity, ApproveDetailPersonActivity.class);
                intent.putExtra("personType", personType);
                // putExtra only accepts this object because PersonDetailVO is Serializable or
                // Parcelable; that must hold for this to compile.
                intent.putExtra("personDetail", item);
                activity.startActivity(intent);
            }
        }
        if (!hasData) {
            activity.progressDialog.dismiss();
            activity.toastMsg("没有数据");
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // A failure only closes the dialog, with no message shown.
        activity.progressDialog.dismiss();
    }
}

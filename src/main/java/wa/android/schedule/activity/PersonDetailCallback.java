/*
 * Handles the reply to a person-detail request from ApprovalHistoryActivity. It parses a
 * PersonDetailVO and, if one is found, opens ApproveDetailPersonActivity with that object and the
 * person type given at construction. A null result, null instances or a null parse dismisses
 * progress and toasts a fixed message.
 */
package wa.android.schedule.activity;

import android.content.Intent;

import nc.vo.wa.component.taskcenter.PersonDetailVO;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;

class PersonDetailCallback implements ServiceActivity.ResponseCallback {
    /**
     * The type is forwarded unchanged as the "personType" extra.
     */
    final int personType;
    final ApprovalHistoryActivity activity;

    PersonDetailCallback(ApprovalHistoryActivity s, int i) {
        this.activity = s;
        this.personType = i;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        boolean isSucc = false;
        if (!(result == null || result.getInstances() == null)) {
            PersonDetailVO personDetailVO = this.activity.parsePersonDetail(result.getInstances());
            if (personDetailVO != null) {
                isSucc = true;
                Intent intent = new Intent(this.activity, ApproveDetailPersonActivity.class);
                intent.putExtra("personType", this.personType);
                // PersonDetailVO travels as an intent extra, so it must be Parcelable or
                // Serializable.
                intent.putExtra("personDetail", personDetailVO);
                this.activity.startActivity(intent);
            }
        }
        if (!isSucc) {
            this.activity.progressDialog.dismiss();
            this.activity.toastMsg("没有数据");
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        this.activity.progressDialog.dismiss();
    }
}

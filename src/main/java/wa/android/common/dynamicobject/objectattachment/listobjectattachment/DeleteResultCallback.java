/*
 * Handles the server reply to a delete request for one attachment item, identified by its group
 * and child positions. On success it clears the progress dialog and loading state. It then scans
 * the returned component instances for the WACRMOBJECT component's deleteCRMSubObject action and
 * acts on that action's result flag. A flag of 0 removes the item locally and drops its group once
 * the group is empty; a flag of 1 shows the reply's description to the user.
 */
package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.component.ComponentResult;

class DeleteResultCallback implements ServiceActivity.ResponseCallback {
    final WACustomerAttachmentListActivity activity;
    final int groupPosition;
    final int childPosition;

    DeleteResultCallback(
            WACustomerAttachmentListActivity activity,
            int groupPosition, int childPosition) {
        this.activity = activity;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        WAComponentInstancesVO componentInstancesVO = result.getInstances();
        // The dialog and loading indicator are cleared before the reply is inspected, so they
        // close even when the reply holds nothing usable.
        activity.progressDialog.dismiss();
        activity.listView.finishLoading();
        if (componentInstancesVO == null) {
            Logger2.log('e',
                    WACustomerAttachmentListActivity.class,
                    "componentinstancesVO in resResultVO is null ! ");
        } else {
            WAComponentInstanceVO waItem[] = componentInstancesVO
                    .getWaci().toArray(new WAComponentInstanceVO[0]);
            for (WAComponentInstanceVO instancevo : waItem) {
                if (instancevo != null
                        && "WACRMOBJECT".equalsIgnoreCase(instancevo
                                .getComponentid())) {
                    Action[] actionvos = instancevo.getActions()
                            .getActions().toArray(new Action[0]);
                    for (Action actionvo : actionvos) {
                        if (actionvo != null
                                && "deleteCRMSubObject"
                                        .equalsIgnoreCase(actionvo
                                                .getActiontype())) {
                            ResResultVO resultVO = actionvo
                                    .getResresulttags();
                            if (resultVO == null) {
                                Logger2.log(
                                        'e',
                                        WACustomerAttachmentListActivity.class,
                                        "resResultVO is null ! ");
                                // A missing result on one action is logged and skipped, so later
                                // matching actions are still examined.
                                continue;
                            }
                            int isSuccess = resultVO.getFlag();
                            switch (isSuccess) {
                            case -1:
                                System.out.println(-1);
                                break;
                            case 0:
                                // Removal uses the positions captured when the request was made,
                                // so they must still point at the same item when the reply
                                // arrives.
                                activity.groupedItems.get(groupPosition).remove(childPosition);
                                // Example: with groups [[a, b], [c]] and positions (1, 0),
                                // removing c empties group 1, so the group and its title are both
                                // removed. This keeps groupedItems and groupTitles index-aligned,
                                // and the adapter then gets the shortened title list.
                                if(activity.groupedItems.get(groupPosition).size() == 0) {
                                    activity.groupedItems.remove(groupPosition);
                                    activity.groupTitles.remove(groupPosition);
                                    activity.adapter.setGroupTitles(activity.groupTitles);
                                }
                                activity.adapter.notifyDataSetChanged();
                                break;
                            case 1:
                                System.out.println(1);
                                activity.toastMsg(resultVO
                                        .getDesc());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        Logger2.log('d', WACustomerAttachmentListActivity.class,
                "daf  fail responsed");
        // A failed request only closes the progress dialog; the list is left as it was.
        activity.progressDialog.dismiss();
    }
}

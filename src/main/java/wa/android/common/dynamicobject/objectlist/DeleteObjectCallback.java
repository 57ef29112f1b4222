/*
 * Handles the server reply to a delete request for one list row. It first closes the progress
 * dialog, then looks for each "WACRMOBJECT" instance and its "deleteCRMObject" action. On flag 0
 * it removes the row at the stored indices from activity.groups and drops the group once it has no
 * rows left. Any other flag shows the reply's description in a message dialog.
 */
package wa.android.common.dynamicobject.objectlist;

import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;

class DeleteObjectCallback implements ServiceActivity.ResponseCallback {
    final WAObjectListActivity activity;
    /**
     * Positions captured at long press; rows are removed by position, so these must still match
     * the deleted row when the reply arrives.
     */
    final int groupIndex;
    final int itemIndex;

    DeleteObjectCallback(WAObjectListActivity activity, int groupIndex, int itemIndex) {
        this.activity = activity;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        activity.prgDlg.dismiss();
        WAComponentInstancesVO instances = result.getInstances();
        if (instances != null) {
            List<WAComponentInstanceVO> instanceVOList = instances.getWaci();
            for (WAComponentInstanceVO instanceVo : instanceVOList) {
                if (instanceVo != null && "WACRMOBJECT".equals(instanceVo.getComponentid())) {
                    List<Action> actions = instanceVo.getActions().getActions();
                    for (Action a : actions) {
                        if (a != null && "deleteCRMObject".equals(a.getActiontype())) {
                            ResResultVO res = a.getResresulttags();
                            if (res != null) {
                                int errorNumber = res.getFlag();
                                String description = res.getDesc();
                                switch (errorNumber) {
                                    case 0:
                                        // Example: deleting row 2 of a group with three rows
                                        // leaves two rows; deleting the only row leaves the group
                                        // empty, and the next step removes the group itself.
                                        activity.groups.get(groupIndex).removeRow(itemIndex);
                                        if (activity.groups.get(groupIndex).getRows().size() == 0){
                                            activity.groups.remove(groupIndex);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                if (errorNumber != 0) {
                                    // Only failures reach this dialog; a successful delete is
                                    // shown just by the refreshed list.
                                    activity.showMsgDialog(description, false);
                                }
                            }
                        }
                    }
                    // Runs once for each matching instance, whether or not a delete action was
                    // found in it.
                    activity.refreshList();
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // On failure only the progress dialog is closed, and the list stays as it was.
        activity.prgDlg.dismiss();
    }
}

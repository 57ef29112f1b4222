/*
 * Handles the reply to the two actions ReturnsProDetailActivity.buildRequest sends for one return
 * line: product detail and product attachment list. It dismisses the progress dialog, walks every
 * component instance with id WASADISPATCHRETURNVIEW and each of its actions, and branches on the
 * action type. Detail groups are collected into the activity's rowGroups and then renderDetail is
 * called. Attachments are appended to the activity's attachments list and counted in
 * attachmentCount. renderDetail reads attachmentCount when it runs, so its attachment row reflects
 * only attachments processed before that point.
 */
package wa.android.returns.activity;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.AttachmentListVO;
import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.dispatch.DispatchProductDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.conponets.attachment.AttachmentDetailActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class ProductDetailCallback implements ServiceActivity.ResponseCallback {
    /**
     * Activity whose progressDialog, rowGroups, attachments and attachmentCount this callback
     * reads and writes.
     */
    final ReturnsProDetailActivity a;

    ProductDetailCallback(ReturnsProDetailActivity a) {
        this.a = a;
    }

    @Override
    public void onSuccess(ComponentResult resResultVO) {
            // The dialog shown in loadData is dismissed before any parsing, so it closes even when
            // the reply holds nothing usable.
            a.progressDialog.dismiss();
            WAComponentInstancesVO componentinstancesVO = resResultVO
                            .getInstances();
            // A reply with no instances is only logged; renderDetail is not called, so the detail
            // view gets no groups and no execute or attachment row.
            if (componentinstancesVO == null) {
                    Logger2.log('e', ReturnsProDetailActivity.class,
                                    "componentinstancesVO in resResultVO is null ! ");
            } else {
                    List<WAComponentInstanceVO> instancelist = componentinstancesVO
                                    .getWaci();
                    // re is reused by both branches, and each reassigns it from its own action
                    // before reading it.
                    ResResultVO re = null;
                    for (WAComponentInstanceVO componentinstanceVO : instancelist) {
                            if (componentinstanceVO == null) {
                                    continue;
                            }
                            // Only the returns view component is read; instances of other
                            // components in the reply are skipped.
                            if (!"WASADISPATCHRETURNVIEW"
                                            .equals(componentinstanceVO
                                                            .getComponentid()))
                                    continue;
                            // getActions() is read without a null check, so each returns view
                            // instance needs an actions object.
                            List<Action> actionlist = componentinstanceVO.getActions()
                                            .getActions();
        
                            // Each action is tested first against the detail type and then against
                            // the attachment type. A continue inside the detail branch skips the
                            // attachment test for that action.
                            for (Action _action : actionlist) {
                                    if (_action == null) {
                                            continue;
                                    }
                                    if (ServiceMethods.getDispatchReturnProductDetailMethod
                                                    .equals(_action.getActiontype())) {
                                            re = _action.getResresulttags();
        
                                            if (re == null) {
                                                    Logger2.log('e',
                                                                    ReturnsProDetailActivity.class,
                                                                    "resResultVO is null ! ");
                                                    continue;
                                            }
                                            // Only flag 0 leads to parsing and rendering; any
                                            // other flag goes straight to the desc check below.
                                            int flag = re.getFlag();
                                            String desc = re.getDesc();
                                            switch (flag) {
                                            case 0:
                                                    List<ServiceCodeRes> resresultlist = re
                                                                    .getServcieCodesRes().getScres();
                                                    for (ServiceCodeRes serviceCodeRes : resresultlist) {
                                                            // Each service code result adds its data list;
                                                            // objects of types other than
                                                            // DispatchProductDetailVO are ignored.
                                                            List<Object> list = serviceCodeRes
                                                                            .getResdata().getList();
                                                            for (Object object : list) {
                                                                    if (object != null
                                                                                    && object instanceof DispatchProductDetailVO) {
                                                                            DispatchProductDetailVO porductDetailVO = (DispatchProductDetailVO) object;
                                                                    
                                                                            List<WAGroup> contentlist = porductDetailVO
                                                                                            .getContentlist();
                                                                            // Each group with a row list becomes one entry of
                                                                            // rowGroups. A group whose row list is null is
                                                                            // dropped, so rowGroups indexes need not match the
                                                                            // groups in the reply.
                                                                            for (WAGroup waGroup : contentlist) {
                                                                                    if (waGroup.getRow() == null) {
                                                                                            continue;
                                                                                    }
                                                                                    // Every row is tagged with its style and given, as its category,
                                                                                    // the group name, because renderDetail takes both
                                                                                    // from the group's first row.
                                                                                    List<OPListItemViewData> rowGroup= new ArrayList<OPListItemViewData>();
                                                                                    String gName = waGroup.getGroupname();
                                                                                    List<RowVO> rows = waGroup.getRow();
                                                                                    for (RowVO row : rows) {
                                                                                            OPListItemViewData rowData = new OPListItemViewData();
                                                                                            // Rows of styles other than 0 and 4 are still added
                                                                                            // with their tag and category, but with no name or
                                                                                            // value.
                                                                                            String style = row.getStyle();
                                                                                            rowData.setTag(style);
                                                                                            rowData.setCategory(gName);
                                                                                            // handle style 0,4 in details. 
                                                                                            if (ReturnsProDetailActivity.rowStyles[0].equals(style)) {
                                                                                                    // Both styles take the first value of item 0 as the
                                                                                                    // name and of item 1 as the value, so such rows need
                                                                                                    // at least two items, each with a String first
                                                                                                    // value.
                                                                                                    List<ItemVO> items = row.getItem();
                                                                                                    rowData.setNameValue((String) items.get(0).getValue().get(0), (String) items.get(1).getValue().get(0));
                                                                                            }else if(ReturnsProDetailActivity.rowStyles[1].equals(style)){
                                                                                                    List<ItemVO> items = row.getItem();
                                                                                                    rowData.setNameValue((String) items.get(0).getValue().get(0), (String) items.get(1).getValue().get(0));
                                                                                            }
                                                                                            
                                                                                            // Every row is added whatever its style.
                                                                                            // renderDetail uses the first row's tag for the
                                                                                            // whole group, so a group with rows of styles 4 and
                                                                                            // 0 is drawn entirely as style 4.
                                                                                            rowGroup.add(rowData);
                                                                                    }
                                                                                    // rowGroups is only appended to here; loadData
                                                                                    // creates it empty.
                                                                                    a.rowGroups.add(rowGroup);
                                                                            }
        
                                                                    }
                                                            }
                                                    }
                                                    // Rendering runs once per detail action with flag 0,
                                                    // after all of its groups are collected. Attachments
                                                    // from an action handled later in the same reply are
                                                    // not yet counted when renderDetail checks
                                                    // attachmentCount.
                                                    a.renderDetail();
                                                    break;
                                            default:
                                                    break;
                                            }
                                            // A blank desc logs a warning whatever the flag was,
                                            // including flag 0.
                                            if ("".equalsIgnoreCase(desc.trim())) {
                                                    Logger2.log('w',
                                                                    ReturnsProDetailActivity.class,
                                                                    "unknown error happend when getOrderProductDetail");
                                            }
        
                                    }
        
                                    // The attachment action is handled like the detail action, but
                                    // its results are AttachmentListVO objects, and nothing is
                                    // rendered here.
                                    if (ServiceMethods.getDispatchReturnProductAttachmentListMethod
                                                    .equals(_action.getActiontype())) {
                                            re = _action.getResresulttags();
                                            if (re == null) {
                                                    Logger2.log('e', AttachmentDetailActivity.class,
                                                                    "resResultVO is null ! ");
                                                    continue;
                                            }
                                            int flag = re.getFlag();
                                            String desc = re.getDesc();
                                            switch (flag) {
                                            case 0:
                                                    List<ServiceCodeRes> resresultlist = re
                                                                    .getServcieCodesRes().getScres();
                                                    for (ServiceCodeRes serviceCodeRes : resresultlist) {
                                                            List<Object> list = serviceCodeRes
                                                                            .getResdata().getList();
                                                            for (Object object : list) {
                                                                    // The instanceof test also rejects null, and lists
                                                                    // whose attachment list is null are skipped before
                                                                    // the cast.
                                                                    if (object != null
                                                                                    && object instanceof AttachmentListVO
                                                                                    && ((AttachmentListVO) object).getAttachmentlist()!=null) {
                                                                            AttachmentListVO attachementlistVO = (AttachmentListVO) object;
                                                                            List<AttachmentVO> attachementlist = attachementlistVO
                                                                                            .getAttachmentlist();
                                                                            for (AttachmentVO attachmentVO : attachementlist) {
                                                                                    // Each attachment becomes one item holding file
                                                                                    // name, size, type, download flag and file id, in
                                                                                    // that order; AttachmentClickListener passes these
                                                                                    // items to the attachment list screen.
                                                                                    OPListItemViewData _listItem = new OPListItemViewData();
                                                                                    _listItem.setAttachment(
                                                                                                    attachmentVO.getFilename(),
                                                                                                    attachmentVO.getFilesize(),
                                                                                                    attachmentVO.getFiletype(),
                                                                                                    attachmentVO.getDownflag(),
                                                                                                    attachmentVO.getFileid());
                                                                                    a.attachments.add(_listItem);
                                                                            }
                                                                            // attachmentCount is set to the running list size
                                                                            // after each attachment list, so two lists of 3 and
                                                                            // 2 items leave it at 5.
                                                                            a.attachmentCount = a.attachments.size();
                                                                    }
                                                            }
                                                    }
                                                    break;
                                            default:
                                                    break;
                                            }
                                            // As in the detail branch, a blank desc is logged
                                            // whatever the flag.
                                            if ("".equalsIgnoreCase(desc.trim())) {
                                                    Logger2.log('w', ReturnsProDetailActivity.class,
                                                                    "unknown error happend when getOrderAttachentList");
                                            }
                                    }
                            }
                    }
            }
    }

    @Override
    public void onFailure(ComponentResult resResultVO) {
            // On failure only the dialog is closed. renderDetail is not called, so neither the
            // execute row nor the attachment row is added.
            Logger2.log('d', ReturnsProDetailActivity.class,
                            "ProductsDetailActivity fail responsed");
            a.progressDialog.dismiss();

    }
}

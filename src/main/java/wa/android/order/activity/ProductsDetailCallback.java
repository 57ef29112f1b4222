/*
 * Parses the reply to ProductsDetailActivity's request. For each component instance with id
 * WA00016 it checks every action. The product-detail action, on flag 0, turns each
 * OrderProductDetailVO group that has rows into a list of row items, appends it to
 * host.itemGroups, then calls fillDetailViews. The attachment-list action, on flag 0, appends each
 * AttachmentVO to host.attachments and updates host.attachmentCount. Actions are handled in the
 * order they appear in the reply.
 */
package wa.android.order.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.vo.wa.component.common.AttachmentListVO;
import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.order.OrderProductDetailVO;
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

/**
 * 接受产品详情的信息
 *
 */
class ProductsDetailCallback implements ServiceActivity.ResponseCallback {
    final ProductsDetailActivity host;

    ProductsDetailCallback(ProductsDetailActivity p) {
        host = p;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // The dialog is closed first, so it is gone even if the reply has nothing to show.
        host.progressDialog.dismiss();
        WAComponentInstancesVO componentinstancesVO = result.getInstances();

        if (null == componentinstancesVO) {
            Logger2.log('e', ProductsDetailActivity.class, "componentinstancesVO in resResultVO is null ! ");
        } else {
            // Null instances and instances with other component ids are ignored.
            for (WAComponentInstanceVO curcomponentinstance : componentinstancesVO.getWaci()) {
                if (null != curcomponentinstance && "WA00016".equals(curcomponentinstance.getComponentid())) {
                    for (Action curaction : curcomponentinstance.getActions().getActions()) {
                        // Each action is tested against both method types independently, so one
                        // pass of the loop handles whichever kind of action it holds.
                        if (null != curaction && ServiceMethods.getOrderProductDetailMethod.equals(curaction.getActiontype())) {
                            ResResultVO resResultVO = curaction.getResresulttags();

                            if (null != resResultVO) {
                                // response code
                                int flag = resResultVO.getFlag();
                                // desc
                                String desc = resResultVO.getDesc();
                                // Any flag other than 0 skips parsing and fillDetailViews, so the
                                // detail view gets no groups.
                                switch (flag) {
                                    case 0:
                                        List<ServiceCodeRes> scReslist = resResultVO.getServcieCodesRes().getScres();
                                        for (ServiceCodeRes curscres : scReslist) {
                                            // Only OrderProductDetailVO entries are used; nulls
                                            // and other types are skipped.
                                            List resList = curscres.getResdata().getList();
                                            Iterator iterator = resList.iterator();

                                            while (iterator.hasNext()) {
                                                Object object = iterator.next();
                                                if (null == object) {
                                                    continue;
                                                } else if (object instanceof OrderProductDetailVO) {
                                                    List<WAGroup> contentlist = (((OrderProductDetailVO) object).getContentlist());
                                                    for (WAGroup waGroup : contentlist) {
                                                        //get Order Group data from the response
                                                        if (waGroup.getRow() != null) {
                                                            List<OPListItemViewData> opListItemViewDatas = new ArrayList<OPListItemViewData>();
                                                            String groupName = waGroup.getGroupname();
                                                            List<RowVO> rowVOList = waGroup.getRow();
                                                            for (RowVO rowVO : rowVOList) {
                                                                OPListItemViewData opListItemViewData = new OPListItemViewData();
                                                                // The row style is kept as the tag, so
                                                                // fillDetailViews can pick the group's layout. The
                                                                // group name goes into the category for use as a
                                                                // title.
                                                                String style = rowVO.getStyle();
                                                                opListItemViewData.setTag(style);
                                                                opListItemViewData.setCategory(groupName);
                                                                if (ProductsDetailActivity.styleCodes[0].equals(style)) {
                                                                    List<ItemVO> itemVOList = rowVO.getItem();
                                                                    // The name is the first value of the first item and
                                                                    // the value is the first value of the second item.
                                                                    // For example, items ["Qty"] and ["5"] give name Qty
                                                                    // and value 5. Each row of these styles must hold at
                                                                    // least two items, each with a value.
                                                                    opListItemViewData.setNameAndValue((String) itemVOList.get(0).getValue().get(0), (String) itemVOList.get(1).getValue().get(0));
                                                                } else if (ProductsDetailActivity.styleCodes[1].equals(style)) {
                                                                    List<ItemVO> itemVOList = rowVO.getItem();
                                                                    opListItemViewData.setNameAndValue((String) itemVOList.get(0).getValue().get(0), (String) itemVOList.get(1).getValue().get(0));
                                                                }
                                                                // Rows of any other style are still added, with no
                                                                // name or value set.
                                                                opListItemViewDatas.add(opListItemViewData);
                                                            }
                                                            host.itemGroups.add(opListItemViewDatas);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // fillDetailViews reads attachmentCount at this point, so
                                        // its attachment row counts only attachments already
                                        // parsed from earlier actions in this reply.
                                        host.fillDetailViews();
                                        break;
                                    default:
                                        break;
                                }
                                // An empty description is only logged as a warning and does not
                                // affect the parsed data.
                                if ("".equalsIgnoreCase(desc.trim())) {
                                    Logger2.log('w', ProductsDetailActivity.class, "unknown error happend when getOrderProductDetail");
                                }
                            } else {
                                Logger2.log('e', ProductsDetailActivity.class, "resResultVO is null ! ");
                            }
                        }
                        // get response for the attachment list message
                        if (null != curaction && ServiceMethods.getOrderProductAttachmentListMethod.equals(curaction.getActiontype())) {
                            ResResultVO resResultVO = curaction.getResresulttags();

                            if (null != resResultVO) {
                                // response code
                                int flag = resResultVO.getFlag();
                                // desc
                                String desc = resResultVO.getDesc();
                                switch (flag) {
                                    case 0:
                                        List<ServiceCodeRes> scReslist = resResultVO.getServcieCodesRes().getScres();
                                        for (ServiceCodeRes curscres : scReslist) {
                                            List resList = curscres.getResdata().getList();
                                            Iterator iterator = resList.iterator();

                                            while (iterator.hasNext()) {
                                                Object object = iterator.next();
                                                if (null == object) {
                                                    continue;
                                                } else if (object instanceof AttachmentListVO) {
                                                    AttachmentListVO attchemntlistvo = (AttachmentListVO) object;
                                                    if (attchemntlistvo.getAttachmentlist() != null) {
                                                        List<AttachmentVO> attachmentvolist = attchemntlistvo.getAttachmentlist();
                                                        for (AttachmentVO attachmentvo : attachmentvolist) {
                                                            OPListItemViewData opListItemViewData = new OPListItemViewData();
                                                            // Each attachment keeps its name, size, type,
                                                            // download flag and file id, and
                                                            // AttachmentClickListener later passes these on to
                                                            // the list screen.
                                                            opListItemViewData.setAttachment(attachmentvo.getFilename(), attachmentvo.getFilesize(), attachmentvo.getFiletype(), attachmentvo.getDownflag(), attachmentvo.getFileid());
                                                            host.attachments.add(opListItemViewData);
                                                        }
                                                        // The count is the total size of the list, so
                                                        // several attachment lists in one reply add up. For
                                                        // example, 2 files and then 3 files give 5.
                                                        host.attachmentCount = host.attachments.size();
                                                    }
                                                }
                                            }
                                        }
                                        // No view refresh happens here; the count is shown only
                                        // when fillDetailViews runs.
                                        break;
                                    default:
                                        break;
                                }
                                if ("".equalsIgnoreCase(desc.trim())) {
                                    Logger2.log('w', ProductsDetailActivity.class, "unknown error happend when getOrderAttachentList");
                                }
                            } else {
                                Logger2.log('e', AttachmentDetailActivity.class, "resResultVO is null ! ");
                            }
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // Failure logs and closes the dialog, so itemGroups stays empty and nothing is drawn.
        Logger2.log('d', ProductsDetailActivity.class, "ProductsDetailActivity fail responsed");
        host.progressDialog.dismiss();
    }

}

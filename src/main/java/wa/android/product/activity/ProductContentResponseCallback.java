/*
 * Parses the product detail service response into the fields of ProductContentActivity. It walks
 * every component instance whose id is WA00015 and looks at each action by type. The product
 * detail action fills mainLabel and detailGroups from the first entry and secondaryLabel and
 * extraGroups from the second. The picture action writes image content to the activity's cache
 * file, and the attachment list action adds rows to items and updates orderCount. refreshContent
 * is called once per component in which a detail action returned flag 0.
 */
package wa.android.product.activity;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.AttachmentDetailVO;
import nc.vo.wa.component.product.Attach;
import nc.vo.wa.component.product.AttachStructList;
import nc.vo.wa.component.product.ProductDetail;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.FileUtils;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class ProductContentResponseCallback implements ServiceActivity.ResponseCallback {

    final ProductContentActivity activity;


    ProductContentResponseCallback(ProductContentActivity productContentActivity) {
        activity = productContentActivity;
    }

    @Override
    public void onSuccess(ComponentResult resResultVO) {

        // The dialog is dismissed before any parsing, so it closes even when the response carries
        // no instances and the method returns early.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO instances = resResultVO.getInstances();
        if (instances == null) {
            Logger2.log('e', ProductContentActivity.class, "componentinstancesVO in resResultVO is null ! ");
            return;
        }
        // Set only by a detail action with flag 0; it decides whether the view is rebuilt after
        // the component's actions are read.
        boolean refreshFlag = false;

        List<WAComponentInstanceVO> waci = instances.getWaci();
        //获取所有返回的Components
        for (WAComponentInstanceVO waComponentInstanceVO : waci) {
            // Null entries and components with any other id are skipped without a log.
            if (waComponentInstanceVO != null && "WA00015".equals(waComponentInstanceVO.getComponentid())) {
                //获取当前Component所有actions
                List<Action> actionsList = waComponentInstanceVO.getActions().getActions();
                for (Action action : actionsList) {
                    // One action can match only one of the three type checks below, since each
                    // compares the same action type against a different method name.
                    if (action != null && ServiceMethods.getProductDetailMethod.equals(action.getActiontype())) {
                        //解析产品详情action
                        ResResultVO resResultVO1 = action.getResresulttags();
                        if (resResultVO1 == null) {
                            Logger2.log('e', ProductContentActivity.class, "resResultVO is null ! ");
                            // continue moves on to the next action, so the remaining type checks
                            // for this action are not reached.
                            continue;
                        }

                        int flag = resResultVO1.getFlag();
                        String info = resResultVO1.getDesc();

                        // Only flag 0 is parsed; any other flag goes straight to the message check
                        // below with nothing added.
                        switch (flag) {
                            case 0: {
                                List<ServiceCodeRes> serviceCodesRes = resResultVO1.getServcieCodesRes().getScres();
                                for (ServiceCodeRes serviceCodeRes : serviceCodesRes) {
                                    //当前ServiceCode下的数据，包含两个产品详情实体
                                    List resDatas = serviceCodeRes.getResdata().getList();
                                    // Entry 0 is detail A, shown on the first tab. Entry 1 is
                                    // detail B, shown on the second tab. Entry 1 is read only
                                    // when the list carries it.
                                    if (resDatas.size() > 0) {
                                        Object data = resDatas.get(0);
                                        //数据A，产品详情数据实体
                                        if (data != null) {
                                            ProductDetail productA = (ProductDetail) data;
                                            //标签名称
                                            activity.mainLabel = productA.getName();
                                            List<WAGroup> contentListA = productA.getContentlist();
                                            //数据A的分组
                                            for (WAGroup group : contentListA) {
                                                //单个分组的数据
                                                List<OPListItemViewData> itemlist = new ArrayList<OPListItemViewData>();
                                                //分组名
                                                String groupnameA = group.getGroupname();
                                                List<RowVO> rowVOs = group.getRow();
                                                for (RowVO rowVO : rowVOs) {
                                                    //单个分组行数据实体
                                                    OPListItemViewData pID = new OPListItemViewData();
                                                    String styleA = rowVO.getStyle();
                                                    pID.setStyle(styleA);
                                                    pID.setGroup(groupnameA);
                                                    // Rows whose style matches neither known type still
                                                    // get a style and group but no values, and are still
                                                    // added.
                                                    if (ProductContentActivity.itemTypes[0].equals(styleA)) { //ITEM NORMAL类型
                                                        List<ItemVO> items = rowVO.getItem();
                                                        // A normal row needs at least two items: the first
                                                        // item's first value becomes the label and the
                                                        // second item's first value becomes the text.
                                                        pID.setValues((String) items.get(0).getValue().get(0), (String) items.get(1).getValue().get(0));
                                                    } else if (ProductContentActivity.itemTypes[1].equals(styleA)) { // ITEM CHECKBOX 类型
                                                        List<ItemVO> items = rowVO.getItem();
                                                        // A checkbox row reads only the first item, taking
                                                        // its first value as the label and its check status
                                                        // as the state.
                                                        pID.setValues((String) items.get(0).getValue().get(0), items.get(0).getCheckstatus());
                                                    }
                                                    itemlist.add(pID);
                                                }
                                                // Each WAGroup becomes one list of rows, so
                                                // detailGroups holds one entry per group in server
                                                // order; the group name is also copied onto every
                                                // row.
                                                activity.detailGroups.add(itemlist);
                                            }
                                        }
                                        // Detail B is optional: a list of size 1 yields null here
                                        // and extraGroups stays as it was.
                                        ProductDetail productB = resDatas.size() > 1 ? (ProductDetail) resDatas.get(1) : null;
                                        if (productB != null) {
                                            activity.secondaryLabel = productB.getName();
                                            // Unlike detail A, a null content list for B is
                                            // checked before its groups are read.
                                            if (productB.getContentlist() != null) {
                                                List<WAGroup> contentListB = productB.getContentlist();
                                                //数据B的分组
                                                for (WAGroup groupB : contentListB) {
                                                    //单个分组的数据
                                                    List<OPListItemViewData> contentB = new ArrayList<OPListItemViewData>();
                                                    String groupnameB = groupB.getGroupname();
                                                    List<RowVO> rowVOsB = groupB.getRow();
                                                    for (RowVO rowVOB : rowVOsB) {
                                                        //数据B
                                                        OPListItemViewData dataB = new OPListItemViewData();
                                                        String styleB = rowVOB.getStyle();
                                                        dataB.setStyle(styleB);
                                                        dataB.setGroup(groupnameB);
                                                        if (ProductContentActivity.itemTypes[0].equals(styleB)) { //ITEM NORMAL类型
                                                            List<ItemVO> items = rowVOB.getItem();
                                                            dataB.setValues((String) items.get(0).getValue().get(0), (String) items.get(1).getValue().get(0));
                                                        } else if (ProductContentActivity.itemTypes[1].equals(styleB)) { // ITEM CHECKBOX 类型
                                                            List<ItemVO> items = rowVOB.getItem();
                                                            dataB.setValues((String) items.get(0).getValue().get(0), items.get(0).getCheckstatus());
                                                        }
                                                        contentB.add(dataB);
                                                    }
                                                    activity.extraGroups.add(contentB);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Set after all service codes are handled, so a flag-0 reply with
                                // an empty list still triggers a refresh.
                                refreshFlag = true;
                                break;
                            }
                        }

                        // A dialog shows only for a nonzero flag with a non-blank description; in
                        // every other case, flag 0 included, the warning below is logged instead.
                        if (flag != 0 && !"".equalsIgnoreCase(info.trim())) {
                            //显示错误描述的系统对话框
                            activity.showMsgDialog(info, true);
                        } else {
                            Logger2.log('w', ProductContentActivity.class, "unknown error happend when getProductDetail");
                        }
                    }
                    // Picture and attachment actions do not set refreshFlag, so on their own they
                    // cause no call to refreshContent.
                    if (action != null && ServiceMethods.getProPictureMethod.equals(action.getActiontype())) {
                        //解析产品图片的action
                        ResResultVO resResultVO1 = action.getResresulttags();
                        if (resResultVO1 == null) {
                            Logger2.log('e', ProductContentActivity.class, "resResultVO is null ! ");
                            continue;
                        }

                        int flag = resResultVO1.getFlag();
                        String info = resResultVO1.getDesc();

                        switch (flag) {
                            case 0: {
                                List<ServiceCodeRes> serviceCodesRes = resResultVO1.getServcieCodesRes().getScres();
                                for (ServiceCodeRes serviceCodeRes : serviceCodesRes) {
                                    List resDatas = serviceCodeRes.getResdata().getList();
                                    for (Object object : resDatas) {
                                        // Only AttachmentDetailVO entries are used; the instanceof
                                        // test already excludes null.
                                        if (object != null && object instanceof AttachmentDetailVO) {
                                            //将图片内容写入缓存文件
                                            String bytes = ((AttachmentDetailVO) object).getAttachmentcontent();
                                            // Empty or whitespace-only content is skipped, so no
                                            // blank file write happens for it.
                                            if (bytes == null || bytes.trim().equals("")) {
                                                continue;
                                            }
                                            // Every non-blank picture entry is written to the same
                                            // cache directory and file name held by the activity.
                                            FileUtils.writeTextToFile(bytes, activity.cacheDir, activity.iconFileName);//缓存文件
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        // The description is logged as a warning only when it is blank, whatever
                        // the flag.
                        if ("".equalsIgnoreCase(info.trim())) {
                            Logger2.log('w', ProductContentActivity.class, "unknown error happend when getProductDetail");
                        }
                    }
                    if (action != null && ServiceMethods.getProAttachmentListMethod.equals(action.getActiontype())) {
                        //解析产品附件列表的action
                        ResResultVO resResultVO1 = action.getResresulttags();
                        if (resResultVO1 == null) {
                            Logger2.log('e', ProductContentActivity.class, "resResultVO is null ! ");
                            continue;
                        }

                        int flag = resResultVO1.getFlag();
                        String info = resResultVO1.getDesc();

                        switch (flag) {
                            case 0: {
                                List<ServiceCodeRes> serviceCodesRes = resResultVO1.getServcieCodesRes().getScres();
                                for (ServiceCodeRes serviceCodeRes : serviceCodesRes) {
                                    List resDatas = serviceCodeRes.getResdata().getList();
                                    for (Object object : resDatas) {
                                        // Other entry types in the attachment result are ignored.
                                        if (object != null && object instanceof AttachStructList) {
                                            //转换为附件列表数据
                                            List<Attach> attachments = ((AttachStructList) object).getList();
                                            if (attachments == null) {
                                                // A null attachment list stops the scan of this
                                                // service code's remaining entries, not only this
                                                // entry.
                                                break;
                                            }
                                            for (Attach attachment : attachments) {
                                                OPListItemViewData attachmentRow = new OPListItemViewData();
                                                attachmentRow.setAttachment(attachment.getFillename(), attachment.getFilesize(),
                                                        attachment.getFilletype(), attachment.getDownflag(), attachment.getFileid());
                                                // Attachment rows are appended to the activity's
                                                // items list, and nothing here clears it first.
                                                activity.items.add(attachmentRow);
                                            }
                                            // orderCount follows the full size of items after each
                                            // appended list, so it counts every row the list
                                            // holds, not only the ones just added.
                                            activity.orderCount = activity.items.size();
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        if ("".equalsIgnoreCase(info.trim())) {
                            Logger2.log('w', ProductContentActivity.class, "unknown error happend when getProductDetail");
                        }
                    }
                }
                // Checked after each WA00015 component's actions, so two such components with
                // successful details would rebuild the view twice.
                if (refreshFlag) {
                    //componentInstance的结果已经解析完，准备刷新视图
                    activity.refreshContent();
                    // Reset so that a later component refreshes only if its own detail action
                    // succeeds.
                    refreshFlag = false;
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult resResultVO) {
        // On failure only the dialog is closed; no activity field is changed.
        Logger2.log('d', ProductContentActivity.class, "ProductContentActivity fail responsed");
        activity.progressDialog.dismiss();
    }

}

/*
 * Builds a sales-opportunity view model from a server response by walking each component instance
 * once and filling fields from the actions it recognises. Instances with id WA00023 supply the
 * detail: availability, title, stage, attachment and label/value groups. Instances with id
 * WACRMOBJECT supply the related and creation class lists, the summary items and the workflow
 * flag. Fields that no matching action sets keep their defaults, so a response without those parts
 * leaves null lists, a null flag and available false.
 */
package wa.android.salechance.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.crm.Flag;
import nc.vo.wa.component.crm.Summary;
import nc.vo.wa.component.crm.SummaryList;
import nc.vo.wa.component.salechance.Group;
import nc.vo.wa.component.salechance.SaleChanceDetail;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.server.ServiceMethods;

public class SaleChanceInfo implements Serializable{
	private static final long serialVersionUID = 1756749261536297592L;
	private String title;//标题，客户名称
	private String stage;//阶段
	/**
	 * One inner list per detail group, each entry a map holding the row's label item under "key"
	 * and its value item under "value"; it starts empty, so getGroups returns null only after
	 * setGroups is given null.
	 */
	private List<List<Map<String,ItemVO>>> groups = new ArrayList<List<Map<String,ItemVO>>>();
	private AttachmentVO attachment;
	private ClassList creationClassList;//创建按钮数据
	private ClassList relatedClassList;//关联按钮数据
	public  List<Summary> summaries;//细览数据
	private String workflowFlag;//流程标志
	/**
	 * Set only by parse: true when a successful detail action returned at least one record; there
	 * is no setter.
	 */
	private boolean available;
	public static SaleChanceInfo parse(WAComponentInstancesVO wAComponentInstancesVO){
		SaleChanceInfo saleChanceInfo = new SaleChanceInfo();
		List<List<Map<String,ItemVO>>> groups = new ArrayList<List<Map<String,ItemVO>>>();
		Log.v("个数", wAComponentInstancesVO.getWaci().size()+"");
		for (WAComponentInstanceVO instanceVO : wAComponentInstancesVO.getWaci()) {
			if(instanceVO!=null&&"WA00023".equals(instanceVO.getComponentid())){//商机详细
				for (Action action : instanceVO.getActions().getActions()) {
					// Any of the three detail action types is parsed the same way.
					if(ServiceMethods.getSaleChanceDetailMethod.equals(action.getActiontype())||
							ServiceMethods.getActionRelatedSaleChanceDetailMethod.equals(action.getActiontype())||
							ServiceMethods.getOrderRelatedSaleChanceDetailAltMethod.equals(action.getActiontype())){
						ResResultVO result = action.getResresulttags();
						if(result!=null){
							// Flag 0 is the only case handled; any other flag leaves the fields
							// untouched.
							switch (result.getFlag()) {
							case 0:
								// Only the first service result is read; an empty result list
								// throws here.
								ServiceCodeRes scr = result.getServcieCodesRes().getScres().get(0);
								ResDataVO rescordVo = (ResDataVO) scr.getResdata();
								if(rescordVo==null||rescordVo.getList()==null||rescordVo.getList().size()==0){
									saleChanceInfo.available = false;
								}else{
									saleChanceInfo.available = true;
								}
								// This continue moves on to the next action, not just out of the
								// switch, so an empty response still records available as false.
								if(rescordVo==null||rescordVo.getList()==null||rescordVo.getList().size()<=0)
									continue;
								SaleChanceDetail saleChanceDetail = (SaleChanceDetail) rescordVo.getList().get(0);
								saleChanceInfo.setAttachment(saleChanceDetail.getAttachment());
								saleChanceInfo.setTitle(saleChanceDetail.getTitle());
								saleChanceInfo.setStage(saleChanceDetail.getStage());
								// A null group list ends this case before setGroups, leaving the
								// groups field as it was.
								List<Group> groupList = saleChanceDetail.getGrouplist();
								if(groupList==null){
									break;
								}
								// The local groups list is shared by every matching action in the
								// loop, so a second successful detail action appends its groups
								// after the first.
								for (Group group : groupList) {
									List<Map<String, ItemVO>> itemList = new ArrayList<Map<String, ItemVO>>();
									List<RowVO> rowList = group.getRow();
									// A group without rows is skipped entirely and adds no empty
									// list.
									if(rowList==null){
										continue;
									}
									Map<String, ItemVO> map;
									for (RowVO rowVO : rowList) {
										map = new HashMap<String, ItemVO>();
										// Each row must have at least two items: item 0 becomes
										// the label and item 1 the value, and extra items are
										// ignored. For example items [Stage, Closing] give
										// key=Stage, value=Closing.
										map.put("key", rowVO.getItem().get(0));
										map.put("value", rowVO.getItem().get(1));
										itemList.add(map);
									}
									groups.add(itemList);
								}
								saleChanceInfo.setGroups(groups);
								break;

							default:
								break;
							}
						}
					}
				}
			}
			
			//crm关联数据
			if (instanceVO != null && "WACRMOBJECT".equals(instanceVO.getComponentid())) {

				// All four checks run on each action, so one action sets at most one field; when
				// several actions of one type arrive, the last one processed wins.
				for (Action action : instanceVO.getActions().getActions()) {
					if (action != null
							&& "getCRMRelatedClassList".equals(action
									.getActiontype())) {
						ResResultVO result = action.getResresulttags();
						if (result != null) {
							switch (result.getFlag()) {
							case 0:
								Iterator<ServiceCodeRes> iterator = result
										.getServcieCodesRes().getScres()
										.iterator();

								// Every service result and every list entry is scanned; each
								// ClassList found replaces the previous one, so the last one in
								// the response is kept.
								while (iterator.hasNext()) {
									for (Object object : iterator.next()
											.getResdata().getList()) {
										if (object != null
												&& object instanceof ClassList) {
											saleChanceInfo
													.setRelatedClassList((ClassList) object);
										}
									}
								}
								break;
							case 1:
								break;
							}
						}
					}
					if (action != null
							&& "getCRMRelatedCreationClassList".equals(action
									.getActiontype())) {
						ResResultVO result = action.getResresulttags();
						if (result != null) {
							switch (result.getFlag()) {
							case 0:
								Iterator<ServiceCodeRes> iterator = result
										.getServcieCodesRes().getScres()
										.iterator();

								while (iterator.hasNext()) {
									for (Object object : iterator.next()
											.getResdata().getList()) {
										if (object != null
												&& object instanceof ClassList) {
											saleChanceInfo
													.setCreationClassList((ClassList) object);
										}
									}
								}
								break;
							case 1:
								break;
							}
						}
					}
					if (action != null
							&& "getCRMSubObjectSummary".equals(action
									.getActiontype())) {
						ResResultVO result = action.getResresulttags();

						if (result != null) {
							int status = result.getFlag();
							String msg = result.getDesc();
							switch (status) {
							case 0:
							{
								Iterator<ServiceCodeRes> iterator = result
										.getServcieCodesRes().getScres()
										.iterator();

								// Same scan as above for SummaryList entries; the summaries field
								// ends as the items of the last SummaryList found.
								while (iterator.hasNext()) {
									for (Object object : iterator.next()
											.getResdata().getList()) {
										if (object != null
												&& object instanceof SummaryList) {
											SummaryList summaryList = (SummaryList) object;

											saleChanceInfo.setSummaries(summaryList
													.getItems());
										}
									}
								}
							}
								break;
							case 1:
								break;
							}
						}

					}
					if (action != null
							&& "getWorkflowFlag".equals(action
									.getActiontype())) {

						ResResultVO result = action.getResresulttags();

						if (result != null) {
							int status = result.getFlag();
							String msg = result.getDesc();
							switch (status) {
							case 0:
								// The result object is cast to Flag without a check, so a flag-0
								// result must carry one.
								Flag flag = (Flag) result.getResultObject();

								// Values 0 and 2 are kept as they are and every other value, null
								// included, becomes 1; a flag-1 result also yields 1, while any
								// other result flag leaves workflowFlag null.
								if ("0".equals(flag.getValue())) {
									saleChanceInfo.setWorkflowFlag("0");
								} else if ("2".equals(flag.getValue())) {
									saleChanceInfo.setWorkflowFlag("2");
								} else {
									saleChanceInfo.setWorkflowFlag("1");
								}
								break;
							case 1:
								saleChanceInfo.setWorkflowFlag("1");
								break;
							}
						}

					}
				}
			}
		}
		return saleChanceInfo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getStage() {
		return stage;
	}
	public void setStage(String stage) {
		this.stage = stage;
	}
	public List<List<Map<String, ItemVO>>> getGroups() {
		return groups;
	}
	public void setGroups(List<List<Map<String, ItemVO>>> groups) {
		this.groups = groups;
	}
	public AttachmentVO getAttachment() {
		return attachment;
	}
	public void setAttachment(AttachmentVO attachment) {
		this.attachment = attachment;
	}
	public ClassList getCreationClassList() {
		return creationClassList;
	}
	public void setCreationClassList(ClassList creationClassList) {
		this.creationClassList = creationClassList;
	}
	public ClassList getRelatedClassList() {
		return relatedClassList;
	}
	public void setRelatedClassList(ClassList relatedClassList) {
		this.relatedClassList = relatedClassList;
	}
	public void setSummaries(List<Summary> summaries) {
		this.summaries = summaries;
	}
	public String getWorkflowFlag() {
		return workflowFlag;
	}
	public void setWorkflowFlag(String workflowFlag) {
		this.workflowFlag = workflowFlag;
	}
	public boolean isAvailable() {
		return available;
	}
}

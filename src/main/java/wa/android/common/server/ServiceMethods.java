/*
 * Holds a flat table of operation-name strings, grouped under the module headings in its comments,
 * with no methods that read or change them; other code reads the fields directly. Each value is
 * its field name minus the Method suffix, or minus AltMethod for the fields that repeat another
 * entry's value, so one can be derived from the other. The fields are static but not final, so
 * they are not compile-time constants: readers fetch the current value at run time, and a
 * reassignment by any code is seen by every later reader.
 */
package wa.android.common.server;

public class ServiceMethods extends Placeholder {

	/**
	 * 登陆系统模块
	 */
	public static String getAccountMethod = "getAccount";
	public static String loginMethod = "login";
	public static String logoutMethod = "logout";

	/**
	 * 薪酬管理模块
	 */
	public static String getSalaryMethod = "getSalary";
	public static String getSalaryPswdFlagMethod = "getSalaryPswdFlag";
	/**
	 * Holds the same text as getSalaryMethod. The two are separate fields, so reassigning one
	 * leaves the other unchanged, while equals on their default values cannot tell them apart.
	 */
	public static String getSalaryAltMethod = "getSalary";
	public static String modifySalaryPswdMethod = "modifySalaryPswd";

	/** 客户管理模块 */

	public static String getCustomerListMethod = "getCustomerList";
	/**
	 * Customer reads follow the List, Detail and Condition trio that recurs for contacts, leads,
	 * actions, knowledge, orders, products, sale chances, dispatches and returns. Each value is
	 * built as get, plus the entity, plus the suffix.
	 */
	public static String getCustomerDetailMethod = "getCustomerDetail";
	public static String getCustomerConditionMethod = "getCustomerCondition";
	public static String getCustomerCreditStatusMethod = "getCustomerCreditStatus";
	public static String getCustomerRelatedContactListMethod = "getCustomerRelatedContactList";
	public static String getContactRelatedCustomerDetailMethod = "getContactRelatedCustomerDetail";
	public static String getHeadRelatedCustomerListMethod = "getHeadRelatedCustomerList";
	/**
	 * Add, edit and their Submit forms each come in a customer version and a potential-customer
	 * version, eight names in all. A Submit value differs from its plain partner only by the
	 * inserted word Submit, so two near-identical fields name different operations.
	 */
	public static String addCustomerDetailMethod = "addCustomerDetail";
	public static String addPotentialCustomerDetailMethod = "addPotentialCustomerDetail";
	public static String editCustomerDetailMethod = "editCustomerDetail";
	public static String editPotentialCustomerDetailMethod = "editPotentialCustomerDetail";
	public static String addSubmitCustomerDetailMethod = "addSubmitCustomerDetail";
	public static String addSubmitPotentialCustomerDetailMethod = "addSubmitPotentialCustomerDetail";
	public static String editSubmitCustomerDetailMethod = "editSubmitCustomerDetail";
	public static String editSubmitPotentialCustomerDetailMethod = "editSubmitPotentialCustomerDetail";
	/**
	 * Delete entries use the short del prefix, except deleteComment in the comment group; the two
	 * spellings give different strings.
	 */
	public static String delCustomerDetailMethod = "delCustomerDetail";
	public static String addCustomerRelatedSaleChanceDetailMethod = "addCustomerRelatedSaleChanceDetail";
	public static String addCustomerRelatedActionDetailMethod = "addCustomerRelatedActionDetail";

	/**
	 *  联系人管理模块
	 */
	public static String getfuncauthorMethod = "getfuncauthor";
	/**
	 * The value is lower case after get, like getuserdefinelist further down. The values are
	 * stored as written, so re-casing either one would produce a different string.
	 */
	public static String getAppAbilityMethod = "getAppAbility";
	/**
	 * getAppAbility and getAppAbilityFlag are separate values; the Flag suffix is part of the
	 * string, as it is in getSalaryPswdFlag.
	 */
	public static String getAppAbilityFlagMethod = "getAppAbilityFlag";
	public static String getContactListMethod = "getContactList";
	public static String getContactConditionMethod = "getContactCondition";
	public static String getContactDetailMethod = "getContactDetail";
	public static String getContactMapMethod = "getContactMap";
	public static String getHeadRelatedContactListMethod = "getHeadRelatedContactList";
	public static String getLeadListMethod = "getLeadList";
	public static String getLeadConditionMethod = "getLeadCondition";
	public static String getLeadDetailMethod = "getLeadDetail";
	public static String getContactRelatedLeadDetailMethod = "getContactRelatedLeadDetail";
	public static String getActionListMethod = "getActionList";
	public static String getActionConditionMethod = "getActionCondition";
	public static String getActionDetailMethod = "getActionDetail";

	/**
	 * Related entries put one entity before Related and another after it, as in
	 * getCustomerRelatedActionList and its mirror getActionRelatedCustomerDetail. The two orders
	 * give distinct strings.
	 */
	public static String getActionPicListMethod = "getActionPicList";
	public static String getCustomerRelatedActionListMethod = "getCustomerRelatedActionList";
	public static String getContactRelatedActionListMethod = "getContactRelatedActionList";
	public static String getLeadRelatedActionListMethod = "getLeadRelatedActionList";
	public static String getSaleCActionListMethod = "getSaleCActionList";
	public static String getActionRelatedLeadDetailMethod = "getActionRelatedLeadDetail";
	public static String getActionRelatedLeadListMethod = "getActionRelatedLeadList";
	public static String getActionRelatedCustomerDetailMethod = "getActionRelatedCustomerDetail";
	public static String searchScheduleMethod = "searchSchedule";

	/** 知识库 */
	public static String getKnowledgeListMethod = "getKnowledgeList";
	public static String getKnowledgeDetailMethod = "getKnowledgeDetail";
	public static String getKnowledgeConditionMethod = "getKnowledgeCondition";

	/**order销售单*/
	public static String getOrderGroupsMethod = "getOrderGroups";
	/**
	 * Orders use a Groups, Condition, List, Detail sequence plus attachment and product-line
	 * entries. The dispatch and return groups below repeat the same eight suffixes with Dispatch
	 * or DispatchReturn in place of Order.
	 */
	public static String getOrderConditionMethod = "getOrderCondition";
	public static String getOrderListMethod = "getOrderList";
	public static String getOrderDetailMethod = "getOrderDetail";
	public static String getSalesmanDetailMethod = "getSalesmanDetail";
	public static String getOrderAttachmentListMethod = "getOrderAttachmentList";
	public static String getOrderProductDetailMethod = "getOrderProductDetail";
	public static String getOrderProductExecuteMethod = "getOrderProductExecute";
	public static String getOrderProductAttachmentListMethod = "getOrderProductAttachmentList";
	/**
	 * getAttachment names no entity, unlike the entity-specific attachment lists around it.
	 */
	public static String getAttachmentMethod = "getAttachment";

	public static String getCustomerSimpleDetailMethod = "getCustomerSimpleDetail";
	/**
	 * Several values spell Ralated where others spell Related: this one,
	 * getCustomerRalatedOrderList, and the dispatch and return list entries below. The text is
	 * kept exactly as written, so changing the spelling in either place changes the value.
	 */
	public static String getSaleChanceRalatedOrderListMethod = "getSaleChanceRalatedOrderList";
	public static String getProductClassListByGradeMethod = "getProductClassListByGrade";
	public static String getPrintDataMethod = "getPrintData";
	public static String getModifyAuthIDMethod = "getModifyAuthID";
	/**
	 * Product reads sit under the order heading. They are the product Condition, List and Detail
	 * trio plus attachment, related-file and picture entries that use a shortened Pro prefix.
	 */
	public static String getProductConditionMethod = "getProductCondition";
	public static String getProAttachmentListMethod = "getProAttachmentList";
	public static String getProRelateFileMethod = "getProRelateFile";
	public static String getProPictureMethod = "getProPicture";
	public static String getProductListMethod = "getProductList";
	public static String getProductDetailMethod = "getProductDetail";
	/**
	 * The available-quantity names differ by their leading word only: Inv, Sale, FreeSale or
	 * FreeTermSale.
	 */
	public static String getInvAvaQuantityMethod = "getInvAvaQuantity";
	public static String getSaleAvaQuantityMethod = "getSaleAvaQuantity";
	public static String getFreeSaleAvaQuantityMethod = "getFreeSaleAvaQuantity";
	public static String getProFreeTermMethod = "getProFreeTerm";
	public static String getProFreeTermValueMethod = "getProFreeTermValue";
	public static String getFreeTermSaleAvaQuantityMethod = "getFreeTermSaleAvaQuantity";

	/** 消息模块 */
	public static String getRelatedMessageListMethod = "getRelatedMessageList";
	public static String getMessageDetailMethod = "getMessageDetail";

	/** 任务模块 */
	public static String getRelatedTaskListMethod = "getRelatedTaskList";
	/**
	 * The message button and message list entries are declared under the task heading, next to
	 * their task counterparts getTaskButtonList and getTaskList.
	 */
	public static String getMessageButtonListMethod = "getMessageButtonList";
	public static String getMessageListMethod = "getMessageList";
	public static String getTaskListMethod = "getTaskList";
	public static String getTaskButtonListMethod = "getTaskButtonList";
	public static String getConditionDescriptionMethod = "getConditionDescription";
	public static String getTaskBillMethod = "getTaskBill";
	public static String getApprovedDetailMethod = "getApprovedDetail";
	public static String getTaskActionMethod = "getTaskAction";
	public static String getUserlistMethod = "getUserlist";
	public static String getRejectNoleListMethod = "getRejectNoleList";
	public static String getPsnDetailMethod = "getPsnDetail";
	/**
	 * Same text as getConditionDescriptionMethod; this Alt field is a second handle on one value.
	 */
	public static String getConditionDescriptionAltMethod = "getConditionDescription";
	public static String getMessageAttachmentListMethod = "getMessageAttachmentList";
	public static String getMessageAttachmentMethod = "getMessageAttachment";

	public static String getApprovalActivitiesMethod = "getApprovalActivities";
	public static String doAbandonMethod = "doAbandon";
	/**
	 * Batch approvals have their own names, separate from the single doAgree and doDisAgree. The
	 * single value spells DisAgree with a capital A while the batch one spells Disagree, so the
	 * two differ by case as well as by the Batch suffix.
	 */
	public static String doAgreeBatchMethod = "doAgreeBatch";
	public static String doDisagreeToSubmitBatchMethod = "doDisagreeToSubmitBatch";
	public static String doAgreeMethod = "doAgree";
	public static String doDisAgreeMethod = "doDisAgree";

	public static String getProSaleOrderMethod = "getProSaleOrder";
	public static String getCustomerRalatedOrderListMethod = "getCustomerRalatedOrderList";
	public static String getOrderRelatedSaleChanceDetailMethod = "getOrderRelatedSaleChanceDetail";

	/** 销售机会模块 */
	public static String getSaleChanceConditionMethod = "getSaleChanceCondition";
	public static String getSaleChanceListMethod = "getSaleChanceList";
	public static String getSaleChanceDetailMethod = "getSaleChanceDetail";
	public static String getSaleChanceFlowChartMethod = "getSaleChanceFlowChart";
	public static String getCustomerRelatedSaleChanceListMethod = "getCustomerRelatedSaleChanceList";
	/**
	 * The Alt fields in this group repeat values declared elsewhere. This one matches
	 * getOrderRelatedSaleChanceDetailMethod, getSaleChanceFlowChartAltMethod matches
	 * getSaleChanceFlowChartMethod, and getDepartmentReferListAltMethod matches
	 * getDepartmentReferListMethod.
	 */
	public static String getOrderRelatedSaleChanceDetailAltMethod = "getOrderRelatedSaleChanceDetail";
	public static String getActionRelatedSaleChanceDetailMethod = "getActionRelatedSaleChanceDetail";
	public static String addSaleChanceRelatedActionDetailMethod = "addSaleChanceRelatedActionDetail";
	public static String getSaleChanceFlowChartAltMethod = "getSaleChanceFlowChart";
	public static String getSaleChanceRelatedContactListMethod = "getSaleChanceRelatedContactList";
	public static String getStageListMethod = "getStageList";
	public static String updateStageMethod = "updateStage";
	/**
	 * Entries whose names end in ReferListMethod have values that end in ReferList: get, plus the
	 * subject of the list, plus ReferList.
	 */
	public static String getCurrencyReferListMethod = "getCurrencyReferList";
	public static String getJobReferListMethod = "getJobReferList";
	public static String getSaleTypeReferListMethod = "getSaleTypeReferList";
	public static String getEnumReferListMethod = "getEnumReferList";
	public static String getDepartmentReferListMethod = "getDepartmentReferList";
	public static String getuserdefinelistMethod = "getuserdefinelist";
	public static String getFreeReferListMethod = "getFreeReferList";
	public static String getProductReferListMethod = "getProductReferList";
	public static String getCustomerReferListMethod = "getCustomerReferList";
	public static String getCustomerClassReferListMethod = "getCustomerClassReferList";
	public static String getCusMangerTypeReferListMethod = "getCusMangerTypeReferList";
	public static String getDCReferListMethod = "getDCReferList";
	public static String getTradeReferListMethod = "getTradeReferList";
	public static String getRelVendorReferListMethod = "getRelVendorReferList";
	public static String getCusRankReferListMethod = "getCusRankReferList";
	public static String getDepartmentReferListAltMethod = "getDepartmentReferList";
	public static String getHRPersonReferListMethod = "getHRPersonReferList";
	public static String getPersonReferListMethod = "getPersonReferList";
	public static String getContactReferListMethod = "getContactReferList";
	public static String getStatusReferListMethod = "getStatusReferList";
	public static String getTypeReferListMethod = "getTypeReferList";
	public static String addSaleChanceLineDetailMethod = "addSaleChanceLineDetail";
	public static String getLeadSourceReferListMethod = "getLeadSourceReferList";
	public static String getLeadStatusReferListMethod = "getLeadStatusReferList";
	public static String getLeadSalutationReferListMethod = "getLeadSalutationReferList";
	public static String getActionReferListMethod = "getActionReferList";
	public static String getOppStageReferListMethod = "getOppStageReferList";

	/** 销售订单模*/
	//OrderHeaderAdd
	public static String addOrderHeaderDetailMethod = "addOrderHeaderDetail";
	//Order
	public static String editOrderHeaderDetailMethod = "editOrderHeaderDetail";
	/**
	 * submitOrder, cellCheck and calcOrderHead carry no Detail suffix, unlike the header add and
	 * edit entries beside them.
	 */
	public static String submitOrderMethod = "submitOrder";
	public static String cellCheckMethod = "cellCheck";
	public static String calcOrderHeadMethod = "calcOrderHead";
	//添加表体
	public static String getOrderLineListMethod = "getOrderLineList";
	public static String editOrderLineDetailMethod = "editOrderLineDetail";
	public static String submitOrderLineDetailMethod = "submitOrderLineDetail";
	public static String addOrderLineDetailMethod = "addOrderLineDetail";
	//销售机会信息
	public static String addSaleChanceDetailMethod = "addSaleChanceDetail";
	public static String getSaleChanceLineListMethod = "getSaleChanceLineList";
	public static String editSaleChanceDetailMethod = "editSaleChanceDetail";
	public static String delSaleChanceDetailMethod = "delSaleChanceDetail";
	/**
	 * Sale chance saves come as add, edit, addSubmit and editSubmit, the same four-way split used
	 * for customers, with delSaleChanceDetail beside them.
	 */
	public static String addSubmitSaleChanceDetailMethod = "addSubmitSaleChanceDetail";
	public static String editSubmitSaleChanceDetailMethod = "editSubmitSaleChanceDetail";
	
	//销售机会 产品
	public static String editSaleChanceLineDetailMethod = "editSaleChanceLineDetail";
	public static String submitSaleChanceLineDetailMethod = "submitSaleChanceLineDetail";
	/**
	 * The Alt fields here repeat earlier values. This one matches getProductReferListMethod,
	 * addActionDetailAltMethod matches addActionDetailMethod, and editSubmitActionDetailAltMethod
	 * matches editSubmitActionDetailMethod.
	 */
	public static String getProductReferListAltMethod = "getProductReferList";
	/**
	 * The value ends in Line, not LineDetail like the edit and submit line entries beside it.
	 */
	public static String delSaleChanceLineMethod = "delSaleChanceLine";
	public static String addActionDetailMethod = "addActionDetail";
	public static String addActionDetailAltMethod = "addActionDetail";
	public static String addSubmitActionDetailMethod = "addSubmitActionDetail";
	public static String editSubmitActionDetailMethod = "editSubmitActionDetail";
	public static String editSubmitActionDetailAltMethod = "editSubmitActionDetail";
	public static String editActionDetailMethod = "editActionDetail";
	public static String delActionDetailMethod = "delActionDetail";
	/**
	 * delAttachment, uploadAttachment and getAttachmentList name no entity, unlike the order,
	 * dispatch and voucher attachment entries.
	 */
	public static String delAttachmentMethod = "delAttachment";
	public static String uploadAttachmentMethod = "uploadAttachment";
	public static String getAttachmentListMethod = "getAttachmentList";
	public static String addContactDetailMethod = "addContactDetail";
	public static String addSubmitContactDetailMethod = "addSubmitContactDetail";
	public static String delContactDetailMethod = "delContactDetail";
	public static String editContactDetailMethod = "editContactDetail";
	public static String editSubmitContactDetailMethod = "editSubmitContactDetail";
	public static String addLeadDetailMethod = "addLeadDetail";
	public static String addSubmitLeadDetailMethod = "addSubmitLeadDetail";
	public static String editLeadDetailMethod = "editLeadDetail";
	public static String delLeadDetailMethod = "delLeadDetail";
	public static String editSubmitLeadDetailMethod = "editSubmitLeadDetail";
	public static String addLeadRelatedActionDetailMethod = "addLeadRelatedActionDetail";
	public static String addContactRelatedActionDetailMethod = "addContactRelatedActionDetail";

	public static String getConditionHintMethod = "getConditionHint";
	//发运单
	public static String getDispatchGroupsMethod = "getDispatchGroups";
	/**
	 * Dispatch entries repeat the order set with Dispatch in place of Order, and they keep the
	 * Ralated spelling in the sale-chance and customer list values.
	 */
	public static String getDispatchConditionMethod = "getDispatchCondition";
	public static String getDispatchListMethod = "getDispatchList";
	public static String getDispatchDetailMethod = "getDispatchDetail";
	public static String getDispatchAttachmentListMethod = "getDispatchAttachmentList";
	public static String getDispatchProductDetailMethod = "getDispatchProductDetail";
	public static String getDispatchProductExecuteMethod = "getDispatchProductExecute";
	public static String getDispatchProductAttachmentListMethod = "getDispatchProductAttachmentList";
	public static String getSaleChanceRalatedDispatchListMethod = "getSaleChanceRalatedDispatchList";
	public static String getProSaleDispatchMethod = "getProSaleDispatch";
	public static String getCustomerRalatedDispatchListMethod = "getCustomerRalatedDispatchList";
	public static String getDispatchRelatedSaleChanceDetailMethod = "getDispatchRelatedSaleChanceDetail";

	/** 退货单模块*/
	public static String getDispatchReturnGroupsMethod = "getDispatchReturnGroups";
	/**
	 * Return entries mirror the dispatch set under the DispatchReturn prefix, but they have no
	 * related sale-chance detail entry.
	 */
	public static String getDispatchReturnConditionMethod = "getDispatchReturnCondition";
	public static String getDispatchReturnListMethod = "getDispatchReturnList";
	public static String getDispatchReturnDetailMethod = "getDispatchReturnDetail";
	public static String getDispatchReturnAttachmentListMethod = "getDispatchReturnAttachmentList";
	public static String getDispatchReturnProductDetailMethod = "getDispatchReturnProductDetail";
	public static String getDispatchReturnProductExecuteMethod = "getDispatchReturnProductExecute";
	public static String getDispatchReturnProductAttachmentListMethod = "getDispatchReturnProductAttachmentList";
	public static String getSaleChanceRalatedDispatchReturnListMethod = "getSaleChanceRalatedDispatchReturnList";
	public static String getProSaleDispatchReturnMethod = "getProSaleDispatchReturn";
	public static String getCustomerRalatedDispatchReturnListMethod = "getCustomerRalatedDispatchReturnList";
	/** 首页模块*/
	
	public static String getTaskCountMethod = "getTaskCount";
	/**
	 * In this group, count reads exist only for tasks and messages; getCommentCount sits in the
	 * comment group.
	 */
	public static String getMessageCountMethod = "getMessageCount";
	/** 每日收款单*/   
	public static String getDateReceiptListMethod = "getDateReceiptList";
	/**
	 * Receipt lists are split into Date, Customer and Saleman values, and there is no plain
	 * getReceiptList entry.
	 */
	public static String getCustomerReceiptListMethod = "getCustomerReceiptList";
	public static String getSalemanReceiptListMethod = "getSalemanReceiptList";
	public static String getReceiptDetailMethod = "getReceiptDetail";
	public static String getReceiptLineDetailMethod = "getReceiptLineDetail";
	public static String getReceiptGroupsMethod = "getReceiptGroups";
	public static String getReceiptConditionMethod = "getReceiptCondition";
	/**
	 * Receipt attachment entries are named Voucher and VoucherLine rather than Receipt, and
	 * getVoucherOfTask also uses Voucher.
	 */
	public static String getVoucherAttachmentListMethod = "getVoucherAttachmentList";
	public static String getVoucherLineAttachmentListMethod = "getVoucherLineAttachmentList";
	public static String getObjectTypeListMethod = "getObjectTypeList";
	public static String getVoucherOfTaskMethod = "getVoucherOfTask";

	/** 评论*/
	public static String getCommentCountMethod = "getCommentCount";
	/**
	 * Comments have count, list, add and delete names; the add and delete values are addComment
	 * and deleteComment.
	 */
	public static String getCommentListMethod = "getCommentList";
	public static String deleteCommentMethod = "deleteComment";
	public static String addCommentMethod = "addComment";
	
}

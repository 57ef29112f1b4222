/*
 * Turns a server response into one message's details. parseMessageDetail finds the first component
 * with id "WA00003", then the message-detail action inside it, and copies the first returned
 * message's header fields into a new instance. The message's style number decides how its body is
 * stored: as plain content (0), as key/value pairs in rows (1), or as titled groups of pairs in
 * groupedRows (2). The result is null when no such component exists, when no action matches, or
 * when the result flag is not 0.
 */
package wa.android.message.detail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.messagecenter.MessageDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ChildRowVO;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.server.ServiceMethods;

public class MessageDetailInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	private String senderId;
	private String senderName;
	private String type;
	private String title;
	private String date;
	private String content;
	private String style;
	private String messageId;
	private String priority;
	private String isRead;

	private String rowCount;
	
	/**
	 * Each entry holds exactly two strings, {key, value}, and is filled only for style 1. The
	 * getter returns this list itself, which parseMessageDetail appends to.
	 */
	private List<String[]> rows = new ArrayList<String[]>();
	/**
	 * Filled only for style 2. Each inner list starts with {"title", groupTitle}, followed by that
	 * group's {key, value} pairs.
	 */
	private List<List<String[]>> groupedRows = new ArrayList<List<String[]>>();
	
	public List<String[]> getRows() {
		return rows;
	}

	public List<List<String[]>> getGroupedRows() {
		return groupedRows;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}


	public void setPriority(String priority) {
		this.priority =priority;
	}

	public void setMessageId(String messageId){
		this.messageId = messageId;
	}

	public String getSenderName() {
		return senderName;
	}
	public void setSenderName(String name) {
		this.senderName = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}

	public String getRowCount() {
		return rowCount;
	}

	public void setRowCount(String rowCount) {
		this.rowCount = rowCount;
	}

	/**
	 * Only the first component with id "WA00003" is examined, and its result is returned even when
	 * null. Any later components are never checked, and null is returned only when none matches.
	 */
	public static MessageDetailInfo parseMessageDetail(WAComponentInstancesVO response) {
		MessageDetailInfo messageDetail = null;
		for (WAComponentInstanceVO instanceVo : response.getWaci()) {
			if ("WA00003".equals(instanceVo.getComponentid())) {
				List<Action> actionList = instanceVo.getActions().getActions();
				CircularStructs: 
				for (Action action : actionList) {
					if (ServiceMethods.getMessageDetailMethod.equals(action.getActiontype())) {
						ResResultVO resresulttags = action.getResresulttags();
						// This unlabeled break leaves the action loop, so a missing result block
						// makes the method return null.
						if(resresulttags == null) break;
						int flag = resresulttags.getFlag();
						// Only flag 0 builds a result. Any other flag ends the search at once, so
						// the method returns null.
						switch(flag){
						case 0:
							messageDetail = new MessageDetailInfo();
							List<ServiceCodeRes> servicecodesres = resresulttags
									.getServcieCodesRes().getScres();
							// Only the first service result and the first message in it are read.
							// An empty list here throws IndexOutOfBoundsException.
							ServiceCodeRes serviceCodeRes = servicecodesres.get(0);
							nc.vo.wa.component.struct.ResDataVO data = serviceCodeRes
									.getResdata();
							List<MessageDetailVO> messageDetailList = data.getList();
							MessageDetailVO messageInfoVo = messageDetailList.get(0);
							
							String messageId = messageInfoVo.getMessageid();
							String style = messageInfoVo.getStyle();
							String title = messageInfoVo.getTitle();
							String senderId = messageInfoVo.getSenderid();
							String sendername = messageInfoVo.getSendername();
							String date = messageInfoVo.getDate();
							String type = messageInfoVo.getType();
							String priority = messageInfoVo.getPriority();
							String isRead = messageInfoVo.getIsread();
							messageDetail.setSenderName(sendername);
							messageDetail.setType(type);
							messageDetail.setTitle(title);
							messageDetail.setDate(date);
							messageDetail.setPriority(priority);
							messageDetail.setIsRead(isRead);
							messageDetail.setMessageId(messageId);
							messageDetail.setStyle(style);
							messageDetail.setSenderId(senderId);
							String rowcnt = messageInfoVo.getRowcnt();
							messageDetail.setRowCount(rowcnt);
							
							// The style must be a numeric string. Integer.valueOf throws
							// NumberFormatException for null or non-digits, and any number other
							// than 0, 1 or 2 keeps only the header fields.
							switch(Integer.valueOf(style))
							{
							case 0:
								nc.vo.wa.component.struct.DataVO datas = messageInfoVo.getData();
								// A missing data block gives empty content rather than null.
								String content = datas == null ? "" : datas.getContent();
								messageDetail.setContent(content);
								break;
							case 1:
								List<RowVO> rowVos = messageInfoVo.getData().getRow();
								for(RowVO rowVo : rowVos)
								{
									List<ItemVO> itemvos = rowVo.getItem();
									// Each row needs at least two items, each with at least one
									// value. Only the first value of each item is used.
									String key = itemvos.get(0).getValue().get(0);
									String value = itemvos.get(1).getValue().get(0);
									String[] rows = new String[] {key, value};
									messageDetail.getRows().add(rows);
								}
								break;
							case 2:
								List<RowVO> groupRows = messageInfoVo.getData().getRow();
								for(RowVO rowVo : groupRows)
								{
									List<String[]> eachGroup = new ArrayList<String[]>();
									// Example: a row whose first item is "Base", with children
									// ("Name","A") and ("Dept","B"), becomes
									// [["title","Base"],["Name","A"],["Dept","B"]].
									eachGroup.add(new String[] {"title", rowVo.getItem().get(0).getValue().get(0)});
									List<ChildRowVO> childRowVos= rowVo.getChild();
									for(ChildRowVO childRowVO : childRowVos)
									{
										List<ItemVO> childRowItems = childRowVO.getItem();
										String key = childRowItems.get(0).getValue().get(0);
										String value = childRowItems.get(1).getValue().get(0);
										String[] rows = new String[] {key, value};
										eachGroup.add(rows);
									}
									messageDetail.getGroupedRows().add(eachGroup);
								}
								break;
							default:
								break;
							}							
							// The labeled break stops scanning actions after the first matching
							// action, whatever its outcome.
							break CircularStructs;
						default:
							break CircularStructs;
						}
					}
				}
				return messageDetail;
			}
		}
		return null;
	}
}

/*
 * Parses the server reply for a shipment's detail screen into fields of the owning activity. It
 * walks every component instance. For the dispatch-view component, the detail action's groups
 * become lists of name/value items in activity.detailRows, and the attachment-list action's
 * entries become activity.items. For the dispatch component, the modify-auth action's value
 * becomes activity.authCode. The rows are drawn only when the detail action reports flag 0, and
 * the progress dialog is dismissed first on both success and failure.
 */
package wa.android.shipments.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.vo.wa.component.common.AttachmentListVO;
import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.common.DataValue;
import nc.vo.wa.component.dispatch.DispatchDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import wa.android.common.server.ServiceMethods;
import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.component.ComponentResult;

class DetailResponseCallback
	implements ServiceActivity.ResponseCallback
{

	// fields
	final ShipmentDetailActivity activity;


	// ctor
	DetailResponseCallback(ShipmentDetailActivity shipmentdetailactivity)
	{
		activity = shipmentdetailactivity;
	}


	// methods
	@Override
	public void onSuccess(final ComponentResult resResultVO)
	{
		// Dismissed before any parsing, so the dialog closes even if a malformed reply makes the
		// code below throw.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = resResultVO.getInstances();
		if(componentinstancesVO == null)
		{
			activity.toastMsg("componentinstancesVO in resResultVO is null ! ");
		} else
		{
			for(WAComponentInstanceVO componentinstanceVO : componentinstancesVO.getWaci())
			{
				if(componentinstanceVO != null && "WASADISPATCHVIEW".equals((componentinstanceVO).getComponentid()))
				{
					// Set only when the detail action reports flag 0; it is read after all actions
					// of this instance to decide whether the rows are drawn.
					boolean flag = false;
					for(Action action : (componentinstanceVO).getActions().getActions())
					{
						if(action != null && ServiceMethods.getDispatchDetailMethod.equals((action).getActiontype()))
						{
							ResResultVO resResultVO1 = (action).getResresulttags();
							if(resResultVO1 == null)
							{
								Logger2.log('e', ShipmentDetailActivity.class, "resResultVO is null ! ");
							} else
							{
								switch((resResultVO1).getFlag())
								{
									// Flag 0 is the only flag whose data is read; any other flag
									// skips to the description check below.
									case 0: // '\0'
										for(ServiceCodeRes servicecodesres : resResultVO1.getServcieCodesRes().getScres())
										{
											ResDataVO resdatavo = (servicecodesres).getResdata();
											Iterator<?> dataIterator = resdatavo.getList().iterator();
											do
											{
												if(!dataIterator.hasNext())
													break;
												Object obj = dataIterator.next();
												// Only DispatchDetailVO entries are used; null or
												// other entries in the result list are skipped.
												if(obj != null && (obj instanceof DispatchDetailVO))
												{
													activity.orderCode = ((DispatchDetailVO)obj).getDispatchcode();
													// RowDetailClickListener later sends shipmentsCount
													// as LineNum to the row screen.
													activity.shipmentsCount = (((DispatchDetailVO)obj).getLinenum());
													Iterator<?> groupIterator = (((DispatchDetailVO)obj).getContentlist()).iterator();
													do
													{
														if(!groupIterator.hasNext())
															break;
														WAGroup wagroup = (WAGroup)groupIterator.next();
														if(wagroup != null)
														{
															List<?> rows = wagroup.getRow();
															List<OPListItemViewData> rowItems = new ArrayList<OPListItemViewData>();
															// A group with a null or empty row list adds
															// nothing, so empty groups never reach detailRows.
															if(rows != null && rows.size() > 0)
															{
																RowVO row;
																for(Iterator<?> rowIterator = rows.iterator(); rowIterator.hasNext();)
																{
																	row = (RowVO)rowIterator.next();
																	OPListItemViewData rowItem = 
																			new OPListItemViewData();
																	// Each row is read as a pair: the first value of
																	// item 0 is the name and the first value of item 1
																	// is the value. A row with fewer than two items, or
																	// an empty value list, throws here.
																	String s = (String)((ItemVO)((RowVO)row).getItem().get(0)).getValue().get(0);
																	String s1 = (String)((ItemVO)((RowVO)row).getItem().get(1)).getValue().get(0);
																	rowItem.setNameValue(s, s1);
																	rowItem.setMode(((ItemVO)row.getItem().get(1)).getMode());
																	if(((ItemVO)row.getItem().get(1)).getMode().equals("refer"))
																	{
																		boolean hasValue = true;
																		// A refer row is enabled only when its value is
																		// non-empty; for example, value "" gives a disabled
																		// refer that still has its refer id and type set.
																		if(s1 == null || s1.equals(""))
																			hasValue = false;
																		rowItem.setReferEnabled(hasValue);
																		rowItem.setReferId(((ItemVO)row.getItem().get(1)).getReferid());
																		rowItem.setReferType(((ItemVO)row.getItem().get(1)).getRefertype());
																	}
																	rowItems.add(rowItem);
																}

																// One list per group is appended; detailRows is
																// added to here, not replaced.
																activity.detailRows.add(rowItems);
															}
														}
													} while(true);
												}
											} while(true);
										}

										flag = true;
										break;
								}
								// A non-zero flag shows the server's description in a dialog
								// unless it is blank after trimming.
								if(resResultVO1.getFlag() != 0)
								{
									String s2 = (resResultVO1).getDesc();
									if(!"".equalsIgnoreCase(s2.trim()))
										activity.showMsgDialog(s2, true);
								}
							}
						}
						if(action != null && ServiceMethods.getDispatchAttachmentListMethod.equals((action).getActiontype()))
						{
							ResResultVO resResultVO2 = (action).getResresulttags();
							if(resResultVO2 == null)
							{
								Logger2.log('e', ShipmentDetailActivity.class, "resResultVO is null ! ");
							} else
							{
								// Cleared before the flag is read, so a reply with a non-zero flag
								// leaves the attachment list empty.
								activity.items.clear();
								switch(resResultVO2.getFlag())
								{
									case 0: // '\0'
										for(ServiceCodeRes attachmentCodeRes : resResultVO2.getServcieCodesRes().getScres())
										{
											ResDataVO attachmentData = attachmentCodeRes.getResdata();
											Iterator<?> attachmentDataIterator = attachmentData.getList().iterator();
											do
											{
												if(!attachmentDataIterator.hasNext())
													break;
												Object attachmentObj = attachmentDataIterator.next();
												// Entries that are not AttachmentListVO, or whose
												// attachment list is null, are skipped.
												if(attachmentObj != null && ((attachmentObj) instanceof AttachmentListVO) && ((AttachmentListVO)attachmentObj).getAttachmentlist() != null)
												{
													Iterator<?> attachmentIterator = ((AttachmentListVO)attachmentObj).getAttachmentlist().iterator();
													do
													{
														if(!attachmentIterator.hasNext())
															break;
														AttachmentVO attachmentvo = (AttachmentVO)attachmentIterator.next();
														OPListItemViewData attachmentItem = new OPListItemViewData();
														// Each attachment becomes one list item holding its
														// name, size, type, download flag and file id;
														// LabelClickListener later passes these items on.
														attachmentItem.setAttachmentInfo(attachmentvo.getFilename(), attachmentvo.getFilesize(), attachmentvo.getFiletype(),
																attachmentvo.getDownflag(), attachmentvo.getFileid());
														activity.items.add(attachmentItem);
													} while(true);
												}
											} while(true);
										}

										break;
								}
								// A non-blank description, for any flag, only logs a warning and
								// is not shown to the user.
								String s3 = (resResultVO2).getDesc();
								if(!"".equalsIgnoreCase(s3.trim()))
									Logger2.log('w', ShipmentDetailActivity.class, "unknown error happend when getDispatchAttachentList");
							}
						}
					}

					if(flag)
						activity.showDetailRows();
					continue;
				}
				if(componentinstanceVO != null && "WASADISPATCH".equals((componentinstanceVO).getComponentid()))
				{
					for(Action authAction : (componentinstanceVO).getActions().getActions())
					{
						if(authAction != null && ServiceMethods.getModifyAuthIDMethod.equals((authAction).getActiontype()))
						{
							ResResultVO resResultVO3 = (authAction).getResresulttags();
							if(resResultVO3 != null)
							{
								int i = (resResultVO3).getFlag();
								(resResultVO3).getDesc();
								// On flag 0 the result object is cast to DataValue and its value
								// is kept as activity.authCode; other flags leave authCode as it
								// was.
								switch(i)
								{
									case 0: // '\0'
										DataValue datavalue = (DataValue)resResultVO3.getResultObject();
										activity.authCode = (datavalue.getValue());
										break;
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(final ComponentResult resResultVO) {
		// Failure only logs and closes the dialog; the activity's detail fields keep their
		// previous values.
		Logger2.log('d', ShipmentDetailActivity.class, "ShipmentDetailActivity fail responsed");
		activity.progressDialog.dismiss();
	}

}

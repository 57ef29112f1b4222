/*
 * Parses the batched server reply for an action's detail screen and writes the results into fields
 * of ActionDetailActivity. onSuccess walks every component instance and picks a branch by
 * component id and action type: the detail and picture-list actions of "WA00026", the related and
 * creatable class lists of "WACRMOBJECT", and the comment count of "WACRMCOMMENT". A branch reads
 * its payload only when the result flag is 0. After parsing, whatever arrived, refreshLabels and
 * loadContent rebuild the screen from the stored fields, while onFailure shows the empty panel
 * instead.
 */
package wa.android.staffaction.activity;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.crm.Summary;
import nc.vo.wa.component.routine.ActionDetailListVO;
import nc.vo.wa.component.routine.AttachStruct;
import nc.vo.wa.component.routine.AttachStructList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.customer.activity.CustomerDetailActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class ActionDetailResponseHandler implements ServiceActivity.ResponseCallback{
	final ActionDetailActivity activity;
	
	ActionDetailResponseHandler(ActionDetailActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onSuccess(ComponentResult result) {
		Logger2.log('d',ActionDetailActivity.class,"getactiondetail responsed");
		WAComponentInstancesVO wacis=result.getInstances();
		// Old detail views are cleared and the loading dialog is closed before parsing, so this
		// happens even when the reply has no instances.
		activity.detailView.removeAllViews();
		activity.showContentPanel();
		activity.loadingDialog.dismiss();
		if(wacis==null){
			Logger2.log('e', ActionDetailActivity.class, "componentinstancesVO in resResultVO is null ! ");
		}else{
			// Component ids are matched case-insensitively, and so are the action types in this
			// branch, while the two CRM branches below compare action types exactly.
			for(WAComponentInstanceVO wac:wacis.getWaci()){
				if(wac!=null&&"WA00026".equalsIgnoreCase(wac.getComponentid())){
					for(Action action:wac.getActions().getActions()){
						if(action!=null&&ServiceMethods.getActionDetailMethod.equalsIgnoreCase(action.getActiontype())){
							ResResultVO resResultVO=action.getResresulttags();
							if(resResultVO==null){
								Logger2.log('e', CustomerDetailActivity.class, "resResultVO is null ! ");
							}else{
							
								int flag=resResultVO.getFlag();
								String desc=resResultVO.getDesc();
								switch(flag){
								// Only flag 0 reads data; any other flag goes on to the message
								// dialog below.
								case 0://success
									{
										for(ServiceCodeRes scr:resResultVO.getServcieCodesRes().getScres()){
											if(scr.getResdata()==null){
												Logger2.log('e', ActionDetailActivity.class, "resDataVO is null ! ");
											}
											else{/*解析业务数据结构ActionDetailList*/
												ResDataVO resDataVO=scr.getResdata();
												// An empty or missing list hides the title and sets
												// needRefreshLabels to false before the later
												// refreshLabels call.
												if(resDataVO.getList()==null||resDataVO.getList().size()==0){
													activity.titleView.setVisibility(View.INVISIBLE);
													activity.needRefreshLabels=false;
												}
												// Groups are cleared before refilling, so a repeated
												// reply does not append duplicate groups.
												activity.dataHelper.groups.clear();
												if(resDataVO.getList()!=null)
												for(Object obj:resDataVO.getList()){
													if(obj!=null&&obj instanceof ActionDetailListVO){
														// The creation time is shown even when the detail
														// list is missing, while the fields below are set
														// only when it is present.
														activity.timeText=((ActionDetailListVO)obj).getActionCreaterTime();
														activity.nameTimeView.setText(activity.timeText);
														// A null detail list breaks out of the loop over the
														// whole response list, so later entries are not
														// read.
														if(((ActionDetailListVO)obj).getActiondetaillist()!=null){
															String time=((ActionDetailListVO)obj).getActionCreaterTime();
															String creator=((ActionDetailListVO)obj).getActioncreater();
															String status=((ActionDetailListVO)obj).getActionstatus();
															String theme=((ActionDetailListVO)obj).getActiontheme();
															// Each text view is updated only for a non-null
															// value, so a null field leaves the view's previous
															// text in place.
															activity.typeFlag=((ActionDetailListVO) obj).getCustomertype();
															if(theme!=null)
																activity.themeView.setText(theme);
															if(status!=null)
																activity.statusView.setText(status);
															if(creator!=null)
																activity.creatorView.setText(creator);
															if(time!=null)
																activity.nameTimeView.setText(time);
															// Only WAGroup entries are kept; any other objects
															// in the detail list are skipped.
															for(Object obj2:((ActionDetailListVO)obj).getActiondetaillist()){
																if(obj2!=null&&obj2 instanceof WAGroup){
																	activity.dataHelper.groups.add((WAGroup)obj2);
																}
															}
														}
														else
															break;
														}
												}
											}
										}
									}
									break;
										
								}
								// A failed detail call shows the server's description in a message
								// dialog, unless that description is null or empty.
								if(flag!=0){
									if(desc!=null&&!"".equalsIgnoreCase(desc))
										activity.showMsgDialog(desc, true);
								}
							}
							}
						else if(action!=null&&ServiceMethods.getActionPicListMethod.equalsIgnoreCase(action.getActiontype())){
							/*附件*/
							ResResultVO resResultVO=action.getResresulttags();
							if(resResultVO==null){
								Logger2.log('e', ActionDetailActivity.class, "resResultVO is null ! ");
							}else{
							int flag=resResultVO.getFlag();
							String desc=resResultVO.getDesc();
							switch(flag){
							case 0://success
								{
									for(ServiceCodeRes scr:resResultVO.getServcieCodesRes().getScres()){
										if(scr.getResdata()==null){
											Logger2.log('e', ActionDetailActivity.class, "resDataVO is null ! ");
										}else{//AttachStructList
											
											ResDataVO resDataVO=scr.getResdata();
											for(Object obj:resDataVO.getList()){
												if(obj!=null&&obj instanceof AttachStructList){
													// imgCount both counts the images shown and indexes
													// the three arrays. The arrays are sized to all
													// attachments, so the slots past the last image stay
													// null.
													int imgCount=0;//num of images shown, also index into the arrays
													int attachSize=((AttachStructList)obj).getAttachstructlist().size();//num of attach
													activity.images=new Bitmap[attachSize];
													activity.imageIds=new String[attachSize];
													activity.imageNames=new String[attachSize];
													for(Object obj2:((AttachStructList)obj).getAttachstructlist()){
														if(obj2!=null&&obj2 instanceof AttachStruct){
															// An m4a attachment only records its file id for
															// playback; when there are several, the last one
															// wins.
															if("m4a".equals(((AttachStruct)obj2).getFiletype())){
																activity.audioId=((AttachStruct)obj2).getFileid();
																continue;
															}
															// Only the first three jpg or jpeg attachments are
															// kept; other file types and any later images are
															// skipped.
															if(("jpg".equals(((AttachStruct)obj2).getFiletype())||"jpeg".equals(((AttachStruct)obj2).getFiletype()))&&imgCount<3){
																String filename=((AttachStruct)obj2).getFilename();
																String fileId=((AttachStruct)obj2).getFileid();
																// The small preview arrives as Base64 text; it is
																// decoded into a Bitmap and passed to scaleBitmap
																// with 60 and 80.
																byte[] bytes= Base64.decode(((AttachStruct)obj2).getSmallpicdata().getBytes(),Base64.DEFAULT);
																Bitmap b = ActionDetailActivity.scaleBitmap(BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length),60,80);
																// The arrays are filled crosswise: imageIds gets the
																// file name and imageNames gets the file id, and
																// ActionImageClickListener reads them the same way.
																activity.imageIds[imgCount]=filename;
																activity.imageNames[imgCount]=fileId;
																activity.images[imgCount]=b;
																imgCount++;
															}
														}
													}
												}
											}
											// Media views are rebuilt once for each service result
											// that has data, after its list has been scanned.
											activity. buildMediaViews();
										}
									}
									break;
										
								}
							}
								if(("".equalsIgnoreCase(desc.trim())))
									Logger2.log('w',ActionDetailActivity.class,"unknown error happend when getActionPicList");
							}
						}						
					}
				}else if(wac != null&&"WACRMOBJECT".equalsIgnoreCase(wac.getComponentid())){
					for(Action action:wac.getActions().getActions()){
						Log.v("ction.getActiontype()", action == null ? "null" : String.valueOf(action.getActiontype()));
						// When several ClassList objects arrive, the last one is the one left in
						// relatedClasses.
						if(action!=null&&"getCRMRelatedClassList".equals(action.getActiontype())){
							ResResultVO resResultVO=action.getResresulttags();
							if(resResultVO!=null){
								int flag=resResultVO.getFlag();
								String desc=resResultVO.getDesc();
								switch(flag){
								case 0://success
									for(ServiceCodeRes scr:resResultVO.getServcieCodesRes().getScres()){
										if(scr.getResdata()==null||scr.getResdata().getList()==null)
											continue;
										for(Object obj:scr.getResdata().getList()){
											if(obj!=null&&obj instanceof ClassList){
												ClassList clazz=(ClassList)obj;
												activity.relatedClasses=clazz;
											}								
										}
									}
									break;									
								}
								// Failures of these CRM calls are only logged with their
								// description; nothing is shown to the user.
								if(flag!=0){
									Log.i("falg!=0", desc);
								}
							}
						}else if(action!=null&&"getCRMRelatedCreationClassList".equals(action.getActiontype())){
							
							ResResultVO resResultVO=action.getResresulttags();
							if(resResultVO!=null){
								int flag=resResultVO.getFlag();
								String desc=resResultVO.getDesc();
								switch(flag){
								case 0://success
									for(ServiceCodeRes scr:resResultVO.getServcieCodesRes().getScres()){
										if(scr.getResdata()==null||scr.getResdata().getList()==null)
											continue;
										for(Object obj:scr.getResdata().getList()){
											if(obj!=null&&obj instanceof ClassList){
												ClassList clazz=(ClassList)obj;
												// creatableClasses is set the same way, with the
												// last ClassList winning.
												activity.creatableClasses=clazz;
											}
										}
									}
									break;									
								}
								if(flag!=0){
									Log.i("falg!=0", desc);
								}
							}
						}
					}
				}else if(wac!=null&&"WACRMCOMMENT".equalsIgnoreCase(wac.getComponentid())){
					for(Action action:wac.getActions().getActions()){
						if(action!=null&& ServiceMethods.getCommentCountMethod.equals(action.getActiontype())){
							ResResultVO resResultVO=action.getResresulttags();
							if(resResultVO!=null){
								int flag=resResultVO.getFlag();
								String desc=resResultVO.getDesc();
								switch(flag){
								case 0://success
									for(ServiceCodeRes scr:resResultVO.getServcieCodesRes().getScres()){
										for(Object obj:scr.getResdata().getList()){
											if(obj instanceof Summary){
												// The count is stored wrapped in parentheses, so a
												// count of 5 gives "(5)".
												activity.commentCountLabel="("+((Summary)obj).getCount()+")";
											}
										}
									}
									break;
								}
								if(flag!=0){
									Log.i("falg!=0", desc);
								}
							}
						}
					}
				}
			}
		}/*非空*/
		// This runs on every success, including when no instances arrived, so labels and content
		// are rebuilt from whatever the fields now hold.
		activity.refreshLabels();
		activity.loadContent();
	}

	@Override
	public void onFailure(ComponentResult r) {
		Logger2.log('d',CustomerDetailActivity.class,"daf  fail responsed");
		// A failure swaps in the empty panel and closes the loading dialog without changing any
		// stored data.
		activity.showEmptyPanel();
		activity.loadingDialog.dismiss();
	}

}

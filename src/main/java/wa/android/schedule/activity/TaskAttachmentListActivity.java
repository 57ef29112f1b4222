/*
 * Lists a task's attachments and provides helpers that download and open them. onCreate reads a
 * serialized list of ScheduleInfo and adds one custom row per entry. Each row shows the name, the
 * size (getCode plus a unit string) and an icon chosen from the extension in getKey, and gets an
 * AttachmentClickListener built with this activity and its entry. downloadAttachment sends a
 * WA00002 request using the group and user ids stored in preferences. extractAttachmentContent
 * pulls the content string out of that response, and openAttachment hands a cached file to another
 * app through a VIEW intent. One progress dialog is created up front and dismissed on resume and
 * on stop.
 */
package wa.android.schedule.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import nc.vo.wa.component.common.AttachmentDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.schedule.entity.ScheduleInfo;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.u8.crm.mk.R;

public class TaskAttachmentListActivity extends MessageCountActivity{
	/**
	 * Package-visible and never shown in this class. onResume and onStop dismiss it whenever it
	 * exists.
	 */
	DialogBuilderFactory.DialogBuilder progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_task_attachment);
		initProgressDialog();
		
		// The extra must be a serialized List of ScheduleInfo. The cast is unchecked, so a wrong
		// element type fails only when the loop reads an entry.
		@SuppressWarnings("unchecked")
		List<ScheduleInfo> attachmentList = (List<ScheduleInfo>)getIntent().getSerializableExtra("taskAttachmentList");
		
		showAttachments(attachmentList);
		
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		if(progressDialog != null)
			progressDialog.dismiss();
    }
	
	private void initProgressDialog(){
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}

	@Override
	protected void onResume(){
		super.onResume();
		if(progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	protected void initActionBar(){
		super.initActionBar();
		actionBar.setTitle("附件详细");
		actionBar.setHomeButtonEnabled(true);
	}
	
	private void showAttachments(List<ScheduleInfo> attachmentList){
		ScrollView scrollView = (ScrollView)findViewById(R.id.taskAttachment_detailScrollView);
		
		WADetailView detailView = new WADetailView(this);
		TitledGroupView groupView = new TitledGroupView(this);
		
		for(ScheduleInfo info : attachmentList){
			DetailRow detailRow = new DetailRow(this, DetailRow.DetailRowType.CUSTOMIZE);
			// The row layout is inflated with a null parent, so its root layout parameters are not
			// applied. DetailRow hosts the view through setCustomView.
			View itemView = this.getLayoutInflater().inflate(R.layout.taskattachment_detail_item_style_1, null);
			TextView nameTextView = (TextView)itemView.findViewById(R.id.taskattachment_itemstyle1_nameTextView);
			TextView sizeTextView = (TextView)itemView.findViewById(R.id.taskattachment_itemstyle1_sizeTextView);
			ImageView typeImageView = (ImageView)itemView.findViewById(R.id.taskattachment_itemstyle1_typeImageView);
			
			nameTextView.setText(info.getName());
			// getCode holds the size text shown to the user. For example, a code of 120 is
			// displayed followed by the attachmentSizeUnit string.
			sizeTextView.setText(info.getCode() + getString(R.string.attachmentSizeUnit));
			typeImageView.setBackgroundResource(getFileIcon(info.getKey()));
			
			itemView.setOnClickListener(new AttachmentClickListener(this, info));
			
			detailRow.setCustomView(itemView);
			groupView.addRow(detailRow);
		}
		
		detailView.addItem(groupView);
		scrollView.addView(detailView);
	}
	
	/**
	 * Each line replaces the result only when its extension matches, so the method returns the
	 * icon for the one matching extension. When nothing matches, including a null type, it returns
	 * common_unknown_icon. The literal string "null" gets its own icon.
	 */
	private int getFileIcon(String type){
		int defaultid = R.drawable.common_unknown_icon;
		int iconid = "jpg".equals(type)? R.drawable.common_jpg_icon : defaultid;
		iconid = "jpeg".equals(type)? R.drawable.common_jpg_icon : iconid;
		iconid = "bmp".equals(type)? R.drawable.common_bmp_icon : iconid;
		iconid = "doc".equals(type)? R.drawable.common_doc_icon : iconid;
		iconid = "docx".equals(type)? R.drawable.common_docx_icon : iconid;
		iconid = "html".equals(type)? R.drawable.common_html_icon : iconid;
		iconid = "htm".equals(type)? R.drawable.common_html_icon : iconid;
		iconid = "pdf".equals(type)?R.drawable.common_pdf_icon : iconid;
		iconid = "png".equals(type)?R.drawable.common_png_icon : iconid;
		iconid = "ppt".equals(type)?R.drawable.common_ppt_icon : iconid;
		iconid = "pptx".equals(type)?R.drawable.common_pptx_icon : iconid;
		iconid = "txt".equals(type)?R.drawable.common_txt_icon : iconid;
		iconid = "xls".equals(type)?R.drawable.common_xls_icon : iconid;
		iconid = "xlsx".equals(type)?R.drawable.common_xlsx_icon : iconid;
		iconid = "null".equals(type)?R.drawable.common_null_icon : iconid;
		return iconid;
	}
	
	/**
	 * These seven extensions are the same ones that TaskAttachmentDetailActivity.showAttachment
	 * renders in-app.
	 */
	final boolean isPreviewable(String type){
		return "jpg".equals(type) || 
			"jpeg".equals(type) ||
			"bmp".equals(type) ||
			"html".equals(type) || 
			"htm".equals(type) ||
			"txt".equals(type)||
			"png".equals(type);
	}

	
	/**
	 * Uses the same replace-on-match chain as getFileIcon. Unmatched extensions and the literal
	 * "null" give an empty MIME string, and htm has no entry here either. docx, pptx and xlsx
	 * reuse the MIME types of the older Office formats.
	 */
	final String getMimeType(String type){
		String mime = "";
		mime = "jpg".equals(type)? "image/jpeg" : mime;
		mime = "jpeg".equals(type)? "image/jpeg" : mime;
		mime = "bmp".equals(type)? "image/bmp" : mime;	
		mime = "doc".equals(type)? "application/msword" : mime;
		mime = "docx".equals(type)? "application/msword" : mime;
		mime = "html".equals(type)? "text/html" : mime;
		mime = "pdf".equals(type)? "application/pdf" : mime;
		mime = "png".equals(type)?"image/png" : mime;
		mime = "ppt".equals(type)? "application/vnd.ms-powerpoint" : mime;
		mime = "pptx".equals(type)? "application/vnd.ms-powerpoint" : mime;
		mime = "txt".equals(type)? "text/plain" : mime;
		mime = "xls".equals(type)? "application/vnd.ms-excel" : mime;
		mime = "xlsx".equals(type)? "application/vnd.ms-excel" : mime;
		mime = "null".equals(type)? "" : mime;
		return mime;

		
	}
	
	/**
	 * 下载附件
	 */
	final void downloadAttachment(String fileid, String downflag, String offset, ServiceActivity.ResponseCallback callback){
		// Builds five fixed request parameters. downflag and startposition are passed through
		// unchanged, so the caller chooses the download mode and the starting position.
		ParamTagVO[] vos = new ParamTagVO[5];
		String groupid = readPreference("GROUP_ID");
		String userid = readPreference("USER_ID");
		
		vos[0] = new ParamTagVO("groupid", groupid);
		vos[1] = new ParamTagVO("usrid", userid);
		vos[2] = new ParamTagVO("fileid", fileid);
		vos[3] = new ParamTagVO("downflag", downflag);
		vos[4] = new ParamTagVO("startposition", offset);
		
		// The request goes to the configured server address plus the servlet path, and the
		// callback receives the response.
		String serverAddress = ServerConfig.getServerAddress(this);
		serverAddress += ServerConfig.servletPath;
		requestVOex(serverAddress, "WA00002", ServiceMethods.getMessageAttachmentMethod, callback, vos);
	}
	
	/**
	 * 从消息详细的请求结果中提取附件内容，只检查第一个组件实例
	 */
	String extractAttachmentContent(WAComponentInstancesVO result){
		// Walks the response down to the first attachment detail and returns its content. Any step
		// that does not match leads to null.
		List<WAComponentInstanceVO> wacis = result.getWaci();
		if(wacis != null){
			Iterator<WAComponentInstanceVO> iterator = wacis.iterator();
			if(iterator.hasNext()){
				WAComponentInstanceVO waci = iterator.next();
				if("WA00002".equals(waci.getComponentid())){
					List<Action> actions = waci.getActions().getActions();
					for(Action action : actions){
						if(ServiceMethods.getMessageAttachmentMethod.equals(action.getActiontype())){
							ResResultVO rtags = action.getResresulttags();
							// A null result tag breaks out of the actions loop, and the method
							// then returns null.
							if(rtags == null)
								break;
							// Only flag 0 is read as success. Any other flag also ends in null.
							switch(rtags.getFlag()){
							case 0:
								// Takes the first service code result and then the first item in
								// its data list. A missing or empty data list returns null.
								ServiceCodeRes scres = (ServiceCodeRes)rtags.getServcieCodesRes().getScres().get(0);
								ResDataVO rdata = scres.getResdata();
								if(rdata != null && rdata.getList() != null && rdata.getList().size() > 0){
									AttachmentDetailVO attdetail = (AttachmentDetailVO)rdata.getList().get(0);
									return attdetail.getAttachmentcontent();
								}
								break;
							default:

							}
							// The first action with the attachment method ends the loop, whether
							// or not content was found.
							break;
						}
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 打开附件并调用对应应用读取显示
	 */
	void openAttachment(ScheduleInfo attach){
		// The cache path and file name are joined without a separator, so the path from FileUtils
		// must already end with one. The name has the form task_<extra>.<key>, for example
		// task_42.pdf, and that file must already be in the cache directory.
		String cacheDir =  FileUtils.getExternalCacheDirPath(this);
		String filename = "task_" + attach.getExtra()+ "." + attach.getKey();
		
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri uri = Uri.fromFile(new File(cacheDir + filename));
			// An empty MIME type from getMimeType is passed on unchanged. If no app can handle the
			// intent, the exception is only logged and nothing opens.
			intent.setDataAndType(uri, this.getMimeType(attach.getKey()));
			this.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.v("SMPS", "ActivityNotFoundException");
		}
		
	}
	
	
}

/*
 * Shows a list of task attachments passed in through the launching Intent and gives helpers to
 * fetch, parse and open them. onCreate reads the "taskAttachmentList" extra and builds one
 * clickable row per attachment inside a scroll view. Each row hands its attachment to a
 * TaskAttachmentClickListener. The non-private helpers below are visible to other classes in this
 * package: download request, response parsing, MIME lookup, preview check and opening a cached
 * file. A blocking progress dialog is created once and closed whenever the screen stops or
 * resumes.
 */
package wa.android.task.activity;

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
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.util.FileUtils;
import wa.android.common.view.DetailRow;
import wa.android.common.view.DetailRow.DetailRowType;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.task.data.TaskInfo;
import wa.u8.crm.mk.R;

public class TaskAttachmentListActivity extends MessageCountActivity {

	/**
	 * Created in onCreate before any row exists, so it is never null once onCreate has run. The
	 * onStop and onResume dismissals still guard against null.
	 */
	DialogBuilderFactory.DialogBuilder progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_attachment);
		initProgressDialog();

		Intent intent = getIntent();
		// Unchecked cast of the Serializable extra. showAttachments iterates it directly, so a
		// missing extra fails there with a NullPointerException.
		List<TaskInfo> attachments = (List<TaskInfo>) intent.getSerializableExtra("taskAttachmentList");
		showAttachments(attachments);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes any dialog still showing when the screen leaves the foreground, so it does not
		// outlive the visible activity.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	private void initProgressDialog() {
		progressDialog = DialogBuilderFactory.create(this);
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setCancelable(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also dismisses on return, so a dialog left up before an external viewer was launched is
		// cleared when the user comes back.
		if (progressDialog != null)
			progressDialog.dismiss();
	};

	@Override
	protected void initActionBar() {
		super.initActionBar();
		this.actionBar.setTitle("附件详细");
		this.actionBar.setShowBackButton(true);
	}

	/**
	 * 显示附件
	 */
	private void showAttachments(List<TaskInfo> attachments) {
		// All rows go into one TitledGroupView inside one WADetailView, which is added to the
		// scroll view only after the loop finishes.
		ScrollView detailScrollView  = (ScrollView) findViewById(R.id.taskAttachment_detailScrollView);
		WADetailView detailView = new WADetailView(this);
		TitledGroupView titledGroupView = new TitledGroupView(this);

		for(TaskInfo attachment : attachments) {
			DetailRow detailRow = new DetailRow(this, DetailRowType.CUSTOMIZE);

			// The item is inflated with no parent and is then attached through
			// DetailRow.setCustomView.
			View detailItem = getLayoutInflater().inflate(R.layout.taskattachment_detail_item_style_1, null);

			TextView nameTextView = (TextView)detailItem.findViewById(R.id.taskattachment_itemstyle1_nameTextView);
			TextView sizeTextView = (TextView)detailItem.findViewById(R.id.taskattachment_itemstyle1_sizeTextView);
			ImageView imageView = (ImageView)detailItem.findViewById(R.id.taskattachment_itemstyle1_typeImageView);

			nameTextView.setText(attachment.getTitle());
			// The size line is the value of getAuthor() with the attachmentSizeUnit string
			// appended.
			sizeTextView.setText(attachment.getAuthor() + getString(R.string.attachmentSizeUnit));
			// getPath() is used as the file type here and in openAttachment, so icons and MIME
			// lookups depend on that field holding an extension such as "pdf".
			imageView.setBackgroundResource(getFileIconResource(attachment.getPath()));

			// Each row's listener receives this activity and its own attachment.
			detailItem.setOnClickListener(new TaskAttachmentClickListener(this, attachment));
			detailRow.setCustomView(detailItem);
			titledGroupView.addRow(detailRow);
		}
		detailView.addItem(titledGroupView);
		detailScrollView.addView(detailView);
	}

	/**
	 * 获取文件图标资源id
	 */
	private int getFileIconResource(String fileType) {

		/* 默认资源 */
		int defaultResId = R.drawable.common_unknown_icon;

		/* jpg对应的id */
		if ("jpg".equals(fileType))
			defaultResId = R.drawable.common_jpg_icon;

		/* jpeg对应的图标 */
		else if ("jpeg".equals(fileType))
			defaultResId = R.drawable.common_jpg_icon;

		/* bmp对应的图标 */
		else if ("bmp".equals(fileType))
			defaultResId = R.drawable.common_bmp_icon;

		/* doc对应的图标 */
		else if ("doc".equals(fileType))

			defaultResId = R.drawable.common_doc_icon;


		/* docx对应的图标 */
		else if ("docx".equals(fileType))
			defaultResId = R.drawable.common_docx_icon;

		/* html对应的图标 */
		else if ("html".equals(fileType))
			defaultResId = R.drawable.common_html_icon;

		/* htm对应的图标 */
		else if ("htm".equals(fileType))

			defaultResId = R.drawable.common_html_icon;

		/* pdf对应的图标 */
		else if ("pdf".equals(fileType))
			defaultResId = R.drawable.common_pdf_icon;

		/* png对应的图标 */
		else if ("png".equals(fileType))
			defaultResId = R.drawable.common_png_icon;

		/* ppt对应的图标 */
		else if ("ppt".equals(fileType))
			defaultResId = R.drawable.common_ppt_icon;

		/* pptx对应的图标 */
		else if ("pptx".equals(fileType))
			defaultResId = R.drawable.common_pptx_icon;

		/* txt对应的图标 */
		else if ("txt".equals(fileType))
			defaultResId = R.drawable.common_txt_icon;

		/* xls对应的图标 */
		else if ("xls".equals(fileType))
			defaultResId = R.drawable.common_xls_icon;

		/* xlsx对应的图标 */
		else if ("xlsx".equals(fileType))
			defaultResId = R.drawable.common_xlsx_icon;
		/* null对应的图标 */
		else if ("null".equals(fileType))
			defaultResId = R.drawable.common_null_icon;

		// Matching is exact and case-sensitive: "JPG", ".jpg" or a null argument all fall through
		// to common_unknown_icon. Only the literal text "null" selects common_null_icon.
		return defaultResId;
	}

	/**
	 * 判断指定类型的文件是否支持预览
	 */
	final boolean isPreviewable(String fileType) {
		// Seven types count as previewable; doc, pdf, ppt, xls and their x-variants do not.
		return "jpg".equals(fileType) ||
				"jpeg".equals(fileType) ||
				"bmp".equals(fileType) ||
				"html".equals(fileType) ||
				"htm".equals(fileType) ||
				"txt".equals(fileType) ||
				"png".equals(fileType);
	}

	/**
	 * 根据文件类型获取Mime类型
	 */
	final String getMimeType(String fileType) {

		// Unmatched types keep this empty value. For example, "htm" has no branch below, so it
		// returns "" even though isPreviewable accepts it.
		String mimeType = "";

		if ("jpg".equals(fileType))
			mimeType = "image/jpeg";
		else if ("jpeg".equals(fileType))
			mimeType = "image/jpeg";
		else if ("bmp".equals(fileType))
			mimeType = "image/bmp";
		else if ("doc".equals(fileType))
			mimeType = "application/msword";
		else if ("docx".equals(fileType))
			mimeType = "application/msword";
		else if ("html".equals(fileType))
			mimeType = "text/html";
		else if ("pdf".equals(fileType))
			mimeType = "application/pdf";
		else if ("png".equals(fileType))
			mimeType = "image/png";
		else if ("ppt".equals(fileType))
			mimeType = "application/vnd.ms-powerpoint";
		else if ("pptx".equals(fileType))
			mimeType = "application/vnd.ms-powerpoint";
		else if ("txt".equals(fileType))
			mimeType = "text/plain";
		else if ("xls".equals(fileType))
			mimeType = "application/vnd.ms-excel";
		else if ("xlsx".equals(fileType))
			mimeType = "application/vnd.ms-excel";
		else if ("null".equals(fileType))
			mimeType = "";

		return mimeType;
	}

	/**
	 * 下载附件
	 */
	final void downloadAttachment(String uid, String type, String indx,
			ServiceActivity.ResponseCallback callback) {
		// Exactly five request parameters are sent; type becomes "downflag" and indx becomes
		// "startposition".
		ParamTagVO[] paramTagVOs = new ParamTagVO[5];
		// Group and user ids come from stored preferences, so they reflect whatever the
		// preferences hold at call time.
		String groupId = readPreference("GROUP_ID");
		String usrId = readPreference("USER_ID");
		paramTagVOs[0] = new ParamTagVO("groupid", groupId);
		paramTagVOs[1] = new ParamTagVO("usrid", usrId);
		paramTagVOs[2] = new ParamTagVO("fileid", uid);
		paramTagVOs[3] = new ParamTagVO("downflag", type);
		paramTagVOs[4] = new ParamTagVO("startposition",
				indx);

		// The endpoint is the configured server address followed by the servlet path. The result
		// arrives asynchronously through callback rather than as a return value.
		String url = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;
		requestVOex(url, "WA00002",
				ServiceMethods.getMessageAttachmentMethod, callback,
				paramTagVOs);
	}

	/**
	 * 获取附件内容
	 */
	String getAttachmentContent(WAComponentInstancesVO vo) {
		String content = null;
		List<WAComponentInstanceVO> list = vo.getWaci();
		if (list != null) {
			// only the first component instance is inspected
			Iterator<WAComponentInstanceVO> waciIter = list.iterator();
			if (waciIter.hasNext()) {
				WAComponentInstanceVO waciVO = waciIter.next();
				// The same component id "WA00002" used in downloadAttachment must match here, or
				// null is returned.
				if ("WA00002"
						.equals(waciVO.getComponentid())) {
					Iterator<Action> iter = waciVO.getActions().getActions()
							.iterator();
					// Scans actions only until the first one whose type is the attachment method.
					// The break below ends the loop after that action whatever its flag, so any
					// later matching actions are ignored.
					while (iter.hasNext()) {
						Action action = iter.next();
						if (ServiceMethods.getMessageAttachmentMethod
								.equals(action.getActiontype())) {
							ResResultVO res = action.getResresulttags();
							if (res != null) {
								// Only flag 0 yields content. Every other flag leaves content
								// null.
								switch (res.getFlag()) {
								case 0:
									// Takes the first service-code result and, below, the first
									// list element. An empty scres list throws
									// IndexOutOfBoundsException, while an empty data list just
									// returns null.
									ServiceCodeRes scres = (ServiceCodeRes) res
											.getServcieCodesRes().getScres().get(0);
									ResDataVO dataVO = scres.getResdata();
									if (dataVO != null
											&& dataVO.getList() != null
											&& dataVO.getList().size() > 0) {
										AttachmentDetailVO detail = (AttachmentDetailVO) dataVO
												.getList().get(0);
										content = detail
												.getAttachmentcontent();
									}
									break;
								default:
									break;
								}
							}
							break;
						}
					}
				}
			}
		}
		return content;
	}

	/**
	 * 查看附件
	 */
	void openAttachment(TaskInfo attachment) {
		String cacheDirPath = FileUtils.getExternalCacheDirPath(this);
		// Builds a name such as remark "42" with path "pdf" giving "task_42.pdf".
		String cacheFileName = "task_" + attachment.getRemark() + "." + attachment.getPath();
		try {
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			// The directory path and file name are joined with no separator inserted, so the
			// directory string is expected to end with one.
			File file = new File(cacheDirPath + cacheFileName);
			Uri fileUri = Uri.fromFile(file);
			String mimeType = getMimeType(attachment.getPath());
			// An unmatched type passes an empty MIME type to the Intent.
			intent.setDataAndType(fileUri, mimeType);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// If no app can handle the file, the failure is only logged and nothing is shown to
			// the user.
			Log.v("SMPS", "ActivityNotFoundException");
		}
	}
}

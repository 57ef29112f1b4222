/*
 * Shows the attachments passed in the launching Intent as one row each, with an
 * AttachmentClickListener on every row. It also provides the helpers those listeners and
 * AttachmentDownloadCallback call: MIME lookup, the previewable-type check, the download request
 * and opening a local file in an external viewer. The package fields progressDialog, opListItems,
 * componentId, actionType, attachPath and fileName are shared with those two classes. onCreate
 * runs initViews before initData because populateList needs detailView.
 */
package wa.android.common.conponets.attachment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import app.android.common.activity.MessageCountActivity;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.view.WADetailView;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.DetailRow;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

public class AttachmentListActivity extends MessageCountActivity {
	/**
	 * Intent extra keys a caller uses for the item list, the component id and the action type.
	 */
	public static String listKey = "attachlist.listkey";
	public static String listComponentKey = "attachlist.listconponetkey";
	public static String listActionKey = "attachlist.listactionkey";
	/**
	 * Shown by downloadAttachment and dismissed by AttachmentDownloadCallback in both onSuccess
	 * and onFailure.
	 */
	ProgressDialog progressDialog;
	private WADetailView detailView;
	/**
	 * Row order matches the index each listener holds, so the list must not be reordered after
	 * populateList.
	 */
	List<OPListItemViewData> opListItems;
	/**
	 * componentId and actionType go into each request and are used to pick matching parts out of
	 * the response.
	 */
	String componentId = "";
	String actionType = "";
	String attachPath = "";
	/**
	 * Placeholder until a tap sets the real local name.
	 */
	String fileName = "";
	private View noDataPanel;

	// 供同包的点击监听器取得MIME类型
	static String mimeTypeOf(AttachmentListActivity activity, String fileType) {
		return activity.getMimeType(fileType);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		this.setContentView(R.layout.activity_attachmentlist);
		progressDialog = new ProgressDialog(this);
		// 创建ProgressDialog对象
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		detailView = (WADetailView) this.findViewById(R.id.attachmentlist_detailView);
	}

	private void initData() {
		// The empty list is replaced on the next line, so the list extra is required: populateList
		// calls size() on it.
		opListItems = new ArrayList<OPListItemViewData>();
		Intent intent = this.getIntent();
		opListItems = intent.getParcelableArrayListExtra(listKey);
		// The extras bundle must be present; a missing component or action key falls back to the
		// defaults below.
		Bundle bundle = getIntent().getExtras();
		this.componentId = bundle.getString(listComponentKey);
		if (this.componentId == null) {
			this.componentId = "WA00015";
		}
		this.actionType = bundle.getString(listActionKey);
		if (this.actionType == null) {
			this.actionType = ServiceMethods.getAttachmentMethod;
		}
		this.attachPath = FileUtils.getExternalCacheDirPath(AttachmentListActivity.this);
		this.fileName = "prodetailicon";
		populateList();
	}

	// 构造列表
	public void populateList() {

		TitledGroupView titledGrp1 = new TitledGroupView(this);
	

		for (int i = 0; i < opListItems.size(); i++) {
			final OPListItemViewData item = opListItems.get(i);
			DetailRow row = new DetailRow(this, DetailRow.DetailRowType.NAME_VALUE_ICON_ICON);
			final String fileName = item.getName();
			final String fileSize = item.getSize(); // unit KB
			final String fileType = item.getFileType();
			row.setName(fileName);
			row.setValue(fileSize + "KB");
			// A null file type throws here.
			row.setIconDes(fileType.toLowerCase());

			// The loop index is copied into a final local so each listener keeps its own row
			// position.
			final int index = i;
			row.setOnClickListener(new AttachmentClickListener(this,fileSize,fileType,index,fileName));
			titledGrp1.addRow(row);


		}
		detailView.addItem(titledGrp1);
		// getItem(0) is the group added just above, because populateList is only called once, from
		// initData.
		detailView.getItem(0).hideTitle();
		updateEmptyView(opListItems.size());

	}
	

	private void updateEmptyView(int num) {
		this.noDataPanel = this.findViewById(R.id.nodataPanel);
		// With no items, the detail view is hidden and the no-data panel is shown in its place.
		if (num == 0) {
			this.detailView.setVisibility(View.GONE);
			this.noDataPanel.setVisibility(View.VISIBLE);
		} else {
			this.noDataPanel.setVisibility(View.GONE);
		}
	}



	/**
	 * Shows the dialog, then sends the request; the callback gets the file type so it can choose
	 * between preview and external open.
	 */
	final void downloadAttachment(final String fileid, final String downflag,final String fileType, final String fileName) {
		progressDialog.show();
		ServiceActivity.ResponseCallback callback = new AttachmentDownloadCallback(this,fileType);
		App.log('d', AttachmentListActivity.class, "get AttachmentActivity");
		requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildRequestVO(fileid, downflag), callback);
	}
	
	
	/**
	 * Builds one component instance holding one action with five parameters. The group and user
	 * ids are read from preferences and sent as they are stored.
	 */
	public WAComponentInstancesVO buildRequestVO(final String fileid, final String downflag) {

		final WAComponentInstancesVO componentinstancesVO = new WAComponentInstancesVO();
		List<WAComponentInstanceVO> componentinstanceVOList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO componentinstanceVO = new WAComponentInstanceVO();
		componentinstanceVO.setComponentid(componentId);

		Actions actions = new Actions();
		List<Action> actionList = new ArrayList<Action>();

		final Action action = new Action();
		action.setActiontype(this.actionType);

		ReqParamsVO paramsVO = new ReqParamsVO();
		List<ParamTagVO> paramTagVOList = new ArrayList<ParamTagVO>();

		final String groupId = this.readPreference("GROUP_ID");
		final String userId = this.readPreference("USER_ID");

		paramTagVOList.add(new ParamTagVO("groupid", groupId));
		paramTagVOList.add(new ParamTagVO("usrid", userId));
		paramTagVOList.add(new ParamTagVO("fileid", fileid));
		paramTagVOList.add(new ParamTagVO("downflag", downflag));
		paramTagVOList.add(new ParamTagVO("startposition", "9800"));

		paramsVO.setParamlist(paramTagVOList);
		action.setParamstags(paramsVO);

		actionList.add(action);
		actions.setActions(actionList);
		componentinstanceVO.setActions(actions);
		componentinstanceVOList.add(componentinstanceVO);
		componentinstancesVO.setWaci(componentinstanceVOList);
		
		return componentinstancesVO;
	
	}

	
	@SuppressLint("DefaultLocale")
	private String getMimeType(String dataString) {
		String type = "";
		final String suffix = dataString.toLowerCase();
		if ("jpg".equals(suffix)) {
			type = "image/jpeg";
		} else if ("jpeg".equals(suffix)) {
			type = "image/jpeg";
		} else if ("bmp".equals(suffix)) {
			type = "image/bmp";
		} else if ("doc".equals(suffix)) {
			type = "application/msword";
		} else if ("docx".equals(suffix)) {
			type = "application/msword";
		} else if ("html".equals(suffix)) {
			type = "text/html";
		} else if ("htm".equals(suffix)) {
			type = "text/html";
		} else if ("pdf".equals(suffix)) {
			type = "application/pdf";
		} else if ("png".equals(suffix)) {
			type = "image/png";
		} else if ("ppt".equals(suffix)) {
			type = "application/vnd.ms-powerpoint";
		} else if ("pptx".equals(suffix)) {
			type = "application/vnd.ms-powerpoint";
		} else if ("txt".equals(suffix)) {
			type = "text/plain";
		} else if ("xls".equals(suffix)) {
			type = "application/vnd.ms-excel";
		} else if ("xlsx".equals(suffix)) {
			type = "application/vnd.ms-excel";
		} else if ("null".equals(suffix)) {
			type = "";
		}

		return type;
	}

	/**
	 * Exactly the image and text suffixes that getMimeType also knows; the download callback then
	 * separates images from text with FileUtils.isImageExtension.
	 */
	final boolean isPreviewable(final String fileType) {
		boolean isPreviewable = false;
		final String suffix = fileType.toLowerCase();
		if ("jpg".equals(suffix)) {
			isPreviewable = true;
		} else if ("jpeg".equals(suffix)) {
			isPreviewable = true;
		} else if ("bmp".equals(suffix)) {
			isPreviewable = true;
		} else if ("html".equals(suffix)) {
			isPreviewable = true;
		} else if ("htm".equals(suffix)) {
			isPreviewable = true;
		} else if ("txt".equals(suffix)) {
			isPreviewable = true;
		} else if ("png".equals(suffix)) {
			isPreviewable = true;
		}

		return isPreviewable;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		// The action bar title is a fixed string and the back button is shown.
		actionBar.setTitle("附件列表");
		actionBar.showBackButton(true);
	}

	/**
	 * 打开已下载文件
	 */
	final void openFile(String filePath,String fileType) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setDataAndType(uri, getMimeType(fileType));
		PackageManager packageManager = this.getPackageManager();
		// A handler is checked before startActivity, so a file type with no handler gives a toast
		// instead of an attempt to start a viewer.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		if (list.size() == 0) {
			toastMsg("手机无法打开该文件，请到PC端查看。");
		} else {
			startActivity(intent);
		}
	}


}

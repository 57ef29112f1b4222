/*
 * Shows the attachments of one object, named by the class and object ids in the starting intent,
 * and builds requests to list, add, lock or unlock, delete and fetch attachments. onCreate
 * inflates the recorder and player layouts, reads the ids and calls initViews, which wires the
 * list listeners, dialogs and helpers, then at once requests the list with all-null arguments.
 * sendAttachmentRequest shows the progress dialog and posts the request that
 * buildAttachmentRequest chooses from which arguments are null, with an AttachmentResponseCallback
 * for the reply. updateView switches between the list and the empty view based on the attachments
 * collection. Helper methods sort file extensions by inline viewability, MIME type and support.
 */
package wa.android.staffaction.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.dynamicobject.objectattachment.AttachmentListAdapter;
import wa.android.common.dynamicobject.objectlist.ObjectGroup;
import wa.android.common.camera.ImageCapture;
import wa.android.common.image.ImagePicker;
import wa.android.common.media.AudioPlayer;
import wa.android.common.media.AudioRecorder;
import wa.android.common.util.FileUtils;
import wa.android.common.server.ServerConfig2;
import wa.u8.crm.mk.R;

public class AttchmentListNewActivity extends MessageCountActivity {

	// 附件列表
	ArrayList<ObjectGroup> attachments;
	/** 根据ID查询 **/
	String classId;
	String objectId;
	String lastClassId;
	String lastObjectId;
	/** 列表相关控件 **/
	private ListView attachmentListView;
	private View emptyView;

	Map<String, String> options;

	/** 适配器 **/
	private AttachmentListAdapter attachmentAdapter;

	/** 拍照及附件选择的工具类 **/
	private ImageCapture requestHelper;
	private ImagePicker attachmentHelper;

	/** 录音及播放 **/
	AudioRecorder recorder;
	AudioPlayer player;
	private AudioRecorder.RecorderCallback recorderListener;
	private AudioPlayer.PlayerCallback playerListener;
	private View recorderView;

	private View playerView;
	/**
	 * Holds the external cache directory path from FileUtils, not an account identifier.
	 */
	String userId;

	/** 显示后台进程 **/
	ProgressDialog progressDialog;

	/** 录音 播放 UI **/
	AlertDialog recorderDialog;
	AlertDialog playerDialog;
	private Button recorderButton;
	TextView recorderTitle;
	private Button playerButton;
	TextView playerTitle;

	/** 采集到的图片 **/
	Bitmap previewBitmap;
	/** 采集到的语音 **/
	byte[] audioData;

	int retryCount = 0;
	int selectedIndex = 0;

	boolean needsRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waattachment_list);

		/** 录音 播放视图 **/
		recorderView = LayoutInflater.from(this).inflate(R.layout.layout_action_recorder, null);
		playerView = LayoutInflater.from(this).inflate(R.layout.layout_action_player, null);

		// getExtras() must not be null; a start without extras throws here.
		classId = getIntent().getExtras().getString("WAClassIDKey");
		objectId = getIntent().getExtras().getString("WAObjectIDKey");
		userId = FileUtils.getExternalCacheDirPath(this);

		Log.println(Log.DEBUG, "ATTACHMENT", "Create:" + this.toString());

		initViews();
	}

	@Override
	protected void onResume() {
		// The screen is pinned to portrait on every resume; the orientation is only set when it
		// differs, so no extra configuration change is requested.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			// 只支持竖屏。
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// progressDialog is created in initViews, so this relies on onCreate having run to
		// completion.
		progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * 设置标题 Title
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("附件列表");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The orientation and keyboard branches are empty; only the call to super below has any
		// effect.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 不支持横屏, 仅支持竖屏。
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

		}

		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			// 键盘弹出
		} else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			// 键盘未弹出
		}
		super.onConfigurationChanged(newConfig);
	}

	private void initViews() {
		/** 附件列表 **/
		attachmentListView = (ListView) findViewById(R.id.attachmentlist_listview);
		emptyView = findViewById(R.id.attachmentlist_listview_nodata);
		/** 列表点击事件与长点击事件 **/
		attachmentListView.setOnItemLongClickListener(new AttachmentLongClickListener(this));

		attachmentListView.setOnItemClickListener(new AttachmentItemClickListener(this));

		// Must exist before the sendAttachmentRequest call at the end of this method, which shows
		// it.
		progressDialog = new ProgressDialog(this);
		attachments = new ArrayList<ObjectGroup>();
		requestHelper = new ImageCapture();
		attachmentHelper = new ImagePicker();
		initRecorderDialog();
		initPlayerDialog();

		/** 获得附件列表数据 Type = null **/
		sendAttachmentRequest(null, null, null, null, null, null);
	}

	/** 是否支持行内显示? **/
	final boolean isInlineViewable(String type) {
		// Lower-casing lets "JPG" match "jpg"; a null type throws here.
		String ext = type.toLowerCase();
		// Only images, HTML and plain text count as viewable inline; office files and PDF do not.
		boolean result = "jpg".equals(ext) || "jpeg".equals(ext) || "bmp".equals(ext) || "html".equals(ext)
				|| "htm".equals(ext) || "txt".equals(ext) || "png".equals(ext);

		return result;
	}

	/** 返回MimeType 类型 **/
	@SuppressLint("DefaultLocale")
	final String getMimeType(String type) {
		String mimeType = "";
		// Example: "PNG" becomes "png" and maps to "image/png"; any extension not listed, and the
		// literal text "null", gives the empty string.
		String ext = type.toLowerCase();

		if ("jpg".equals(ext))
			mimeType = "image/jpeg";
		else if ("jpeg".equals(ext))
			mimeType = "image/jpeg";
		else if ("bmp".equals(ext))
			mimeType = "image/bmp";
		else if ("doc".equals(ext))
			mimeType = "application/msword";
		else if ("docx".equals(ext))
			mimeType = "application/msword";
		else if ("html".equals(ext))
			mimeType = "text/html";
		else if ("htm".equals(ext))
			mimeType = "text/html";
		else if ("pdf".equals(ext))
			mimeType = "application/pdf";
		else if ("png".equals(ext))
			mimeType = "image/png";
		else if ("ppt".equals(ext))
			mimeType = "application/vnd.ms-powerpoint";
		else if ("pptx".equals(ext))
			mimeType = "application/vnd.ms-powerpoint";
		else if ("txt".equals(ext))
			mimeType = "text/plain";
		else if ("xls".equals(ext))
			mimeType = "application/vnd.ms-excel";
		else if ("xlsx".equals(ext))
			mimeType = "application/vnd.ms-excel";
		else if ("null".equals(ext))
			mimeType = "";

		return mimeType;
	}

	/**
	 * 支持的附件格式
	 * 
	 * @param postfix
	 *            文件后缀名
	 * @return true 支持，false不支持
	 */
	public boolean isSupportedExtension(String postfix) {
		boolean result = false;
		String ext = postfix.toLowerCase();

		// The 14 accepted extensions are the inline-viewable ones plus doc, docx, pdf, ppt, pptx,
		// xls and xlsx, which are exactly the non-empty keys of getMimeType.
		result = "jpg".equals(ext) || "jpeg".equals(ext) || "bmp".equals(ext) || "html".equals(ext)
				|| "htm".equals(ext) || "txt".equals(ext) || "png".equals(ext) || "doc".equals(ext)
				|| "docx".equals(ext) || "pdf".equals(ext) || "ppt".equals(ext) || "pptx".equals(ext)
				|| "xls".equals(ext) || "xlsx".equals(ext);

		return result;
	}

	/**
	 * 发送附件请求
	 * 
	 * @param fileId
	 *            文件ID
	 * @param lock
	 *            是否锁定
	 * @param attName
	 *            附件名称
	 * @param fileName
	 *            文件名称
	 * @param content
	 *            文件内容
	 * @param type
	 *            操作类型 (delete / content)
	 */
	@SuppressWarnings("deprecation")
	final void sendAttachmentRequest(String fileId, String lock, String attName, String fileName, String content,
			String type) {

		// The dialog is shown before the request goes out so it covers the round trip; nothing in
		// this method dismisses it.
		progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
		progressDialog.show();

		// The endpoint is the ServerConfig2 address plus its servlet path, and lock is also handed
		// to the callback with the request.
		requestVO(ServerConfig2.getServerAddress(this) + ServerConfig2.servletPath, buildAttachmentRequest(fileId, lock,
				attName, fileName, content, type), new AttachmentResponseCallback(this, lock));
	}

	/**
	 * 组装请求
	 * 
	 * @param fileId
	 * @param lock
	 * @param attName
	 * @param fileName
	 * @param content
	 * @param type
	 * @return
	 */
	private WAComponentInstancesVO buildAttachmentRequest(String fileId, String lock, String attName, String fileName,
			String content, String type) {
		WAComponentInstancesVO waCIVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waCIVOs = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waCIVO1 = new WAComponentInstanceVO();

		// Every request uses one WACRMATTACHMENT instance carrying at most one action, and each
		// action sends the classid and objectid fields.
		waCIVO1.setComponentid("WACRMATTACHMENT"); // 附件

		Actions waActions = new Actions();
		ArrayList<Action> waActionList = new ArrayList<Action>();

		// 附件列表
		if (fileId == null && lock == null && attName == null && fileName == null && content == null && type == null) {
			Action action = new Action();
			action.setActiontype("getCRMObjectAttachmentList");
			ReqParamsVO paramVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
			ParamTagVO paramTagVO = new ParamTagVO("classid", classId);
			paramList.add(paramTagVO);
			paramTagVO = new ParamTagVO("objectid", objectId);
			paramList.add(paramTagVO);
			paramVO.setParamlist(paramList);
			action.setParamstags(paramVO);
			waActionList.add(action);
		}

		// 添加附件
		if (fileId == null && lock == null && attName != null && fileName != null && content != null && type == null) {
			Action action = new Action();
			action.setActiontype("addCRMObjectAttachment");
			ReqParamsVO paramVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
			ParamTagVO paramTagVO = new ParamTagVO("classid", classId);
			paramList.add(paramTagVO);
			paramTagVO = new ParamTagVO("objectid", objectId);
			paramList.add(paramTagVO);
			paramTagVO = new ParamTagVO("attname", attName);
			paramList.add(paramTagVO);
			paramTagVO = new ParamTagVO("filename", fileName);
			paramList.add(paramTagVO);
			paramTagVO = new ParamTagVO("content", content);
			paramList.add(paramTagVO);
			paramVO.setParamlist(paramList);
			action.setParamstags(paramVO);
			waActionList.add(action);
		}

		// 锁定、解锁附件
		if (fileId != null && lock != null && attName == null && fileName == null && content == null && type == null) {
			Action action = new Action();
			action.setActiontype("lockCRMObjectAttachment");
			ReqParamsVO paramVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
			ParamTagVO paramTagVO = new ParamTagVO("classid", classId);
			paramList.add(paramTagVO);
			paramTagVO = new ParamTagVO("objectid", objectId);
			paramList.add(paramTagVO);
			paramTagVO = new ParamTagVO("fileid", fileId);
			paramList.add(paramTagVO);
			paramTagVO = new ParamTagVO("lock", lock);
			paramList.add(paramTagVO);
			paramVO.setParamlist(paramList);
			action.setParamstags(paramVO);
			waActionList.add(action);
		}

		// 删除附件
		if (fileId != null && lock == null && attName == null && fileName == null && content == null
				&& type.equals("delete")) {
			Action action = new Action();
			action.setActiontype("deleteCRMObjectAttachment");
			ReqParamsVO paramVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
			ParamTagVO paramTagVO = new ParamTagVO("classid", classId);
			paramList.add(paramTagVO);
			paramTagVO = new ParamTagVO("objectid", objectId);
			paramList.add(paramTagVO);
			paramTagVO = new ParamTagVO("fileid", fileId);
			paramList.add(paramTagVO);
			paramVO.setParamlist(paramList);
			action.setParamstags(paramVO);
			waActionList.add(action);
		}

		// 获取文件内容
		if (fileId != null && lock == null && attName == null && fileName == null && content == null
				&& type.equals("content")) {
			Action action = new Action();
			action.setActiontype("getCRMObjectAttachment");
			ReqParamsVO paramVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();
			ParamTagVO paramTagVO = new ParamTagVO("classid", classId);
			paramList.add(paramTagVO);
			paramTagVO = new ParamTagVO("objectid", objectId);
			paramList.add(paramTagVO);
			paramTagVO = new ParamTagVO("fileid", fileId);
			paramList.add(paramTagVO);
			paramVO.setParamlist(paramList);
			action.setParamstags(paramVO);
			waActionList.add(action);
		}

		waActions.setActions(waActionList);
		waCIVO1.setActions(waActions);
		waCIVOs.add(waCIVO1);
		waCIVO.setWaci(waCIVOs);

		return waCIVO;
	}

	/**
	 * 适配器刷新
	 */
	final void updateView() {
		// An empty list hides the ListView and shows the no-data view instead.
		if (attachments.size() == 0) {
			attachmentListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);

		}
		if (attachments.size() != 0) {
			attachmentListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			/** 把集合放入适配器 **/
			attachmentAdapter = new AttachmentListAdapter(this, attachments);
			/** 给ListView 设置适配器 **/
			attachmentListView.setAdapter(attachmentAdapter);
			attachmentAdapter.notifyDataSetChanged();

			Log.println(Log.DEBUG, "ATTACHMENT", "updateView:" + this.toString());
			// Reading item 0 is safe only because this block runs when the list is non-empty.
			Log.println(Log.DEBUG, "ATTACHMENT", String.valueOf(attachments.get(0).getSize()));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from started activities are only logged here, with nothing passed to super.
		Log.println(Log.DEBUG, "ATTACHMENT", "ActivityResult:" + this);
	}

	private void initRecorderDialog() {
		AlertDialog.Builder recorderBuilder = new AlertDialog.Builder(this);
		recorderBuilder.setView(recorderView);
		// Not cancelable, so the dialog closes only through its button's listener.
		recorderBuilder.setCancelable(false);
		recorderDialog = recorderBuilder.create();
		recorderButton = (Button) recorderView.findViewById(R.id.action_recorder_button);
		recorderButton.setOnClickListener(new CancelRecordClickListener(this));
		recorderTitle = (TextView) recorderView.findViewById(R.id.action_recorder_title);
		// Recording events go to RecordCallback, which receives this activity.
		recorderListener = new RecordCallback(this);

		recorder = new AudioRecorder(this, 90, recorderListener);
	}

	private void initPlayerDialog() {
		AlertDialog.Builder playerBuilder = new AlertDialog.Builder(this);
		playerBuilder.setView(playerView);
		// As with the recorder, back presses cannot close the player dialog.
		playerBuilder.setCancelable(false);
		playerDialog = playerBuilder.create();
		playerButton = (Button) playerView.findViewById(R.id.action_recorder_button);
		playerButton.setOnClickListener(new PlayerStopClickListener(this));
		playerTitle = (TextView) playerView.findViewById(R.id.action_player_title);
		playerListener = new PlayerCallback(this);
		player = new AudioPlayer(playerListener);
	}

	// bitmap转jpg
	// 参数一图片名称 参数二 bitmap 参数三 压缩比 1-100
	static void saveBitmap(String FileName, Bitmap mBitmap, int quality) {
		// createNewFile does nothing if the file already exists, and FileOutputStream then
		// truncates it, so an existing file is overwritten.
		File f = new File(FileName);
		try {
			f.createNewFile();
			FileOutputStream fOut = null;
			fOut = new FileOutputStream(f);
			// The image is always written as JPEG, whatever the file name's extension; quality is
			// the 1 to 100 compression value.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
		} catch (IOException e) {
			// Failures are only printed; the caller gets no signal that nothing was saved.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Check if filePath exists
	 * 
	 * @param filePath
	 *            文件路径
	 * @return true路径存在，反之false
	 */
	final boolean fileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		return result;
	}
}

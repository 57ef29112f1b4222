/*
 * Lists and manages the attachments of one object, whose class and object ids come from the
 * launching intent. onCreate builds the views, the list click listeners, the camera and album
 * helpers and the recorder and player dialogs, then asks the server for the list. Every server
 * call goes through requestAttachments, which shows the progress dialog, builds a WACRMATTACHMENT
 * request whose action depends on which arguments are set, and hands the reply to
 * AttachmentListResponseHandler. Extension helpers decide preview support, MIME type and support.
 * openFile hands a local file to an external viewer, and updateView switches between the list and
 * the empty view.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import wa.android.common.R;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.camera.ImageCapture;
import wa.android.common.image.ImagePicker;
import wa.android.common.media.AudioPlayer;
import wa.android.common.media.AudioRecorder;
import wa.android.common.dynamicobject.objectlist.ObjectGroup;
import wa.android.common.util.FileUtils;
import wa.android.common.server.ServerConfig2;
import wa.android.common.ui.PopupMenuHelper;

public class WAAttachmentListActivity extends FrameworkActivity {

	private ListView attachmentListView;
	private AttachmentListAdapter adapter;
	private View noDataView;
	AudioRecorder recorder;
	private AudioRecorder.RecorderCallback recorderCallback;
	private ImageCapture cameraHelper;
	private ImagePicker albumHelper;
	private ImagePicker.PickCallback albumCallback;
	private ImageCapture.ImageCallback cameraCallback;
	AudioPlayer player;
	private AudioPlayer.PlayerCallback playerCallback;
	private View recorderView;
	private View playerView;
	private Button recorderButton;
	private Button playerButton;
	TextView recorderTitle;
	TextView playerTitle;
	AlertDialog recorderDialog;
	AlertDialog playerDialog;
	ProgressDialog progressDialog;
	Map<String, String> attachmentInfo;
	ArrayList<ObjectGroup> objectItems;
	/**
	 * classId and objectId are sent as parameters in every request buildRequest makes.
	 */
	String localPath;
	String classId;
	String objectId;
	Bitmap previewBitmap;
	/**
	 * Read by openFile to choose the MIME type, so it must match the file being opened.
	 */
	String fileType;
	byte[] imageData;
	/**
	 * Receives the external cache directory path in onCreate.
	 */
	String userId;
	int pendingCount = 0;
	int lastAction = 0;
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waattachment_list);

		recorderView = LayoutInflater.from(WAAttachmentListActivity.this).inflate(R.layout.layout_action_recorder, null);
		playerView = LayoutInflater.from(WAAttachmentListActivity.this).inflate(R.layout.layout_action_player, null);
		// getExtras() must be non-null; a missing key leaves classId or objectId null, and that
		// null is then sent as the request parameter.
		classId = this.getIntent().getExtras().getString("WAClassIDKey");
		objectId = this.getIntent().getExtras().getString("WAObjectIDKey");
		userId = FileUtils.getExternalCacheDirPath(this);
		Log.println(Log.DEBUG, "ATTACHMENT", "Create:" + this.toString());
		// Runs last because initViews fires the list request, which reads classId and objectId.
		initViews();
	}

	@Override
	protected void onResume() {
		// Forces portrait on every resume; the check skips the call when portrait is already
		// requested.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// progressDialog is created in initViews, so this relies on onCreate having completed.
		progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.a(true);
		actionBar.a("附件列表");// 附件列表
	}

	/*
	 * 屏幕旋转时或软键盘开启关闭时会重新加载组件,如需修改布局则在下面加特殊处理
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int ori = getResources().getConfiguration().orientation;
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {

		}
		if (newConfig.hardKeyboardHidden == newConfig.HARDKEYBOARDHIDDEN_NO) {

		} else if (newConfig.hardKeyboardHidden == newConfig.HARDKEYBOARDHIDDEN_YES) {

		}
		super.onConfigurationChanged(newConfig);
	}

	private void initViews() {
		attachmentListView = (ListView) findViewById(R.id.attachmentlist_listview);
		noDataView = (View) findViewById(R.id.attachmentlist_listview_nodata);

		attachmentListView
				.setOnItemLongClickListener(new AttachmentLongClickListener(this));
		attachmentListView
				.setOnItemClickListener(new AttachmentItemClickListener(this));

		// Must exist before requestAttachments below, which shows it.
		progressDialog = new ProgressDialog(this);

		objectItems = new ArrayList<ObjectGroup>();

		cameraHelper = new ImageCapture();
		albumHelper = new ImagePicker();
		// onActivityResult later passes these same callbacks back to the helpers.
		albumCallback = new AttachmentBitmapCallback(this);
		cameraCallback = new AttachmentPhotoCallback(this);

		initRecorderDialog();
		initPlayerDialog();
		// All-null arguments select the getCRMObjectAttachmentList request.
		requestAttachments(null, null, null, null, null, null);
	}

	/**
	 * Runs the chosen add action: camera capture, album pick or audio recording; any other id does
	 * nothing.
	 */
	void dispatchAction(int actionId) {
		int takePhotoId = R.id.action_takephoto;
		int albumId = R.id.action_album;
		int recorderId = R.id.action_recording;
		if (actionId == takePhotoId) {
			cameraHelper.capture(WAAttachmentListActivity.this, cameraCallback);
		} else if (actionId == albumId) {
			albumHelper.pickImage(WAAttachmentListActivity.this, albumCallback);
		} else if (actionId == recorderId) {
			// recorder is created in initRecorderDialog, called from initViews, so this needs
			// onCreate to have run.
			recorder.start();
		}
	}

	/**
	 * True only for jpg, jpeg, bmp, html, htm, txt and png, ignoring case; for example "PNG" gives
	 * true and "pdf" false. fileType must be non-null.
	 */
	final boolean isPreviewable(String fileType) {
		boolean isPreviewable = false;
		String type = fileType.toLowerCase();
		final String jpg = "jpg";
		final String jpeg = "jpeg";
		final String bmp = "bmp";
		final String html = "html";
		final String htm = "htm";
		final String txt = "txt";
		final String png = "png";

		if (jpg.equals(type)) {
			isPreviewable = true;
		} else if (jpeg.equals(type)) {
			isPreviewable = true;
		} else if (bmp.equals(type)) {
			isPreviewable = true;
		} else if (html.equals(type)) {
			isPreviewable = true;
		} else if (htm.equals(type)) {
			isPreviewable = true;
		} else if (txt.equals(type)) {
			isPreviewable = true;
		} else if (png.equals(type)) {
			isPreviewable = true;
		}
		return isPreviewable;
	}

	/**
	 * Maps an extension to a MIME type, ignoring case; for example "PDF" gives application/pdf.
	 * docx, pptx and xlsx share the types of doc, ppt and xls. The text "null" and any unlisted
	 * type give the empty string.
	 */
	@SuppressLint("DefaultLocale")
	final String mimeTypeOf(String fileType) {
		String mimeType = "";
		String type = fileType.toLowerCase();
		final String jpg = "jpg";
		final String jpeg = "jpeg";
		final String bmp = "bmp";
		final String doc = "doc";
		final String docx = "docx";
		final String html = "html";
		final String htm = "htm";
		final String pdf = "pdf";
		final String png = "png";
		final String ppt = "ppt";
		final String pptx = "pptx";
		final String txt = "txt";
		final String xls = "xls";
		final String xlsx = "xlsx";
		final String nullType = "null";

		if (jpg.equals(type)) {
			mimeType = "image/jpeg";
		} else if (jpeg.equals(type)) {
			mimeType = "image/jpeg";
		} else if (bmp.equals(type)) {
			mimeType = "image/bmp";
		} else if (doc.equals(type)) {
			mimeType = "application/msword";
		} else if (docx.equals(type)) {
			mimeType = "application/msword";
		} else if (html.equals(type)) {
			mimeType = "text/html";
		} else if (htm.equals(type)) {
			mimeType = "text/html";
		} else if (pdf.equals(type)) {
			mimeType = "application/pdf";
		} else if (png.equals(type)) {
			mimeType = "image/png";
		} else if (ppt.equals(type)) {
			mimeType = "application/vnd.ms-powerpoint";
		} else if (pptx.equals(type)) {
			mimeType = "application/vnd.ms-powerpoint";
		} else if (txt.equals(type)) {
			mimeType = "text/plain";
		} else if (xls.equals(type)) {
			mimeType = "application/vnd.ms-excel";
		} else if (xlsx.equals(type)) {
			mimeType = "application/vnd.ms-excel";
		} else if (nullType.equals(type)) {
			mimeType = "";
		}

		return mimeType;
	}

	/**
	 * Accepts exactly the fourteen extensions that get a non-empty MIME type from mimeTypeOf,
	 * ignoring case; type must be non-null.
	 */
	public boolean isSupportedType(String type) {
		String mimeType = type.toLowerCase();

		final String jpg = "jpg";
		final String jpeg = "jpeg";
		final String html = "html";
		final String htm = "htm";
		final String txt = "txt";
		final String png = "png";

		final String bmp = "bmp";
		final String doc = "doc";
		final String docx = "docx";
		final String pdf = "pdf";
		final String ppt = "ppt";
		final String pptx = "pptx";
		final String xls = "xls";
		final String xlsx = "xlsx";

		if (jpg.equals(mimeType) || jpeg.equals(mimeType)
				|| bmp.equals(mimeType) || html.equals(mimeType)
				|| htm.equals(mimeType) || txt.equals(mimeType)
				|| png.equals(mimeType) || doc.equals(mimeType)
				|| docx.equals(mimeType) || pdf.equals(mimeType)
				|| ppt.equals(mimeType) || pptx.equals(mimeType)
				|| xls.equals(mimeType) || xlsx.equals(mimeType)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows the progress dialog, then posts the request built by buildRequest to the server URL
	 * plus the component path. The arguments select the action, as listed in buildRequest.
	 */
	final void requestAttachments(String fileID, String newLock,
			String atttachmentName, String fileName, String attachmentContent,
			String RequestType) {
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.show();
		final String url = ServerConfig2.getServerUrl(this)
				+ ServerConfig2.COMPONENT_PATH;
		final WAComponentInstancesVO params = buildRequest(fileID, newLock,
				atttachmentName, fileName, attachmentContent, RequestType);
		// The handler receives newLock along with this activity.
		requestVO(url, params, new AttachmentListResponseHandler(this, newLock));
	}

	/**
	 * The MIME type comes from the fileType field rather than from path, so fileType must describe
	 * this file before the call. If no installed activity handles the VIEW intent, a toast is
	 * shown instead of starting one.
	 */
	final void openFile(String path) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(new File(path)), mimeTypeOf(fileType));
		if (getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
			toastMsg("手机无法打开该文件，请到PC端查看。");
		} else {
			startActivity(intent);
		}
	}

	/**
	 * Shows the empty view when objectItems is empty. Otherwise it builds a new adapter over
	 * objectItems on each call, so the list shows the current rows.
	 */
	final void updateView() {
		if (objectItems.size() == 0) {
			attachmentListView.setVisibility(android.view.View.GONE);
			noDataView.setVisibility(android.view.View.VISIBLE);
		} else {
			attachmentListView.setVisibility(android.view.View.VISIBLE);
			noDataView.setVisibility(android.view.View.GONE);

			adapter = new AttachmentListAdapter(this, objectItems);
			attachmentListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			Log.println(Log.DEBUG, "ATTACHMENT", "updateView:" + this.toString());
			// Index 0 exists here because this branch only runs for a non-empty list.
			Log.println(Log.DEBUG, "ATTACHMENT", String.valueOf(objectItems.get(0).getSize()));
		}
	}

	/**
	 * Every result is offered first to the album helper and then to the camera helper, each with
	 * its own callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.println(Log.DEBUG, "ATTACHMENT", "ActivityResult:" + this);
		albumHelper.handleResult(requestCode, resultCode, data, this,
				albumCallback);
		cameraHelper.onActivityResult(requestCode, resultCode, data, this,
				cameraCallback);
	}

	private void initRecorderDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setView(recorderView);
		// Not cancelable, so the back key and outside touches leave the dialog open; only its
		// button path remains.
		builder.setCancelable(false);
		recorderDialog = builder.create();

		recorderButton = (Button) recorderView
				.findViewById(R.id.action_recorder_button);
		recorderButton
				.setOnClickListener(new AttachmentCancelClickListener(this));
		recorderTitle = (TextView) recorderView
				.findViewById(R.id.action_recorder_title);
		recorderCallback = new AudioRecordCallback(this);

		// After this, recorder exists and dispatchAction can start it.
		recorder = new AudioRecorder(WAAttachmentListActivity.this,
				90, recorderCallback);
	}

	private void initPlayerDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setView(playerView);
		builder.setCancelable(false);
		playerDialog = builder.create();

		playerButton = (Button) playerView
				.findViewById(R.id.action_recorder_button);
		playerButton.setOnClickListener(new CancelClickListener(this));
		playerTitle = (TextView) playerView
				.findViewById(R.id.action_player_title);
		playerCallback = new PlaybackProgressListener(this);

		player = new AudioPlayer(playerCallback);
	}

	/**
	 * Writes bm as JPEG at the given quality to path. An existing file is overwritten, because
	 * createNewFile leaves it in place and the stream truncates it. Exceptions are printed and not
	 * rethrown, so callers get no sign of failure.
	 */
	static void saveBitmap(String path, Bitmap bm, int quality) {
		File file = new File(path);
		try {
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, quality, fos);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * The finally block runs after either return, so the add item is always set to show as an
	 * action; 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			this.getMenuInflater()
			.inflate(R.menu.addobject_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			return super.onCreateOptionsMenu(menu);
		} finally {
			MenuItem item = menu.findItem(R.id.action_add);
			android.support.v4.view.MenuItemCompat.setShowAsAction(item, 2);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// The add item opens the attachment submenu; other items go to the framework.
		if (item.getItemId() == R.id.action_add) {
			showAddMenu(this, item);
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * Anchors a popup to the add item's view, themed with the action bar's context, with its
	 * choices handled by AttachmentMenuItemListener. Any exception is caught and ignored, so the
	 * popup just doesn't appear.
	 */
	private void showAddMenu(Context context, MenuItem item) {
		try {
			WAAttachmentListActivity listActivity = (WAAttachmentListActivity) context;
			View view = listActivity.findViewById(item.getItemId());
			Context wrapper = listActivity.getSupportActionBar()
					.getThemedContext();
			PopupMenuHelper popup = new PopupMenuHelper(
					wrapper, view);
			popup.setItemClickListener(new AttachmentMenuItemListener(this));
			popup.getMenuInflater()
					.inflate(R.menu.addattachment_submenu, popup.getMenu());
			popup.showMenu();
		} catch (Exception e) {
		}
	}

	/**
	 * Wraps at most one action in a single WACRMATTACHMENT instance. The five argument patterns
	 * below are mutually exclusive; if none matches, the instance carries an empty action list.
	 * Every action sends classid and objectid.
	 */
	private WAComponentInstancesVO buildRequest(String fileID, String newLock,
			String atttachmentName, String fileName, String attachmentContent,
			String RequestType) {

		WAComponentInstancesVO requestVO = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciArray = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waciEntry = new WAComponentInstanceVO();
		waciEntry.setComponentid("WACRMATTACHMENT");
		Actions actions = new Actions();
		ArrayList<Action> actionArray = new ArrayList<Action>();

		// No arguments at all: request the attachment list.
		if (fileID == null && newLock == null && atttachmentName == null
				&& fileName == null && attachmentContent == null
				&& RequestType == null) {
			Action action = new Action();
			action.setActiontype("getCRMObjectAttachmentList");
			ReqParamsVO reqParamsVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();

			paramList.add(new ParamTagVO("classid", classId));
			paramList.add(new ParamTagVO("objectid", objectId));

			reqParamsVO.setParamlist(paramList);
			action.setParamstags(reqParamsVO);
			actionArray.add(action);
		}

		// Name, file name and content without a fileID: upload a new attachment.
		if (fileID == null && newLock == null && atttachmentName != null
				&& fileName != null && attachmentContent != null
				&& RequestType == null) {
			Action action = new Action();
			action.setActiontype("addCRMObjectAttachment");
			ReqParamsVO reqParamsVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();

			paramList.add(new ParamTagVO("classid", classId));
			paramList.add(new ParamTagVO("objectid", objectId));
			paramList.add(new ParamTagVO("attname", atttachmentName));
			paramList.add(new ParamTagVO("filename", fileName));
			paramList.add(new ParamTagVO("content", attachmentContent));

			reqParamsVO.setParamlist(paramList);
			action.setParamstags(reqParamsVO);
			actionArray.add(action);
		}

		// fileID with newLock: set the attachment's lock value.
		if (fileID != null && newLock != null && atttachmentName == null
				&& fileName == null && attachmentContent == null
				&& RequestType == null) {
			Action action = new Action();
			action.setActiontype("lockCRMObjectAttachment");
			ReqParamsVO reqParamsVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();

			paramList.add(new ParamTagVO("classid", classId));
			paramList.add(new ParamTagVO("objectid", objectId));
			paramList.add(new ParamTagVO("fileid", fileID));
			paramList.add(new ParamTagVO("lock", newLock));

			reqParamsVO.setParamlist(paramList);
			action.setParamstags(reqParamsVO);
			actionArray.add(action);
		}

		// fileID alone, where RequestType must be non-null because it is dereferenced here:
		// "delete" removes the file.
		if (fileID != null && newLock == null && atttachmentName == null
				&& fileName == null && attachmentContent == null
				&& RequestType.equals("delete")) {
			Action action = new Action();
			action.setActiontype("deleteCRMObjectAttachment");
			ReqParamsVO reqParamsVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();

			paramList.add(new ParamTagVO("classid", classId));
			paramList.add(new ParamTagVO("objectid", objectId));
			paramList.add(new ParamTagVO("fileid", fileID));

			reqParamsVO.setParamlist(paramList);
			action.setParamstags(reqParamsVO);
			actionArray.add(action);
		}

		// fileID with RequestType "content": fetch the file's data, which is the action
		// AttachmentImageListener looks for.
		if (fileID != null && newLock == null && atttachmentName == null
				&& fileName == null && attachmentContent == null
				&& RequestType.equals("content")) {
			Action action = new Action();
			action.setActiontype("getCRMObjectAttachment");
			ReqParamsVO reqParamsVO = new ReqParamsVO();
			ArrayList<ParamTagVO> paramList = new ArrayList<ParamTagVO>();

			paramList.add(new ParamTagVO("classid", classId));
			paramList.add(new ParamTagVO("objectid", objectId));
			paramList.add(new ParamTagVO("fileid", fileID));

			reqParamsVO.setParamlist(paramList);
			action.setParamstags(reqParamsVO);
			actionArray.add(action);
		}

		actions.setActions(actionArray);
		waciEntry.setActions(actions);
		waciArray.add(waciEntry);
		requestVO.setWaci(waciArray);

		return requestVO;
	}
}

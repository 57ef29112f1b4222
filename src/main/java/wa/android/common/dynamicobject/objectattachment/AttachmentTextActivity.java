/*
 * Shows a text or HTML attachment, reading a cached copy if savePath + fileName exists and
 * otherwise requesting the file from the server. The request is the same getCRMObjectAttachment
 * component call built from the classid, objectid and fileid extras, and it is handed to an
 * AttachmentTextResponseHandler together with this activity. showFile chooses the view by the
 * lower-cased file type. For html and htm it adds a WebView that loads the file on disk. For txt
 * it adds a scrolling TextView whose text is Base64-decoded, using a charset guessed from the
 * first two bytes. Any other type adds nothing.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;

import wa.android.common.R;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.util.FileUtils;
import wa.android.common.server.ServerConfig2;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

public class AttachmentTextActivity extends FrameworkActivity implements
		View.OnClickListener {

	/* === 保存路径 === */
	String savePath;
	/* === 文件名 === */
	String fileName;
	/* === 文件类型 === */
	String fileType;
	/* === 文件id === */
	private String fileId;
	/* === 文件所在类id === */
	private String classId;
	/* === 文件所在实例id === */
	private String objectId;
	/* === Container === */
	private LinearLayout container;
	ProgressDialog progressDialog;

	@Override
	protected void initActionBar() {
		super.initActionBar();
		this.actionBar.setBackButtonVisible(true);
		// The title comes from "fileattachmentname", a different extra from the "filename" used to
		// find the file.
		String title = this.getIntent().getStringExtra("fileattachmentname");
		actionBar.setTitle(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attachment_text);

		/* === 获取参数 === */
		savePath = this.getIntent().getStringExtra("savePath");
		fileName = this.getIntent().getStringExtra("filename");
		fileId = this.getIntent().getStringExtra("fileid");
		classId = this.getIntent().getStringExtra("classid");
		objectId = this.getIntent().getStringExtra("objectId");
		fileType = this.getIntent().getStringExtra("filetype");
		/* === 初始化布局 === */
		initViews();
		/* === 判断是否在本地有缓存文件 === */
		if (fileExists(savePath + fileName)) {
			Log.v("缓存地址", savePath + fileName);
			showLocalFile();// 显示本地文件
		} else {
			/* === 异步调用接口，下载文件 === */
			Log.v("网络请求", "进入");
			requestFile();
		}
	}

	private void initViews() {
		container = (LinearLayout) findViewById(R.id.attachment_text_layout);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.setIndeterminate(true);
		// 点击取消时是否能取消对话框
		progressDialog.setCancelable(false);
	}

	public void showLocalFile() {
		String content = FileUtils.readTextFile(savePath, fileName);
		showFile(content, fileType);
	}

	@SuppressLint("DefaultLocale")
	private void showFile(String content, String fileType) {
		/* === 根据类型显示文件 === */
		fileType = fileType.toLowerCase();
		if ("html".equals(fileType)) {
			container.addView(createWebView(content));
		} else if ("htm".equals(fileType)) {
			container.addView(createWebView(content));
		} else if ("txt".equals(fileType)) {
			container.addView(createTextView(content));
		}
	}

	private void requestFile() {// 调用接口，下载文件，保存到本地，并显示到界面上
		/* === 加载进度条 === */
		progressDialog.setMessage(getResources().getString(
				R.string.progressDlgMsg));
		progressDialog.show();
		/* === 创建接口调用对象 === */
		String url = ServerConfig2.getServerUrl(AttachmentTextActivity.this)
				+ ServerConfig2.SERVICE_PATH;
		/* === 准备参数 === */
		WAComponentInstancesVO vo = buildRequestVO();
		/* === 请求数据数据 === */
		requestVO(url, vo, new AttachmentTextResponseHandler(this));
	}

	public void onClick(View arg0) {
		if (arg0.getId() == R.id.title_leftBtn) {
			this.finish();
		}
	}

	private WAComponentInstancesVO buildRequestVO() {
		WAComponentInstancesVO vo = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO waci = new WAComponentInstanceVO();
		String compId = "WACRMATTACHMENT";
		waci.setComponentid(compId);
		Actions actions = new Actions();
		ArrayList<Action> actionList = new ArrayList<Action>();
		Action action = new Action();
		action.setActiontype("getCRMObjectAttachment");

		ReqParamsVO vo0 = new ReqParamsVO();

		ArrayList<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();
		ParamTagVO tag1 = new ParamTagVO("classid", classId);
		ParamTagVO tag2 = new ParamTagVO("objectid", objectId);
		ParamTagVO tag4 = new ParamTagVO("fileid", fileId);

		paramlist.add(tag1);
		paramlist.add(tag2);
		paramlist.add(tag4);

		vo0.setParamlist(paramlist);

		action.setParamstags(vo0);
		actionList.add(action);
		actions.setActions(actionList);
		waci.setActions(actions);
		waciList.add(waci);
		vo.setWaci(waciList);
		return vo;
	}

	private boolean fileExists(String cachePath) {
		File file = new File(cachePath);
		return file.exists();
	}

	@SuppressLint("NewApi")
	private View createTextView(String content) {
		// The content is treated as Base64 (flag 0 is DEFAULT); input that is not valid Base64
		// makes decode throw IllegalArgumentException.
		byte b[] = Base64.decode(content, 0);
		String text = "";
		// Newer versions use the String constructor, which substitutes replacement characters for
		// malformed bytes. The decoder path throws instead, and text stays empty.
		if (Build.VERSION.SDK_INT > 10) {
			text = new String(b,
					Charset.forName(detectCharset(b)));
		} else {
			CharsetDecoder decoder = Charset.forName(
					detectCharset(b)).newDecoder();
			try {
				ByteBuffer byteBuffer = ByteBuffer.wrap(b);
				CharBuffer parse = decoder.decode(byteBuffer);
				text = parse.toString();
			} catch (CharacterCodingException e) {
				e.printStackTrace();
			}
		}
		char[] arr = text.toCharArray();
		TextView textView = new TextView(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(lp);
		// Without a movement method, a plain TextView would not scroll text longer than the
		// screen.
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		textView.setText(arr, 0, arr.length);
		return textView;
	}

	private View createWebView(String content) {
		WebView webView = null;
		try {
			// 先试着读取本地文件
			File file = new File(savePath, fileName);
			// 然后加载html
			webView = new WebView(this);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			webView.setLayoutParams(lp);
			webView.loadUrl("file://" + file.getAbsolutePath());
		} catch (Exception e) {
		}
		return webView;
	}

	/**
	 * Checks only the first two bytes. FF FE gives "UNICODE", FE FF gives UTF-16BE, and EF BB
	 * gives UTF-8, so EF BB BF 41 decodes as UTF-8. Fewer than two bytes, or any other prefix,
	 * falls back to GBK.
	 */
	private String detectCharset(byte[] b) {
		String charset;
		int len = b.length;

		if (len < 2) {
			charset = "GBK";
			return charset;
		}
		int unicodeLE = b[0] << b[1] + 8;
		if (b[0] == (byte) 0xFF && b[1] == (byte) 0xFE) {// unicode
			charset = "UNICODE";
		} else if (b[0] == (byte) 0xFE && b[1] == (byte) 0xFF) {// unicode big endian
			charset = "UTF-16BE";
		} else if (b[0] == (byte) 0xEF && b[1] == (byte) 0xBB) { // UTF-8
			charset = "UTF-8";
		} else {
			charset = "GBK";
		}
		return charset;
	}

}

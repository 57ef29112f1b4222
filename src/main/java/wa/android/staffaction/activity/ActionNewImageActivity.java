/*
 * Shows images in one of two modes, chosen by whether the launching Intent carries
 * "selectedFilePaths": a swipeable pager over the chosen local paths with dot indicators, or a
 * detail view of one attachment named by "fileids". Detail mode first looks for a cached copy in
 * appDir. If the copy exists, it is decoded at reduced size and its EXIF coordinates are sent for
 * reverse geocoding. If not, a request goes to the server and the image is handed to a response
 * callback. The static appDir is set in onCreate and is also read by the static save helpers, so
 * those helpers depend on an instance having been created.
 */
package wa.android.staffaction.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.MessageCountActivity;
import wa.android.common.baidulocation.LocationHelper;
import wa.android.common.util.FileUtils;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.ui.photoview.ExifUtils;
import wa.android.ui.photoview.PhotoView;
import wa.android.ui.photoview.PreviewPictureViewPage;
import wa.u8.crm.mk.R;

public class ActionNewImageActivity extends MessageCountActivity {
	private PreviewPictureViewPage pager;	
	private LinearLayout dotContainer;	
	private ImageView[] dotViews = null;
	private String[] selectedPaths;
	private FrameLayout editorAddLayout, detailLayout;
	/**
	 * Filled from the external cache directory on each onCreate; static, so it is shared across
	 * instances and the static helpers.
	 */
	static String appDir;
	List<String> selectedImages; //用户选中的所有图片路径
	String fileIds; // 某个图片对应的文件ID
	TextView cameraTimeGpsText;
	/**
	 * Built when the activity is constructed but attached to the pager only in setupPager, so the
	 * detail mode never uses it.
	 */
	PagerAdapter pagerAdapter=new ImagePreviewPagerAdapter(ActionNewImageActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_newimage);
		selectedPaths = getIntent().getStringArrayExtra(
				"selectedFilePaths");
		appDir = FileUtils.getExternalCacheDirPath(this);
		findViews();
		// The "selectedFilePaths" extra alone picks the mode; the other layout is hidden so only
		// one is ever visible.
		if (selectedPaths != null) {
			detailLayout.setVisibility(View.GONE);
			editorAddLayout.setVisibility(View.VISIBLE);
			setupPager();
		} else {
			detailLayout.setVisibility(View.VISIBLE);
			editorAddLayout.setVisibility(View.GONE);
			loadImage();
		}
	}

	private void loadImage() {
		Intent i = getIntent();
		fileIds = i.getStringExtra("fileids");
		
		i.getStringExtra("filenames");
		
		// These casts rely on child order in detailLayout: index 0 is the progress bar, and index
		// 1 is a FrameLayout whose first child is the PhotoView. Reordering the layout breaks
		// them.
		FrameLayout fl = (FrameLayout) detailLayout.getChildAt(1);
		final PhotoView photoView = (PhotoView) fl.getChildAt(0);
		final ProgressBar pb = (ProgressBar) detailLayout.getChildAt(0);
		// The cache name is the file id plus ".jpg", joined straight onto appDir with no
		// separator. For example, id "abc" gives appDir + "abc.jpg".
		String fullFileName = fileIds+".jpg";	
		String filePath = appDir+fullFileName;		
		File filePa = new File(filePath); // 本地是否已存储图片
		if (filePa.exists()) {
			try {
				// Decoding is bounded to 480x800. Any exception is only printed and the view stays
				// empty, but the EXIF lookup below still runs.
				Bitmap b = ExifUtils.decodeScaledBitmap(filePath, 480, 800);
				if (b != null) {
					photoView.setImageBitmap(b);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			final String[] coord = ExifUtils.readPictureExif(this, Uri.fromFile(filePa));
			// Geocoding runs only when both coordinate strings are non-empty; coord[0] is passed
			// as latitude and coord[1] as longitude.
			if (coord != null && !TextUtils.isEmpty(coord[0])
					&& !TextUtils.isEmpty(coord[1])) {
				LocationHelper.reverseGeocode(
						new LatLng(Double.parseDouble(coord[0]),
								Double.parseDouble(coord[1])),
						new ActionAddressCallback(this, coord));
			}
		} else {
			loadRemoteImage(photoView,pb);
		}
	
	}

	private void setupPager() {
		int[] imageStatus = getIntent().getIntArrayExtra("imageStatus");			
		selectedImages = new ArrayList<String>();		
		// Keeps the paths whose status is non-zero, in their original order. For example, status
		// {1,0,2} with paths {a,b,c} gives [a,c].
		for(int i=0; i<imageStatus.length; i++) {
			if(imageStatus[i]!=0) {
				selectedImages.add(selectedPaths[i]);
			}
		}
		// The array is sized to the selection even for one image, but entries are filled only when
		// there are two or more. That is why the page listener checks length > 1 before touching
		// them.
		dotViews = new ImageView[selectedImages.size()];
		if(selectedImages.size()>1) {	
			for(int i=0; i<selectedImages.size(); i++) {
				View dotView = LayoutInflater.from(this).inflate(R.layout.dot_item,null);
				ImageView dotImageView = (ImageView) dotView.findViewById(R.id.dot_iv);
				dotContainer.addView(dotView);	
				dotViews[i] = dotImageView;			
			}		
			dotViews[0].setBackgroundResource(R.drawable.page_indicator_focused);
	        }		
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener());
		// The starting page comes from "imageIndex" and defaults to 0.
		pager.setCurrentItem(getIntent().getIntExtra("imageIndex", 0));
	}
	
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int index) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int index) {
			// Every dot is reset before the selected one is highlighted, so exactly one dot looks
			// focused. The page index doubles as the dot index.
			if(dotViews.length>1){
				for(int i=0; i<dotViews.length; i++) {
					dotViews[i].setBackgroundResource(R.drawable.page_indicator);
				}
				dotViews[index].setBackgroundResource(R.drawable.page_indicator_focused);
			}
		}
	}
	
	private void findViews() {
		pager = (PreviewPictureViewPage) findViewById(R.id.image_pager);
		cameraTimeGpsText = (TextView) findViewById(R.id.camera_time_gps_tv);
		editorAddLayout = (FrameLayout) findViewById(R.id.fromeditoradd);
		detailLayout = (FrameLayout) findViewById(R.id.fromdetail);
		findViewById(R.id.back_action).setOnClickListener(new FinishOnClickListener(this));
		dotContainer = (LinearLayout) findViewById(R.id.dotGroup);
	}
	
	/**
	 * The progress bar is shown here; pb and photoView go to the response callback together with
	 * this activity.
	 */
	private void loadRemoteImage(final PhotoView photoView,final ProgressBar pb) {
		pb.setVisibility(View.VISIBLE);
		String url = ServerConfig
				.getServerAddress(ActionNewImageActivity.this)+ServerConfig.servletPath;
		WAComponentInstancesVO WAC = buildImageRequest(fileIds);
		ActionNewImageActivity.this.requestVO(url, WAC, new ImageAttachmentResponseCallback(this, pb, photoView));
	}
	
	/**
	 * 保存字节数据为文件
	 * @param bytes 文件内容
	 * @param destDir 指定目录，不存在则会创建(多级目录)
	 * @param name 文件名
	 */
	public static void saveImageBytes(byte[] bytes, String destDir, String name) {
		// Without mounted external storage the method just logs and returns, writing nothing.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Log.d("TAG", "没有sd卡");
			return;
		}
		FileOutputStream fout = null;
		File pathFile = new File(destDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		// The path is destDir + name with no separator added, so destDir is expected to end with
		// one.
		String filePanth = destDir + name;
		File file = new File(filePanth);
		// An existing file is never overwritten. IOExceptions are swallowed, so callers get no
		// signal of failure.
		if (!file.exists()) { // 图片不存在
			try {
				file.createNewFile();
				fout = new FileOutputStream(filePanth);
				fout.write(bytes);
				fout.flush();
				return;
			} catch (IOException e) {
			} finally {
				if (fout != null)
					try {
						fout.close();
					} catch (IOException e) {
					}
			}
		}
	}
	
	/**
	 * 保存bitmap为Jpeg
	 * @param bitmap
	 * @param destDir 目标目录
	 * @param name 文件名
	 * @param quality 压缩质量
	 * @return 图片文件，保存失败时为null
	 */
	static File saveBitmap(Bitmap bitmap, String destDir, String name, int quality) {
		// A null bitmap returns null straight away.
		if (bitmap != null) {
			File pathFile = new File(appDir);
			if (!pathFile.exists()) {
				pathFile.mkdirs();
			}
			String filePanth = destDir + name;
			File file = new File(filePanth);
			// If the file already exists, it is returned as is without encoding the bitmap again.
			if (!file.exists()) { // 图片不存在
				FileOutputStream fout = null;
				try {
					file.createNewFile();
					fout = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
							fout);
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				} finally {
					if (fout != null)
						try { 
							fout.flush();
							fout.close();
						} catch (IOException e) {
							return null;
						}
				}
			}
			return file;
		}
		return null;
	}
	
	// 获取图片附件的请求参数
	private WAComponentInstancesVO buildImageRequest(String fileid) {
		// Builds the nested request: one component instance holding one attachment action, which
		// carries three parameters including the given file id.
		WAComponentInstancesVO wacis = new WAComponentInstancesVO();
		ArrayList<WAComponentInstanceVO> list = new ArrayList<WAComponentInstanceVO>();
		WAComponentInstanceVO listinfo = new WAComponentInstanceVO();
		listinfo.setComponentid("WA00026");
		Actions as = new Actions();
		ArrayList<Action> alist = new ArrayList<Action>();
		Action a = new Action();
		a.setActiontype(ServiceMethods.getAttachmentMethod);
		ReqParamsVO reqparam = new ReqParamsVO();
		ArrayList<ParamTagVO> plist = new ArrayList<ParamTagVO>();
		ParamTagVO param1 = new ParamTagVO("startposition", "9800");
		ParamTagVO param2 = new ParamTagVO("fileid", fileid);
		ParamTagVO param3 = new ParamTagVO("downflag", "1");
		plist.add(param1);
		plist.add(param2);
		plist.add(param3);
		reqparam.setParamlist(plist);
		a.setParamstags(reqparam);
		alist.add(a);
		as.setActions(alist);
		listinfo.setActions(as);
		list.add(listinfo);
		wacis.setWaci(list);
		return wacis;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// Drops the dot views and the path and pager references when the activity goes away.
		if (dotContainer != null) {
			dotContainer.removeAllViews();
			dotContainer = null;			
		}
		if(selectedPaths != null) {
			selectedPaths = null;
		}
		if(selectedImages != null) {
			selectedImages = null;
		}
		if (pager != null) {
			pager = null;
		}
	}

	void fadeOut(View v) {
		// Fades from fully opaque to fully transparent over 7000 ms; FadeOutListener receives this
		// activity to react to the animation.
		AlphaAnimation a = new AlphaAnimation(1.0f, 0.0f);
		a.setDuration(7000);
		a.setAnimationListener(new FadeOutListener(this));
		v.startAnimation(a);
	}
	
}

/*
 * Drives the screen for creating a CRM action: a server-supplied form plus up to three photo slots
 * and one audio recording, all of which can be saved as a local draft and restored later. onCreate
 * derives the draft keys from the intent extras, restoreState lays out the per-slot file paths and
 * reloads any saved bundle, initView builds the layout, and loadDraft then fills the form from the
 * bundle, a draft file or a fresh server request. Photos and audio are read whole, Base64-encoded
 * and sent through requestVO with a callback per request. The parallel image arrays indexed 0 to
 * 2, the audio fields and actionVo are shared by every step. Back, home and the save button either
 * store a draft or submit the form.
 */
package wa.android.staffaction.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.coremedia.iso.boxes.Container;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wa.android.common.App;
import app.android.common.activity.MessageCountActivity;
import wa.android.common.cloudapp.CloudAppConfig;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.http.ServiceClient;
import wa.android.common.util.CodecUtils;
import wa.android.common.util.FileUtils;
import wa.android.common.view.WADetailView;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import wa.android.ui.photoview.ExifUtils;
import wa.u8.crm.mk.R;

/**
 * Image slots 0 to 2 and the audio entry, which uses file position 3, are kept in parallel fields
 * rather than objects, so any change to one array must be mirrored in the others, in
 * onSaveInstanceState/restoreState and in buildMediaJson/restoreMediaJson.
 */
@SuppressLint("NewApi")
public class CreatActionActivity extends MessageCountActivity
{
  /**
   * Static, so the value lives on across instances in the same process; onCreate appends typeId to
   * it, and it names the serialized form in edit mode.
   */
  private static String editDetailKey = "actioneditdetail";
  
  /**
   * Comes from the "request_vo" extra; it picks the server action type in buildAddActionVo and
   * adds a suffix to the draft keys in onCreate.
   */
  private String requestVoType;
  private String objectId;
  private String objectName;
  private String typeId;
  private boolean isObjectTemplate = false;

  /**
   * Rendered by actionHelper.bindForm from actionVo; reference pickers write back into it through
   * applyReferSelection.
   */
  WADetailView detailView;

  Context context;

  /**
   * Base of every local media file name and media preference key for this draft; onCreate makes it
   * unique per source object and per server/user/group.
   */
  String actionKey;

  //拍照相关变量
  private String[] imageFileIds;
  /**
   * Display names per slot, sent as the upload filename in the form "<slot>.jpg".
   */
  String[] imageNames;
  /**
   * Per-slot marks as stored in the bundle; uploads send imageNewMark instead.
   */
  String[] imageMarks;
  /**
   * Full-size photo path per slot under the documents directory, e.g. documentDir + "big" +
   * actionKey + "0.jpg".
   */
  String[] bigImagePaths;
  /**
   * Thumbnail path per slot; restoreMediaJson decodes the thumbnail from here to rebuild
   * smallBitmaps.
   */
  String[] smallImagePaths;
  /**
   * Decoded thumbnails shown by updateImageView; a slot with a non-zero status needs a bitmap
   * here.
   */
  Bitmap[] smallBitmaps;
  /**
   * 0 means the slot is empty; restoreMediaJson treats 1 as "big and small files cached" and 2 as
   * "only the thumbnail cached", and saveDraftAndFinish copies files by the same rule.
   */
  int[] imageStatuses;
  private View[] smallImageViews;
  /**
   * Name of the photo being captured or picked, set in onActivityResult before upload.
   */
  String imageNewName;
  /**
   * "0" for a camera photo and "1" for a gallery photo, sent as the imgmark parameter.
   */
  String imageNewMark;
  /**
   * Working file for the pending photo, in the cache directory by default; it points at the source
   * file instead when the preview screen reports the original was kept.
   */
  String imageNewBigPicturePath;
  /**
   * Target slot (0 to 2) of the pending photo; the preview screen may send a new value back as
   * "filepos".
   */
  int imageNewFilepos;

  ScrollView scrollView;
  // scroll position kept when a reference picker opens
  int savedScrollY;
  private View.OnClickListener addImageClickListener;
  private View.OnClickListener deleteImageClickListener;

  private View.OnClickListener previewImageClickListener;

  //录音相关变量
  private View recordView;
  /**
   * Draft copy of the recording in the documents directory; restoreMediaJson checks this file when
   * audioStatus is 2.
   */
  String audioFilePath;
  /**
   * Merged recording in the cache directory; mergeAudioParts writes it and uploadAudio reads it.
   */
  String audioNewPath;
  /**
   * Server id of the action, sent as "actionid" on uploads and edits; it stays empty until
   * something else sets it or a bundle restores it.
   */
  String waiActionId = "";
  //录音对应的附件id
  String audioFileId;
  /**
   * Prefix of the segment files: segment i lives at audioPrefix + i + ".m4a".
   */
  String audioPrefix;
  /*录音的状态，0-无录音*/
  int audioStatus;
  /*录音的流程状态，0-未激活，2-回放，3-回放暂停*/
  int audioJobStatus;
  /**
   * Number of recorded segments that mergeAudioParts joins; 0 leaves audioNewPath untouched.
   */
  int audioPartNumber;
  int recordSeconds = 0;
  /**
   * Screen-dim wake lock created in onCreate under the tag "wa.u8.crm".
   */
  PowerManager.WakeLock wakeLock;
  MediaRecorder mediaRecorder;
  MediaPlayer mediaPlayer;

  private View.OnClickListener startRecordClickListener;
  private View.OnClickListener playAudioClickListener;
  private View.OnClickListener deleteAudioClickListener;

  
  /**
   * Created once in initActionHelper and used for every form operation: load, parse, bind,
   * validate, serialize and save.
   */
  FormBuilder actionHelper;

  private MenuItem confirmMenuItem;
  private MenuItem hiddenMenuItem;
  /**
   * Live state of the form fields; initView resets it and loadDraft replaces it with the restored
   * or fresh form.
   */
  ComponentState actionVo;

  /**
   * True when no cloud configuration exists or when it allows uploading local files.
   */
  boolean uploadLocalFile = false;


  /**
   * Least number of attachments (photos plus audio) needed to submit; 0 when there is no cloud
   * configuration.
   */
  private int minAttachCount = 0;

  @Override
  protected void initActionBar()
  {
    super.initActionBar();
    actionBar.setTitle(getString(R.string.create_action));
    actionBar.setBackButtonVisible(true);//显示返回键
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    try {
      //添加按钮信息
      getMenuInflater().inflate(R.menu.actionbar_menu,menu);
      return super.onCreateOptionsMenu(menu);
    }catch (Exception e) {
      return super.onCreateOptionsMenu(menu);
    }
    finally {
      confirmMenuItem = menu.findItem(R.id.action_menulist);
      confirmMenuItem.setIcon(R.drawable.action_icon_confirm);
      hiddenMenuItem = menu.findItem(R.id.action_menulist2);
      //设置为不可见
      hiddenMenuItem.setVisible(false);
      if (null != confirmMenuItem) {
        confirmMenuItem = null;
      }
      if (null != hiddenMenuItem) {
        hiddenMenuItem = null;
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if(item.getItemId() == android.R.id.home) {
      saveDraftAndFinish();
    } else if (item.getOrder() == 200) {
      if(actionType == 0) {
        saveCreateAction();
      } else if (actionType == 1) {
        saveEditAction();
      }
    } else if (item.getOrder() == 0) {
      finish();
    }
    return true;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    try {
      super.onConfigurationChanged(newConfig);
    } catch (Exception e) {

    }
    return;
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (audioJobStatus == 0) {
    } else if (2 == audioJobStatus) {
      //如果正在回放，则暂停回放
      audioJobStatus = 3;
      try {
        mediaPlayer.pause();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (1 == audioJobStatus) {
      try {
        Message message = new Message();
        message.what = 3; //标志是哪个线程传数据
        handler.sendMessage(message);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    //检查放音状态。
    if (audioJobStatus == 0) {
      return;
    } else if (3 == audioJobStatus) {
      audioJobStatus = 2;
      try {
        mediaPlayer.start();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (4 == audioJobStatus) {
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("waiActionID", waiActionId);
    outState.putBoolean("mediaEdited", mediaEdited);
    //附件信息保存
    //录音信息
    outState.putString("audioFileid", audioFileId);
    outState.putString("audioPrefix", audioPrefix);
    outState.putString("audioFilepath", audioFilePath);
    outState.putString("audioNewPath", audioNewPath);
    outState.putInt("audioStatus", audioStatus);
    outState.putInt("audioJobStatus", audioJobStatus);
    outState.putInt("audioPartNumber", audioPartNumber);
    //图片信息
    outState.putStringArray("imageFileId", imageFileIds);
    outState.putStringArray("imageName", imageNames);
    outState.putStringArray("imageMark", imageMarks);
    outState.putIntArray("imageStatus", imageStatuses);
    outState.putStringArray("imageBigPicturePath", bigImagePaths);
    outState.putStringArray("imageSmallPicturePath", smallImagePaths);
    outState.putParcelableArray("imageSmallPicture", smallBitmaps);
    outState.putString("imageNewName", imageNewName);
    outState.putString("imageNewMark",imageNewMark);
    outState.putString("imageNewBigPicturePath", imageNewBigPicturePath);
    outState.putInt("imageNewFilepos", imageNewFilepos);	 

    outState.putString("mediaJSON", buildMediaJson());
    outState.putString("vo", actionHelper.serializeFormNamed(actionVo, addDetailKey));
    outState.putString("voKey", addDetailKey);
    //保存本地文件,保存必要信息.
    ServiceClient.getInstance(this).savePreferenceFromCache("WACRMACTION", createDataFileName, this);
  }

  //=============================================================================

  void sendAddAction()
  {
    progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
    progressDialog.dismiss();
    progressDialog.show(); //显示对话框
    requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildAddActionVo(), new AddActionDetailCallback(this));
  }

  /**
   * 0 means create and 1 means edit; onCreate always sets 0, and the submit and draft code branch
   * on it.
   */
  int actionType;

  private String fromSaleChance;

  private String fromClue;

  private String fromContact;

  private String relTypeName = "";
  private String relObjName = "";

  DialogBuilderFactory.DialogBuilder progressDialog;

  /**
   * Builds the FormBuilder only once so a repeat call keeps the existing helper and its
   * ReferenceSelectCallback.
   */
  private void initActionHelper()
  {
    if (actionHelper == null)
    {
      actionHelper = new FormBuilder(CreatActionActivity.this);
      actionHelper
              .setCallback(new ReferenceSelectCallback(
                      CreatActionActivity.this));
    }
  }

  /**
   * Picks the form source in priority order: a saved bundle, then a draft file on disk, then a
   * fresh server request. It needs actionHelper, the slot paths from restoreState and the views
   * from initView, which is why onCreate calls it last.
   */
  private void loadDraft(Bundle savedInstanceState)
  {
    String documentDirPath = FileUtils.getDocumentDirPath(this);

    String cachePath = documentDirPath + cachePrefix;
    // Draft files live under documentDir + "StaffActionCreate"; loadItem's result decides below
    // whether a draft exists.
    actionVo = actionHelper.loadItem(cachePath, createDataFileName, addDetailKey);

    // A saved bundle wins over the draft file: the form just loaded from disk is replaced by the
    // one serialized in onSaveInstanceState.
    if (savedInstanceState != null) {
      String originalJson = savedInstanceState.getString("mediaJSON", null);
      String voJson = savedInstanceState.getString("vo", null);
      //媒体信息要恢复
      if (originalJson != null) {
        restoreMediaJson(originalJson);
      }

      actionVo = actionHelper.parseForm(voJson, addDetailKey);
      ServiceClient.getInstance(this).loadPreferenceToCache("WACRMACTION", createDataFileName, this);

      refreshDetailView();
      refreshImages();
      return;
    }

    if (actionVo != null) // 之前有草稿文件
    {
      // The global flag is cleared before the dialog is shown, so later opens in the same session
      // restore the draft silently in the else branch instead of asking again.
      if (SessionState.promptDraftRestore) {
        SessionState.promptDraftRestore = false;
        new AlertDialog.Builder(this).setCancelable(false)
        .setTitle(R.string.createedit_havelast)
        .setPositiveButton(R.string.createedit_ok,
                new MediaSaveClickListener(this))
                .setNegativeButton(R.string.createedit_cancel,
                        new ConfirmSaveClickListener(this, cachePath))
                        .show();
      }

      else
      {
        // Same key that the create branch of saveDraftAndFinish writes, so the photo and audio
        // slots come back with the form.
        String mediaJSON = readPreference("WACRMACTION_" + actionKey + "_media");
        if (mediaJSON != null)
          restoreMediaJson(mediaJSON);
        refreshDetailView();
        refreshImages();
        ServiceClient.getInstance(this).loadPreferenceToCache("WACRMACTION", createDataFileName, this);
      }
    } 
    else
    {
      // No draft: an empty state keeps actionVo non-null until the server answers the request.
      actionVo = new ComponentState();
      // 获取创建活动信息
      sendAddAction();
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    actionType = 0;
    context = this;
    initProgressDialog();
    Intent intent = getIntent();
    requestVoType = intent.getStringExtra("request_vo");
    objectId = intent.getStringExtra("id");
    relatedId = intent.getStringExtra("relatedid");
    relateType = intent.getStringExtra("relateType");
    objectName = intent.getStringExtra("name");

    // Template mode makes the draft key per object and type, and adds "typeid" to the form
    // request.
    isObjectTemplate = PermissionManager.getInstance(CreatActionActivity.this, null).isOperationPermitted("crmobjecttypetemplate");

    if (getIntent().getExtras() != null)
      typeId = getIntent().getExtras().getString("typeid");
    actionKey = "CreateActionActivity";

    // getExtras() can be null when the intent has no extras; the resulting exception is caught and
    // both names keep their "" defaults.
    try {
      relTypeName = getIntent().getExtras().getString("reltyepname");
      relObjName = getIntent().getExtras().getString("relobjname");
    }catch (Exception e) {
      e.printStackTrace();
    }

    if ((requestVoType != null && requestVoType.equalsIgnoreCase(ServiceMethods.addCustomerRelatedActionDetailMethod))
            || isObjectTemplate) {
      // Line breaks and surrounding whitespace are stripped from the CodecUtils.toSafeKey result
      // because it ends up inside file names and preference keys.
      String md5Msg = CodecUtils.toSafeKey(objectId+typeId);
      md5Msg = md5Msg.trim().replace("\r", "").replace("\n", "");
      createDataFileName = createDataFileName + requestVoType + md5Msg;
      addDetailKey = addDetailKey + typeId;
      editDetailKey = editDetailKey + typeId;
      actionKey = actionKey + requestVoType + md5Msg;
    }

    //增加关联新文档的草稿记录
    if(requestVoType != null && requestVoType.equals("AddDefineRelatedObject")) {
      if(typeId != null && typeId.length() > 0) {
        String md5Msg = CodecUtils.toSafeKey("AddDefineRelatedObject"+typeId);
        md5Msg = md5Msg.trim().replace("\r", "").replace("\n", "");
        createDataFileName = createDataFileName+requestVoType+md5Msg;
        addDetailKey = addDetailKey+typeId;
        editDetailKey = editDetailKey+typeId;
        actionKey = actionKey+requestVoType+md5Msg;
      } else {
        createDataFileName = createDataFileName + "AddDefineRelatedObject" + relatedId;
        actionKey = actionKey + "AddDefineRelatedObject" + relatedId;
      }
    }

    //获取销售机会创建活动信息
    fromSaleChance = intent.getStringExtra("fromsalechance");
    // Each source (sale chance, clue, contact) appends its own value plus relatedId, so drafts for
    // different related records do not overwrite each other.
    if (fromSaleChance != null) {
      createDataFileName = createDataFileName + fromSaleChance + relatedId;
      actionKey = actionKey + fromSaleChance + relatedId;
    }
    //获取线索创建活动信息
    fromClue = intent.getStringExtra("fromclue");
    if (fromClue != null) {
      createDataFileName = createDataFileName + fromClue + relatedId;
      actionKey = actionKey + fromClue + relatedId;
    }

    fromContact = intent.getStringExtra("fromContact");
    if ( fromContact!=null) {
      createDataFileName = createDataFileName + fromContact + relatedId;
      actionKey = actionKey + fromContact + relatedId;
    }

    // 草稿key按服务器和用户区分
    String md5Msg = CodecUtils.toSafeKey(App.serverAddress+App.userId+App.groupId);
    md5Msg = md5Msg.trim().replace("\r", "").replace("\n", "");
    actionKey = actionKey + "_" +md5Msg;

    Log.v("SMPS",actionKey);

    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "wa.u8.crm");
    CloudAppConfig cloudConfig = App.getInstance().getCloudAppConfig();
    // No cloud configuration falls back to allowing local uploads and a minimum of 0 attachments.
    if(cloudConfig != null) {
      if (cloudConfig.isUploadLocalFile()) {
        uploadLocalFile = true;
      }
    } else {
      uploadLocalFile = true;
    }

    minAttachCount = cloudConfig == null ? 0 : cloudConfig.getActionAttchSize();
    // Order matters: restoreState needs the final actionKey, and loadDraft needs the helper and
    // the views that initImageViews creates.
    restoreState(savedInstanceState);
    initActionHelper();
    initView();
    loadDraft(savedInstanceState);

  }

  boolean isNotExcludedDevice()
  {
    boolean isNotExcluded = true;
    if (Build.MODEL.equalsIgnoreCase("sch-i919u")) {
      isNotExcluded = false;
    }
    return isNotExcluded;
  }

  //初始化进度条样式
  private void initProgressDialog() {
    // Non-cancelable, so the user cannot dismiss it while a request is pending; callers change the
    // message per request.
    progressDialog = DialogBuilderFactory.create(this);
    progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
    progressDialog.setCancelable(false);
  }

  boolean mediaEdited = false;
  String cachePrefix = "StaffActionCreate";
  /**
   * Grows in onCreate with source-specific suffixes; also used as the preference cache name.
   */
  String createDataFileName = "CreateActionActivity.data"; // 草稿存储key
  /**
   * Grows with typeId in onCreate and is restored from the "voKey" bundle entry so a recreated
   * activity keeps reading the same serialized form.
   */
  private String addDetailKey = "addActionDetail"; // 草稿及表单序列化的key
  String editDataFileName = "ActionEditActivity.data";

  private String originalVo = "";
  private String relateType;
  private String relatedId;

  @SuppressWarnings("deprecation")
  private void restoreState(Bundle savedInstanceState)
  {
    mediaEdited = false;
    String documentDirPath = FileUtils.getDocumentDirPath(this);

    audioFileId = "";
    audioPrefix = getCacheDir().getAbsolutePath() + "/part";
    audioFilePath = documentDirPath + "tmp" + actionKey + ".m4a";
    audioNewPath = getCacheDir().getAbsolutePath() + "/new" + actionKey + ".m4a";
    audioStatus = 0;
    audioJobStatus = 0;
    audioPartNumber = 0;

    Log.v("SMPS", "audioFilePath:" + audioFilePath);
    Log.v("SMPS", "audioNewPath:" + audioNewPath);
    imageStatuses = new int[3];
    imageFileIds = new String[3];
    imageNames = new String[3];
    imageMarks = new String[3];
    bigImagePaths = new String[3];
    smallImagePaths = new String[3];
    smallBitmaps = new Bitmap[3];
    for (int i = 0; i < 3; i++) {
      imageStatuses[i] = 0;
      imageFileIds[i] = "";
      imageNames[i] = "";
      imageMarks[i] = "";
      bigImagePaths[i] = documentDirPath + "big" + actionKey + i + ".jpg";
      smallImagePaths[i] = documentDirPath + "small" + actionKey + i + ".jpg";
      Log.v("SMPS", "imageBigPicturePath[" + i + "]:" + bigImagePaths[i]);
      Log.v("SMPS", "imageSmallPicturePath[" + i + "]:" + smallImagePaths[i]);
      smallBitmaps[i] = null;
    }

    // The pending-photo fields only get defaults on a fresh start; on recreation they come from
    // the bundle so a camera result arriving after recreation still finds its file.
    if (savedInstanceState == null) {
      imageNewName = "";
      imageNewMark = "";
      imageNewBigPicturePath = getCacheDir().getAbsolutePath() + "/new" + actionKey + ".jpg";
      Log.v("SMPS", "imageNewBigPicturePath"+imageNewBigPicturePath);
      imageNewFilepos = 0;
    }
    else { //从意外推出应用恢复
      waiActionId = savedInstanceState.getString("waiActionID");
      mediaEdited = savedInstanceState.getBoolean("mediaEdited", false);
      //=========
      audioFileId = savedInstanceState.getString("audioFileid", "");
      audioPrefix = savedInstanceState.getString("audioPrefix", "");
      audioFilePath = savedInstanceState.getString("audioFilepath", "");
      audioNewPath = savedInstanceState.getString("audioNewPath", "");
      audioStatus = savedInstanceState.getInt("audioStatus", 0);
      audioJobStatus = savedInstanceState.getInt("audioJobStatus", 0);
      audioPartNumber = savedInstanceState.getInt("audioPartNumber", 0);
      //====
      imageFileIds = savedInstanceState.getStringArray("imageFileId");
      imageNames = savedInstanceState.getStringArray("imageName");
      imageMarks = savedInstanceState.getStringArray("imageMark");
      imageStatuses = savedInstanceState.getIntArray("imageStatus");
      bigImagePaths = savedInstanceState.getStringArray("imageBigPicturePath");
      smallImagePaths = savedInstanceState.getStringArray("imageSmallPicturePath");
      // getParcelableArray returns a Parcelable[], which cannot be cast to Bitmap[] directly, so
      // the elements are copied into a new array of the right type.
      Parcelable []  temp = savedInstanceState.getParcelableArray("imageSmallPicture");
      if (temp != null)
      {
        smallBitmaps =  Arrays.copyOf(temp, temp.length, Bitmap[].class);
      }

      imageNewName = savedInstanceState.getString("imageNewName", "");
      imageNewMark = savedInstanceState.getString("imageNewMark", "");
      imageNewBigPicturePath = savedInstanceState.getString("imageNewBigPicturePath", "");
      imageNewFilepos = savedInstanceState.getInt("imageNewFilepos", 0);
      imageNewName = savedInstanceState.getString("imageNewName");
      imageNewMark = savedInstanceState.getString("imageNewMark");
      imageNewBigPicturePath = savedInstanceState.getString("imageNewBigPicturePath");
      imageNewFilepos = savedInstanceState.getInt("imageNewFilepos");
      addDetailKey = savedInstanceState.getString("voKey", addDetailKey);
    }

  }

  private void initView()
  {
    setContentView(R.layout.activity_action_add);

    actionVo = new ComponentState();
    TextView titleTv = (TextView) findViewById(R.id.title_titleNameTextView);
    titleTv.setText(getResources().getString(R.string.create_action));

    scrollView = (ScrollView) findViewById(R.id.action_scrollview_view);

    Button backBtn = (Button) findViewById(R.id.title_leftBtn);
    backBtn.setOnClickListener(new ActionButtonClickListener(this));

    Button saveBtn = (Button) findViewById(R.id.title_right1Btn);
    saveBtn.setText(getResources().getString(R.string.createedit_savebttitle));
    saveBtn.setOnClickListener(new ActionStateClickListener(this));

    detailView = (WADetailView) this.findViewById(R.id.action_detailview);

    initImageViews();
    initListeners();
  }

  private void initImageViews()
  {
    LinearLayout mediaLayout = (LinearLayout) findViewById(R.id.action_media);

    View innerview;
    LayoutInflater inflater = LayoutInflater.from(this);
    smallImageViews = new View[3];
    for (int i = 0; i < 3; i++) {
      innerview = inflater.inflate(R.layout.layout_action_smallimage,	null);
      View smallImageView = innerview.findViewById(R.id.action_smallimage);
      // Width 0 with weight 1 gives the four cells equal shares of the row.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              0, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.weight = 1.0f;
      params.width = 0;
      innerview.setLayoutParams(params);
      // The thumbnail and its delete icon both carry the slot index; the listeners read it back as
      // an Integer.
      smallImageView.setTag(Integer.valueOf(i));
      View del = innerview.findViewById(R.id.action_smallimage_delicon);
      del.setTag(Integer.valueOf(i));
      innerview.setVisibility(View.INVISIBLE);
      smallImageViews[i] = innerview;
      mediaLayout.addView(innerview);
    }

    innerview = inflater.inflate(R.layout.layout_action_smallimage, null);
    innerview.setVisibility(View.INVISIBLE);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.weight = 1.0f;
    params.width = 0;
    innerview.setLayoutParams(params);
    recordView = innerview;
    mediaLayout.addView(innerview);
  }

  /** 合并分段录音文件到audioNewPath */
  void mergeAudioParts() {
    if (audioPartNumber == 1) {
      // A single segment needs no remuxing, so it is copied byte for byte.
      copyFile(audioPrefix + "0.m4a", audioNewPath);
      try {
        File file = new File(audioNewPath);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int)file.length()];
        inputFile.read(buffer, 0, (int)file.length());

        int fileLength = (int)file.length();
        String content = Base64.encodeToString(buffer, Base64.DEFAULT);

      } catch (Exception e) {
        toastMsg("错误：读取声音失败！");
      }
    } else if (audioPartNumber > 1) {
      // Each segment is parsed into a Movie; tracks are grouped by handler type ("soun" for sound,
      // "vide" for video) and chained with AppendTrack in recording order, so the result plays the
      // segments back to back.
      try {
        FileChannel fc = null;
        Movie[] movie = new Movie[audioPartNumber];
        for (int i = 0; i < audioPartNumber; i++) {
		  String nextfilename = audioPrefix + i + ".m4a";
          fc = new FileInputStream(nextfilename).getChannel();
          movie[i] = MovieCreator.build(new FileDataSourceImpl(fc));
        }

        List<Track> videoTracks = new LinkedList<Track>();
        List<Track> audioTracks = new LinkedList<Track>();
        for (Movie m : movie) {
          for (Track track : m.getTracks()) {
            if (track.getHandler().equals("soun")) {
              audioTracks.add(track);
            }
            if (track.getHandler().equals("vide")) {
              videoTracks.add(track);
            }
          }
        }
        Movie result = new Movie();
        if (audioTracks.size() > 0) {
          result.addTrack(new AppendTrack(
                  audioTracks.toArray(new Track[audioTracks
                          .size()])));
        }

        if (videoTracks.size() > 0) {
          result.addTrack(new AppendTrack(
                  videoTracks.toArray(new Track[videoTracks
                          .size()])));
        }
        DefaultMp4Builder outstream = new DefaultMp4Builder();
        Container resultbox = outstream.build(result);

        // The combined container is written to audioNewPath through a channel opened read-write.
        fc = new RandomAccessFile(String.format(audioNewPath), "rw")
        .getChannel();
        resultbox.writeContainer(fc);
        fc.close();
      }
      catch (Exception e) {
        // Any parse or write failure is only logged, leaving audioNewPath as it was.
        e.printStackTrace();
      }
    }
  }

  @SuppressLint({"InlinedApi", "Wakelock"})
private void initListeners() {
    handler = new RecordHandler(this);
    addImageClickListener = new PhotoOptionsClickListener(this);
    deleteImageClickListener = new CreatActionPhotoDeleteClickListener(this);
    previewImageClickListener = new ImageThumbClickListener(this);
    startRecordClickListener = new AudioOptionsClickListener(this);
    playAudioClickListener = new AudioPlayClickListener(this);
    deleteAudioClickListener = new AudioDeleteClickListener(this);
  }

  Handler handler;

  void refreshImages()
  {
    for (int i = 0; i < 3; ++i) {
      smallImageViews[i].setVisibility(View.VISIBLE);
      updateImageView(i);
    }

    recordView.setVisibility(View.VISIBLE);
    updateAudioView();
  }

  void refreshDetailView()
  {
    actionHelper.bindForm(actionVo, this, detailView);

    if(actionType == 0)
    {
      originalVo = actionHelper.serializeFormNamed(actionVo, this.addDetailKey);
    } else if (actionType == 1) {
      originalVo = actionHelper.serializeFormNamed(actionVo, this.editDetailKey);
    }
  }
  /**更新附件图片lable信息*/
  void updateImageView(final int index)
  {
    View label = smallImageViews[index];
    if (imageStatuses[index] == 0)
    {
      ImageView delLabel = (ImageView)label.findViewById(R.id.action_smallimage_delicon);
      delLabel.setClickable(false);
      delLabel.setVisibility(View.INVISIBLE);
      ImageView thumbImage = (ImageView) label.findViewById(R.id.action_smallimage);
      thumbImage.setImageDrawable(getResources().getDrawable(R.drawable.action_icon_pic_normal));
      thumbImage.setClickable(true);
      thumbImage.setOnClickListener(addImageClickListener);
    } else {
      ImageView delLabel = (ImageView)label.findViewById(R.id.action_smallimage_delicon);
      delLabel.setClickable(true);
      delLabel.setVisibility(View.VISIBLE);
      delLabel.setOnClickListener(deleteImageClickListener);
      ImageView thumbImage = (ImageView) label.findViewById(R.id.action_smallimage);
      thumbImage.setImageBitmap(smallBitmaps[index]);
      thumbImage.setClickable(true);
      thumbImage.setOnClickListener(previewImageClickListener);
    }
  }

  /**更新录音标签lable信息*/
  void updateAudioView()
  {
    View view = recordView;
    if (audioStatus == 0) {
      ImageView delLabel = (ImageView)view.findViewById(R.id.action_smallimage_delicon);
      delLabel.setClickable(false);
      delLabel.setVisibility(View.INVISIBLE);
      ImageView actionIcon = (ImageView) view.findViewById(R.id.action_smallimage);
      actionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_icon_record_before));
      actionIcon.setClickable(true);
      actionIcon.setOnClickListener(startRecordClickListener);
    } else {
      ImageView delLabel = (ImageView)view.findViewById(R.id.action_smallimage_delicon);
      delLabel.setClickable(true);
      delLabel.setVisibility(View.VISIBLE);
      delLabel.setOnClickListener(deleteAudioClickListener);
      ImageView actionIcon = (ImageView) view.findViewById(R.id.action_smallimage);
      actionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_icon_record_after));
      actionIcon.setClickable(true);
      actionIcon.setOnClickListener(playAudioClickListener);
    }
  }

  /**
   * The recording always takes attachment position 3, after image positions 0 to 2;
   * AudioDeleteCallback handles the reply.
   */
  void deleteAudio() {
    progressDialog.setMessage(getResources().getString(R.string.submitting));
    progressDialog.show();
    requestVO(ServerConfig.getServerAddress(this)+ServerConfig.servletPath, 
            buildDeleteAttachVo(Integer.toString(3), audioFileId), new AudioDeleteCallback(this));
  }

  /**删除相片时调用*/
  void deleteImage(final int index)
  {
    String fileid = imageFileIds[index];

    progressDialog.setMessage(getResources().getString(R.string.submitting));
    progressDialog.show();

    ImageClearCallback callback = new ImageClearCallback(this, index);
    requestVO(ServerConfig.getServerAddress(this)+ServerConfig.servletPath, 
            buildDeleteAttachVo(Integer.toString(index), fileid), callback);     
  }

  /**上传录音附件*/
  void uploadAudio()
  {
    String content;
    int fileSize;
    try {
      File file = new File(audioNewPath);
      FileInputStream inputFile = new FileInputStream(file);
      byte[] buffer = new byte[(int)file.length()];
      inputFile.read(buffer, 0, (int)file.length());

      fileSize = (int)file.length();
      content = Base64.encodeToString(buffer, Base64.DEFAULT);

    } catch (Exception e) {
      toastMsg("错误：读取声音失败！");
      return;
    }

    progressDialog.setMessage(getResources().getString(R.string.action_audioupload));
    progressDialog.show();
    requestVO(ServerConfig.getServerAddress(CreatActionActivity.this) + ServerConfig.servletPath,
            buildUploadAudioVo(waiActionId, Integer.toString(fileSize / 1024), "3.m4a", "m4a", content, "3"),
            new AudioPlayStartCallback(this));
  }

  /**发送图片附件数据*/
  void uploadImage(File file, int index) {

    long startTime = System.currentTimeMillis();
    String content = "";
    int filesize = 0;

    try
    {

      filesize = (int) file.length();
      byte[] buffer = new byte[filesize];
      FileInputStream in;

      in = new FileInputStream(file);
      in.read(buffer, 0, buffer.length);
      content = Base64.encodeToString(buffer, Base64.DEFAULT);
    }
    catch (FileNotFoundException e1)
    {
      e1.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }

    requestVO(ServerConfig.getServerAddress(CreatActionActivity.this)
            + ServerConfig.servletPath,
            buildUploadImageVo(this.imageNewMark,waiActionId, Integer
                    .toString(filesize / 1024), imageNewName, "jpg", content,
                    Integer.toString(imageNewFilepos)),
            new ImageUploadCallback(this, startTime, index));
  }

  private void prepareImage(int i, boolean taggpsInfo) {
    // Shows the upload dialog, then either tags the file with GPS data first (GpsFetchCallback
    // carries the slot, file and start time onward) or uploads straight away.
    try
    {
      //根据path准备上传
      File file = new File(imageNewBigPicturePath);
      progressDialog.setMessage(getResources().getString(R.string.action_imageupload));
      progressDialog.show();
      if(taggpsInfo)
      {
        long startTime = System.currentTimeMillis();
        Uri uri = Uri.fromFile(file);
        ExifUtils.tagPictureGps(this, uri, new GpsFetchCallback(
                CreatActionActivity.this, i, file, startTime));
      }
      else
      {
        uploadImage(file, i);
      }
    }
    catch (Exception e)
    {
      toastMsg("获取图片失败");
      progressDialog.dismiss();
    }
  }

  private boolean hasEnoughAttachments() {
    // Counts the non-empty photo slots plus the recording; e.g. two photos, no audio and a minimum
    // of 3 gives 2 < 3, so submission is refused. With a minimum of 0 this always passes.
    int cnt = 0;
    for (int i = 0; i < this.imageStatuses.length; ++i) {
      if (imageStatuses[i] != 0)
      {
        ++cnt;
      }
    }

    if (audioStatus != 0)
    {
      ++cnt;
    }

    return cnt >= this.minAttachCount;
  }

  /**保存创建活动时调用*/
  void saveCreateAction()
  {
    String result = actionHelper.validateForm(actionVo);
    if (result == null || result.equals("")) {
      if (hasEnoughAttachments()) {
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.show();
        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildAddDetailVo(), new SaveCreateActionCallback(this));
      } else {
        Toast.makeText(this, String.format("请至少添加%s个附件，请添加附件。", minAttachCount), Toast.LENGTH_LONG).show();
      }
    } else
    {
      new AlertDialog.Builder(new ContextThemeWrapper(CreatActionActivity.this, R.style.PauseDialog))
              .setMessage(result).setPositiveButton(getString(R.string.customer_success_msg), new EmptyDialogClickListener(this)).show();
    }
  }

  /**
   * 保存编辑活动时调用
   */
  void saveEditAction()
  {
    String result = actionHelper.validateForm(actionVo);
    if (result == null || result.equals("")) {
      if (hasEnoughAttachments()) {
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.show();
        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildEditActionVo(), new SaveActionCallback(CreatActionActivity.this));
      } else {
        Toast.makeText(this, String.format("最少添加%s个附件，请添加附件。", minAttachCount), Toast.LENGTH_LONG).show();
      }
    } else
    {
      new AlertDialog.Builder(new ContextThemeWrapper(
              CreatActionActivity.this, R.style.PauseDialog)).setMessage(result)
              .setPositiveButton(getString(R.string.customer_success_msg),
                      new NoOpDialogClickListener(this)).show();
    }
  }

  void saveDraftAndFinish()
  {
    String key;
    boolean hasEditContent;
    boolean hasMediaContent;

    String path = FileUtils.getDocumentDirPath(context);

    if (actionType == 1) { //编辑活动
      String currentJson = actionHelper.serializeFormNamed(actionVo, editDetailKey);

      // 准备保存草稿
        hasEditContent = originalVo.equals(currentJson) ? false : true;
        hasMediaContent = mediaEdited;

      if (hasEditContent || hasMediaContent)
      {
        key = path + "StaffActionEdit";
        // Edit drafts are keyed by the action id so each edited action has its own file.
        editDataFileName = editDataFileName + waiActionId;
        //文本信息进行保存
        actionHelper.saveItem(actionVo, key, editDataFileName, editDetailKey);
        ServiceClient.getInstance(this).savePreferenceFromCache("WACRMACTION", editDataFileName, this);

        //附件信息保存
        String modEditActionKey = "ActionEditActivity" + waiActionId;
        // Key for the edit-mode media files and preference, built the same way onCreate builds
        // actionKey: a base plus "_" plus the server/user/group hash.
        String saveKey = modEditActionKey + "_" + CodecUtils.toSafeKey(App.serverAddress+App.userId+App.groupId).trim().replace("\r", "").replace("\n", "");

        String documentDir = FileUtils.getDocumentDirPath(CreatActionActivity.this);
        //图片保存，从现有状态中复制文件
        for (int i = 0; i < 3; ++i) {
          // Status 1 copies both files and status 2 only the thumbnail, matching what
          // restoreMediaJson expects to find for each status.
          if (imageStatuses[i] == 1) {
            copyFile(bigImagePaths[i], documentDir + "big" + saveKey + i + ".jpg");
            copyFile(smallImagePaths[i], documentDir + "small" + saveKey + i + ".jpg");
          } else if (imageStatuses[i] == 2) {
            copyFile(smallImagePaths[i], documentDir + "small" + saveKey + i + ".jpg");
          }
        }

        if (audioStatus == 2) {
          copyFile(audioFilePath, documentDir + "tmp" + saveKey + ".m4a");
        }

        writePreference("WACRMACTION_" + saveKey + "_media", buildMediaJson());
        Log.v("SMPS", editDataFileName);
        Log.v("SMPS", buildMediaJson());
      }

    } else if (actionType == 0) {
      String currentJson = actionHelper.serializeFormNamed(actionVo, addDetailKey);

        hasEditContent = originalVo.equals(currentJson) ? false : true;
        hasMediaContent = this.mediaEdited;

      if (hasEditContent || hasMediaContent)
      {
        // In create mode the media files already live under actionKey paths, so only the form and
        // the slot JSON need saving.
        key = path + cachePrefix;

        actionHelper.saveItem(actionVo, key, createDataFileName, addDetailKey);
        ServiceClient.getInstance(this).savePreferenceFromCache("WACRMACTION", createDataFileName, this);
        writePreference("WACRMACTION_" + actionKey + "_media", buildMediaJson());
      }
    }

    finish();
  }

  /** 弹出播放对话框并回放录音文件 */
  void playAudio(final String filepath)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(CreatActionActivity.this);
    View view = LayoutInflater.from(this).inflate(R.layout.layout_action_player, null);
    builder.setView(view);
    builder.setCancelable(false);

    audioJobStatus = 2;
    final AlertDialog audioPlayDlg = builder.create();
    //首先要能够判断当前是否真的在回放. 以防止对象刚好为空.
    if (mediaPlayer != null) {
      try {
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
      } catch (Exception e) {
      }
      mediaPlayer = null;
    }
    //目的是为了打开一个真实的文件
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
    }
    try {
      File fp = new File(filepath);
      // The player is fed a file descriptor rather than the path.
      mediaPlayer.setDataSource(new FileInputStream(new File(filepath)).getFD());
      mediaPlayer.prepare();
      mediaPlayer.start();
    } catch (IOException e) {
      // On a prepare failure the error is only logged, and the dialog and timer are still set up.
      Log.e("SMPS", "prepare() failed");
    }

    int duration = mediaPlayer.getDuration();
    // Duration is capped at 90000 ms and turned into whole seconds, e.g. 123456 ms gives 90 and
    // 45600 ms gives 45.
    if (duration > 90000) {
      duration = 90000;
    }
    duration = duration / 1000;

    playbackTimer = new Timer(true);
    progressTimer = playbackTimer;
    CreatActionCountdownHandler handler = new CreatActionCountdownHandler(this, duration, audioPlayDlg, view);
    CountdownTask task = new CountdownTask(this, handler);
    if (progressTimer != null) {
      try {
        progressTimer.cancel();
      } catch (Exception e) {
      }
      progressTimer = null;
    }
    // A daemon timer runs the task at once and then every 1000 ms; the task gets
    // CreatActionCountdownHandler, which holds the clamped seconds, the dialog and its view.
    progressTimer = new Timer(true);
    progressTimer.schedule(task, 0, 1000);

    Button stopbutton = (Button) view.findViewById(R.id.action_recorder_button);
    // The stop button is handed the dialog through PauseDialogCancelListener.
    stopbutton.setOnClickListener(new PauseDialogCancelListener(this, audioPlayDlg));

    audioPlayDlg.show();
  }

  private Timer playbackTimer;

  Timer progressTimer;

  /** 请求下载录音附件 */
  void downloadAudio(String audioFileId2)
  {
    progressDialog.show();

    AttachmentCallback callback = new AttachmentCallback(CreatActionActivity.this);
    requestVO(ServerConfig.getServerAddress(CreatActionActivity.this)+ServerConfig.servletPath, 
            buildDownloadAudioVo(audioFileId), callback);
  }

  /**
   * 按请求尺寸采样解码图片，并按EXIF方向旋转缩放
   */
  static Bitmap decodeSampledBitmap(final String filePath, int reqWidth,
                                            int reqHeight)
  {
    // First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options);

    // Calculate inSampleSize
    if ((options.outHeight + reqHeight - 1) / reqHeight > (options.outWidth + reqWidth - 1) / reqWidth) {
      options.inSampleSize = (options.outHeight + reqHeight - 1) / reqHeight;
    }  else {
           options.inSampleSize = (options.outWidth + reqWidth - 1)/ reqWidth;
    }
    // A bounds decode that reports no size makes the division 0, which is raised to 1.
    if (options.inSampleSize == 0) {
      options.inSampleSize = 1;
    }
    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;
    Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
    Bitmap bitmap2;
    try
    {
      ExifInterface exif = new ExifInterface(filePath);
      int orientation = exif.getAttributeInt(
              ExifInterface.TAG_ORIENTATION, -1);
      int rotate = 0;

      switch (orientation)
      {
        case ExifInterface.ORIENTATION_ROTATE_90:
          rotate = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          rotate = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          rotate = 270;
          break;
      }
      Matrix matrix = new Matrix();
      matrix.setRotate(rotate);
      // For 90 and 180 degrees the scale uses the swapped dimensions; the scale is applied only
      // when the image was sampled down.
      if (rotate != 0 && rotate != 270) {
        float scale = Math.min((float)reqWidth/bitmap.getHeight(), (float)reqHeight / bitmap.getWidth());
        if (options.inSampleSize > 1)
        {
          matrix.postScale(scale, scale);
        }
      } else {
        float scale = Math.min((float)reqWidth/bitmap.getWidth(), (float)reqHeight / bitmap.getHeight());
        if (options.inSampleSize > 1)
        {
          matrix.postScale(scale, scale);
        }
      }

      bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

      // createBitmap may hand back the same object when nothing changes, so the source is recycled
      // only when a new bitmap was made.
      if (bitmap2 != bitmap) {
        bitmap.recycle();
        bitmap = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      // If reading EXIF fails, the image is decoded again with the same sample size and no
      // rotation.
      bitmap2 = BitmapFactory.decodeFile(filePath, options);
    }

    Log.v("GDee","宽："+bitmap2.getWidth()+"————高："+bitmap2.getHeight());
    return bitmap2;
  }

  /**
   * Streams in 10 KiB chunks and creates missing parent directories; any failure, such as a
   * missing source, is only logged, so callers cannot tell whether the copy happened.
   */
  void copyFile(String source, String dest) {
    Log.v("SMPS###", source);
    Log.v("SMPS###", dest);
    try {
      BufferedInputStream bufin = new BufferedInputStream(
              new FileInputStream(source));

      File dfile = new File(dest);
      File parentFile = dfile.getParentFile();
      if(parentFile != null && !parentFile.exists()) {
        parentFile.mkdirs();
      }

      BufferedOutputStream bufout = new BufferedOutputStream(
              new FileOutputStream(dfile));
      byte[] buffer = new byte[1024 * 10];
      int readcount = 0;
      while ((readcount = bufin.read(buffer)) != -1) {
        bufout.write(buffer, 0, readcount);
      }
      bufout.flush();
      bufout.close();
      bufin.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private boolean fileExists(String filePath)
  {
    File file = new File(filePath);
    if (file.exists())
    {
      return true;
    }
    return false;
  }

  void restoreMediaJson(final String mediaJson) {
    // Rebuilds slot state from the JSON made by buildMediaJson, reading at most three image
    // entries. Statuses are downgraded when cached files are gone: 1 without the big file becomes
    // 2, a missing thumbnail gives 0, and audio status 2 without its file gives 0. Any downgrade
    // shows a toast. Malformed JSON is ignored, keeping the current state, and it relies on
    // restoreState having set the file paths.
    try {
      JSONObject json = new JSONObject(mediaJson);
      JSONArray images = json.getJSONArray("image"); //读取照片记录信息
      boolean clearimages = true;
      for (int i = 0; i < images.length(); ++i)
      {
        JSONObject image = (JSONObject) images.get(i);
        if (i < 3)
        {
          imageStatuses[i] = image.getInt("imageStatus");
          imageFileIds[i] = image.getString("imageFileId");
          imageNames[i] = image.getString("imageName");
          //检测本地缓冲文件是否存在
          boolean fileExistB = fileExists(bigImagePaths[i]);
          boolean fileExistS = fileExists(smallImagePaths[i]);
          if (imageStatuses[i] == 1) {
            if (imageStatuses[i] == 1) {
              if (fileExistS) {
                if (!fileExistB) {
                  imageStatuses[i] = 2;	clearimages = false;
                }
                //这部分读缩略图
                smallBitmaps[i] = BitmapFactory.decodeFile(smallImagePaths[i]);
              } else {
                imageStatuses[i] = 0;	clearimages = false;
              }
            }
          } else if (imageStatuses[i] == 2) {
            if (fileExistS) {
              smallBitmaps[i] = BitmapFactory.decodeFile(smallImagePaths[i]);
            } else {
              imageStatuses[i] = 0;	clearimages = false;
            }
          }
        }
      } //读取照片记录信息完成
      JSONObject audio = json.getJSONObject("audio"); //读取录音记录信息
      audioStatus = audio.getInt("audioStatus");
      audioFileId = audio.getString("audioFileid");
      if (audioStatus == 2) {
        if (!fileExists(audioFilePath)) {
          audioStatus = 0;	clearimages = false;
        }
      }
      if(!clearimages) {
        toastMsg("缓存文件已失效.");
      }
    } catch (Exception e) {}

  }
  /**
   * action编辑录音，照片信息
   * */
  private String buildMediaJson()
  {
    JSONObject json = new JSONObject();
    JSONArray images = new JSONArray();
    JSONObject audio = new JSONObject();

    try {
      JSONObject obj;
      for (int i = 0; i < 3; i++) {
        obj = new JSONObject();
        obj.put("imageStatus", imageStatuses[i]); //图片在Layout上的状态
        if (imageFileIds[i] == null) imageFileIds[i] = "";
        obj.put("imageFileId", imageFileIds[i]);
        if (imageNames[i] == null) imageNames[i] = "";
        obj.put("imageName", imageNames[i]);
        images.put(obj);
      }
      audio.put("audioStatus", audioStatus); //录音在Layout上的状态
      if (audioFileId == null) audioFileId = "";
      audio.put("audioFileid", audioFileId);
      //==========
      json.put("image", images);
      json.put("audio", audio);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return !(json instanceof JSONObject)?json.toString():JSONObjectInstrumentation.toString(json);

  }

  static void saveBitmap(String filepath, Bitmap bm, int quality)
  {
    File file = new File(filepath);
    try
    {
      file.createNewFile();
      bm.compress(Bitmap.CompressFormat.JPEG, quality, new FileOutputStream(file));
    } catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK) { //检测到返回键
      saveDraftAndFinish();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    switch (resultCode) {
      case Activity.RESULT_OK:

        if (requestCode == 302) { //相册选取

          Uri originalUri = null;
          try {
            originalUri = data.getData();

            // A path such as "/storage/emulated/0/a.jpg" splits into ["", "storage", …], so index
            // 1 is checked; any other URI is resolved through the content resolver's DATA column,
            // whose name is shared across the MediaStore tables.
            String uri_path = originalUri.getPath();
            String[] path_array =uri_path.split("/");
            String path = "";
            if (path_array!=null && path_array[1].equals("storage")) {
              path = originalUri.getPath();
            }else {
              String[] proj = { MediaStore.Audio.Media.DATA };
              Cursor actualimagecursor = getContentResolver().query(originalUri, proj, null, null, null);
              actualimagecursor.moveToNext();
              path = actualimagecursor.getString(actualimagecursor
                      .getColumnIndex(proj[0]));
              actualimagecursor.close();
            }

            Intent intent = new Intent();
            intent.putExtra("BigPicPath", path);
            intent.putExtra("filepos", imageNewFilepos);
            intent.setClass(CreatActionActivity.this, ActionPreviewPictureActivity.class);
            startActivityForResult(intent, 402);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (requestCode == 301) { //相机拍摄

          try {

            Intent intent = new Intent();
            intent.putExtra("BigPicPath", imageNewBigPicturePath);
            intent.putExtra("filepos", imageNewFilepos);
            intent.setClass(CreatActionActivity.this, ActionPreviewPictureActivity.class);
            startActivityForResult(intent, 401);

          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (requestCode == 401) { //ActionPreviewPictureActivity返回结果相机拍摄
          // The preview may change the slot; -1 means it did not say, so the current slot is kept.
          String bigPicPath = data.getStringExtra("BigPicPath");
          boolean iso = data.getBooleanExtra("isOrigin", false);
          int index = data.getIntExtra("filepos",-1);
          if(index!=-1)
            imageNewFilepos = index;
          imageNewMark = 0+"";
          imageNewName = imageNewFilepos + ".jpg";
          // A non-original camera photo is shrunk to fit 720×1280 and written back over the same
          // cache file.
          if(!iso) {
            //如果为非原图，则进行缩放，并进行拷贝覆盖
            Bitmap bitmap = ExifUtils.decodeScaledBitmap(imageNewBigPicturePath, 720, 1280);
            if (bitmap != null) {
              CreatActionActivity.saveBitmap(imageNewBigPicturePath,bitmap,90);
              bitmap.recycle();
            }
          } else { //如果为原图，则使用原图路径
            imageNewBigPicturePath = bigPicPath;
          }
          // Camera photos get GPS tagging before upload; gallery photos do not, since their
          // location is copied from the source EXIF below.
          prepareImage(imageNewFilepos, true);
        } else if (requestCode == 402) { //ActionPreviewPictureActivity返回结果相册选取
          String bigPicPath = data.getStringExtra("BigPicPath");
          boolean iso = data.getBooleanExtra("isOrigin", false);
          int index = data.getIntExtra("filepos",-1);
          if(index!=-1)
            imageNewFilepos = index;
          imageNewMark = 1+"";
          imageNewName = imageNewFilepos + ".jpg";
          if(!iso) {
            //如果为非原图，则进行缩放，并进行拷贝覆盖
            Bitmap bitmap = ExifUtils.decodeScaledBitmap(bigPicPath, 720, 1280);
            if (bitmap != null)
              CreatActionActivity.saveBitmap(imageNewBigPicturePath,bitmap,90);
            ExifInterface exif;
            try {
              // Bitmap.compress writes no EXIF, so the date and GPS tags are copied from the
              // source; a missing date is set to a single space.
              exif = new ExifInterface(imageNewBigPicturePath);
              ExifInterface srcExif = new ExifInterface(bigPicPath);

              if (!TextUtils.isEmpty(srcExif.getAttribute(ExifInterface.TAG_DATETIME))) {
                exif.setAttribute(ExifInterface.TAG_DATETIME,srcExif.getAttribute(ExifInterface.TAG_DATETIME));
              } else {
                exif.setAttribute(ExifInterface.TAG_DATETIME," ");
              }
              if (!TextUtils.isEmpty(srcExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
              ) && !TextUtils.isEmpty(srcExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))) {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE,srcExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,srcExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,srcExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,srcExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
              }
              exif.saveAttributes();
            } catch (IOException e) {
              e.printStackTrace();
            }

            if (bitmap != null)
              bitmap.recycle();
          } else { //如果为原图，则使用原图路径
            imageNewBigPicturePath = bigPicPath;
          }
          prepareImage(imageNewFilepos, false);
        }
        break;
      case 34:
      {
        //参照选择的返回结果
        ReferenceSelectState refs = (ReferenceSelectState) data.getSerializableExtra("reference.result");
        actionHelper.applyReferSelection(actionVo, this, detailView, refs);
        break;
      }
      case 37:
      {
        //参照选择的返回结果
        ReferenceSelectState refs = (ReferenceSelectState) data.getSerializableExtra("cusrefer.result");
        actionHelper.applyReferSelection(actionVo, this, detailView, refs);
        break;
      }
      default:
        break;
    }
  }

  /**提交新增活动*/
  private WAComponentInstancesVO buildAddDetailVo() {
    WAComponentInstancesVO vo = new WAComponentInstancesVO();

    ArrayList<WAComponentInstanceVO> vos = new ArrayList<WAComponentInstanceVO>();
    WAComponentInstanceVO waComVo = new WAComponentInstanceVO();
    waComVo.setComponentid("WACRMACTION");

    Actions actions = new Actions();
    ArrayList<Action> actionList = new ArrayList<Action>();
    Action action = new Action();

    action.setActiontype(ServiceMethods.addSubmitActionDetailMethod);

    ReqParamsVO param = new ReqParamsVO();
    ArrayList<ParamTagVO> paramTags = new ArrayList<ParamTagVO>();
    ParamTagVO paramTagVo;
    //序列化活动编辑内容
    if (actionVo != null) {
      String advanceEdit = actionHelper.serializeFormNamed(actionVo, "actionadddetail");
      paramTagVo = new ParamTagVO("actionadddetail",advanceEdit);
      paramTags.add(paramTagVo);
    }
    param.setParamlist(paramTags);
    action.setParamstags(param);
    actionList.add(action);
    actions.setActions(actionList);
    waComVo.setActions(actions);
    vos.add(waComVo);
    vo.setWaci(vos);

    return vo;
  }
  /**下载录音附件*/
  private WAComponentInstancesVO buildDownloadAudioVo(String audioFileId2) {
    WAComponentInstancesVO vo = new WAComponentInstancesVO();

    ArrayList<WAComponentInstanceVO> vos = new ArrayList<WAComponentInstanceVO>();
    WAComponentInstanceVO waComVo = new WAComponentInstanceVO();
    waComVo.setComponentid("WA00026");

    Actions actions = new Actions();
    ArrayList<Action> actionList = new ArrayList<Action>();
    Action action = new Action();
    action.setActiontype(ServiceMethods.getAttachmentMethod);

    ReqParamsVO param = new ReqParamsVO();
    ArrayList<ParamTagVO> paramTags = new ArrayList<ParamTagVO>();
    ParamTagVO paramTagVo = new ParamTagVO("startposition","9800");
    paramTags.add(paramTagVo);

    paramTagVo = new ParamTagVO("fileid",audioFileId2);
    paramTags.add(paramTagVo);

    paramTagVo = new ParamTagVO("downflag","1");
    paramTags.add(paramTagVo);

    paramTagVo = new ParamTagVO("usrid","");
    paramTags.add(paramTagVo);

    paramTagVo = new ParamTagVO("groupid","");
    paramTags.add(paramTagVo);

    param.setParamlist(paramTags);
    action.setParamstags(param);
    actionList.add(action);
    actions.setActions(actionList);

    waComVo.setActions(actions);

    vos.add(waComVo);
    vo.setWaci(vos);

    return vo;
  }

  private WAComponentInstancesVO buildEditActionVo() {

    WAComponentInstancesVO vo = new WAComponentInstancesVO();

    ArrayList<WAComponentInstanceVO> vos = new ArrayList<WAComponentInstanceVO>();
    WAComponentInstanceVO waComVo = new WAComponentInstanceVO();
    waComVo.setComponentid("WACRMACTION");

    Actions actions = new Actions();
    ArrayList<Action> actionList = new ArrayList<Action>();
    Action action = new Action();

    action.setActiontype(ServiceMethods.editSubmitActionDetailAltMethod);
    ReqParamsVO param = new ReqParamsVO();
    ArrayList<ParamTagVO> paramTags = new ArrayList<ParamTagVO>();
    ParamTagVO paramTagVo;
    //序列化活动编辑内容
    if (actionVo != null) {
      String advanceEdit = actionHelper.serializeFormNamed(actionVo, "actioneditdetail");
      paramTagVo = new ParamTagVO("actioneditdetail",advanceEdit);
      paramTags.add(paramTagVo);
    }
    paramTagVo = new ParamTagVO("actionid", waiActionId);
    paramTags.add(paramTagVo);

    param.setParamlist(paramTags);
    action.setParamstags(param);
    actionList.add(action);
    actions.setActions(actionList);
    waComVo.setActions(actions);
    vos.add(waComVo);
    vo.setWaci(vos);
    return vo;
  }

  //初始化获取创建活动信息
  private WAComponentInstancesVO buildAddActionVo() {

    WAComponentInstancesVO vo = new WAComponentInstancesVO();

    ArrayList<WAComponentInstanceVO> vos = new ArrayList<WAComponentInstanceVO>();
    WAComponentInstanceVO waComVo = new WAComponentInstanceVO();
    waComVo.setComponentid("WACRMACTION");

    Actions actions = new Actions();
    ArrayList<Action> actionList = new ArrayList<Action>();
    Action action = new Action();

    //客户
    if (requestVoType != null && requestVoType.equalsIgnoreCase(ServiceMethods.addCustomerRelatedActionDetailMethod)) {
      action.setActiontype(requestVoType);
    }
    //关联新文档
    else if (requestVoType != null && requestVoType.equalsIgnoreCase("AddDefineRelatedObject")) {
      action.setActiontype(requestVoType);
    }
    //销售机会
    else if (fromSaleChance != null && fromSaleChance.equalsIgnoreCase(ServiceMethods.addSaleChanceRelatedActionDetailMethod)) {
      action.setActiontype(fromSaleChance);
    }
    //线索
    else if (fromClue != null && fromClue.equalsIgnoreCase(ServiceMethods.addLeadRelatedActionDetailMethod)) {
      action.setActiontype(fromClue);
    }
    //联系人
    else if (fromContact != null && fromContact.equalsIgnoreCase(ServiceMethods.addContactRelatedActionDetailMethod)) {
      action.setActiontype(fromContact);
    } else if (requestVoType != null && requestVoType.equals("addContactRelatedActionDetail")) {
      action.setActiontype(requestVoType);
    } else {
      action.setActiontype(ServiceMethods.addActionDetailAltMethod);
    }

    ReqParamsVO param = new ReqParamsVO();
    ArrayList<ParamTagVO> paramTags = new ArrayList<ParamTagVO>();
    ParamTagVO paramTagVo;

    //添加销售机会的id和名字
    if (fromSaleChance != null && fromSaleChance.equalsIgnoreCase(ServiceMethods.addSaleChanceRelatedActionDetailMethod)) {
      // Sale-chance, clue and contact requests read id and name from the intent again rather than
      // from fields.
      paramTagVo = new ParamTagVO("id", getIntent().getStringExtra("relatedid"));
      paramTags.add(paramTagVo);
      paramTagVo = new ParamTagVO("name", getIntent().getStringExtra("name"));
      paramTags.add(paramTagVo);
      //添加线索的id和名字
    } else if (fromClue != null && fromClue.equalsIgnoreCase(ServiceMethods.addLeadRelatedActionDetailMethod)) {
      paramTagVo = new ParamTagVO("id", getIntent().getStringExtra("relatedid"));
      paramTags.add(paramTagVo);
      paramTagVo = new ParamTagVO("name", getIntent().getStringExtra("name"));
      paramTags.add(paramTagVo);

      //添加联系人的id和名字
    } else if (fromContact != null && fromContact.equals("addContactRelatedActionDetail")) {
      paramTagVo = new ParamTagVO("id", getIntent().getStringExtra("relatedid"));
      paramTags.add(paramTagVo);
      paramTagVo = new ParamTagVO("name", getIntent().getStringExtra("name"));
      paramTags.add(paramTagVo);

      //添加关联的客户对象id和name
    } else if (requestVoType != null && requestVoType.equals(ServiceMethods.addCustomerRelatedActionDetailMethod)) {
      paramTagVo = new ParamTagVO("id", objectId);
      paramTags.add(paramTagVo);
      paramTagVo = new ParamTagVO("name", objectName);
      paramTags.add(paramTagVo);
    }

    //添加关联的新文档对象Id和归档主表信息
    if (requestVoType != null && requestVoType.equalsIgnoreCase("AddDefineRelatedObject"))
    {
      paramTagVo = new ParamTagVO("classid", "Activity");
      paramTags.add(paramTagVo);
      paramTagVo = new ParamTagVO("relatedclassid", relateType);
      paramTags.add(paramTagVo);
      paramTagVo = new ParamTagVO("id", relatedId);
      paramTags.add(paramTagVo);
    }
    //添加关联对象的id和type
    if (relateType != null && relatedId != null) {
      paramTagVo = new ParamTagVO("rel_obj_type", relateType);
      paramTags.add(paramTagVo);
      paramTagVo = new ParamTagVO("rel_obj_id", relatedId);
      paramTags.add(paramTagVo);
    }

    //添加关联对象的名字
    if (relTypeName != null && relObjName != null) {
      paramTagVo = new ParamTagVO("rel_obj_typename", relTypeName);
      paramTags.add(paramTagVo);
      paramTagVo = new ParamTagVO("rel_obj_name", relObjName);
      paramTags.add(paramTagVo);
    }
    //对象类型模板
    if(typeId!=null && isObjectTemplate && !typeId.isEmpty()) {
      paramTagVo = new ParamTagVO("typeid", typeId);
      paramTags.add(paramTagVo);
    }

    param.setParamlist(paramTags);
    action.setParamstags(param);
    actionList.add(action);
    actions.setActions(actionList);
    waComVo.setActions(actions);
    vos.add(waComVo);
    vo.setWaci(vos);
    return vo;
  }

  /**删除附件*/
  private WAComponentInstancesVO buildDeleteAttachVo( String filepos,String attachid) {

    WAComponentInstancesVO vo = new WAComponentInstancesVO();

    ArrayList<WAComponentInstanceVO> vos = new ArrayList<WAComponentInstanceVO>();
    WAComponentInstanceVO waComVo = new WAComponentInstanceVO();
    waComVo.setComponentid("WACRMACTION");

    Actions actions = new Actions();
    ArrayList<Action> actionList = new ArrayList<Action>();
    Action action = new Action();

    action.setActiontype(ServiceMethods.delAttachmentMethod);
    ReqParamsVO param = new ReqParamsVO();
    ArrayList<ParamTagVO> paramTags = new ArrayList<ParamTagVO>();
    ParamTagVO paramTagVo;

    paramTagVo = new ParamTagVO("attachid", attachid);
    paramTags.add(paramTagVo);
    paramTagVo = new ParamTagVO("filepos", filepos);
    paramTags.add(paramTagVo);

    param.setParamlist(paramTags);
    action.setParamstags(param);
    actionList.add(action);
    actions.setActions(actionList);
    waComVo.setActions(actions);
    vos.add(waComVo);
    vo.setWaci(vos);
    return vo;
  }

  private WAComponentInstancesVO buildUploadAudioVo(String actionId, String filesize, String filename,
          String filetype, String content, String filepos) {

    WAComponentInstancesVO vo = new WAComponentInstancesVO();

    ArrayList<WAComponentInstanceVO> vos = new ArrayList<WAComponentInstanceVO>();
    WAComponentInstanceVO waComVo = new WAComponentInstanceVO();
    waComVo.setComponentid("WACRMACTION");

    Actions actions = new Actions();
    ArrayList<Action> actionList = new ArrayList<Action>();
    Action action = new Action();

    action.setActiontype(ServiceMethods.uploadAttachmentMethod);
    ReqParamsVO param = new ReqParamsVO();
    ArrayList<ParamTagVO> paramTags = new ArrayList<ParamTagVO>();
    ParamTagVO paramTagVo;

    paramTagVo = new ParamTagVO("actionid", actionId);
    paramTags.add(paramTagVo);

    paramTagVo = new ParamTagVO("filetype", filetype);
    paramTags.add(paramTagVo);

    paramTagVo = new ParamTagVO("filepos", filepos);
    paramTags.add(paramTagVo);

    paramTagVo = new ParamTagVO("content", content);
    paramTags.add(paramTagVo);

    param.setParamlist(paramTags);
    action.setParamstags(param);
    actionList.add(action);
    actions.setActions(actionList);
    waComVo.setActions(actions);
    vos.add(waComVo);
    vo.setWaci(vos);
    return vo;
  }

  private WAComponentInstancesVO buildUploadImageVo(
          String imgMark,  String actionId, String filesize, String filename,
          String filetype, String content, String filepos)
  {  WAComponentInstancesVO vo = new WAComponentInstancesVO();
    ArrayList<WAComponentInstanceVO> vos = new ArrayList<WAComponentInstanceVO>();
    WAComponentInstanceVO waComVo = new WAComponentInstanceVO();
    waComVo.setComponentid("WACRMACTION");

    Actions actions = new Actions();
    ArrayList<Action> actionList = new ArrayList<Action>();
    Action action = new Action();
    action.setActiontype(ServiceMethods.uploadAttachmentMethod);
    ReqParamsVO param = new ReqParamsVO();
    ArrayList<ParamTagVO> paramTags = new ArrayList<ParamTagVO>();
    ParamTagVO paramTagVo;
    paramTagVo = new ParamTagVO("imgmark", imgMark);
    paramTags.add(paramTagVo);
    paramTagVo = new ParamTagVO("actionid", actionId);
    paramTags.add(paramTagVo);
    paramTagVo = new ParamTagVO("filesize", filesize);
    paramTags.add(paramTagVo);
    paramTagVo = new ParamTagVO("filetype", filetype);
    paramTags.add(paramTagVo);
    paramTagVo = new ParamTagVO("filepos", filepos);
    paramTags.add(paramTagVo);
    paramTagVo = new ParamTagVO("content", content);
    paramTags.add(paramTagVo);
    param.setParamlist(paramTags);
    action.setParamstags(param);
    actionList.add(action);
    actions.setActions(actionList);
    waComVo.setActions(actions);
    vos.add(waComVo);
    vo.setWaci(vos);
    return vo;
  }

}

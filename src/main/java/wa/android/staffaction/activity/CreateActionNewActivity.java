/*
 * Runs the screen that creates an action record from a server-defined form, restores a locally
 * saved draft, and attaches photos and recorded audio. onCreate builds the draft file name and a
 * tag from the intent extras and the login, then calls initPaths, initDetailCache, initViews and
 * loadDraft in that order. loadDraft either binds a saved draft or asks the server for a fresh
 * form through submitCreate. Saving goes to saveNewAction or saveEditAction depending on mode.
 * Leaving by back or home goes through saveAndExit, which writes a draft only when the form text
 * differs from the lastDetail snapshot or changed is set. Every request builder wraps a single
 * Action in a single WAComponentInstanceVO whose component id is WACRMACTION.
 */
package wa.android.staffaction.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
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
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.coremedia.iso.boxes.Container;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.android.common.activity.MessageCountActivity;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ReqParamsVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import wa.android.common.cloudapp.CloudAppConfig;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectState;
import wa.android.common.http.ServiceClient;
import wa.android.common.listeners.ComponentState;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import wa.android.common.ui.DialogBuilderFactory;
import wa.android.common.util.CodecUtils;
import wa.android.common.util.FileUtils;
import wa.android.common.view.DetailRow;
import wa.android.common.view.TitledGroupView;
import wa.android.common.view.WADetailView;
import wa.android.staffaction.util.AttachmentFiles;
import wa.android.staffaction.util.AttachmentTypes;
import wa.u8.crm.mk.R;

/**
 *新建安排
 */
public class CreateActionNewActivity
extends
MessageCountActivity
{

    /*
     * 状态说明： 
     *   播放初始状态:0：不播放 
     *   正在播放：2 
     *   暂停播放：3 
     *   播放完成： 4
     */
    int playState;
    /**
     * Request code for picking an existing image; onActivityResult copies the chosen file over
     * imagePath before uploading it.
     */
    private static final int FILE_MANAGER_REQUEST_CODE = 302; 
    /**
     * Request code for a camera capture; the photo is read back from imagePath, shrunk, re-saved
     * in place and then uploaded.
     */
    private static final int CAMERA_REQUEST_CODE = 301; 

    /**
     * Values stored in playState: onPause turns TASK_PLAYING into TASK_PLAY_INTERRUPT and pauses
     * the player, and onResume reverses that.
     */
    private static final int TASK_PLAY_COMPLETE = 4; 
    private static final int TASK_PLAYING = 2; 
    private static final int TASK_PLAY_INTERRUPT = 3; 
    
    /**
     * Set to a RecordingHandler in initListeners; onPause posts a message with what = 3 to it, so
     * it must exist before the activity can pause.
     */
    Handler handler; 

    private View.OnClickListener voiceClickListener; 
    private View.OnClickListener cameraClickListener; 
    private View.OnClickListener photoClickListener; 

    /**
     * Hidden by bindMediaViews and made visible only when bindDetailView runs, so the media
     * buttons appear only once a form is shown.
     */
    private LinearLayout mediaLayout; 

    String imageName; 
    /**
     * Target file for the merged recording, in the cache directory; tag makes the name, so each
     * draft context gets its own file.
     */
    String audioPath; 
    private String imageMark; 

    /**
     * Recording parts are named prefix + index + ".m4a", so audioPartCount 3 means part0.m4a,
     * part1.m4a and part2.m4a in the cache directory.
     */
    String audioPartPrefix; 
    int audioPartCount; 

    /**
     * A single scratch JPEG for each tag; every camera or gallery result overwrites it before
     * uploadImage reads it.
     */
    String imagePath; 

    /**
     * Assembled in onCreate from the class name, the source extras and the login, and used to name
     * scratch files and preference keys.
     */
    String tag; 

    /**
     * Starts at -1 but initPaths sets it to 0; uploadImage sends it as filepos.
     */
    int imageIndex=-1;
    int audioIndex; 

    /**
     * Dim-screen wake lock created in onCreate with the tag "wa.u8.crm".
     */
    PowerManager.WakeLock wakeLock; 
    private MenuItem secondMenuItem; 
    /**
     * initPaths resets it to the empty string; submitAttachmentKey sends its value as attachid.
     */
    private String fileKey; 
    /**
     * submitOption reads actionValues[index], so the array must be filled and the index must lie
     * within its bounds.
     */
    String[] actionValues; 
    String[] actionOptions; 
    WADetailView detailView; 
    ComponentState detailData; 
    private MediaPlayer player; 
    Context context; 
    MediaRecorder recorder; 
    FormBuilder detailCache; 
    /**
     * Empty for a new record; it is sent as actionid with uploads and edit requests, and appended
     * to editDataFile in saveAndExit.
     */
    String actionId = ""; 
    /**
     * When true, saveAndExit writes a draft even if the serialized form still equals lastDetail;
     * initPaths clears it.
     */
    boolean changed = false; 
    /**
     * onOptionsItemSelected, bindDetailView and saveAndExit branch on this; any value other than 0
     * or 1 takes none of their branches.
     */
    int mode;// 0是新建 1是编辑 
    
    /**
     * onCreate appends typeId in customer-related or template mode, so edit drafts are kept apart
     * per template type.
     */
    private String editDetailKey = "actioneditdetail"; 

    private String requestVo; 
    private String typeId; 
    private String entityId; 
    private MenuItem confirmMenuItem; 
    ScrollView scrollView; 
    // scroll position kept when a reference picker opens
    int savedScrollY;
    TitledGroupView detailLayout; 
    /**
     * Appended to the document directory path to give the folder where create drafts are stored.
     */
    String createKey = "StaffActionCreate"; 
    /**
     * onCreate extends this name with the request, source and related ids, so each origin reads
     * and writes its own draft.
     */
    String createDataFile = "CreateActionActivity.data"; 
    private String addDetailKey = "addActionDetail"; 
    String editDataFile = "ActionEditActivity.data"; 
    private String entityName; 
    /**
     * Snapshot taken in bindDetailView; saveAndExit compares the current serialization against it
     * to decide whether to save.
     */
    private String lastDetail = ""; // 上次的内容
    private String fromSaleChance;// 是否从商机过来的？
    private String fromClue;// 是否从线索过来的？
    private String fromContact;//联系人新建
    /**
     * Created in bindDetailView, so setAttachmentCount can be called only after the form has been
     * bound.
     */
    private DetailRow attachmentView; 
    /**
     * Set in onCreate from the "crmobjecttypetemplate" permission; it widens the draft key and
     * lets buildNewActionRequest send typeid.
     */
    private boolean templateMode = false; // 是否模板模式
    private View.OnClickListener fcListener; 
    private View.OnClickListener dzListener; 
    int counter = 0; 
    private View.OnClickListener ecListener; 
    private View.OnClickListener efListener; 
    /**
     * Non-cancelable progress dialog, shown before each server request in this class.
     */
    DialogBuilderFactory.DialogBuilder progressDialog; 

    /**
     * True when no cloud config exists or the config allows uploading local files.
     */
    boolean uploadLocal = false; 

    /**
     * Sets the title to the create-action string and shows the back control.
     */
    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        actionBar.setTitle(getString(R.string.create_action));
        actionBar.setBackVisible(true);
    }

    /**
     * The finally block runs whichever return is taken, so the confirm icon and the hidden second
     * item are applied even when inflation throws. Both fields are set back to null at the end, so
     * they hold nothing once this returns.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        try
        {
            getMenuInflater().inflate(R.menu.actionbar_menu, menu);
            return super.onCreateOptionsMenu(menu);
        }
        catch (Exception ex)
        {
            return super.onCreateOptionsMenu(menu);
        }
        finally
        {
            confirmMenuItem = menu.findItem(R.id.action_menulist);
            confirmMenuItem.setIcon(R.drawable.action_icon_confirm);
            secondMenuItem = menu.findItem(R.id.action_menulist2);
            secondMenuItem.setVisible(false);
            if (confirmMenuItem != null)
                confirmMenuItem = null;
            if (secondMenuItem != null)
                secondMenuItem = null;
        }
    }

    /**
     * Home leaves through saveAndExit and may write a draft; order 200 saves per mode; order 0
     * finishes without writing a draft. Every path returns true, so the event is consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            saveAndExit();
        }

        else if (item.getOrder() == 200)
        { // 保存
            if (mode == 0)
            {
                saveNewAction();
            }
            else if (mode == 1)
            {
                saveEditAction();
            }
        }
        else if (item.getOrder() == 0)
        {
            finish();
        }
        return true;
    }

    /**
     * Any exception thrown by the superclass during a configuration change is caught and ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        try
        {
            super.onConfigurationChanged(newConfig);
        }
        catch (Exception e)
        {
            
        }

    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // Only a running playback (state 2) is paused and marked 3, so that onResume knows to
        // restart it.
        if (0 != playState && 2 == playState)
        {
            playState = TASK_PLAY_INTERRUPT;
            try
            {
                player.pause();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (0 != playState && 1 == playState)
        {
            try
            {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Restarts only playback that onPause interrupted; playback that reached state 4 is left
        // stopped.
        if (0 != playState && TASK_PLAY_INTERRUPT == playState)
        {
            playState = TASK_PLAYING;
            try
            {
                player.start();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (0 != playState && TASK_PLAY_COMPLETE == playState)
        {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // onCreate fixes mode at 0, so saveNewAction and addDetailKey are the paths used from this
        // entry point.
        mode = 0; // 先只做创建
        context = this;// 上下文
        initProgressDialog();

        // 获取外部传递的参数
        requestVo = getIntent().getStringExtra("request_vo");
        entityId = getIntent().getStringExtra("id");
        String relatedId = getIntent().getStringExtra("relatedid");
        entityName = getIntent().getStringExtra("name");
        // The permission check decides templateMode before the file names are derived, because
        // template mode changes the draft key below.
        templateMode = PermissionManager.getInstance(this, null)
                .isOperationPermitted("crmobjecttypetemplate");
        if (getIntent().getExtras() != null)
        {
            typeId = getIntent().getExtras().getString("typeid"); // 模版类型ID
        }

        tag = "CreateActionNewActivity";
        // In customer-related or template mode the draft file, both detail keys and tag are made
        // specific to entity and type. Example: entityId "E1" and typeId "T2" give the key from
        // "E1T2" with CR and LF removed. A null id still concatenates as the text "null".
        if ((requestVo != null && requestVo.equalsIgnoreCase(ServiceMethods.addCustomerRelatedActionDetailMethod))
                || templateMode)
        {
            String key = entityId + typeId;
            key = CodecUtils.toSafeKey(key).trim().replace("\r", "")
                    .replace("\n", "");
            createDataFile += requestVo + key;
            addDetailKey += typeId;
            editDetailKey += typeId;

            tag += requestVo + key;
        }
        
        
        // Each source extra is appended together with relatedId, so drafts for two different
        // related records of the same source use different files.
        fromSaleChance = getIntent().getStringExtra("fromsalechance");
        // 需要区分文件名
        if(fromSaleChance!=null)
        {
            createDataFile += fromSaleChance+relatedId;
            tag += fromSaleChance+relatedId;
        }
         
        fromClue = getIntent().getStringExtra("fromclue");
        if(fromClue!=null)
        {
            createDataFile += fromClue+relatedId;
            tag += fromClue+relatedId;
        }
        
        fromContact=getIntent().getStringExtra("fromContact");
        if(fromContact!=null)
        {
            createDataFile += fromContact+relatedId;
            tag += fromContact+relatedId;
        }
        
        // The user, account and server ids are encoded and appended, so two logins on one device
        // do not share drafts or scratch files.
        String raw = App.userId + App.accountId + App.serverId;
        String key = CodecUtils.toSafeKey(raw).trim().replace("\r", "")
                .replace("\n", "");
        tag += "_" + key;

        Log.v("SMPS", tag);

        // 防止锁屏的措施
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Dim-screen lock, so the screen is kept on while it is held.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "wa.u8.crm");

        CloudAppConfig config = App.getInstance().getCloudAppConfig();
        // The condition reduces to config == null || config.isUploadLocalFile().
        if (config == null || config != null && config.isUploadLocalFile())
            uploadLocal = true;

        
        // Runs only after tag is complete, because the audio and image scratch paths are built
        // from it.
        initPaths();
        // 清理多余的临时文件
        AttachmentFiles.saveTempCount(this, 0);

        // Order matters: loadDraft needs detailCache, and it needs the views and listeners from
        // initViews for bindDetailView.
        initDetailCache();
        initViews();
        loadDraft();

    }

    /**
     * Builds the shared dialog once; later callers only change its message and show it.
     */
    private void initProgressDialog()
    {
        progressDialog = DialogBuilderFactory.create(this);
        progressDialog.setMessage(getResources().getString(
                R.string.progressDlgMsg));
        progressDialog.setCancelable(false);
    }

    /**
     * Resets recording, playback and image state and derives the scratch file paths from tag.
     */
    private void initPaths()
    {
        changed = false;

        // The returned path is not kept here; loadDraft and saveAndExit fetch it again.
        FileUtils.getDocumentDirPath(this);
        fileKey = "";

        // 初始化录音
        audioPartPrefix = this.getCacheDir().getAbsolutePath() + "/part";
        audioPath = this.getCacheDir().getAbsolutePath() + "/new" + tag
                + ".m4a";
        audioIndex = 0;
        playState = 0;
        audioPartCount = 0;
        Log.v("SMPS", "audioNewPath:" + audioPath);

        // 初始化图片
        imageName = "";
        imageMark = "";
        imagePath = this.getCacheDir().getAbsolutePath() + "/new" + tag
                + ".jpg";
        Log.v("SMPS", "imageNewBigPicturePath" + imagePath);

        imageIndex = 0;
    }



    /**
     * Requests an empty new-action form from the server address plus servlet path;
     * AddDetailResponseListener receives the reply.
     */
    final void submitCreate()
    {
        // 发送请求
        progressDialog.setMessage(getResources().getString(
                R.string.progressDlgMsg));
        progressDialog.show();
        String url = ServerConfig
                .getServerAddress(this) + ServerConfig.servletPath;
        requestVO(url, buildNewActionRequest(), new AddDetailResponseListener(
                this));
    }

    /**
     * Creates the form helper only once and installs the reference-picker callback used when a
     * form field opens a picker.
     */
    private void initDetailCache()
    {
        if (detailCache == null)
        {
            detailCache = new FormBuilder(this);
            detailCache
                    .setCallback(new ReferenceSelectLauncher(this));
        }
    }

    /**
     * 恢复数据
     */

    private void loadDraft()
    {
        // The draft location is the document directory plus createKey, with createDataFile and
        // addDetailKey picking the entry.
        String savePath = FileUtils.getDocumentDirPath(this);

        String formDataPath = savePath + createKey;
        /*
         * 读取草稿 formDataPath, createDataFile 是保存输入的草稿文件,会遍历找到需要的数据;
         * addDetailKey是在草稿文件找到的对应的需要的数据
         */
        detailData = detailCache
                .loadItem(formDataPath, createDataFile, addDetailKey);
        if (detailData != null)
        {
            // The restore prompt is shown once per session because the flag is cleared first;
            // later loads bind the draft without asking.
            if (SessionState.promptRestoreDraft)
            {
                SessionState.promptRestoreDraft = false;
                // The positive button goes to MediaUploadConfirmListener, and the negative to
                // SaveConfirmListener, which also receives the draft path.
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(R.string.createedit_havelast)
                        .setPositiveButton(
                                R.string.createedit_ok,
                                new MediaUploadConfirmListener(
                                        this))
                        .setNegativeButton(
                                R.string.createedit_cancel,
                                new SaveConfirmListener(
                                        this, formDataPath)).show();
            }
            else
            {
                // 读取录音地址等
                if (readPreference("WACRMACTION_" + tag + "_media") != null)
                {

                }
                // Binds the restored draft and then loads the preferences stored under
                // createDataFile into the service cache.
                bindDetailView();

                ServiceClient.getInstance(this)
                        .loadPreferenceToCache("WACRMACTION",
                                createDataFile, this);
            }
        }
        else
        {
            // With no draft, the state starts empty and the form definition is requested from the
            // server.
            detailData = new ComponentState();
            submitCreate();
        }

    }

    /**
     * Inflates the layout, wires the title buttons and the media bar; the form itself is bound
     * later by loadDraft or the server reply.
     */
    private void initViews()
    {
        setContentView(R.layout.activity_action_add_new);
        // A placeholder state; loadDraft replaces it with the restored draft or a new empty state.
        detailData = new ComponentState();
        ((TextView) this.findViewById(R.id.title_titleNameTextView))
                .setText(getResources().getString(R.string.create_action));
        scrollView = (ScrollView) findViewById(R.id.action_scrollview_view);

        // 返回
        Button backBtn = (Button) findViewById(R.id.title_leftBtn);
        // The left title button and the right "save" button get their own listener classes, not
        // the menu handlers above.
        backBtn.setOnClickListener(new ActionSubmitClickListener(this));

        // 提交按钮
        Button right = (Button) findViewById(R.id.title_right1Btn);
        right.setText(getResources().getString(R.string.createedit_savebttitle));
        right.setOnClickListener(new RecordButtonClickListener(this));

        // Detail View
        detailView = (WADetailView) findViewById(R.id.action_detailview);

        // Must run before bindMediaViews, which attaches the listener fields created here; in the
        // other order the buttons would get null listeners.
        initListeners();

        // Media
        bindMediaViews();
    }

    /**
     * Finds the media bar and its three buttons and hides the bar until a form is bound.
     */
    public void bindMediaViews()
    {
        mediaLayout = (LinearLayout) findViewById(R.id.ll_action_media_function);
        TextView tvCamera = (TextView) findViewById(R.id.tvMediaCamera);
        TextView tvVoice = (TextView) findViewById(R.id.tvMediaVoice);
        TextView tvPhoto = (TextView) findViewById(R.id.tvMediaPhoto);
        mediaLayout.setVisibility(View.GONE);

        tvCamera.setOnClickListener(cameraClickListener);
        tvVoice.setOnClickListener(voiceClickListener);
        tvPhoto.setOnClickListener(photoClickListener);

    }

    final void mergeAudioParts()
    {
        // With a single part the file is copied unchanged; for example, audioPartCount 1 copies
        // part0.m4a to audioPath.
        if (audioPartCount == 1)
        { // 就一段录音
            AttachmentFiles.copyFile(audioPartPrefix + 0 + ".m4a",
                    audioPath);

            try
            {
                File file = new File(audioPath);
                FileInputStream fis = new FileInputStream(file);
                byte[] audiobytes = new byte[(int) file.length()];
                fis.read(audiobytes, 0, (int) file.length());
                int length = (int) file.length();
                String audiocontent = Base64.encodeToString(audiobytes, 0);

            }
            catch (Exception ex)
            {
                toastMsg("错误：读取声音失败！");
            }
        }
        else if (audioPartCount > 1)
        { // 有多段录音
            try
            {

                // 从file path中获取movie

                Movie[] movies = new Movie[audioPartCount];
                String path;
                // Parts are read in index order 0 to audioPartCount - 1, so the joined audio plays
                // in recording order.
                for (int i = 0; i < audioPartCount; i++)
                {
                    path = audioPartPrefix + i + ".m4a";
                    movies[i] = MovieCreator.build(new FileDataSourceImpl(new FileInputStream(
                            path).getChannel()));
                }

                List<Track> videoTracks = new LinkedList<Track>();
                List<Track> audioTracks = new LinkedList<Track>();

                for (Movie movie : movies)
                {
                    for (Track track : movie.getTracks())
                    {
                        // Tracks are grouped by handler: "soun" for audio and "vide" for video;
                        // any other handler type is not included.
                        if (track.getHandler().equals("soun"))
                        {
                            audioTracks.add(track);
                        }
                        if (track.getHandler().equals("vide"))
                        {
                            videoTracks.add(track);
                        }
                    }
                }

                // 然后使用出track构造movie来生成mp4格式视频
                Movie result = new Movie();

                // Only non-empty groups become tracks, so audio-only parts give a movie with a
                // single appended audio track.
                if (audioTracks.size() > 0)
                {
                    result.addTrack(new AppendTrack(
                            audioTracks
                                    .toArray(new Track[audioTracks.size()])));
                }

                if (videoTracks.size() > 0)
                {
                    result.addTrack(new AppendTrack(
                            videoTracks
                                    .toArray(new Track[videoTracks.size()])));
                }

                // 生成可用的mp4文件
                Container out = new DefaultMp4Builder().build(result);

                @SuppressWarnings("resource")
                FileChannel fc = new RandomAccessFile(String.format(
                        audioPath), "rw").getChannel();
                out.writeContainer(fc);
                fc.close();

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Creates the recording handler and every click listener, each bound to this activity.
     */
    @SuppressLint({ "InlinedApi", "Wakelock" })
    private void initListeners()
    {
        handler = new RecordingHandler(this);

        fcListener = new PhotoChooserClickListener(this);

        cameraClickListener = new CameraClickListener(this);
        photoClickListener = new PhotoClickListener(this);
        dzListener = new NewPhotoDeleteClickListener(this);
        ecListener = new ImageViewClickListener(
                this);

        voiceClickListener = new NewAudioOptionsClickListener(
                this);

        efListener = new NewAudioDeleteClickListener(
                this);
    }

    /**
     * Shows the count as text on the attachment row and redraws it.
     */
    public void setAttachmentCount(int count)
    {
        attachmentView.setValue("" + count);
        attachmentView.refresh();
    }

    /**
     * Binds detailData into detailView, adds an attachments group with a row that starts at "0",
     * and shows the media bar. The lastDetail snapshot comes after binding, so an untouched form
     * serializes to the same text in saveAndExit.
     */
    final void bindDetailView()
    {
        detailCache.bindForm(detailData, this, detailView);
        detailLayout = new TitledGroupView(this);

        // Attachment
        attachmentView = new DetailRow(this,
                DetailRow.DetailRowType.ATTCHMENT);
        attachmentView.setName("附件");
        attachmentView.setValue("0");
        attachmentView.setOnClickListener(new SelfClickListener(
                this));

        mediaLayout.setVisibility(View.VISIBLE);
        detailLayout.addRow(attachmentView);

        detailView.addItem(detailLayout);

        if (mode == 0)
        {
            lastDetail = detailCache
                    .serializeFormNamed(detailData, addDetailKey);
        }
        else if (mode == 1)
        {
            lastDetail = detailCache
                    .serializeFormNamed(detailData, editDetailKey);
        }
    }

    

    final void submitAttachmentKey()
    {
        // Position is always "3", and the key comes from the fileKey field;
        // ActionEditResponseListener handles the reply.
        String filePos = Integer.toString(3); // 附件位置
        String fileKey = this.fileKey;
        progressDialog.setMessage(getResources().getString(R.string.submitting));
        progressDialog.show();

        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
                buildAttachRequest(filePos, fileKey),
                new ActionEditResponseListener(
                        CreateActionNewActivity.this));
    }

    final void submitOption(int index)
    {
        // The index serves both as filepos and as the position in actionValues: index 1 sends
        // filepos "1" with actionValues[1].
        String filePos = Integer.toString(index);
        String fileKey = actionValues[index];
        progressDialog.setMessage(getResources().getString(R.string.submitting));
        progressDialog.show();

        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath,
                buildAttachRequest(filePos, fileKey),
                new ActionEditResultListener(
                        CreateActionNewActivity.this));
    }

    /**
     * Reads all of audioPath, Base64-encodes it with flags 0 (DEFAULT), and posts it as filepos
     * "3" for actionId.
     */
    final void uploadAudio()
    {
        String audio_name = AttachmentFiles.currentTimestamp();
        int length;
        String audiocontent;

        try
        {
            File file = new File(audioPath);
            FileInputStream fis = new FileInputStream(file);
            byte[] audiobytes = new byte[(int) file.length()];
            fis.read(audiobytes, 0, (int) file.length());
            length = (int) file.length();
            // A read failure shows a toast and returns before the dialog opens, so nothing is
            // sent.
            audiocontent = Base64.encodeToString(audiobytes, 0);
        }
        catch (Exception ex)
        {
            toastMsg("错误：读取声音失败！");
            return;
        }

        progressDialog.setMessage(getResources().getString(
                R.string.action_audioupload));
        progressDialog.show();
        // Size is whole kilobytes by integer division, for example 5000 bytes gives "4";
        // AudioUploadCallback is given the timestamp name.
        requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildFileUploadRequest(actionId, Integer.toString(length / 1024), "3.m4a", "m4a", audiocontent, "3", audio_name),
                new AudioUploadCallback(
                        CreateActionNewActivity.this, audio_name));

    }

    /**
     * Reads imagePath in full, Base64-encodes it and sends it with imageMark, actionId and
     * imageIndex as filepos.
     */
    private void uploadImage(int position)
    {
        int length;
        String base64str;
        String imageFileName;
        try
        {
            File file = new File(imagePath);
            length = (int) file.length();
            byte[] filebytes = new byte[length];
            FileInputStream fis = new FileInputStream(file);
            fis.read(filebytes, 0, filebytes.length);
            base64str = Base64.encodeToString(filebytes, 0);

        }
        catch (Exception ex)
        {
            // If the file cannot be read, a toast is shown and no request is made.
            toastMsg("获取图片失败");
            return;
        }
        
        imageFileName = AttachmentFiles.appendSuffix(imageName,
                AttachmentTypes.FileType.JPG);

     // imgmark,actionid,filesize,filetype,filepos,base64str
     progressDialog.setMessage(getResources().getString(
             R.string.action_imageupload));
     progressDialog.show();
     // The size is in whole kilobytes, for example 150000 bytes gives "146";
     // NewImageUploadCallback handles the reply.
     requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildImageUploadRequest(imageMark, actionId, Integer.toString(length / 1024),
             imageFileName, "jpg", base64str, Integer.toString(imageIndex)),
             new NewImageUploadCallback(this));

    }

    /**
     * validateForm returns an error text; a non-empty one shows an alert and sends nothing, while
     * null or "" submits the create request.
     */
    final void saveNewAction()
    {
        String msg = detailCache
                .validateForm(detailData);
        if (msg != null && !msg.equals(""))
        {
            new AlertDialog.Builder(
                    new ContextThemeWrapper(this,
                            R.style.PauseDialog)).setMessage(msg)
                    .setPositiveButton(
                            getString(R.string.customer_success_msg),
                            new ActionDialogNoOpListener(
                                    this)).show();
            return;
        }
        else
        {
            progressDialog.setMessage(getResources().getString(
                    R.string.progressDlgMsg));
            progressDialog.show();
            // The create request goes out with ActionEditLoadCallback as the reply handler.
            requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildCreateRequest(),
                    new ActionEditLoadCallback(this));
        }

    }

    /**
     * Same validation gate as saveNewAction, but it sends buildEditRequest and the reply goes to
     * ActionSaveCallback.
     */
    final void saveEditAction()
    {
        String msg = detailCache
                .validateForm(detailData);
        if (msg != null && !msg.equals(""))
        {
            new AlertDialog.Builder(
                    new ContextThemeWrapper(this,
                            R.style.PauseDialog)).setMessage(msg)
                    .setPositiveButton(
                            getString(R.string.customer_success_msg),
                            new ActionDialogNoOpListener2(
                                    this)).show();
            return;
        }
        else
        {
            progressDialog.setMessage(getResources().getString(
                    R.string.progressDlgMsg));
            progressDialog.show();
            requestVO(ServerConfig.getServerAddress(this) + ServerConfig.servletPath, buildEditRequest(), new ActionSaveCallback(
                    this));
        }

    }

    /**
     * Saves a draft only when the form changed, then finishes in every case, even if nothing was
     * written.
     */
    final void saveAndExit()
    {
        String formKey = FileUtils.getDocumentDirPath(context);
        boolean modified = false;
        if (mode == 1)
        {
            // Edit mode compares against the snapshot under editDetailKey and stores the draft in
            // a StaffActionEdit file named with actionId.
            String obj = detailCache.serializeFormNamed(detailData,
                    editDetailKey);
            modified = !(lastDetail.equals(obj));
            modified = modified || changed;
            if (modified)
            {
                formKey += "StaffActionEdit";
                editDataFile+=actionId;
                detailCache.saveItem(detailData, formKey, editDataFile,
                        editDetailKey);
                ServiceClient.getInstance(this).savePreferenceFromCache(
                        "WACRMACTION", editDataFile, this);

                String keyString = "ActionEditActivity" + actionId;
                String key = keyString
                        + "_"
                        + CodecUtils.toSafeKey(
                                App.userId + App.accountId
                                        + App.serverId).trim()
                                .replace("\r", "")
                                .replace("\n", "");

            }
        }
        else if (mode == 0)
        {
            String obj = detailCache.serializeFormNamed(detailData,
                    addDetailKey);
            // lastDetail and obj both come from serializeFormNamed, so an unedited form gives the
            // same text and writes no draft.
            modified = !(lastDetail.equals(obj));
            modified = modified || changed;
            if (modified)
            {
                // Create drafts go to the document directory plus createKey, in createDataFile,
                // and are then copied into preferences.
                formKey += createKey;
                detailCache.saveItem(detailData, formKey, createDataFile,
                        addDetailKey);
                ServiceClient.getInstance(this).savePreferenceFromCache(
                        "WACRMACTION", createDataFile, this);
            }

        }
        finish();
    }

    /**
     * Decodes in two passes: first only the bounds to pick a sample size, then the pixels. After
     * that it applies the EXIF rotation and a fit scale.
     */
    private static Bitmap decodeSampledBitmap(String pathName, int width,
            int height)
    {
        // 先解析图片的原始大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeFile(pathName,options);

        // 设置缩放比例
        if ((options.outHeight + height - 1) / height > (options.outWidth
                + width - 1) / width)
        {
            options.inSampleSize = (options.outHeight + height - 1) / height;
        }
        else
        {
            options.inSampleSize = (options.outWidth + width - 1) / width;
        }
        // Unreadable bounds (0 or -1) make both ratios 0, and inSampleSize is then forced to 1.
        if (0 == options.inSampleSize)
        {
            options.inSampleSize = 1;
        }

        // 开始解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(pathName,options);
        try
        {
            int digree = 0;
            ExifInterface exif = new ExifInterface(pathName);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    -1);
            // Only the 90, 180 and 270 orientation tags rotate the image; any other value,
            // including a missing tag (-1), keeps 0 degrees.
            switch (ori)
            {
            case ExifInterface.ORIENTATION_ROTATE_90:
                digree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                digree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                digree = 270;
                break;
            }

            // 旋转图片
            Matrix m = new Matrix();
            m.setRotate(digree);

            //如果需要缩放
            if(digree !=0 && digree!=270){
            	//(inSampleSize>1表示需要对bitmap缩放了)
            	float scale = Math.min((float)width/bitmap.getHeight(),(float)height/bitmap.getWidth()); 
            	if(options.inSampleSize > 1){
            		m.postScale(scale, scale);
            	}
            }else{
            	float scale = Math.min((float)width/bitmap.getWidth(),(float)height/bitmap.getHeight()); 
            	if(options.inSampleSize > 1){
            		m.postScale(scale, scale);
            	}
            }

            // With filtering on, the matrix applies the rotation and scale in one copy.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
            // createBitmap can hand back the source itself, so the original is recycled only when
            // a new bitmap was made.
            if (rotated != bitmap)
            {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            bitmap = BitmapFactoryInstrumentation.decodeFile(pathName,options);
        }

        Log.v("GDee", "宽：" + bitmap.getWidth() + "————高：" + bitmap.getHeight());
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG at path; quality runs 0–100, and FileOutputStream truncates any
     * existing file first.
     */
    private static void saveBitmapToFile(String path, Bitmap bitmap,
            int quality)
    {
        File file = new File(path);
        try
        {
            file.createNewFile();
            FileOutputStream os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Back is handled like the home button through saveAndExit and is consumed; every other key
     * goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            saveAndExit();
            result = true;
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Returns false only for a device whose Build.MODEL matches "sch-i919u" ignoring case.
     */
    final boolean isCompatibleDevice()
    {
        if (Build.MODEL.equalsIgnoreCase("sch-i919u"))
        {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        ReferenceSelectState result;
        // The switch is on resultCode: RESULT_OK is split by request code, while 34 and 37 are
        // result codes sent back by the reference pickers.
        switch (resultCode)
        {
        case Activity.RESULT_OK:
            if (requestCode == CAMERA_REQUEST_CODE)
            {
              //使用压缩方法压缩到640*960以内
            	try{
            		// The photo is shrunk to fit 640x960, re-saved over imagePath at JPEG quality
            		// 50, and then uploaded under a fresh timestamp name.
            		Bitmap bitmap = decodeSampledBitmap(imagePath, 640, 960);
            		saveBitmapToFile(imagePath, bitmap, 50);
                    bitmap.recycle();
	                imageName = AttachmentFiles.currentTimestamp();
	                uploadImage(imageIndex);
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }
            else if (requestCode == FILE_MANAGER_REQUEST_CODE)
            {
            	try{
	                // Resolves the picked URI to a file path through the MediaStore DATA column
	                // and copies that file over imagePath.
	                Uri uri = data.getData();
	                String[] proj = { MediaStore.Images.Media.DATA };
	                ContentResolver cr = getContentResolver();
	                Cursor cursor = cr.query(uri, proj, null, null, null);
	                cursor.moveToFirst();
	                String imgPath = cursor
	                        .getString(cursor.getColumnIndex(proj[0]));
	                cursor.close();
	                Log.v("SMPS", imgPath);
	                AttachmentFiles.copyFile(imgPath, imagePath);
                    imageName = AttachmentFiles.currentTimestamp();
                    uploadImage(imageIndex);
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }
            break;
        // Customer picker result, read from the "reference.result" extra and applied to the bound
        // form.
        case 34:
            /* 客户选择框 返回参照选择结果 */
            result = (ReferenceSelectState) data
                    .getSerializableExtra("reference.result");
            detailCache.applyReferSelection(detailData, this, detailView,
                    result);
            break;
        // Contact picker result, read from the "cusrefer.result" extra instead.
        case 37:
            /* 联系人选择框 */
            result = (ReferenceSelectState) data
                    .getSerializableExtra("cusrefer.result");
            detailCache.applyReferSelection(detailData, this, detailView,
                    result);
            break;

        default:
        }

    }

    /**
     * One component, one action of type addSubmitActionDetailMethod, with the form serialized
     * under the fixed key "actionadddetail".
     */
    private WAComponentInstancesVO buildCreateRequest()
    {
        WAComponentInstancesVO requestMessage = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waci = new WAComponentInstanceVO();

        waci.setComponentid("WACRMACTION");

        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();
        Action action = new Action();
        action.setActiontype(ServiceMethods.addSubmitActionDetailMethod);

        ReqParamsVO paramsTags = new ReqParamsVO();
        ArrayList<ParamTagVO> paramsList = new ArrayList<ParamTagVO>();
        // If detailData is null the action goes out with an empty parameter list.
        if (detailData != null)
        {
            String obj = detailCache.serializeFormNamed(detailData,
                    "actionadddetail");
            paramsList.add(new ParamTagVO("actionadddetail", obj));

        }

        paramsTags.setParamlist(paramsList);
        action.setParamstags(paramsTags);

        actionList.add(action);
        actions.setActions(actionList);
        waci.setActions(actions);
        waciList.add(waci);
        requestMessage.setWaci(waciList);
        
        return requestMessage;
    }

    /**
     * Like buildCreateRequest but with editSubmitActionDetailMethod and the "actioneditdetail"
     * key; actionid is added even when detailData is null.
     */
    private WAComponentInstancesVO buildEditRequest()
    {
        WAComponentInstancesVO requestMessage = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waci = new WAComponentInstanceVO();

        waci.setComponentid("WACRMACTION");

        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();
        Action action = new Action();
        action.setActiontype(ServiceMethods.editSubmitActionDetailMethod);

        ReqParamsVO paramsTags = new ReqParamsVO();
        ArrayList<ParamTagVO> paramsList = new ArrayList<ParamTagVO>();
        if (detailData != null)
        {
            String obj = detailCache.serializeFormNamed(detailData,
                    "actioneditdetail");
            paramsList.add(new ParamTagVO("actioneditdetail", obj));
        }
        paramsList.add(new ParamTagVO("actionid", actionId));

        paramsTags.setParamlist(paramsList);
        action.setParamstags(paramsTags);

        actionList.add(action);
        actions.setActions(actionList);
        waci.setActions(actions);
        waciList.add(waci);
        requestMessage.setWaci(waciList);

        return requestMessage;
    }



    private WAComponentInstancesVO buildNewActionRequest()
    {
        WAComponentInstancesVO requestMessage = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();

        WAComponentInstanceVO waci = new WAComponentInstanceVO();

        waci.setComponentid("WACRMACTION");

        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();
        Action action = new Action();

        // The first matching source decides the action type, so the check order sets precedence.
        // requestVo wins over sale chance, clue and contact, and addActionDetailMethod is the
        // fallback.
        if(requestVo != null && requestVo.equalsIgnoreCase(ServiceMethods.addCustomerRelatedActionDetailMethod))
        {
            action.setActiontype(requestVo);
        }
        else if(fromSaleChance !=null && fromSaleChance.equalsIgnoreCase(ServiceMethods.addSaleChanceRelatedActionDetailMethod))
        {
            action.setActiontype(fromSaleChance);
        }
        else if(fromClue !=null && fromClue.equalsIgnoreCase(ServiceMethods.addLeadRelatedActionDetailMethod))
        {
            action.setActiontype(fromClue);
        }
        else if (fromContact != null && fromContact
                .equalsIgnoreCase(ServiceMethods.addContactRelatedActionDetailMethod))
        {
            action.setActiontype(fromContact);
        }
        
        else if(requestVo != null && requestVo.equals("addContactRelatedActionDetail")   ){//新建联系人行为)
            action.setActiontype(requestVo);
        }
        else
        {
            action.setActiontype(ServiceMethods.addActionDetailMethod);
        }

        ReqParamsVO paramsTags = new ReqParamsVO();

        ArrayList<ParamTagVO> paramsList = new ArrayList<ParamTagVO>();

        //这里要加上相关参数
        if(fromSaleChance != null &&fromSaleChance .equalsIgnoreCase(ServiceMethods.addSaleChanceRelatedActionDetailMethod))
        {
            paramsList.add(new ParamTagVO("id", getIntent()
                    .getStringExtra("relatedid")));
            paramsList.add(new ParamTagVO("name", getIntent()
                    .getStringExtra("name")));
        }
        else if(fromClue != null &&fromClue .equalsIgnoreCase(ServiceMethods.addLeadRelatedActionDetailMethod))
        {
            paramsList.add(new ParamTagVO("id", getIntent()
                    .getStringExtra("relatedid")));
            paramsList.add(new ParamTagVO("name", getIntent()
                    .getStringExtra("name")));
        }
        else if (fromContact != null && fromContact.equals("addContactRelatedActionDetail")){

            paramsList.add(new ParamTagVO("id", getIntent()
                    .getStringExtra("relatedid")));
            paramsList.add(new ParamTagVO("name", getIntent()
                    .getStringExtra("name")));
        }
        else if(requestVo != null && requestVo.equals(ServiceMethods.addCustomerRelatedActionDetailMethod))
        {
            paramsList.add(new ParamTagVO("id", entityId));
            paramsList.add(new ParamTagVO("name", entityName));
        }

        // 如果是模板的类型，需要把模板的typeId加到参数中
        if (typeId != null)
        {
            if(templateMode && !typeId.isEmpty())
                paramsList.add(new ParamTagVO("typeid", typeId));
        }
        paramsTags.setParamlist(paramsList);
        action.setParamstags(paramsTags);
        actionList.add(action);
        actions.setActions(actionList);
        waci.setActions(actions);
        waciList.add(waci);
        requestMessage.setWaci(waciList);

        return requestMessage;
    }

    /**
     * Attachment submit request. The key is sent as attachid, with the position as filepos.
     */
    private WAComponentInstancesVO buildAttachRequest(String filePos,
            String key)
    {
        WAComponentInstancesVO requestMessage = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waci = new WAComponentInstanceVO();

        waci.setComponentid("WACRMACTION");

        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();
        Action action = new Action();
        // The action type sent is delAttachmentMethod, with the key as attachid and the position
        // as filepos.
        action.setActiontype(ServiceMethods.delAttachmentMethod);

        ReqParamsVO paramsTags = new ReqParamsVO();
        ArrayList<ParamTagVO> paramsList = new ArrayList<ParamTagVO>();
        paramsList.add(new ParamTagVO("attachid", key));
        paramsList.add(new ParamTagVO("filepos", filePos));

        paramsTags.setParamlist(paramsList);
        action.setParamstags(paramsTags);
        actionList.add(action);
        actions.setActions(actionList);
        waci.setActions(actions);
        waciList.add(waci);
        requestMessage.setWaci(waciList);

        return requestMessage;
    }

    /**
     * @param filepos
     *            附件标识ID,用以识别不同类型的附件
     */
    private WAComponentInstancesVO buildFileUploadRequest(String actionid,
            String filesize, String filename, String filetype,
            String content, String filepos, String filetag)
    {
        WAComponentInstancesVO requestMessage = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waci = new WAComponentInstanceVO();

        waci.setComponentid("WACRMACTION");

        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();

        Action action = new Action();
        // The request carries actionid, filetype, filepos and the Base64 content.
        action.setActiontype(ServiceMethods.uploadAttachmentMethod);

        ReqParamsVO paramsTags = new ReqParamsVO();
        ArrayList<ParamTagVO> paramsList = new ArrayList<ParamTagVO>();
        paramsList.add(new ParamTagVO("actionid", actionid));
        paramsList.add(new ParamTagVO("filetype", filetype));
        paramsList.add(new ParamTagVO("filepos", filepos));
        paramsList.add(new ParamTagVO("content", content));

        paramsTags.setParamlist(paramsList);
        action.setParamstags(paramsTags);
        actionList.add(action);
        actions.setActions(actionList);
        waci.setActions(actions);
        waciList.add(waci);
        requestMessage.setWaci(waciList);

        return requestMessage;
    }

    /**
     * @param filepos
     *            附件标识ID,用以识别不同类型的附件
     */
    private WAComponentInstancesVO buildImageUploadRequest(String imgmark,
            String actionid, String filesize, String filename, String filetype,
            String content, String filepos)
    {
        WAComponentInstancesVO requestMessage = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> waciList = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO waci = new WAComponentInstanceVO();

        waci.setComponentid("WACRMACTION");

        Actions actions = new Actions();
        ArrayList<Action> actionList = new ArrayList<Action>();

        Action action = new Action();
        // Same upload action type as buildFileUploadRequest, but it also sends imgmark and
        // filesize ahead of the shared fields.
        action.setActiontype(ServiceMethods.uploadAttachmentMethod);

        ReqParamsVO paramsTags = new ReqParamsVO();
        ArrayList<ParamTagVO> paramsList = new ArrayList<ParamTagVO>();
        paramsList.add(new ParamTagVO("imgmark", imgmark));
        paramsList.add(new ParamTagVO("actionid", actionid));
        paramsList.add(new ParamTagVO("filesize", filesize));
        paramsList.add(new ParamTagVO("filetype", filetype));
        paramsList.add(new ParamTagVO("filepos", filepos));
        paramsList.add(new ParamTagVO("content", content));

        paramsTags.setParamlist(paramsList);
        action.setParamstags(paramsTags);
        actionList.add(action);
        actions.setActions(actionList);
        waci.setActions(actions);
        waciList.add(waci);
        requestMessage.setWaci(waciList);

        return requestMessage;
    }
}

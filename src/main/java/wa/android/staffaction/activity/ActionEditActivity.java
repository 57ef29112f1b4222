/*
 * Edits an existing staff action record: a server-driven form, up to three photo slots and one
 * audio recording, with a local draft kept between visits. onCreate derives cache paths for this
 * action and login, restores any saved instance state, builds the views and listeners, and then
 * calls loadActionData. loadActionData fills the form from saved state, from a stored draft, or
 * from a server request built by buildDetailRequest. Photos come back through onActivityResult and
 * are compressed and sent by loadImage and uploadImage; recordings are merged by mergeAudioParts
 * and sent by uploadAudio. The image and audio fields are the shared state that
 * refreshAttachmentViews draws and that buildMediaJson and parseMediaJson persist. Leaving runs
 * saveAndFinish, which deletes the cached media or stores the draft, and submitting runs
 * checkAndSubmit, which validates the form and the attachment count first.
 */
package wa.android.staffaction.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nc.vo.wa.component.routine.AttachStruct;
import nc.vo.wa.component.routine.AttachStructList;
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
import wa.android.common.util.StackLogger;
import wa.android.common.view.WADetailView;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.SessionState;
import wa.android.ui.photoview.ExifUtils;
import wa.u8.crm.mk.R;

/**
 * Hosts the form, the attachment row and the audio player, acts as click listener for the title
 * bar's left button, and receives the results of the picture, preview and reference-selection
 * screens.
 */
public class ActionEditActivity extends MessageCountActivity implements View.OnClickListener {

    private MenuItem confirmMenuItem;
    private MenuItem hiddenMenuItem;
    Context context = null;
    ComponentState actionDetail;
    FormBuilder detailHelper;
    WADetailView detailView;
    ProgressDialog progressDialog;
    /**
     * parseMediaJson sets this whenever a stored media state is applied; saveAndFinish keeps the
     * draft while it is true, even if the form text is unchanged.
     */
    boolean mediaEdited = false;

    /**
     * Read from the "actionid" intent extra and appended to logTag and actionDataFileName, so each
     * action gets its own cache files.
     */
    private String actionId = "";
    private String typeId;

    /**
     * onCreate extends it to "ActionEditActivity" + actionId + "_" + a file-safe key of the login
     * server, user and group. Every cached picture and audio path and the media preference key
     * embed it, so drafts of different actions or logins never share a file name.
     */
    String logTag = "ActionEditActivity";
    /**
     * File name of the local form draft. onCreate appends actionId, and the same name keys the
     * preference cache that ServiceClient saves and loads.
     */
    String actionDataFileName = "ActionEditActivity.data";

    /**
     * The three photo-slot containers built by addImageViews; index i matches entry i of every
     * image array below.
     */
    private View[] smallImageViews;
    private View recordView;
    /**
     * Per-slot state. 0 shows the add-picture placeholder, and any other value shows
     * smallBitmaps[i] with a delete icon. loadAttachments sets 2 for pictures from the server;
     * parseMediaJson requires both the big and small cached files for 1 and only the small one for
     * 2.
     */
    int[] imageStatus;
    String[] imageFileIds;
    String[] imageNames;
    String[] imageMarks;
    String[] bigPicturePaths;
    String[] smallPicturePaths;
    Bitmap[] smallBitmaps;
    /**
     * Name, mark and local path of the picture being added. onActivityResult fills them and
     * uploadImage sends them, with imageNewFilepos as the target slot.
     */
    String imageNewName;
    String imageNewMark;
    String imageNewBigPicturePath;
    int imageNewFilepos;
    /**
     * Server id of the recording, the cache prefix of recorded parts (part0.m4a, part1.m4a, ...),
     * the draft audio path that parseMediaJson checks, and the merged file that uploadAudio reads.
     */
    String audioFileId;
    String audioPrefix;
    String audioFilePath;
    String audioNewPath;
    /**
     * 0 means no recording and shows the record button; any other value shows the play and delete
     * controls. loadAttachments sets 1 for a server recording, and parseMediaJson lowers a stored
     * 2 to 0 when audioFilePath is gone.
     */
    int audioStatus;
    /**
     * Number of recorded parts. mergeAudioParts reads audioPrefix + 0 .. audioPartNumber-1 +
     * ".m4a".
     */
    int audioPartNumber;
    /**
     * Job state read by the lifecycle methods. playAudio sets 2; onPause turns 2 into 3 and pauses
     * the player; onResume turns 3 back into 2 and restarts it; for state 1, onPause forwards
     * message 3 to handler.
     */
    int audioJobStatus;
    MediaRecorder recorder;
    MediaPlayer player;
    Handler handler;
    Timer recordTimer;
    Timer playTimer;
    PowerManager.WakeLock wakeLock;

    /**
     * Serialized form captured by refreshDetailView right after binding. saveAndFinish compares
     * the current serialization against it to decide whether the form was edited.
     */
    private String originalDetail = "";
    /**
     * saveAndFinish copies it into the "needReload" extra of the result intent.
     */
    boolean needReload = false;

    private View.OnClickListener imageClickListener;
    private View.OnClickListener imageDeleteListener;
    private View.OnClickListener smallImageClickListener;
    private View.OnClickListener recordStartListener;
    private View.OnClickListener recordPlayListener;
    private View.OnClickListener recordDeleteListener;

    private boolean crmTemplateEnabled = false;
    /**
     * True when there is no cloud config, or when the config allows uploading local files.
     */
    boolean uploadLocalFile=false;

    /**
     * Minimum number of attachments (photos plus the recording) that hasEnoughAttachments demands.
     * It is 0 when there is no cloud config, and 0 lets every submission pass the count check.
     */
    private int attachSizeLimit=0;

    /**
     * Puts the edit caption on the action bar and shows its back control.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getString(R.string.actionedit));

        actionBar.setBackVisible(true);
    }

    /**
     * Inflates the shared action-bar menu. The finally block runs after both a normal and a failed
     * inflate; it sets the confirm icon on the first item and hides the second.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        try {
            getMenuInflater().inflate(R.menu.actionbar_menu, menu);
            return super.onCreateOptionsMenu(menu);
        } catch (Exception e) {
            return super.onCreateOptionsMenu(menu);

        } finally {
            confirmMenuItem = (MenuItem) menu.findItem(R.id.action_menulist);
            confirmMenuItem.setIcon(R.drawable.action_icon_confirm);

            hiddenMenuItem = (MenuItem) menu.findItem(R.id.action_menulist2);
            hiddenMenuItem.setVisible(false);

            if (confirmMenuItem != null) {
                confirmMenuItem = null;
            }
            if (hiddenMenuItem != null) {
                hiddenMenuItem = null;
            }

        }
    }

    /**
     * Dispatch goes by the item's order, not its id. Order 200 submits, guarded by the "CB08_01"
     * basic permission; order 0 stores the draft and closes. Any other item is consumed without
     * effect, because true is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        if (item.getOrder() == 200) {
            if (PermissionManager.getInstance(context,null).isBasicPermitted("CB08_01")) {
                checkAndSubmit();
            }else {
                toastMsg(getResources().getString(R.string.no_permission));
            }
        } else if (item.getOrder() == 0) {
            saveAndFinish();
            this.finish();
        }
        return true;
    }

    /**
     * Exceptions from the base handler are caught and dropped here.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        try {
            super.onConfigurationChanged(config);
        } catch (Exception e) {
        }
    }

    /**
     * Only states 2 and 1 get handling on pause; every other value leaves the player and recorder
     * as they are.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (audioJobStatus == 0) {
        } else if (2 == audioJobStatus) {
            audioJobStatus = 3;
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (1 == audioJobStatus) {
            try {
                // The recorder is not touched directly here; state 1 is passed to handler as a
                // message with what = 3.
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Playback restarts only when onPause had paused it (state 3). States 0 and 4 and any others
     * are left unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (audioJobStatus == 0) {

        } else if (3 == audioJobStatus) {
            audioJobStatus = 2;
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (4 == audioJobStatus) {
        }


    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.v("SMPS", "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.v("SMPS", "onDestroy()");
    }

    /**
     * Stores every media field under the keys restoreState reads back, so both sides must use
     * identical keys. Mind the mixed case of "audioFileid" and "audioFilepath".
     */
    @Override
    protected void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);

        savedState.putString("waiActionID", actionId);

        savedState.putBoolean("mediaEdited", mediaEdited);
        savedState.putString("audioFileid", audioFileId);
        savedState.putString("audioPrefix", audioPrefix);
        savedState.putString("audioFilepath", audioFilePath);
        savedState.putString("audioNewPath", audioNewPath);
        savedState.putInt("audioStatus", audioStatus);
        savedState.putInt("audioJobStatus", audioJobStatus);
        savedState.putInt("audioPartNumber", audioPartNumber);

        savedState.putStringArray("imageFileId", imageFileIds);
        savedState.putStringArray("imageName", imageNames);
        savedState.putStringArray("imageMark", imageMarks);
        savedState.putIntArray("imageStatus", imageStatus);
        savedState.putStringArray("imageBigPicturePath", bigPicturePaths);
        savedState.putStringArray("imageSmallPicturePath", smallPicturePaths);
        savedState.putParcelableArray("imageSmallPicture", smallBitmaps);
        savedState.putString("imageNewName", imageNewName);
        savedState.putString("imageNewMark", imageNewMark);
        savedState.putString("imageNewBigPicturePath", imageNewBigPicturePath);
        savedState.putInt("imageNewFilepos", imageNewFilepos);

        // 保存当前的Media状态
        String mediaJson = buildMediaJson();
        // The media JSON repeats the image and audio state in the shape parseMediaJson expects.
        // loadActionData applies it after restoreState, which re-checks the cached files.
        savedState.putString("mediaJSON", mediaJson);
        // 保存当前的编辑状态
        String voString = detailHelper.serializeFormNamed(actionDetail, "actioneditdetail");
        // The form is stored by value under "vo" and its name under "voKey". loadActionData parses
        // "vo" back with the same name. Afterwards the preference cache is flushed to the
        // per-action file.
        savedState.putString("vo", voString);
        savedState.putString("voKey", "actioneditdetail");

        // Save now
        ServiceClient.getInstance(this).savePreferenceFromCache("WACRMACTION", actionDataFileName, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;

        // Template support decides whether buildDetailRequest adds the typeid parameter.
        crmTemplateEnabled = PermissionManager.getInstance(this,null).isOperationPermitted("crmobjecttypetemplate");

        typeId = this.getIntent().getStringExtra("typeid");

        // getStringExtra returns null for an absent extra, and in that case the string
        // concatenations below add the text "null".
        try {
            actionId = this.getIntent().getStringExtra("actionid");
        } catch (Exception ex) {
            actionId = "";
        }
        logTag += actionId;

        // The login server, user and group become a file-safe key with CR and LF stripped, so
        // cache paths differ per login.
        String user = App.loginServer + App.loginUser + App.loginGroup;
        String loginfo = CodecUtils.toSafeKey(user);
        loginfo = loginfo.trim().replace("\r", "").replace("\n", "");
        logTag += "_" + loginfo;

        actionDataFileName += actionId; // 根据活动ID拼接每个活动的本地编辑副本文件名称

        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).
                newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "wa.u8.crm");


        CloudAppConfig conf = App.getInstance().getCloudAppConfig();
        if (conf == null || (conf != null && conf.isUploadLocalFile())) {
            uploadLocalFile = true;
        }
        attachSizeLimit = conf == null ? 0 : conf.getActionAttchSize();

        // The order matters. restoreState builds the arrays and paths; initViews creates the slot
        // views; initListeners creates the listeners that refreshSmallImage and refreshRecordView
        // attach. Only then can loadActionData draw the loaded state.
        restoreState(savedInstanceState);
        initDataHelper();
        initViews();
        initListeners();
        loadActionData(savedInstanceState);

    }

    private void restoreState(Bundle savedInstanceState) {
        mediaEdited = false;

        String prefix = FileUtils.getDocumentDirPath(this);
        audioFileId = "";
        // Recorded parts live in the cache dir as part0.m4a, part1.m4a and so on, and the merged
        // upload file as new<logTag>.m4a. Only audioFilePath sits in the document dir.
        audioPrefix = this.getCacheDir().getAbsolutePath() + "/part";
        audioFilePath = prefix + "tmp" + logTag + ".m4a";
        audioNewPath = this.getCacheDir().getAbsolutePath() + "/new" + logTag + ".m4a";
        audioStatus = 0;
        audioJobStatus = 0;
        audioPartNumber = 0;

        imageStatus = new int[3];
        imageFileIds = new String[3];
        imageNames = new String[3];
        imageMarks = new String[3];
        bigPicturePaths = new String[3];
        smallPicturePaths = new String[3];
        smallBitmaps = new Bitmap[3];

        for (int i = 0; i < 3; i++) {
            imageStatus[i] = 0;
            imageFileIds[i] = "";
            imageNames[i] = "";
            imageMarks[i] = "";
            bigPicturePaths[i] = prefix + "big" + logTag + i + ".jpg";
            smallPicturePaths[i] = prefix + "small" + logTag + i + ".jpg";
            smallBitmaps[i] = null;
        }

        // On a fresh start, the next captured picture goes to new<logTag>.jpg in the cache dir. On
        // recreation, the saved arrays replace the freshly built ones wholesale, so their lengths
        // come from the bundle.
        if (savedInstanceState == null) {
            imageNewName = "";
            imageNewMark = "";
            imageNewBigPicturePath = this.getCacheDir().getAbsolutePath()
                    + "/new" + logTag + ".jpg";
            Log.v("SMPS", "imageNewBigPicturePath" + imageNewBigPicturePath);
            imageNewFilepos = 0;
        } else {
            actionId = savedInstanceState.getString("waiActionID"); // 一般就是活动编号
            mediaEdited = savedInstanceState.getBoolean("mediaEdited", false);
            audioFileId = savedInstanceState.getString("audioFileid", "");
            audioPrefix = savedInstanceState.getString("audioPrefix", "");
            audioFilePath = savedInstanceState.getString("audioFilepath", "");
            audioNewPath = savedInstanceState.getString("audioNewPath", "");
            audioStatus = savedInstanceState.getInt("audioStatus", 0);
            audioJobStatus = savedInstanceState.getInt("audioJobStatus", 0);
            audioPartNumber = savedInstanceState.getInt("audioPartNumber", 0);

            imageFileIds = savedInstanceState.getStringArray("imageFileId");
            imageNames = savedInstanceState.getStringArray("imageName");
            imageMarks = savedInstanceState.getStringArray("imageMark");
            imageStatus = savedInstanceState.getIntArray("imageStatus");
            bigPicturePaths = savedInstanceState.getStringArray("imageBigPicturePath");
            smallPicturePaths = savedInstanceState.getStringArray("imageSmallPicturePath");

            // A Parcelable[] cannot be cast to Bitmap[], so the elements are copied into a new
            // Bitmap[]. When the key is absent, the null-filled array built above is kept.
            Parcelable[] array = savedInstanceState.getParcelableArray("imageSmallPicture");
            if (array != null) {
                smallBitmaps = Arrays.copyOf(array, array.length, Bitmap[].class);
            }

            imageNewName = savedInstanceState.getString("imageNewName", "");
            imageNewMark = savedInstanceState.getString("imageNewMark", "");
            imageNewBigPicturePath = savedInstanceState.getString("imageNewBigPicturePath", "");
            imageNewFilepos = savedInstanceState.getInt("imageNewFilepos", 0);

            imageNewName = savedInstanceState.getString("imageNewName");
            imageNewMark = savedInstanceState.getString("imageNewMark");
            imageNewBigPicturePath = savedInstanceState.getString("imageNewBigPicturePath");
            imageNewFilepos = savedInstanceState.getInt("imageNewFilepos");
        }

    }

    /**
     * Creates the form builder once and gives it an ActionReferenceSelectCallback bound to this
     * activity.
     */
    private void initDataHelper() {
        if (detailHelper == null) {
            detailHelper = new FormBuilder(this);
            detailHelper.setCallback(new ActionReferenceSelectCallback(this));
        }
    }

    /**
     * setContentView must run before any findViewById. The progress dialog is indeterminate and
     * not cancelable, so it stays up until the code handling a request dismisses it.
     */
    private void initViews() {
        setContentView(R.layout.activity_action_edit);
        initTitleBar();
        addImageViews();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.progressDlgMsg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        detailView = (WADetailView) findViewById(R.id.actionedit_detailview);
    }

    /**
     * Builds four cells in the media row: three photo slots and the recorder cell. Width 0 with
     * weight 1 splits the row's width evenly, so each cell takes a quarter.
     */
    private void addImageViews() {
        LinearLayout mediaLayout = (LinearLayout) findViewById(R.id.action_media);

        LayoutInflater inflater = LayoutInflater.from(this);

        smallImageViews = new View[3];
        for (int i = 0; i < 3; i++) {
            View smallImageContainer = (View) inflater.inflate(R.layout.layout_action_smallimage, null);
            View smallImageView = smallImageContainer.findViewById(R.id.action_smallimage);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.weight = 1;
            param.width = 0;
            smallImageContainer.setLayoutParams(param);

            // The slot index is stored as the tag on both the picture and its delete icon, so a
            // shared listener can read the slot from the tapped view.
            smallImageView.setTag(i);
            smallImageContainer.findViewById(R.id.action_smallimage_delicon).setTag(i);

            // Cells stay invisible until refreshAttachmentViews has state to draw.
            smallImageContainer.setVisibility(View.INVISIBLE);
            smallImageViews[i] = smallImageContainer;

            mediaLayout.addView(smallImageContainer);
        }

        // The recorder cell reuses the small-image layout; refreshRecordView swaps its background
        // and listeners.
        recordView = (View) inflater.inflate(R.layout.layout_action_smallimage, null);
        recordView.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.weight = 1;
        param.width = 0;
        recordView.setLayoutParams(param);
        mediaLayout.addView(recordView);

    }

    /**
     * The left button goes through onClick to saveAndFinish. The right button is labelled as save
     * and bound to a SubmitClickListener.
     */
    private void initTitleBar() {
        Button leftButton = (Button) findViewById(R.id.title_leftBtn);
        leftButton.setOnClickListener(this);

        Button rightButton = (Button) findViewById(R.id.title_right1Btn);
        rightButton.setText(R.string.createedit_savebttitle);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new SubmitClickListener(this));

        TextView titleNameView = (TextView) findViewById(R.id.title_titleNameTextView);
        titleNameView.setText(this.getResources().getString(R.string.actionedit));
    }

    /**
     * Chooses the source of the form. With saved instance state, it reapplies the saved media JSON
     * and parses the saved form. With a stored draft, it either asks the user (when
     * SessionState.hasLastAction is set) or restores the draft and its media JSON silently. With
     * no draft, it requests the detail from the server.
     */
    private void loadActionData(Bundle savedInstanceState) {
        String dirPath = FileUtils.getDocumentDirPath(this) + "StaffActionEdit";

        // A null result from loadItem is treated as no stored draft for this action and leads to a
        // server fetch below.
        actionDetail = detailHelper.loadItem(dirPath, actionDataFileName, "actioneditdetail");


        if (savedInstanceState != null) {
            String mediaJSON = savedInstanceState.getString("mediaJSON", null);
            String voString = savedInstanceState.getString("vo", null);
            if (mediaJSON != null) {
                parseMediaJson(mediaJSON);
            }

            actionDetail = detailHelper.parseForm(voString, "actioneditdetail");
            ServiceClient.getInstance(this).loadPreferenceToCache(
                    "WACRMACTION", actionDataFileName, this);
            refreshDetailView();
            refreshAttachmentViews();

        } else {
            if (actionDetail != null) {
                // The flag is cleared before the dialog is shown, so the question comes up once.
                // The two buttons hand the choice to SaveConfirmClickListener and to
                // RemoveMediaClickListener, which is given dirPath.
                if (SessionState.hasLastAction) {
                    SessionState.hasLastAction = false;
                    AlertDialog alert = new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle(R.string.createedit_havelast)
                            .setPositiveButton(R.string.createedit_ok, new SaveConfirmClickListener(this))
                            .setNegativeButton(R.string.createedit_cancel, new RemoveMediaClickListener(this, dirPath))
                            .show();
                } else {
                    refreshDetailView();

                    ServiceClient.getInstance(this).loadPreferenceToCache("WACRMACTION", actionDataFileName, this);

                    // Reads the media state that saveAndFinish wrote under the same key.
                    String mediaJSON = readPreference("WACRMACTION_" + logTag + "_media");
                    if (mediaJSON != null) {
                        parseMediaJson(mediaJSON);
                    }
                    refreshAttachmentViews();
                }
            } else {
                actionDetail = new ComponentState();
                fetchActionDetail();
            }
        }

    }

    /**
     * Shows the progress dialog, resets the form state and sends one request carrying two
     * component calls: the action detail and the action's picture list. ActionDetailLoadCallback
     * receives the reply.
     */
    final void fetchActionDetail() {
        progressDialog.show();

        actionDetail = new ComponentState();

        // 从Intent中获取actionid,在启用模版时附带typeid查询
        WAComponentInstancesVO instances = buildDetailRequest(getIntent().getStringExtra("actionid"));
        String urlString = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;
        requestVO(urlString, instances, new ActionDetailLoadCallback(this));
    }

    /**
     * Produces the single file at audioNewPath from the recorded parts. One part is simply copied.
     * Several parts are parsed with mp4parser, their tracks appended into one track per kind, and
     * written as a new MP4 container. Zero parts leave audioNewPath untouched. Example: a count of
     * 3 reads part0.m4a, part1.m4a and part2.m4a and joins them back to back.
     */
    final void mergeAudioParts() {
        if (audioPartNumber == 1) {
            copyFile(audioPrefix + "0.m4a", audioNewPath);

        } else if (audioPartNumber > 1) {
            try {

                Movie[] audioMovies = new Movie[audioPartNumber];
                for (int i = 0; i < audioPartNumber; i++) {
                    String path = audioPrefix + String.valueOf(i) + ".m4a";
                    FileInputStream fis = new FileInputStream(path);
                    audioMovies[i] = MovieCreator.build(new FileDataSourceImpl(fis
                            .getChannel()));
                }

                List<Track> videoTracks = new LinkedList<Track>();
                List<Track> audioTracks = new LinkedList<Track>();

                for (Movie m : audioMovies) {
                    for (Track t : m
                            .getTracks()) {
                        // Tracks are grouped by handler type so that only like kinds are appended;
                        // "soun" and "vide" are the MP4 handler codes for sound and video.
                        if (t.getHandler().equals("soun")) {
                            audioTracks.add(t);
                        }
                        if (t.getHandler().equals("vide")) {
                            videoTracks.add(t);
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

                // DefaultMp4Builder lays out the combined movie, which is then written through a
                // file channel on audioNewPath.
                Container out = new DefaultMp4Builder()
                        .build(result);

                String mergedPath = String.format(audioNewPath);
                FileChannel fc = new RandomAccessFile(mergedPath, "rw").getChannel();
                out.writeContainer(fc);
                fc.close();

            } catch (Exception e) {
                // Any failure is printed and dropped, so audioNewPath may be missing or only
                // partly written.
                e.printStackTrace();
            }
        }
    }

    /**
     * Each listener is created once and shared by all slots; refreshSmallImage and
     * refreshRecordView attach them according to the current status.
     */
    private void initListeners() {
        handler = new RecorderHandler(this);
        imageClickListener = new PhotoChoiceClickListener(this);
        imageDeleteListener = new PhotoDeleteClickListener(this);
        smallImageClickListener = new ActionImageViewListener(this);
        recordStartListener = new ChoiceDialogClickListener(this);
        recordPlayListener = new ActionEditAudioPlayClickListener(this);
        recordDeleteListener = new DeleteConfirmClickListener(this);
    }

    /**
     * Binds the form into detailView and snapshots its serialization as the baseline for
     * saveAndFinish's change check. It must therefore run after every load that should count as
     * unedited.
     */
    final void refreshDetailView() {
        detailHelper.bindForm(actionDetail, this, detailView);
        originalDetail = detailHelper.serializeFormNamed(actionDetail, "actioneditdetail");
    }

    /**
     * Makes all four cells visible and redraws each from the current status fields.
     */
    final void refreshAttachmentViews() {
        for (int i = 0; i < 3; i++) {
            smallImageViews[i].setVisibility(View.VISIBLE);
            refreshSmallImage(i);
        }

        recordView.setVisibility(View.VISIBLE);
        refreshRecordView();
    }

    /**
     * A slot with status 0 shows the placeholder, hides and disables the delete icon, and is bound
     * to imageClickListener. A filled slot shows smallBitmaps[idx], enables the delete icon with
     * imageDeleteListener, and is bound to smallImageClickListener.
     */
    void refreshSmallImage(int idx) {
        View currentView = smallImageViews[idx];

        if (imageStatus[idx] == 0) {
            ImageView imageDelView = (ImageView) currentView.findViewById(R.id.action_smallimage_delicon);
            imageDelView.setClickable(false);
            imageDelView.setVisibility(View.INVISIBLE);

            ImageView imageView = (ImageView) currentView.findViewById(R.id.action_smallimage);
            imageView.setImageDrawable(this.getResources().getDrawable(R.drawable.action_icon_pic_normal));
            imageView.setClickable(true);
            imageView.setOnClickListener(imageClickListener);
        } else {
            ImageView imageDelView = (ImageView) currentView.findViewById(R.id.action_smallimage_delicon);
            imageDelView.setClickable(true);
            imageDelView.setVisibility(View.VISIBLE);
            imageDelView.setOnClickListener(imageDeleteListener);

            ImageView imageView = (ImageView) currentView.findViewById(R.id.action_smallimage);
            imageView.setImageBitmap(smallBitmaps[idx]);
            imageView.setClickable(true);
            imageView.setOnClickListener(smallImageClickListener);
        }

    }

    /**
     * With audioStatus 0, the cell shows the before-record background and hides the delete icon,
     * and a tap goes to recordStartListener. Otherwise it shows the after-record background,
     * enables delete, and a tap goes to recordPlayListener.
     */
    final void refreshRecordView() {
        View currentView = recordView;

        if (audioStatus == 0) {
            ImageView recordDelView = (ImageView) currentView
                    .findViewById(R.id.action_smallimage_delicon);
            recordDelView.setClickable(false);
            recordDelView.setVisibility(View.INVISIBLE);

            ImageView recordView = (ImageView) currentView
                    .findViewById(R.id.action_smallimage);
            recordView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.action_icon_record_before));
            recordView.setClickable(true);
            recordView.setOnClickListener(recordStartListener);

        } else {
            ImageView recordDelView = (ImageView) currentView
                    .findViewById(R.id.action_smallimage_delicon);
            recordDelView.setClickable(true);
            recordDelView.setVisibility(View.VISIBLE);
            recordDelView.setOnClickListener(recordDeleteListener);

            ImageView recordView = (ImageView) currentView
                    .findViewById(R.id.action_smallimage);
            recordView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.action_icon_record_after));
            recordView.setClickable(true);
            recordView.setOnClickListener(recordPlayListener);

        }
    }

    /**
     * Sends the current form, serialized under "actioneditdetail", with the action id from the
     * intent; ActionEditSubmitCallback receives the reply. Photos and the recording travel in
     * their own upload requests, not in this one.
     */
    private void submitAction() {
        progressDialog.setMessage(getResources().getString(R.string.submitting));
        progressDialog.show();

        WAComponentInstancesVO instances = buildSubmitRequest(getIntent().getStringExtra("actionid"),
                detailHelper.serializeFormNamed(actionDetail, "actioneditdetail"));
        String urlString = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;

        requestVO(urlString, instances, new ActionEditSubmitCallback(this));
    }

    /**
     * Position 3 is the audio slot while photos use 0 to 2, so filepos alone separates them on the
     * server. ReloadActionCallback receives the reply.
     */
    final void deleteAudio() {
        progressDialog.setMessage(getResources().getString(R.string.submitting));
        progressDialog.show();

        int filePos = 3;
        String currentFileId = audioFileId;
        WAComponentInstancesVO instances = buildDeleteAttachRequest(Integer.toString(filePos), currentFileId);
        String urlString = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;

        requestVO(urlString, instances, new ReloadActionCallback(this));

    }

    /**
     * Sends the slot index as filepos with the slot's server file id, and passes imageNum to the
     * callback so it knows which slot the request was for.
     */
    void deleteImage(int imageNum) {
        String currentFileId = imageFileIds[imageNum];

        progressDialog.setMessage(getResources().getString(R.string.submitting));
        progressDialog.show();

        WAComponentInstancesVO instances = buildDeleteAttachRequest(Integer.toString(imageNum), currentFileId);
        String urlString = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;

        requestVO(urlString, instances, new ActionEditResultCallback(this, imageNum));
    }

    /**
     * Reads the merged recording at audioNewPath whole into memory, Base64-encodes it and sends it
     * as position 3 with type m4a. The size is whole kilobytes by integer division; for example,
     * 150000 bytes gives "146". A read failure shows a toast and sends nothing.
     */
    final void uploadAudio() {
        String filePath = audioNewPath;
        String fileType = "m4a";
        String fileSize = "";
        String fileContent = "";

        int filePos = 3;
        String fileName = filePos + ".m4a";

        try {

            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            fis.read(buffer, 0, (int) file.length());
            int content_length = (int) file.length();

            // Flag 0 is Base64.DEFAULT, which wraps the encoded text with line breaks.
            fileContent = Base64.encodeToString(buffer, 0);
            fileSize = Integer.toString(content_length / 1024);

        } catch (Exception e) {
            toastMsg("错误：读取声音失败！");
            return;
        }

        progressDialog.setMessage(getResources().getString(R.string.action_audioupload));
        progressDialog.show();

        // buildAudioUploadRequest receives fileSize and fileName but puts only actionid, filetype,
        // filepos and content into its parameter list.
        WAComponentInstancesVO instances = buildAudioUploadRequest(actionId, fileSize, fileName, fileType,
                fileContent, Integer.toString(filePos));
        String urlString = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;

        requestVO(urlString, instances, new ActionEditCallback(this));

    }

    /**
     * Encodes the file and sends it with the pending picture's mark, name and slot taken from the
     * imageNew fields; the filePos argument goes only to MediaItemCallback. The method is
     * synchronized, so two calls on this activity cannot build requests at once. Example: a
     * 200000-byte file is reported as filesize "195".
     */
    synchronized void uploadImage(File file, int filePos) {
        Log.i("sendImageData", "sendImageData");

        StackLogger.logMethodStack();

        String imageData = "";

        int content_length = 0;
        try {
            content_length = (int) file.length();
            byte[] buffer = new byte[content_length];
            FileInputStream fis = new FileInputStream(file);
            int readLen = fis.read(buffer, 0, buffer.length);

            imageData = Base64.encodeToString(buffer, 0);
        } catch (FileNotFoundException e) {
            // A read failure is printed and the request is still sent, carrying whatever was
            // encoded before the failure (an empty string if nothing was).
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        WAComponentInstancesVO instances = buildImageUploadRequest(imageNewMark, actionId,
                Integer.toString(content_length / 1024), imageNewName, "jpg", imageData,
                Integer.toString(imageNewFilepos));
        String urlString = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;

        requestVO(urlString, instances, new MediaItemCallback(this, filePos));
    }

    /**
     * Shows the upload progress. With isTagGps it lets ExifUtils tag the picture with GPS data,
     * and PhotoViewCallback, given the file and slot, carries on from there. Otherwise it uploads
     * at once. Camera previews (401) take the GPS path; picked pictures (402) skip it because
     * their GPS tags were copied from the source in onActivityResult.
     */
    private void loadImage(int filePos, boolean isTagGps) {
        try {
            File file = new File(imageNewBigPicturePath);
            progressDialog.setMessage(getResources().getString(R.string.action_imageupload));
            progressDialog.show();

            if (isTagGps) {
                ExifUtils.tagPictureGps(this, Uri.fromFile(file), new PhotoViewCallback(this, file, filePos));
            } else {
                uploadImage(file, filePos);

            }
        } catch (Exception e) {
            toastMsg("获取图片失败");
            progressDialog.dismiss();
        }

    }

    /**
     * Streams sourceFile into targetFile with a 10 KB buffer after creating the target's parent
     * directories; an existing target is overwritten. Failures, such as a missing source, are
     * printed and dropped.
     */
    void copyFile(String sourceFile, String targetFile) {
        try {
            BufferedInputStream inBuff = new BufferedInputStream(
                    new FileInputStream(sourceFile));

            File parent = new File(targetFile).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }

            BufferedOutputStream outBuff = new BufferedOutputStream(
                    new FileOutputStream(targetFile));

            byte[] b = new byte[1024 * 10];
            int len;
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            outBuff.flush();

            outBuff.close();
            inBuff.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A non-empty validation message is shown in a dialog and stops the submit here. Otherwise the
     * attachment count must reach attachSizeLimit before submitAction runs.
     */
    final void checkAndSubmit() {
        ComponentState compState = this.actionDetail;

        String message = detailHelper.validateForm(compState);
        if (message != null && !message.equals("")) {
            AlertDialog progressingDialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                    R.style.PauseDialog)).setMessage(message)
                    .setPositiveButton(getString(R.string.customer_success_msg), new DismissClickListener(this)).show();
        } else {
            if (!hasEnoughAttachments()){
                // The toast asks for at least attachSizeLimit attachments, inserting the number
                // itself; a limit of 3 shows 3.
                Toast.makeText(this,String.format("请至少添加%s个附件，请添加附件。",attachSizeLimit),Toast.LENGTH_LONG).show();
            } else {
                submitAction();
            }

        }
    }

    /**
     * Counts filled photo slots plus the recording and compares the total with attachSizeLimit.
     * Example: slots {2, 0, 1} and audioStatus 1 give 3, which is enough for a limit of 3 but not
     * for 4. A limit of 0 always passes.
     */
    private boolean hasEnoughAttachments(){
        int nAttached=0;
        for(int status:imageStatus){
            if(status!=0){
                nAttached++;
            }
        }

        if(audioStatus!=0){
            nAttached++;
        }

        return nAttached>=attachSizeLimit;
    }

    /**
     * Plays the file at audioPath inside a non-cancelable dialog. The player is prepared from the
     * file's descriptor and started at once. The countdown length is the duration in whole seconds
     * plus one; for example, 4500 ms gives 5. A PlaybackTickTask runs every 1000 ms from time 0
     * and drives a PlaybackCountdownHandler, and the dialog's button is bound to
     * StopPlaybackClickListener.
     */
    void playAudio(String audioPath) {
        // A non-zero state only produces a toast; playback still goes ahead and the state is set
        // to 2.
        if (audioJobStatus != 0) {
            toastMsg("状态错误");
        }
        audioJobStatus = 2;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View viewINF = LayoutInflater.from(this).inflate(
                R.layout.layout_action_player,
                null);
        builder.setView(viewINF);
        builder.setCancelable(false);
        AlertDialog player_alert = builder.create();

        int length = 0;
        player = new MediaPlayer();
        try {
            FileInputStream fis = new FileInputStream(new File(audioPath));
            player.setDataSource(fis.getFD());
            player.prepare();
            player.start();

            length = player.getDuration() / 1000 + 1;

        } catch (Exception e) {
            // If preparing the player fails, the error is printed and length stays 0, which is
            // what the countdown handler receives.
            e.printStackTrace();
        }

        playTimer = new Timer(true);
        TimerTask timerTask = new PlaybackTickTask(this,
                new PlaybackCountdownHandler(this, length, playTimer,
                        player_alert, viewINF));

        if (playTimer != null) {
            try {
                playTimer.cancel();
            } catch (Exception e) {
            }
            playTimer = null;
        }
        playTimer = new Timer(true);
        playTimer.schedule(timerTask, 0, 1000);
        Button playButton = (Button) viewINF
                .findViewById(R.id.action_recorder_button);
        playButton.setOnClickListener(new StopPlaybackClickListener(this,
                player_alert));

        player_alert.show();
    }

    // 根据语音的文档ID显示语音
    void fetchAudio(String fileId) {
        progressDialog.show();

        // The request is built from the audioFileId field; AttachmentDownloadCallback receives the
        // downloaded data.
        WAComponentInstancesVO instances = buildAudioFetchRequest(audioFileId);
        String urlString = ServerConfig.getServerAddress(this) + ServerConfig.servletPath;

        requestVO(urlString, instances, new AttachmentDownloadCallback(this));

    }

    /**
     * Applies the server's attachment list to the media state. An m4a item becomes the recording
     * with status 1. A jpg or jpeg item fills the slot named by its filepos with status 2 and a
     * 60x80 thumbnail decoded from its Base64 small-picture data, which is also cached at quality
     * 100. Null entries and entries that are not AttachStruct are skipped.
     */
    void loadAttachments(AttachStructList attachlist) {
        Iterator attachItor = attachlist.getAttachstructlist().iterator();
        while (attachItor.hasNext()) {
            Object attachTemp = attachItor.next();
            if (attachTemp == null || !(attachTemp instanceof AttachStruct)) {
                continue;
            }

            String fileName = ((AttachStruct) attachTemp).getFilename();
            String fileId = ((AttachStruct) attachTemp).getFileid();
            String fileType = ((AttachStruct) attachTemp).getFiletype();

            if ("m4a".equals(fileType)) {
                audioFileId = fileId;
                audioStatus = 1;

            } else if ("jpg".equals(fileType) || "jpeg".equals(fileType)) {
                String posString = ((AttachStruct) attachTemp).getFilepos();
                int pos = 0;
                // A missing or empty position falls back to slot 0, and positions 3 and above are
                // skipped, since only slots 0 to 2 hold photos.
                if (posString == null || posString.equals("")) {
                    pos = 0;
                } else {
                    pos = Integer.valueOf(posString);
                }

                if (pos >= 3) {
                    continue;
                }

                // 取得文件的小图的base64内容
                String smallPicData = ((AttachStruct) attachTemp)
                        .getSmallpicdata();
                byte[] bis = smallPicData.getBytes();

                byte[] by = Base64.decode(bis, Base64.DEFAULT);
                imageStatus[pos] = 2;
                Bitmap bitmap = BitmapFactoryInstrumentation.decodeByteArray(by, 0, by.length);
                smallBitmaps[pos] = scaleBitmap(bitmap, 60, 80);

                saveBitmap(smallPicturePaths[pos], smallBitmaps[pos], 100);

                imageFileIds[pos] = fileId;
                imageNames[pos] = fileName;
            }
        }

    }

    /**
     * Scales to exactly width x height with separate x and y factors, so the aspect ratio is not
     * kept. Example: a 120x200 bitmap scaled to 60x80 uses factors 0.5 and 0.4.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();

        float scaleWidth = (float) width / imageWidth;
        float scaleHeight = (float) height / imageHeight;
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth,
                imageHeight, matrix, true);
        return createBitmap;

    }

    /**
     * Decodes only the bounds first to pick a sample size, then decodes the pixels and applies the
     * EXIF rotation, with an extra downscale when sampling was used.
     */
    static Bitmap decodeRotatedBitmap(String imagePath, int limitWidth,
                                              int limitHeight) {
        BitmapFactory.Options option = new BitmapFactory.Options();

        option.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeFile(imagePath, option);

        // Each side's factor is a ceiling division, and the larger factor wins. Example: a
        // 4000x3000 image with limits 720x1280 gives ceil(4000/720) = 6 for width and
        // ceil(3000/1280) = 3 for height, so inSampleSize becomes 6.
        if ((option.outHeight + limitHeight - 1) / limitHeight > (option.outWidth + limitWidth - 1) / limitWidth) {
            option.inSampleSize = (option.outHeight + limitHeight - 1) / limitHeight;
        } else {
            option.inSampleSize = (option.outWidth + limitWidth - 1) / limitWidth;
        }

        // A factor of 0 arises only when the decoded bounds are 0 or negative, as when the file
        // could not be read; 1 means no sampling.
        if (option.inSampleSize == 0) {
            option.inSampleSize = 1;
        }

        option.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(imagePath, option);

        try {
            ExifInterface exif = new ExifInterface(imagePath);

            // Only the 90, 180 and 270 orientations set an angle. Every other value, including a
            // missing tag (-1), leaves the angle at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

            int angle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                angle = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                angle = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                angle = 270;
            }

            Matrix matrix = new Matrix();

            matrix.setRotate(angle);

            // For angles 90 and 180, the limits are compared against swapped sides; for 0 and 270,
            // against the sides as decoded. Either way the smaller ratio is used, and only when
            // sampling already shrank the image.
            if (angle != 0 && angle != 270) {
                float heightScale = (float) limitWidth / bitmap.getHeight();
                float widthScale = (float) limitHeight / bitmap.getWidth();

                float scale = Math.min(heightScale, widthScale);

                if (option.inSampleSize > 1)
                    matrix.postScale(scale, scale);
            } else {
                float widthScale = (float) limitWidth / bitmap.getWidth();
                float heightScale = (float) limitHeight / bitmap.getHeight();

                float scale = Math.min(widthScale, heightScale);

                if (option.inSampleSize > 1)
                    matrix.postScale(scale, scale);
            }

            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // createBitmap can return the same object when the matrix leaves it unchanged, so the
            // source is recycled only when a new bitmap came back.
            if (rotatedBitmap != bitmap)
                bitmap.recycle();
            bitmap = rotatedBitmap;
        } catch (Exception e) {
            // If reading the EXIF data fails, the image is decoded again with the same options and
            // no rotation.
            e.printStackTrace();
            bitmap = BitmapFactoryInstrumentation.decodeFile(imagePath, option);
        }

        Log.v("GDee", "宽：" + bitmap.getWidth() + "————高：" + bitmap.getHeight());

        return bitmap;
    }

    private boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Restores slot and audio state from buildMediaJson's output and checks it against the cached
     * files. A status-1 slot whose big file is gone drops to 2; any slot whose small file is gone
     * drops to 0; a status-2 recording without audioFilePath drops to 0. Any drop shows a toast.
     * mediaEdited is set first, and a parse error is dropped, leaving whatever was applied up to
     * that point.
     */
    final void parseMediaJson(String json) {
        try {
            mediaEdited = true;
            Log.v("SMPS", json);
            JSONObject mediaJson = JSONObjectInstrumentation.init(json);
            JSONArray jArray = mediaJson.getJSONArray("image");

            boolean checkPassed = true;
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject itemJson = (JSONObject) jArray.get(i);

                // Entries after the third are ignored, since only three slots exist.
                if (i < 3) {
                    imageStatus[i] = itemJson.getInt("imageStatus");
                    imageFileIds[i] = itemJson.getString("imageFileId");
                    imageNames[i] = itemJson.getString("imageName");

                    // 读取缓存
                    boolean hasBigFile = fileExists(bigPicturePaths[i]);
                    boolean hasSmallFile = fileExists(smallPicturePaths[i]);

                    Log.v("SMPS", "fuck!:" + bigPicturePaths[i]);
                    if (imageStatus[i] == 1) {
                        if (imageStatus[i] == 1) {
                            if (hasSmallFile) {
                                if (!hasBigFile) {
                                    imageStatus[i] = 2;
                                    checkPassed = false;
                                }
                                smallBitmaps[i] = BitmapFactoryInstrumentation
                                        .decodeFile(smallPicturePaths[i]);
                            } else {
                                imageStatus[i] = 0;
                                checkPassed = false;
                            }
                        }
                    } else if (imageStatus[i] == 2) {
                        if (!hasSmallFile) {
                            imageStatus[i] = 0;
                            checkPassed = false;
                        } else {
                            smallBitmaps[i] = BitmapFactoryInstrumentation
                                    .decodeFile(smallPicturePaths[i]);
                        }
                    }
                }
            }

            JSONObject item_json = mediaJson.getJSONObject("audio");
            audioStatus = item_json.getInt("audioStatus");
            audioFileId = item_json.getString("audioFileid");
            if (audioStatus == 2) {
                if (!fileExists(audioFilePath)) {
                    audioStatus = 0;
                    checkPassed = false;
                }
            }

            if (!checkPassed) {
                toastMsg("缓存文件已失效.");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes {"image":[three entries], "audio":{...}}, holding each slot's status, file id and
     * name plus the recording's status and id. Marks and thumbnails are left out, so
     * parseMediaJson depends on the cached files for pictures. Null ids and names are replaced
     * with "" in the fields themselves before being written.
     */
    private String buildMediaJson() {
        JSONObject mediaJson = new JSONObject();
        JSONArray imageArray = new JSONArray();
        JSONObject audioJson = new JSONObject();

        try {
            for (int i = 0; i < 3; i++) {
                JSONObject item_json = new JSONObject();
                item_json.put("imageStatus", imageStatus[i]);
                if (imageFileIds[i] == null) {
                    imageFileIds[i] = "";
                }
                item_json.put("imageFileId", imageFileIds[i]);
                if (imageNames[i] == null) {
                    imageNames[i] = "";
                }
                item_json.put("imageName", imageNames[i]);
                imageArray.put(item_json);
            }
            audioJson.put("audioStatus", audioStatus);
            if (audioFileId == null) {
                audioFileId = "";
            }
            audioJson.put("audioFileid", audioFileId);
            mediaJson.put("image", imageArray);
            mediaJson.put("audio", audioJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The text is produced through JSONObjectInstrumentation.toString.
        String json = (mediaJson instanceof JSONObject) ? JSONObjectInstrumentation
                .toString(mediaJson) : mediaJson.toString();
        return json;
    }

    /**
     * Writes b as a JPEG at the given quality (0 to 100) to filePath, creating the file if needed.
     * A null bitmap writes nothing.
     */
    static void saveBitmap(String filePath, Bitmap b, int quality) {

        if (b != null) {
            File sendFile = new File(filePath);

            try {
                sendFile.createNewFile();
                b.compress(Bitmap.CompressFormat.JPEG, quality,
                        new FileOutputStream(sendFile));

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If neither the form (compared against originalDetail) nor the media changed, the draft's
     * cached pictures and audio are deleted. Otherwise the form, the preference cache and the
     * media JSON are stored for the next visit. Either way, result code 100 is set with the
     * needReload extra and the activity finishes.
     */
    private void saveAndFinish() {
        String detailString = detailHelper.serializeFormNamed(actionDetail, "actioneditdetail");

        boolean modified = !originalDetail.equals(detailString);
        if (!modified && !mediaEdited) {
            Log.v("SMPS", "destroying file");
            for (int i = 0; i < 3; i++) {
                File file1 = new File(bigPicturePaths[i]);
                file1.delete();
                File file2 = new File(smallPicturePaths[i]);
                file2.delete();
            }
            File file3 = new File(audioFilePath);
            file3.delete();

        } else {
            String dirPath = FileUtils.getDocumentDirPath(context) + "StaffActionEdit";
            detailHelper.saveItem(actionDetail, dirPath, actionDataFileName, "actioneditdetail");

            ServiceClient.getInstance(this).savePreferenceFromCache("WACRMACTION", actionDataFileName, this);
            String mediaJson = buildMediaJson();
            // This key must match the one loadActionData reads: "WACRMACTION_" + logTag +
            // "_media".
            writePreference("WACRMACTION_" + logTag + "_media", mediaJson);
            Log.v("SMPS", "storing file");

        }

        Intent intent = new Intent();
        if (needReload) {
            intent.putExtra("needReload", true);

        } else {
            intent.putExtra("needReload", false);
        }

        this.setResult(100, intent);
        finish();

    }

    /**
     * The outer switch is on resultCode. RESULT_OK handles the picture flow by requestCode.
     * Results 34 and 37 carry reference selections under "reference.result" and "cusrefer.result",
     * and both are applied to the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filepath = "";
        switch (resultCode) {
            case RESULT_OK: {
                // Request 302 returns an image URI that has to be turned into a file path before
                // the preview.
                if (requestCode == 302) {
                    try {
                        Uri originalUri = data.getData();
                        String[] ab = originalUri.getPath().split("/");
                        // A path such as /storage/emulated/0/a.jpg splits into "", "storage", and
                        // so on, so ab[1] is "storage" and the path is used as it is. Any other
                        // URI is resolved through MediaStore's DATA column.
                        if (ab[1].equals("storage")) {
                            filepath = originalUri.getPath();
                        } else {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(
                                    originalUri, proj, null, null, null);
                            int column_index = cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA);
                            cursor.moveToNext();
                            filepath = cursor.getString(column_index);
                            cursor.close();
                        }

                        // The picked picture opens in ActionPreviewPictureActivity with request
                        // 402, together with the pending slot.
                        Intent intent1 = new Intent();
                        intent1.putExtra("BigPicPath", filepath);
                        intent1.putExtra("filepos", imageNewFilepos);
                        intent1.setClass(this, ActionPreviewPictureActivity.class);
                        this.startActivityForResult(intent1, 402);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (requestCode == 301) {
                    // Request 301 previews the picture already written at imageNewBigPicturePath
                    // and comes back as request 401.
                    try {
                        Intent intent1 = new Intent();
                        intent1.putExtra("BigPicPath", imageNewBigPicturePath);
                        intent1.putExtra("filepos", imageNewFilepos);

                        intent1.setClass(this, ActionPreviewPictureActivity.class);
                        this.startActivityForResult(intent1, 401);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (requestCode == 401) {
                    // Preview result for the picture at imageNewBigPicturePath. The mark is "0"
                    // and the name comes from the slot; slot 2 gives "2.jpg". Unless the original
                    // was chosen, the picture is shrunk to fit 720x1280 and saved over itself at
                    // quality 90. The upload then runs with GPS tagging.
                    String imagePath = data.getStringExtra("BigPicPath");
                    boolean isOriginalPhoto = data.getBooleanExtra(
                            "isOrigin", false);
                    int filepos = data.getIntExtra("filepos", -1);
                    if (filepos != -1) {
                        imageNewFilepos = filepos;
                    }
                    imageNewMark = "0";
                    imageNewName = imageNewFilepos + ".jpg";

                    if (!isOriginalPhoto) {
                        // 对图片进行压缩
                        Bitmap bm = ExifUtils
                                .decodeScaledBitmap(imageNewBigPicturePath, 720, 1280);

                        // 保存为jpg格式
                        saveBitmap(imageNewBigPicturePath, bm, 90);
                        if (bm != null) {
                            bm.recycle();
                        }
                    } else {
                        imageNewBigPicturePath = imagePath;
                    }
                    // 进行图片上传操作

                    loadImage(imageNewFilepos, true);

                } else if (requestCode == 402) {
                    // Preview result for a picked picture, with mark "1". The shrunk copy written
                    // to imageNewBigPicturePath carries no source EXIF, so the date and GPS tags
                    // are copied back from the source; a missing date is written as a single
                    // space. With the original chosen, the upload reads the source path directly.
                    String imagePath = data.getStringExtra("BigPicPath");
                    boolean isOriginalPhoto = data.getBooleanExtra(
                            "isOrigin", false);
                    int filepos = data.getIntExtra("filepos", -1);
                    if (filepos != -1) {
                        imageNewFilepos = filepos;
                    }
                    imageNewMark = "1";
                    imageNewName = imageNewFilepos + ".jpg";

                    if (!isOriginalPhoto) {

                        // 对上传的图片进行压缩
                        Bitmap bm = ExifUtils
                                .decodeScaledBitmap(imagePath, 720, 1280);

                        // 保存为jpg格式
                        saveBitmap(imageNewBigPicturePath, bm, 90);

                        // 复制原图的拍摄时间和位置信息
                        try {
                            ExifInterface exifin = new ExifInterface(imageNewBigPicturePath);
                            ExifInterface exifout = new ExifInterface(imagePath);
                            if (!TextUtils.isEmpty(exifout.getAttribute(ExifInterface.TAG_DATETIME))) {
                                exifin.setAttribute(ExifInterface.TAG_DATETIME,
                                        exifout.getAttribute(ExifInterface.TAG_DATETIME));
                            } else {
                                exifin.setAttribute(ExifInterface.TAG_DATETIME, " ");
                            }


                            if (!TextUtils.isEmpty(exifout.getAttribute(ExifInterface.TAG_GPS_LATITUDE))
                                    && !TextUtils.isEmpty(exifout.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))) {
                                exifin.setAttribute(ExifInterface.TAG_GPS_LATITUDE,
                                        exifout.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
                                exifin.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,
                                        exifout.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
                                exifin.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,
                                        exifout.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                                exifin.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,
                                        exifout.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));

                            }

                            exifin.saveAttributes();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        bm.recycle();

                    } else {
                        imageNewBigPicturePath = imagePath;
                    }
                    // 进行图片上传操作

                    loadImage(imageNewFilepos, false);

                }

                break;
            }
            case 34: {
                ReferenceSelectState referResult = (ReferenceSelectState) data.getSerializableExtra("reference.result");
                detailHelper.applyReferSelection(actionDetail, this, detailView, referResult);
                break;
            }
            case 37: {
                ReferenceSelectState referResult = (ReferenceSelectState) data.getSerializableExtra("cusrefer.result");
                detailHelper.applyReferSelection(actionDetail, this, detailView, referResult);

                break;
            }
            default:
                break;

        }

    }

    /**
     * The left title button stores or discards the draft through saveAndFinish.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftBtn:
                saveAndFinish();
                break;
            case R.id.title_right1Btn:
                submitAction();
                break;
        }
    }

    /**
     * Back is consumed and sent to saveAndFinish, so leaving by back stores or discards the draft
     * the same way the title button does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * Each build*Request method nests the same shape. A WAComponentInstancesVO holds component
     * instances; each carries a component id and an Actions list with one Action, whose type names
     * the server method and whose ReqParamsVO holds ParamTagVO name/value pairs. This one asks
     * component "WA00026" for a file by fileid, with downflag "1", startposition "9800", and empty
     * usrid and groupid.
     */
    private WAComponentInstancesVO buildAudioFetchRequest(String fileId) {
        WAComponentInstancesVO instances = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> wacis = new ArrayList();

        WAComponentInstanceVO attach = new WAComponentInstanceVO();
        attach.setComponentid("WA00026");
        Actions attachActions = new Actions();
        java.util.ArrayList<Action> attachActionList = new ArrayList();
        Action attachAction = new Action();
        attachAction.setActiontype(ServiceMethods.getAttachmentMethod);
        ReqParamsVO attachParams = new ReqParamsVO();
        java.util.ArrayList<ParamTagVO> attachParamList = new ArrayList();

        ParamTagVO startposition = new ParamTagVO("startposition", "9800");
        ParamTagVO attachid = new ParamTagVO("fileid", fileId);
        ParamTagVO downflag = new ParamTagVO("downflag", "1");
        ParamTagVO usrID = new ParamTagVO("usrid", "");
        ParamTagVO groupID = new ParamTagVO("groupid", "");

        attachParamList.add(startposition);
        attachParamList.add(attachid);
        attachParamList.add(downflag);
        attachParamList.add(usrID);
        attachParamList.add(groupID);

        attachParams.setParamlist(attachParamList);
        attachAction.setParamstags(attachParams);
        attachActionList.add(attachAction);
        attachActions.setActions(attachActionList);
        attach.setActions(attachActions);
        wacis.add(attach);

        instances.setWaci(wacis);
        return instances;

    }

    /**
     * Sent to WACRMACTION with the server attachment id and filepos, which deleteImage sets to 0–2
     * and deleteAudio to 3.
     */
    private WAComponentInstancesVO buildDeleteAttachRequest(String filePos, String attachId) {
        WAComponentInstancesVO instances = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> wacis = new ArrayList();

        WAComponentInstanceVO action = new WAComponentInstanceVO();
        action.setComponentid("WACRMACTION");
        Actions actionActions = new Actions();
        java.util.ArrayList<Action> actionActionList = new ArrayList();
        Action deleteAttachAction = new Action();

        deleteAttachAction.setActiontype(ServiceMethods.delAttachmentMethod);
        ReqParamsVO deleteAttachParams = new ReqParamsVO();
        java.util.ArrayList<ParamTagVO> deleteAttachParamList = new ArrayList();

        ParamTagVO deleteAttachParamTagVO1 = new ParamTagVO("attachid", attachId);
        ParamTagVO deleteAttachParamTagVO2 = new ParamTagVO("filepos", filePos);

        deleteAttachParamList.add(deleteAttachParamTagVO1);
        deleteAttachParamList.add(deleteAttachParamTagVO2);
        deleteAttachParams.setParamlist(deleteAttachParamList);
        deleteAttachAction.setParamstags(deleteAttachParams);

        actionActionList.add(deleteAttachAction);
        actionActions.setActions(actionActionList);
        action.setActions(actionActions);

        wacis.add(action);
        instances.setWaci(wacis);

        return instances;

    }

    /**
     * Calls WACRMACTION's upload method. fileSize and fileName arrive as arguments, while the
     * parameter list is built from actionid, filetype, filepos and the Base64 content.
     */
    private WAComponentInstancesVO buildAudioUploadRequest(String actionId, String fileSize, String fileName,
                                                           String fileType, String fileContent, String filePos) {
        WAComponentInstancesVO instances = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> wacis = new ArrayList();

        WAComponentInstanceVO action = new WAComponentInstanceVO();
        action.setComponentid("WACRMACTION");
        Actions actionActions = new Actions();
        java.util.ArrayList<Action> actionActionList = new ArrayList();
        Action uploadAudio = new Action();

        uploadAudio.setActiontype(ServiceMethods.uploadAttachmentMethod);
        ReqParamsVO uploadAudioParams = new ReqParamsVO();
        java.util.ArrayList<ParamTagVO> uploadAudioParamList = new ArrayList();

        ParamTagVO uploadAudioParamTagVO1 = new ParamTagVO("actionid", actionId);
        ParamTagVO uploadAudioParamTagVO4 = new ParamTagVO("filetype", fileType);
        ParamTagVO uploadAudioParamTagVO5 = new ParamTagVO("filepos", filePos);
        ParamTagVO uploadAudioParamTagVO6 = new ParamTagVO("content", fileContent);

        uploadAudioParamList.add(uploadAudioParamTagVO1);
        uploadAudioParamList.add(uploadAudioParamTagVO4);
        uploadAudioParamList.add(uploadAudioParamTagVO5);
        uploadAudioParamList.add(uploadAudioParamTagVO6);

        uploadAudioParams.setParamlist(uploadAudioParamList);
        uploadAudio.setParamstags(uploadAudioParams);

        actionActionList.add(uploadAudio);
        actionActions.setActions(actionActionList);
        action.setActions(actionActions);

        wacis.add(action);
        instances.setWaci(wacis);

        return instances;

    }

    /**
     * Same upload method as the audio request, with two more parameters: imgmark (received as
     * isImgTake, "0" or "1" from onActivityResult) and filesize in kilobytes. fileName is accepted
     * but not sent.
     */
    private WAComponentInstancesVO buildImageUploadRequest(String isImgTake, String actionId,
                                                           String fileSize, String fileName,
                                                           String fileType, String fileContent, String filePos) {

        WAComponentInstancesVO instances = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> wacis = new ArrayList();

        WAComponentInstanceVO action = new WAComponentInstanceVO();
        action.setComponentid("WACRMACTION");
        Actions actionActions = new Actions();
        java.util.ArrayList<Action> actionActionList = new ArrayList();
        Action uploadAudio = new Action();

        uploadAudio.setActiontype(ServiceMethods.uploadAttachmentMethod);
        ReqParamsVO uploadAudioParams = new ReqParamsVO();
        java.util.ArrayList<ParamTagVO> uploadAudioParamList = new ArrayList();

        ParamTagVO uploadAudioParamTagVO0 = new ParamTagVO("imgmark", isImgTake);
        ParamTagVO uploadAudioParamTagVO1 = new ParamTagVO("actionid", actionId);
        ParamTagVO uploadAudioParamTagVO2 = new ParamTagVO("filesize", fileSize);
        ParamTagVO uploadAudioParamTagVO4 = new ParamTagVO("filetype", fileType);
        ParamTagVO uploadAudioParamTagVO5 = new ParamTagVO("filepos", filePos);

        Log.v("SMPS", "Content_length:" + fileContent.length());

        ParamTagVO uploadAudioParamTagVO6 = new ParamTagVO("content", fileContent);

        uploadAudioParamList.add(uploadAudioParamTagVO0);
        uploadAudioParamList.add(uploadAudioParamTagVO1);
        uploadAudioParamList.add(uploadAudioParamTagVO2);
        uploadAudioParamList.add(uploadAudioParamTagVO4);
        uploadAudioParamList.add(uploadAudioParamTagVO5);
        uploadAudioParamList.add(uploadAudioParamTagVO6);

        uploadAudioParams.setParamlist(uploadAudioParamList);
        uploadAudio.setParamstags(uploadAudioParams);

        actionActionList.add(uploadAudio);
        actionActions.setActions(actionActionList);
        action.setActions(actionActions);

        wacis.add(action);
        instances.setWaci(wacis);

        return instances;

    }

    /**
     * Sends the edited form JSON under the same "actioneditdetail" name that every serialization
     * in this activity uses.
     */
    private WAComponentInstancesVO buildSubmitRequest(String actionId, String actionDetailJson) {
        WAComponentInstancesVO instances = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> wacis = new ArrayList();

        WAComponentInstanceVO action = new WAComponentInstanceVO();
        action.setComponentid("WACRMACTION");
        Actions actionActions = new Actions();
        java.util.ArrayList<Action> actionActionList = new ArrayList();
        Action submitAction = new Action();

        submitAction.setActiontype(ServiceMethods.editSubmitActionDetailMethod);
        ReqParamsVO submitActionParams = new ReqParamsVO();
        java.util.ArrayList<ParamTagVO> submitActionParamList = new ArrayList();

        ParamTagVO submitActionParamTagVO1 = new ParamTagVO("actionid", actionId);
        ParamTagVO submitActionParamTagVO2 = new ParamTagVO("actioneditdetail", actionDetailJson);

        submitActionParamList.add(submitActionParamTagVO1);
        submitActionParamList.add(submitActionParamTagVO2);

        submitActionParams.setParamlist(submitActionParamList);
        submitAction.setParamstags(submitActionParams);

        actionActionList.add(submitAction);
        actionActions.setActions(actionActionList);
        action.setActions(actionActions);

        wacis.add(action);
        instances.setWaci(wacis);

        return instances;

    }

    /**
     * Builds two component calls in one request, so a single round trip asks for both the form and
     * the attachments. The first is WACRMACTION's edit-detail method with the action id, plus
     * typeid when templates are enabled and typeId is non-empty. The second is WA00026's
     * picture-list method for the same action.
     */
    @SuppressLint("NewApi")
    private WAComponentInstancesVO buildDetailRequest(String actionId) {

        WAComponentInstancesVO instances = new WAComponentInstancesVO();
        ArrayList<WAComponentInstanceVO> wacis = new ArrayList();

        WAComponentInstanceVO action = new WAComponentInstanceVO();

        action.setComponentid("WACRMACTION");

        Actions actionActions = new Actions();

        java.util.ArrayList<Action> actionActionList = new ArrayList();
        Action detailAction = new Action();
        detailAction.setActiontype(ServiceMethods.editActionDetailMethod);

        ReqParamsVO detailActionParams = new ReqParamsVO();
        java.util.ArrayList<ParamTagVO> detailActionParamList = new ArrayList();
        ParamTagVO detailActionParamTagVO = new ParamTagVO("actionid", actionId);
        detailActionParamList.add(detailActionParamTagVO);
        if (typeId != null && crmTemplateEnabled && !typeId.isEmpty()) {
            ParamTagVO detailActionParamTag = new ParamTagVO("typeid", typeId);
            detailActionParamList.add(detailActionParamTag);
        }

        detailActionParams.setParamlist(detailActionParamList);
        detailAction.setParamstags(detailActionParams);
        actionActionList.add(detailAction);
        actionActions.setActions(actionActionList);
        action.setActions(actionActions);

        wacis.add(action);

        WAComponentInstanceVO attach = new WAComponentInstanceVO();
        attach.setComponentid("WA00026");
        Actions attachActions = new Actions();
        java.util.ArrayList<Action> attachActionList = new ArrayList();
        Action attachAction = new Action();
        attachAction.setActiontype(ServiceMethods.getActionPicListMethod);
        ReqParamsVO attachParams = new ReqParamsVO();
        java.util.ArrayList<ParamTagVO> attachParamList = new ArrayList();
        ParamTagVO actionTag = new ParamTagVO("actionid", actionId);
        attachParamList.add(actionTag);
        attachParams.setParamlist(attachParamList);
        attachAction.setParamstags(attachParams);
        attachActionList.add(attachAction);
        attachActions.setActions(attachActionList);
        attach.setActions(attachActions);
        wacis.add(attach);

        instances.setWaci(wacis);

        return instances;
    }

}

/*
 * Hosts the main note list: it loads notes page by page from DbCache through mDbRequest, shows
 * them in a RecyclerView, and lets the user create speech, recording, text, photo, video, file,
 * markdown and location notes from a bottom quick toolbar. Each toolbar action opens another
 * activity, and onActivityResult routes the returned data through recordPickResult and
 * PickPreviewResult to uiCreateImpl, whose callbacks hand each saved note back to the adapter.
 * mDbRequest is the shared filter state: search, group, favourite and reset actions change it and
 * then call refreshData or getData. A bound DataSynchronousService, an EventBus subscription and a
 * continuous location client feed sync state, note changes and GPS data into the same screen.
 */
package cn.rennolor.zaji.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.adapter.ToolbarExpandFragmentPageAdapter;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.callback.OnContinueTouchListener;
import cn.rennolor.zaji.common.callback.OnMultiClickListener;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.defaultdb.DBCallBack;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.Gps;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;
import cn.rennolor.zaji.common.model.note.DbNoteRequest;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.module.audio.AudioPlay;
import cn.rennolor.zaji.module.audio.AudioRecognition;
import cn.rennolor.zaji.module.create.IButtomToolbarClickListener;
import cn.rennolor.zaji.module.create.IUiCreateEntrance;
import cn.rennolor.zaji.module.create.IZajiCreateInterface;
import cn.rennolor.zaji.module.create.IZajiCreateInterfaceImpl;
import cn.rennolor.zaji.module.emoji.EmojiBoard;
import cn.rennolor.zaji.module.markdown.EditorActivity;
import cn.rennolor.zaji.service.DataSynchronousService;
import cn.rennolor.zaji.ui.activity.group.ActivityGroupManager;
import cn.rennolor.zaji.ui.activity.lock.GestureUnlockAppActivity;
import cn.rennolor.zaji.ui.activity.map.LocationActivity;
import cn.rennolor.zaji.ui.activity.media.MCameraActivity;
import cn.rennolor.zaji.ui.activity.search.ActivityTimeAndDate;
import cn.rennolor.zaji.ui.activity.search.SearchActivity;
import cn.rennolor.zaji.ui.activity.search.SearchByTagActivity;
import cn.rennolor.zaji.ui.activity.show.Activity_File_show;
import cn.rennolor.zaji.ui.activity.show.Activity_PhotoDetail_show;
import cn.rennolor.zaji.ui.activity.show.Activity_video_show;
import cn.rennolor.zaji.ui.activity.tag.ActivityTagManage;
import cn.rennolor.zaji.ui.dialog.CustomWaitDialog;
import cn.rennolor.zaji.ui.fragment.GroupSelectFragment;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.Srecording;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.TheText.FileUtil;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.TheText.RecognizeService;
import cn.rennolor.zaji.ui.view.PopurWindowMainTopMenu;
import cn.rennolor.zaji.ui.view.explosion.ExplosionField;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.DialogUtil;
import cn.rennolor.zaji.utils.EvenUtil;
import cn.rennolor.zaji.utils.GifSizeFilter;
import cn.rennolor.zaji.utils.NetworkUtil;
import cn.rennolor.zaji.utils.StringUtils;
import cn.rennolor.zaji.utils.lock.LockPatternUtils;
import cn.rennolor.zaji.utils.permission.BrandPermissionJump;
import cn.rennolor.zaji.utils.permission.PermissionCheck;
import cn.rennolor.zaji.utils.permission.RequestPermissions;
import cn.rennolor.zaji.utils.sp.SpSystemSetting;
import cn.rennolor.zaji.utils.sp.SpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.torrofen.wavelibrary.utils.SoundFile;
import com.torrofen.wavelibrary.view.WaveSurfaceView;
import com.torrofen.wavelibrary.view.WaveformView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in instance fields that initView fills, so almost every handler below assumes
 * onCreate has already run initView before it fires.
 */
public class NoteActivity extends CommonActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * 拍摄视频传值和调用预览传值的 intent key
     */
    public static String FilePath;
    /**
     * These intent keys are used both when starting the preview screens and when reading their
     * results, so both sides must keep the same key strings.
     */
    public static final String INTENT_SHOOT_VIDEO = "shoot_video";
    public static final String INTENT_PHOTO = "photo";
    public static final String INTENT_FILE = "file";
    public static final String INTENT_CONTENT = "content";
    /**
     * Builder for the GPS prompt, created on the first openGPS call and kept so the same dialog is
     * reused afterwards.
     */
    private AlertDialog.Builder da;

    /**
     * Accumulated OCR text; alertText rebuilds it from an empty string on each recognition result.
     */
    private String dess;

    private static final String TAG = "NoteActivity";
    /**
     * Holds the same object as this, set in onCreate; it is passed where pickers, dialogs and
     * intents need an Activity or Context.
     */
    private Activity ct;

    private ExplosionField mExplosionField;

    /*主fragment内容*/
    private FloatingActionButton fab;
    private LinearLayout cdv_main_buttom_toolbar;
    private LinearLayout ly_main_buttom_toolbar_base;
    private ImageButton ib_toolbar_quick_ok_expand;
    private EditText et_toolbar_quick_content;

    private CardView cdv_quick_voice_view;
    private WaveSurfaceView mSuface;
    private WaveformView mFrom;
    private TextView tv_dialog_quickvoice_content;
    private TextView tv_dialog_quickvoice_times;

    //分享笔记 定位数据
    private BeanGps shareGps;
    /**
     * Location attached to new notes; it is filled only while the auto-GPS setting is on and stays
     * null until the first good fix under that setting. shareGps, above, is updated on every good
     * fix whatever the setting and is exposed through getShareGps.
     */
    private @Nullable
    BeanGps beanGps;
    private AlertDialog alertDialog;

    public CustomWaitDialog customWaitDialog;
    private JishiRecyclerViewAdapter adapter;
    private SwipeRefreshLayout mSwipeRefreshlayout;

    private ProgressBar progressBar;

    private ScaleAnimation mAimationButtom_in;
    private ScaleAnimation mAimationButtom_out;
    private ScaleAnimation mAimationQuickVoice_in;
    private RelativeLayout rl_main_buttom_toolbar_expand;
    private RelativeLayout rl_main_buttom_toolbar_emoji;
    private ImageView iv_audio_play_model;
    private ImageView ivSync;

    /**
     * Current query for the note list, scoped to the logged-in account. Every filter action calls
     * reset() before setting its own field, so filters are not combined, and isReset() later
     * decides whether refreshData shows the reset button and the default notes.
     */
    private DbNoteRequest mDbRequest;
    private Fragment containFragment;
    private ImageView ivResetAll;

    private EmojiBoard emojiBoard;
    private FragmentManager manager;
    /**
     * Default notes fetched once from the bundled default database and replayed by setDeFaultData
     * on later empty resets without a second fetch.
     */
    private List<BaseBeanNote> baseBeanNotes;
    /**
     * Path and length of the last quick-voice recording, both set in the recognizer's end callback
     * and read by createSpeak when the user presses save.
     */
    private String temp_voice_path;
    private int duration_;

    /**
     * Set true after any successful load and false when a later page comes back empty; while
     * false, a pull-to-refresh fetches the same page again instead of moving to the next one.
     */
    private boolean haveMore;

    /**
     * Tracks whether the quick editor holds non-blank text. It switches the ok/expand button
     * between sending a message and toggling the expand panel, and gates collapsing the toolbar on
     * outside touches.
     */
    private boolean is_editor_empty = true;
    /**
     * Guards expandQuickVoiceView so a second press cannot replay the show animation and start
     * another recording while the card is open; the cancel and save buttons clear it.
     */
    private boolean quick_voice_view_show = false;
    private final QuickEditorTextWatcher editorTextWatcher = new QuickEditorTextWatcher();

    AudioPlay play;

    private @Nullable
    AMapLocationClient locationClient = null;
    private @Nullable
    AMapLocationClientOption locationOption = null;

    /**
     * On bind, applies the sync setting, which may start a sync at once, and registers a callback
     * whose state codes drive the wait dialog and list reloads. The callback body is posted with
     * runOnUiThread because every branch touches views.
     */
    private final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            setDateSyncType();

            //将自身变量传递给Service
            ((DataSynchronousService.SynchronizationBinder) service).getService().setCallback((state, message) -> runOnUiThread(() -> {
                // State -1 shows the retry dialog and then continues into the close step shared
                // with states 1 and 2, so the wait dialog is dismissed in all three cases.
                switch (state) {
                    case -1:
                        //同步出错, 询问是否再次同步后关闭等待框
                        showSyncDialog(message);
                    case 1:
                    case 2:
                        customWaitDialog.vanish();
                        break;
                    case 0:
                        //开始同步
                        customWaitDialog.message(getString(R.string.Data_synchronization));
                        customWaitDialog.appear();
                        break;
                    // State 3 reloads from scratch: the filters are reset first so refreshData
                    // fetches the unfiltered list, then the group tabs are refreshed and the
                    // dialog closed.
                    case 3:
                        //刷新数据
                        mDbRequest.reset();
                        refreshData();
                        upDateGroup();
                        customWaitDialog.vanish();
                        break;
                    // State 4 only shows a toast, and only when the message is non-empty.
                    case 4:
                        if (message != null && !message.isEmpty()) {
                            AppUtils.toast(message);
                        }
                        break;
                    default:
                        break;
                }
            }));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Receives fixes from the location client at the interval set in getDefaultOption. Error code
     * 0 is a good fix; code 12 leads to the GPS prompt in openGPS, and any other error code is
     * ignored.
     */
    AMapLocationListener locationListener = location -> {
        if (null != location) {
            int errorCode = location.getErrorCode();
            if (errorCode == 0) {
                // The Lat and Lon preferences are written only when the object is first created;
                // later fixes update the object's fields but leave the stored preference values
                // unchanged.
                if (this.shareGps == null) {
                    this.shareGps = new BeanGps(location.getLatitude(), location.getLongitude(), location.getAddress());
                    SpUtil.getInstance().putFloat("Lat", (float) location.getLatitude());
                    SpUtil.getInstance().putFloat("Lon", (float) location.getLongitude());
                } else {
                    this.shareGps.setAddr_(location.getAddress());
                    this.shareGps.setLat_(location.getLatitude());
                    this.shareGps.setLon_(location.getLongitude());
                }
                // With auto GPS off, beanGps keeps whatever it last held and the creator is not
                // updated.
                if (SpSystemSetting.getInstance(getApplicationContext()).isAutoGps()) {
                    if (beanGps == null) {
                        this.beanGps = new BeanGps(location.getLatitude(), location.getLongitude(), location.getAddress());
                        SpUtil.getInstance().putFloat("Lat", (float) location.getLatitude());
                        SpUtil.getInstance().putFloat("Lon", (float) location.getLongitude());
                    } else {
                        beanGps.setAddr_(location.getAddress());
                        beanGps.setLat_(location.getLatitude());
                        beanGps.setLon_(location.getLongitude());
                    }
                    ((IZajiCreateInterfaceImpl) this.mZajiCreator).setBeanGps(beanGps);
                }
            } else {
                //定位错误
                if (errorCode == 12) {
                    openGPS();
                }
            }
        }
    };
    /**
     * Created in onCreate after initView. The location listener casts it to
     * IZajiCreateInterfaceImpl, so swapping the implementation also means changing that cast.
     */
    private IZajiCreateInterface mZajiCreator;

    /**
     * 录音文件的时长（秒），读不出时为 0
     */
    private static int recordSeconds(String audioPath) {
        try {
            // Integer division truncates the result: a getDuration() of 2999 gives 2, and 999
            // gives 0.
            SoundFile soundFile = SoundFile.create(audioPath, null);
            return soundFile == null ? 0 : soundFile.getDuration() / 1000;
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Each create method forwards to mZajiCreator with a callback that adds the saved note to the
     * adapter on success and toasts the message on failure; the note list changes only through
     * these callbacks.
     */
    private IUiCreateEntrance uiCreateImpl = new IUiCreateEntrance() {
        // Saves with temp_voice_path and duration_, both set when the last recognition ended, then
        // deletes the temporary wav file and its pcm companion once the note is stored.
        @Override public void createSpeak(String content, String audioPath) {
            mZajiCreator.createSpeak(new IDbApiCallback<BaseBeanNote>() {
                @Override public void onSuccess(BaseBeanNote obj) {
                    adapter.addData(obj);
                    File file = new File(temp_voice_path);   //文件路径（路径+文件名）
                    if (file.exists()) {
                        if (file.delete()) {
                            Log.d(TAG, "onSuccess: 删除临时文件下的当前录音.wav信息和.pcm信息");
                        }
                    }
                    // String.replace swaps every occurrence of wav in the path, so /cache/v1.wav
                    // becomes /cache/v1.pcm, the name used to find and delete the raw recording.
                    String pcmPath = temp_voice_path.replace("wav", "pcm");
                    File pcm = new File(pcmPath);   //文件路径（路径+文件名）
                    if (pcm.exists()) {
                        if (pcm.delete()) {
                            Log.d(TAG, "onSuccess: 删除临时文件下的当前录音.wav信息和.pcm信息");
                        }
                    }
                }

                @Override public void onFaild(String obj) {
                    AppUtils.toast(obj);
                }
            }, content, duration_, temp_voice_path);
        }

        @Override public void createSoundRecor(String content, String audioPath) {
            // A null or empty path means no recording came back, so nothing is saved and no
            // callback runs.
            if (audioPath == null || "".equals(audioPath)) {
                return;
            }

            // The length passed on is read from the file through recordSeconds rather than tracked
            // during recording, and the temporary files are deleted only after a successful save.
            mZajiCreator.createSoundRecor(new IDbApiCallback<BaseBeanNote>() {
                @Override public void onSuccess(BaseBeanNote obj) {
                    adapter.addData(obj);
                    File file = new File(audioPath);   //文件路径（路径+文件名）
                    if (file.exists()) {
                        if (file.delete()) {
                            Log.d(TAG, "onSuccess: 删除临时文件下的当前录音.wav信息和.pcm信息");
                        }
                    }
                    String pcmPath = audioPath.replace("wav", "pcm");
                    File pcm = new File(pcmPath);   //文件路径（路径+文件名）
                    if (pcm.exists()) {
                        if (pcm.delete()) {
                            Log.d(TAG, "onSuccess: 删除临时文件下的当前录音.wav信息和.pcm信息");
                        }
                    }
                }

                @Override public void onFaild(String obj) {
                    AppUtils.toast(obj);
                }
            }, content, recordSeconds(audioPath), audioPath);
        }

        @Override public void createMessage(String content) {
            mZajiCreator.createMessage(new IDbApiCallback<BaseBeanNote>() {
                @Override public void onSuccess(BaseBeanNote obj) {
                    adapter.addData(obj);
                }

                @Override public void onFaild(String obj) {
                    AppUtils.toast(obj);
                }
            }, content);
        }

        @Override public void createPhoto(String content, String path) {
            mZajiCreator.createPhoto(new IDbApiCallback<BaseBeanNote>() {
                @Override public void onSuccess(BaseBeanNote obj) {
                    adapter.addData(obj);
                }

                @Override public void onFaild(String obj) {
                    AppUtils.toast(obj);
                }
            }, content, path);
        }

        @Override public void createVideo(String content, String videoPath) {
            mZajiCreator.createVideo(new IDbApiCallback<BaseBeanNote>() {
                @Override public void onSuccess(BaseBeanNote obj) {
                    adapter.addData(obj);
                }

                @Override public void onFaild(String obj) {
                    AppUtils.toast(obj);
                }
            }, content, videoPath);
        }

        @Override public void createMarkdown(String title, String content, String cover) {
            mZajiCreator.createMarkdown(new IDbApiCallback<BaseBeanNote>() {
                @Override public void onSuccess(BaseBeanNote obj) {
                    // Unlike the other callbacks, a null note on success is skipped instead of
                    // being added to the adapter.
                    if (null != obj) {
                        adapter.addData(obj);
                    }
                }

                @Override public void onFaild(String obj) {
                    AppUtils.toast(obj);
                }
            }, title, content, cover);
        }

        // Several photos become one multi-photo note through createMultPhoto, not one note per
        // photo.
        @Override public void createPhotos(String content, List<String> paths) {
            mZajiCreator.createMultPhoto(new IDbApiCallback<BaseBeanNote>() {
                @Override public void onSuccess(BaseBeanNote obj) {
                    adapter.addData(obj);
                }

                @Override public void onFaild(String obj) {
                    AppUtils.toast(obj);
                }
            }, content, paths);
        }

        @Override public void createFiles(String content, List<String> paths) {
            mZajiCreator.createMultFiles(new IDbApiCallback<BaseBeanNote>() {
                @Override public void onSuccess(BaseBeanNote obj) {
                    adapter.addData(obj);
                }

                @Override public void onFaild(String obj) {
                    AppUtils.toast(obj);
                }
            }, content, paths);
        }

        // The creator receives content before title, the reverse of this method's own parameter
        // order.
        @Override public void createLocation(String title, String content, String pic, BeanGps gps) {
            mZajiCreator.createLocation(new IDbApiCallback<BaseBeanNote>() {
                @Override public void onSuccess(BaseBeanNote obj) {
                    adapter.addData(obj);
                }

                @Override public void onFaild(String obj) {
                    AppUtils.toast(obj);
                }
            }, content, title, pic, gps);
        }
    };

    //底部快捷工具栏单击事件
    private IButtomToolbarClickListener toolbarClickListener = new IButtomToolbarClickListener() {
        // Swaps the floating button for the quick toolbar, resets the ok/expand icon to its add
        // state, and plays the scale-in animation.
        @Override public void onClickFloatButton() {
            fab.setVisibility(View.GONE);
            cdv_main_buttom_toolbar.setVisibility(View.VISIBLE);
            ly_main_buttom_toolbar_base.setVisibility(View.VISIBLE);
            ib_toolbar_quick_ok_expand.setBackground(getResources().getDrawable(R.mipmap.dialogue_details_bottom_add));
            cdv_main_buttom_toolbar.startAnimation(mAimationButtom_in);
        }

        // Closes the expand and emoji panels at once but only starts the scale-out animation; the
        // toolbar is actually hidden and the floating button shown in that animation's end
        // listener.
        @Override public void onClickHide() {
            if (rl_main_buttom_toolbar_expand.getVisibility() == View.VISIBLE) {
                rl_main_buttom_toolbar_expand.setVisibility(View.GONE);
            }
            if (rl_main_buttom_toolbar_emoji.getVisibility() == View.VISIBLE) {
                rl_main_buttom_toolbar_emoji.setVisibility(View.GONE);
            }
            if (cdv_main_buttom_toolbar.getVisibility() == View.VISIBLE) {
                cdv_main_buttom_toolbar.startAnimation(mAimationButtom_out);
            }
        }

        // Three outcomes: permission granted and PermissionCheck.isAudio() passing opens the
        // quick-voice card; granted but failing that check shows a dialog that can jump to the
        // system permission page; not granted requests it, and the user has to tap again after
        // granting.
        @Override public void onClickVoice() {
            if (RequestPermissions.getInstance().check(getInstance(), RequestPermissions.audioPermissions)){
                if(PermissionCheck.isAudio()){
                    expandQuickVoiceView();
                }else {
                    String msg = String.format(getResources().getString(R.string.permanent_permission_denied),getString(R.string.shot_));
                    DialogUtil.doubleButtomDialog(NoteActivity.this, getString(R.string.permission_request),msg, (dialog, i) -> {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            BrandPermissionJump.getInstance(NoteActivity.this).jumpPermissionPage();
                        }  else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        }
                    });
                }
            }else {
                RequestPermissions.getInstance().applyPermission(getInstance(), new RequestPermissions.OnPermissionCallback() {
                    @Override public void allGranted() {
                        viewTs(getString(R.string.Authorization_successful));
                    }

                    @Override public void denied() {

                    }
                }, RequestPermissions.audioPermissions);
            }
        }

        // Tapping the editor closes whichever of the emoji or expand panels is open.
        @Override
        public void onClickEditor() {
            if (rl_main_buttom_toolbar_emoji.getVisibility() == View.VISIBLE) {
                onClickEmoj();
            }
            if (rl_main_buttom_toolbar_expand.getVisibility() == View.VISIBLE) {
                onClickOkExpand();
            }

        }

        // The two panels are exclusive: opening the emoji board first closes the expand panel, and
        // a second tap hides the board.
        @Override
        public void onClickEmoj() {
            if (rl_main_buttom_toolbar_expand.getVisibility() == View.VISIBLE) {
                onClickOkExpand();
            }
            if (rl_main_buttom_toolbar_emoji.getVisibility() == View.VISIBLE) {
                rl_main_buttom_toolbar_emoji.setVisibility(View.GONE);
                emojiBoard.setVisibility(View.GONE);
            } else {
                rl_main_buttom_toolbar_emoji.setVisibility(View.VISIBLE);
                emojiBoard.setVisibility(View.VISIBLE);
            }
        }

        // One button with two roles. With blank editor text it toggles the expand panel and swaps
        // the icon between add and close; with text it saves the text as a message note and clears
        // the editor, which through the text watcher sets is_editor_empty back to true.
        @Override public void onClickOkExpand() {
            if (rl_main_buttom_toolbar_emoji.getVisibility() == View.VISIBLE) {
                onClickEmoj();
            }
            if (is_editor_empty) {
                if (rl_main_buttom_toolbar_expand.getVisibility() == View.VISIBLE) {
                    rl_main_buttom_toolbar_expand.setVisibility(View.GONE);
                    ib_toolbar_quick_ok_expand.setBackground(getResources().getDrawable(R.mipmap.dialogue_details_bottom_add));
                } else {
                    rl_main_buttom_toolbar_expand.setVisibility(View.VISIBLE);
                    ib_toolbar_quick_ok_expand.setBackground(getResources().getDrawable(R.mipmap.button_close_pressed));
                }
            } else {
                String content = et_toolbar_quick_content.getText().toString();
                uiCreateImpl.createMessage(content);
                et_toolbar_quick_content.setText("");
            }
        }

        // Opens the markdown editor with a temp cache folder as its path; the result returns under
        // TEMP_MARKDOWN and is saved by recordPickResult.
        @Override public void onClickJishi() {
            if (RequestPermissions.getInstance().check(getInstance(), RequestPermissions.mediaPermissions)){
                Intent intent = new Intent(NoteActivity.this, EditorActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("path", AppUtils.getCacheDir("temp", NoteActivity.this.ct));
                startActivityForResult(intent, AppConfig.RequestCodeForActivityResult.TEMP_MARKDOWN.getValue());
            }else {
                RequestPermissions.getInstance().applyPermission(getInstance(), new RequestPermissions.OnPermissionCallback() {
                    @Override public void allGranted() {
                        viewTs(getString(R.string.cg));
                    }

                    @Override public void denied() {

                    }
                }, RequestPermissions.mediaPermissions);
            }
        }

        // Matisse shows one media type per pick, allows up to 9 images or 1 video, and applies a
        // GifSizeFilter of 5 * 1024 * 1024 = 5,242,880 bytes; the selection arrives under
        // SELECTED_REQUEST_CODE.
        @Override
        public void onClickPhoto() {
            if (RequestPermissions.getInstance().check(getInstance(), RequestPermissions.mediaPermissions)){
                Matisse.from(ct)
                        .choose(MimeType.ofAll())
                        .countable(false)
                        .theme(R.style.Matisse_Zhihu)
                        .showSingleMediaType(true)
                        .maxSelectablePerMediaType(9, 1)
                        .addFilter(new GifSizeFilter(5 * 1024 * 1024))
                        .captureStrategy(new CaptureStrategy(true, "lyj"))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new PicassoEngine())
                        .forResult(AppConfig.RequestCodeForActivityResult.SELECTED_REQUEST_CODE.getValue());
            }else {
                RequestPermissions.getInstance().applyPermission(getInstance(), new RequestPermissions.OnPermissionCallback() {
                    @Override public void allGranted() {
                        viewTs("授权成功");
                    }

                    @Override public void denied() {

                    }
                }, RequestPermissions.mediaPermissions);
            }
        }

        // MCameraActivity returns either a photo or a video under TEMP_SHOOT_VIDEO, and
        // recordPickResult reads its mediatype extra to choose the preview.
        @Override
        public void onClickCamera() {
            if (RequestPermissions.getInstance().check(getInstance(), RequestPermissions.shootPermissions)){
                if(PermissionCheck.isCamera()){
                    Intent intent = new Intent(getInstance(), MCameraActivity.class);
                    startActivityForResult(intent, AppConfig.RequestCodeForActivityResult.TEMP_SHOOT_VIDEO.getValue());
                }else {
                    String msg = String.format(getResources().getString(R.string.permanent_permission_denied),getString(R.string.shot_));
                    DialogUtil.doubleButtomDialog(NoteActivity.this, getString(R.string.permission_request),msg, (dialog, i) -> {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            BrandPermissionJump.getInstance(NoteActivity.this).jumpPermissionPage();
                        }  else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        }
                    });
                }
            }else {
                RequestPermissions.getInstance().applyPermission(getInstance(), new RequestPermissions.OnPermissionCallback() {
                    @Override public void allGranted() {
                        viewTs("授权成功");
                    }

                    @Override public void denied() {

                    }
                }, RequestPermissions.shootPermissions);
            }
        }

        // Allows up to 5 files with a size setting of 10 * 1024 * 1024 = 10,485,760 bytes,
        // starting at /storage/emulated/0; the chosen paths come back under FILE_REQUEST_CODE.
        @Override
        public void onClickFile() {
            new LFilePicker()
                    .withActivity(getInstance())
                    .withRequestCode(AppConfig.RequestCodeForActivityResult.FILE_REQUEST_CODE.getValue())
                    .withStartPath("/storage/emulated/0")//指定初始显示路径
                    .withIsGreater(false)
                    .withMaxNum(5)// 最大文件选择数
                    .withFileSize(10 * 1024 * 1024)//指定文件大小为10M
                    .start();
        }

        // hasGotToken is set asynchronously by initAccessTokenWithAkSk, so a tap before that
        // callback arrives is refused.
        boolean checkTokenStatus() {
            if (!hasGotToken) {
                Toast.makeText(getApplicationContext(), R.string.token, Toast.LENGTH_SHORT).show();
            }
            return hasGotToken;
        }
         
        // The OCR camera writes its capture to FileUtil.getSaveFile, and TheTextResult reads the
        // same file when REQUEST_CODE_GENERAL comes back.
        @Override public void onClickTheText() {
            if (RequestPermissions.getInstance().check(getInstance(), RequestPermissions.shootPermissions)){
                if(PermissionCheck.isCamera()){
                    Intent intent = new Intent(NoteActivity.this, CameraActivity.class);
                    // The token check runs after both permission checks, so a missing token is
                    // reported only once the camera is allowed, and then with two toasts.
                    if (!checkTokenStatus()) {
                        Toast.makeText(NoteActivity.this, R.string.Not_obtained, Toast.LENGTH_LONG).show();
                        return;
                    }
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType",
                            "general");
                    startActivityForResult(intent, REQUEST_CODE_GENERAL);
                }else {
                    String msg = String.format(getResources().getString(R.string.permanent_permission_denied),getString(R.string.shot_));
                    DialogUtil.doubleButtomDialog(NoteActivity.this, getString(R.string.permission_request),msg, (dialog, i) -> {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            BrandPermissionJump.getInstance(NoteActivity.this).jumpPermissionPage();
                        }  else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        }
                    });
                }
            }else {
                RequestPermissions.getInstance().applyPermission(getInstance(), new RequestPermissions.OnPermissionCallback() {
                    @Override public void allGranted() {
                        viewTs("授权成功");
                    }

                    @Override public void denied() {

                    }
                }, RequestPermissions.shootPermissions);
            }

        }

        // The chosen place returns under TEMP_LOCATION and is saved as a location note by
        // recordPickResult.
        @Override public void onClickLocation() {
            if (RequestPermissions.getInstance().check(getInstance(), RequestPermissions.locationPermissions)){
                Intent intent = new Intent();
                intent.setClass(NoteActivity.this, LocationActivity.class);
                NoteActivity.this.startActivityForResult(intent, AppConfig.RequestCodeForActivityResult.TEMP_LOCATION.getValue());
            }else {
                RequestPermissions.getInstance().applyPermission(getInstance(), new RequestPermissions.OnPermissionCallback() {
                    @Override public void allGranted() {
                        viewTs(getString(R.string.Authorization_successful));
                    }

                    @Override public void denied() {

                    }
                }, RequestPermissions.locationPermissions);
            }
        }

        // The recorder is started with request code 786, and onActivityResult picks up the
        // recording when the result code is 786.
        @Override public void onClickSoundRecording() {
            if (RequestPermissions.getInstance().check(getInstance(), RequestPermissions.audioPermissions)){
                if(PermissionCheck.isAudio()){
                    Intent intent = new Intent(ct, Srecording.class);
                    startActivityForResult(intent, 786);
                }else {
                    String msg = String.format(getResources().getString(R.string.permanent_permission_denied),"拍摄");
                    DialogUtil.doubleButtomDialog(NoteActivity.this, "权限请求",msg, (dialog, i) -> {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            BrandPermissionJump.getInstance(NoteActivity.this).jumpPermissionPage();
                        }  else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        }
                    });
                }
            }else {
                RequestPermissions.getInstance().applyPermission(getInstance(), new RequestPermissions.OnPermissionCallback() {
                    @Override public void allGranted() {
                        viewTs("授权成功");
                    }

                    @Override public void denied() {

                    }
                }, RequestPermissions.audioPermissions);
            }
        }
    };

    /**
     * Every clickable view in the toolbar and the quick-voice card routes through this listener
     * into onClick, which dispatches on the view id.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override public void onMultiClick(View v) {
            NoteActivity.this.onClick(v);
        }
    };
    /**
     * Countdown shown while quick voice records; created on first use and restarted for each
     * recording.
     */
    private TimeCount mTimeCount;
    /**
     * Used instead of the click listener when the press-and-hold quick-voice setting is on:
     * holding opens the card, whose show animation ends by starting the recording, and releasing
     * stops it.
     */
    OnContinueTouchListener touchListener = new OnContinueTouchListener() {
        @Override public void onReallyTouch() {
            if (RequestPermissions.getInstance().check(getInstance(), RequestPermissions.audioPermissions)){
                if (PermissionCheck.isAudio()){
                    expandQuickVoiceView();
                }else {
                    String msg = String.format(getResources().getString(R.string.permanent_permission_denied),"录音");
                    DialogUtil.doubleButtomDialog(NoteActivity.this, "录音权限请求",msg, (dialog, i) -> {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            BrandPermissionJump.getInstance(NoteActivity.this).jumpPermissionPage();
                        }  else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            DialogUtil.singleButtomDialog(NoteActivity.this,"操作提醒","您取消了录音权限,录音功能将不能使用。",null);
                        }
                    });
                }
            }else {
                RequestPermissions.getInstance().applyPermission(getInstance(), new RequestPermissions.OnPermissionCallback() {
                    @Override public void allGranted() {
                        viewTs("授权成功");
                    }

                    @Override public void denied() {

                    }
                }, RequestPermissions.audioPermissions);
            }
        }

        @Override public void onRelease() {
            // Dropping quick after stopRecord means the next hold builds a new AudioRecognition
            // with a fresh listener.
            if (quick != null) {
                quick.stopRecord();
                quick = null;
            }
            if (mTimeCount != null) {
                mTimeCount.cancel();
            }
            tv_dialog_quickvoice_times.setVisibility(View.GONE);
        }
    };

    private AudioRecognition quick;

    /**
     * A new intent delivered to a running instance closes the activity instead of being handled.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no saved state or fragments are
        // restored, so in that case initView finds the group container empty and adds a fresh
        // GroupSelectFragment.
        super.onCreate(null);
        // The token request is asynchronous; until its callback fires, the OCR button is refused.
        initAccessTokenWithAkSk();

        //初始化 AppManager
        AppManager.getAppManager().addActivity(this);
        // 初始化mActivity原始句柄。
        ct = NoteActivity.this;
        // Registering here and unregistering in onDestroy keeps onNoteDelete receiving events for
        // the whole life of the activity.
        EventBus.getDefault().register(this);
        // The request is scoped to the logged-in account before the first getData call reads it.
        mDbRequest = new DbNoteRequest();
        mDbRequest.setAccount_id_(ScyhAccountLib.getInstance().getLoginAccountId());
        // The layout must be set before initView looks up views, and initView must create the
        // adapter before getData delivers notes.
        setContentView();
        manager = getSupportFragmentManager();
        initView();
        getData();
        init_toolbar_expand_vp();
        // Built after the views; it must exist before the first location fix, which onResume
        // triggers after onCreate returns.
        mZajiCreator = new IZajiCreateInterfaceImpl();

        //设置了隐私保护的情况，onCreat打开手势界面，同时隐藏主界面
        LockPatternUtils mLockPatternUtils = new LockPatternUtils(this.getApplicationContext());
        // With launch protection on and a pattern saved, the unlock screen opens on top under
        // request code 10 while this activity is still created underneath.
        if (SpSystemSetting.getInstance(this.getApplicationContext()).isAppLaunchProtect() && mLockPatternUtils.hasPassword()) {
            Intent mIntent = new Intent(this, GestureUnlockAppActivity.class);
            mIntent.putExtra("Main", "only");
            startActivityForResult(mIntent, 10);
        }

        // Only the client is set up here; updates start in onResume. The service is bound last
        // because its connect callback touches ivSync and customWaitDialog, which initView
        // creates.
        initLocation();
        bindService(new Intent(this, DataSynchronousService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override protected void onStart() {
        super.onStart();
    }

    /**
     * 已经授权
     */
    public static boolean hasGotToken = false;
    /**
     * Request code for the OCR camera; TheTextResult matches on it.
     */
    protected static final int REQUEST_CODE_GENERAL = 105;

    /**
     * Requests an OCR access token; success only sets the static hasGotToken, and errors are
     * printed and toasted on the UI thread.
     */
    private void initAccessTokenWithAkSk() {
        //appkey , secretkey
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                runOnUiThread(() -> AppUtils.toast(error.getMessage()));
            }
        }, this, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    /**
     * Parsing and the editor update run on the UI thread. Setting the editor text also fires the
     * text watcher, turning the ok button into a send button when the result is non-blank.
     */
    private void alertText(final String s) {
        runOnUiThread(() -> {
            dess = "";
            // Expects a JSON object with a "words_result" array. Each entry's "words" is appended
            // followed by a newline, so [{"words":"ab"},{"words":"cd"}] gives "ab\ncd\n". dess is
            // reset first, so the editor receives only this result.
            JSONArray jsonArray = JSON.parseObject(s).getJSONArray("words_result");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    String word = jsonArray.getJSONObject(i).getString("words");
                    dess = String.format("%s%s",dess,word+"\n");
                }
            }
            et_toolbar_quick_content.setText(dess);
        });
        // Closes the wait dialog opened by TheTextResult once the result has been posted.
        customWaitDialog.vanish();
    }

    /**
     * Target of the method reference passed to RecognizeService.recGeneral.
     */
    private void infoPopText(final String result) {
        alertText(result);
    }

    /**
     * 显示同步失败，是否再次同步的对话框
     * @param information 错误信息
     */
    private void showSyncDialog(String information) {
        // Only the positive button acts, by starting the sync service again; the other buttons do
        // nothing here.
        DialogUtil.doubleButtomDialog(getInstance(), getString(R.string.Operation_tips),
                getString(R.string.error_because) + information + "，\n是否要再次同步数据,取消返回，确定则继续",
                (dialog, i) -> {
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        synchronousData();
                    }
                });
    }

    /**
     * 定位
     */
    private void initLocation() {
        // The listener is attached once; onResume and onStop then start and stop the same client.
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous high-accuracy updates every 2000 ms with GPS preferred, a 30000 ms network
        // timeout and reverse-geocoded addresses, which the listener stores as the note address.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔。单位为毫秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言

        return mOption;
    }

    /**
     * 判断 GPS 是否开启，
     * 如果没有则通过弹框提示用户去开启
     *
     */
    private void openGPS() {
        // Acts only when the GPS provider is off; with GPS on, the error that led here produces no
        // prompt.
        LocationManager service = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (null != service) {
            boolean gpsOpen = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsOpen) {
                // The dialog is built once; later calls reuse it and show it only if it is not
                // already on screen, so repeated errors at the location interval do not stack
                // dialogs.
                if (null == da) {
                    da = new AlertDialog.Builder(this);
                    da.setTitle(R.string.Tip);
                    da.setMessage(R.string.service_GPS);
                    da.setCancelable(false);
                    // The neutral button, labelled sure, opens the system location settings; the
                    // positive button, labelled cancel, only dismisses.
                    da.setNeutralButton(R.string.sure,
                            (dialogInterface, i) -> {
                                Intent intent1 = new Intent();
                                intent1.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent1, 0);//此为设置完成后返回到获取界面
                            });
                    da.setPositiveButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
                    alertDialog = da.create();
                }
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * 开始定位
     *
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     *
     */
    private void destroyLocation() {
        // Nulls the client and options, so a second call does nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Location runs from resume to stop; onStop pauses it and onDestroy releases the client.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocation();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mAimationButtom_in = getScaleAnimationIn();
        mAimationButtom_out = getScaleAnimationOut();
        mAimationQuickVoice_in = getScaleAnimationIn_quickvoice_view();
        mSuface = findViewById(R.id.dialog_quickvoice_wsf);
        mFrom = findViewById(R.id.dialog_quickvoice_wfv);
        progressBar = findViewById(R.id.up_load_pb);
        iv_audio_play_model = findViewById(R.id.iv_top_audio_play_model);
        // Toggles the speaker/earpiece preference and redraws the icon to match.
        iv_audio_play_model.setOnClickListener(view -> {
            boolean speaker = SpSystemSetting.getInstance(getApplicationContext()).isVoicePlaySpeaker();
            SpSystemSetting.getInstance(getApplicationContext()).putVoicePlaySpeaker(!speaker);
            initAudioPlayModelFromConfig();
        });

        //init floating
        mExplosionField = ExplosionField.attach2Window(this);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(onMultiClickListener);

        /* main button top toolbar init*/
        cdv_main_buttom_toolbar = findViewById(R.id.cdv_main_buttom_toolbar);
        ly_main_buttom_toolbar_base = findViewById(R.id.ly_main_buttom_toolbar_base);
        ImageButton ib_toolbar_quick_voice = findViewById(R.id.ib_toolbar_quick_voice);
        // Chooses press-and-hold or tap for quick voice once, at creation; a changed setting
        // applies the next time the activity is created.
        if (SpSystemSetting.getInstance(this).isQuickVoiceClickContinue()) {
            ib_toolbar_quick_voice.setOnTouchListener(touchListener);
        } else {
            ib_toolbar_quick_voice.setOnClickListener(onMultiClickListener);
        }

        et_toolbar_quick_content = findViewById(R.id.et_toolbar_quick_content);
        et_toolbar_quick_content.addTextChangedListener(editorTextWatcher);
        et_toolbar_quick_content.setOnClickListener(onMultiClickListener);
        ImageButton ib_toolbar_quick_emoj = findViewById(R.id.ib_toolbar_quick_emoj);
        ib_toolbar_quick_emoj.setOnClickListener(onMultiClickListener);
        ib_toolbar_quick_ok_expand = findViewById(R.id.ib_toolbar_quick_ok_expand);
        ib_toolbar_quick_ok_expand.setOnClickListener(onMultiClickListener);
        /*main button top expand toolbar init*/
        rl_main_buttom_toolbar_expand = findViewById(R.id.rl_main_buttom_toolbar_expand);
        cdv_quick_voice_view = findViewById(R.id.cdv_quick_voice_surface);
        tv_dialog_quickvoice_content = findViewById(R.id.dialog_quickvoice_content);
        tv_dialog_quickvoice_times = findViewById(R.id.dialog_quickvoice_tv_time);
        ImageView tv_dialog_quickvoice_preplay = findViewById(R.id.dialog_quickvoice_tv_preplay);
        ImageView tv_dialog_quickvoice_cancel = findViewById(R.id.dialog_quickvoice_tv_cancel);
        ImageView tv_dialog_quickvoice_save = findViewById(R.id.dialog_quickvoice_tv_save);
        tv_dialog_quickvoice_preplay.setOnClickListener(onMultiClickListener);
        tv_dialog_quickvoice_cancel.setOnClickListener(onMultiClickListener);
        tv_dialog_quickvoice_save.setOnClickListener(onMultiClickListener);

        init_refresh_recycleview();
        init_bottom_emoji();
        // Reuses a group fragment already in the container, otherwise adds one tagged folder.
        if ((containFragment = manager.findFragmentById(R.id.group_fragment_container)) == null) {
            containFragment = GroupSelectFragment.getFragment();
            manager.beginTransaction().add(R.id.group_fragment_container, containFragment, "folder").commit();
        }

        // Starts collapsed: toolbar hidden, floating button visible.
        hideButtomAndShowFab();
        initAudioPlayModelFromConfig();

        ivResetAll = findViewById(R.id.iv_reset);
        // Clears every filter and the group tabs, then reloads; refreshData hides this button when
        // isReset() reports the reset state.
        ivResetAll.setOnClickListener(view -> {
            mDbRequest.reset();
            GroupSelectFragment containFragment = (GroupSelectFragment) this.containFragment;
            if (containFragment != null) {
                containFragment.removeAllTab();
            }
            refreshData();
        });

        customWaitDialog = new CustomWaitDialog(this);
        ivSync = findViewById(R.id.iv_sync);
        ivSync.setOnClickListener(view ->
                synchronousData()
        );
    }

    /**
     * From Android 8.0 (API 26) a background service start has to use startForegroundService;
     * older versions use startService.
     */
    private void synchronousData() {
        Intent intent = new Intent(getApplicationContext(), DataSynchronousService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }


    /**
     * Each step undoes one from onCreate: the EventBus registration, the location client and the
     * service binding.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyLocation();
        unbindService(connection);
    }

    /**
     * Handles every app event posted through EventBus, not only deletes, always on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteDelete(EvenUtil even) {
        switch (even.getEven()) {
            case DELETE://item删除的时候
                String id = (String) even.getData();
                adapter.removeData(id);
                break;
            // Reloads the single changed note from DbCache and redraws its row; a failed lookup is
            // ignored.
            case UPDATE://需要刷新item时
                id = (String) even.getData();
                DbCache.getInstance().getNoteById(new IDbApiCallback<BaseBeanNote>() {
                    @Override public void onSuccess(BaseBeanNote obj) {
                        adapter.notifyItem(obj);
                    }

                    @Override public void onFaild(String obj) {

                    }
                }, id);
                break;
            case UPDATE_GROUP://需要刷新group
                upDateGroup();
                break;
            case ON_FILE_DOWNLOAD_OK://当文件下载成功之后，刷新列表
                refreshData();
                break;
            case UPDATE_SYNC_TYPE:
                setDateSyncType();
                break;
            // pro[0] is the amount sent and pro[1] the total; the bar stays while more than 10
            // remain. With 5000 total and 4995 sent, 5 remain, so the bar hides. Both values are
            // cast to int for the progress bar.
            case UPLOAD_STATE:
                //更新上传状态.
                long[] pro = (long[]) even.getData();
                long upload = pro[0];
                long allsize = pro[1];
                if(allsize-upload > 10){
                    //文件没有上传完成.
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setMax((int) allsize);
                    progressBar.setProgress((int) upload);
                }else {
                    progressBar.setVisibility(View.GONE);
                }
                break;
            // Clears the share flag on the cached item and redraws the whole list.
            case DELETE_SHARE:
                //当取消对笔记的共享时.
                id = (String) even.getData();
                adapter.getItemDataById(id).setExt_flag_share_(0);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Called on group events and after a sync reload so the group tabs match the database.
     */
    private void upDateGroup() {
        GroupSelectFragment containFragment = (GroupSelectFragment) this.containFragment;
        if (containFragment != null) {
            containFragment.refresh();
        }
    }

    /**
     * Runs on service connect and on UPDATE_SYNC_TYPE events, so a changed setting applies without
     * restarting the activity.
     */
    private void setDateSyncType() {
        // DATA_SYNC_TYPE_AUTO syncs at once. DATA_SYNC_TYPE_AUTO_WIFI syncs only when NetworkUtil
        // reports NETWORK_WIFI. DATA_SYNC_TYPE_HAND shows the manual sync button and never starts a
        // sync on its own.
        int type = SpSystemSetting.getInstance(this).dataSyncType();
        // DATA_SYNC_TYPE_HAND: 手动同步, 显示同步按钮
        if (type == SpSystemSetting.DATA_SYNC_TYPE_HAND) {
            ivSync.setVisibility(View.VISIBLE);
        } else {
            ivSync.setVisibility(View.GONE);
        }
        // DATA_SYNC_TYPE_AUTO: 立即同步; DATA_SYNC_TYPE_AUTO_WIFI: 仅在网络类型为 NETWORK_WIFI 时同步
        if (type == SpSystemSetting.DATA_SYNC_TYPE_AUTO) {
            synchronousData();
        } else if (type == SpSystemSetting.DATA_SYNC_TYPE_AUTO_WIFI && NetworkUtil.getNetworkType(this) == NetworkUtil.NETWORK_WIFI) {
            synchronousData();
        }
    }

    /**
     * Icon shows the current output: microphone image for speaker mode, ear image for earpiece.
     */
    private void initAudioPlayModelFromConfig() {
        boolean speaker = SpSystemSetting.getInstance(this).isVoicePlaySpeaker();
        if (speaker) {
            iv_audio_play_model.setImageResource(R.mipmap.img_top_listen_microphone);
        } else {
            iv_audio_play_model.setImageResource(R.mipmap.img_top_listen_ear);
        }
    }

    /**
     * On each ACTION_DOWN it hides the keyboard when the touch misses the focused EditText, and
     * collapses the toolbar when the touch is outside both the toolbar and the floating button
     * while the editor is blank, so unsent text keeps the toolbar open. Other actions go to the
     * window and then onTouchEvent directly.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null && v != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                }
            }
            if (isTouchPointOutView(cdv_main_buttom_toolbar, (int) ev.getRawX(), (int) ev.getRawY())
                    && isTouchPointOutView(fab, (int) ev.getRawX(), (int) ev.getRawY())
                    && is_editor_empty) {
                toolbarClickListener.onClickHide();
            }
            return super.dispatchTouchEvent(ev);

        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    /**
     * 按组分类更新
     */
    public void upDataByGroup(String groupId) {
        // A non-empty group id first clears the other filters. An empty or null id skips the
        // reset, so an active keyword search stays in place and only the group field is
        // overwritten.
        if (!StringUtils.isEmpty(groupId)) {
            mDbRequest.reset();
        }
        mDbRequest.setGroup_id_(groupId);
        refreshData();
    }

    /**
     * The pager adapter is handed toolbarClickListener, through which the expand panel's pages
     * reach onClickJishi, onClickPhoto and the other handlers above.
     */
    private void init_toolbar_expand_vp() {
        ToolbarExpandFragmentPageAdapter mExpandFragmentAdapter = ToolbarExpandFragmentPageAdapter.getInstance(
                getSupportFragmentManager(), toolbarClickListener);
        ViewPager vp = ((ViewPager) findViewById(R.id.vp));
        vp.setAdapter(mExpandFragmentAdapter);
    }

    private ScaleAnimation getScaleAnimationIn() {
        ScaleAnimation mScaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.scale_main_buttom_in);
        mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }

            @Override public void onAnimationEnd(Animation animation) {

            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        return mScaleAnimation;
    }

    private ScaleAnimation getScaleAnimationOut() {
        ScaleAnimation mScaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.scale_main_buttom_out);
        mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }

            // The real hide happens here, after the scale-out finishes, together with the
            // explosion effect on the ok/expand button.
            @Override public void onAnimationEnd(Animation animation) {
                mExplosionField.explode(ib_toolbar_quick_ok_expand);
                ly_main_buttom_toolbar_base.setVisibility(View.GONE);
                cdv_main_buttom_toolbar.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        return mScaleAnimation;
    }

    private RecyclerView recyclerViewMain;

    private void init_refresh_recycleview() {
        mSwipeRefreshlayout = findViewById(R.id.swiperefreshlayout);
        recyclerViewMain = findViewById(R.id.recyclerview_main);
        // A reversed layout stacked from the end puts item 0 at the bottom, so pulling down at the
        // top reveals the swipe refresh that loads more.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        mLinearLayoutManager.setStackFromEnd(true);
        recyclerViewMain.setLayoutManager(mLinearLayoutManager);
        // Pull-to-refresh advances the page and appends it through getData; when the last load
        // said there is no more, the page stays and the same page is fetched again.
        mSwipeRefreshlayout.setOnRefreshListener(() -> {
            if (haveMore) {
                mDbRequest.setPage_(mDbRequest.getPage_() + 1);
            }
            getData();
        });
        recyclerViewMain.setItemViewCacheSize(20);
        recyclerViewMain.setDrawingCacheEnabled(true);
        recyclerViewMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //init animation
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_slide_right);
        recyclerViewMain.setLayoutAnimation(controller);
        // The adapter must exist before getData or any create callback adds notes.
        adapter = new JishiRecyclerViewAdapter(ct);
        recyclerViewMain.setAdapter(adapter);
    }

    /**
     * 隐藏快捷工具栏，并显示float button.
     */
    private void hideButtomAndShowFab() {
        ly_main_buttom_toolbar_base.setVisibility(View.GONE);
        cdv_main_buttom_toolbar.setVisibility(View.GONE);
        fab.setVisibility(View.VISIBLE);
    }

    /**
     * Runs at the end of the card's show animation; without the audio permission it only requests
     * it, and recording waits for the next press.
     */
    private void openQuickVoiceRecord() {
        if(RequestPermissions.getInstance().check(this,RequestPermissions.audioPermissions)){
            if (quick == null) {
                quick = new AudioRecognition(this, mFrom,mSuface);
                quick.setOnAudioRecognizerListener(new AudioRecognition.OnAudioRecognizerListener() {
                    @Override
                    public void transformWord(String word) {
                        tv_dialog_quickvoice_content.append(word);
                    }

                    @Override
                    public void end(String path, long duration) {
                        // duration is divided by 1000 with truncation, so 12800 gives 12.
                        // AudioPlay then loads the file into the wave views behind a wait dialog
                        // that cannot be cancelled, ready for preplayAudio.
                        temp_voice_path = path;
                        duration_ = (int) (duration / 1000);
                        play = new AudioPlay();
                        CustomWaitDialog p = new CustomWaitDialog(ct);
                        p.cancelable(false);
                        p.appear();
                        play.setDialog(p);
                        play.loadFromFile(mFrom, NoteActivity.this, temp_voice_path,mSuface);
                    }

                    @Override
                    public void error(int error) {
                        AppUtils.iFlytekErrorDispose(error,quick);
                    }
                });
            }
            // TimeCount(59000, 1000) ticks once a second for 59 seconds and is reused for later
            // recordings.
            if(mTimeCount == null)
                mTimeCount = new TimeCount(59000, 1000);
            // Recognition writes its audio under the app cache directory.
            quick.startRecognition(AppUtils.getCacheDir("",ct));
            mTimeCount.start();
            tv_dialog_quickvoice_times.setVisibility(View.VISIBLE);
        }else {
            RequestPermissions.getInstance().applyPermission(ct, new RequestPermissions.OnPermissionCallback() {
                @Override public void allGranted() {
                    AppUtils.toast("授权成功");
                }

                @Override public void denied() {

                }
            }, RequestPermissions.audioPermissions);
        }
    }

    private ScaleAnimation getScaleAnimationIn_quickvoice_view() {
        ScaleAnimation mScaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.popurv_quick_voice_in);
        mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting here means recording begins only after the card is fully shown.
                openQuickVoiceRecord();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return mScaleAnimation;
    }


    /**
     * An open drawer is closed first; only a second back press leaves the activity.
     */
    @Override public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }


    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_host, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                new PopurWindowMainTopMenu(this, view -> {
                    switch (view.getId()) {
                        case R.id.ly_ppv_toprgt_fav: //筛选收藏夹
                            // The favourite filter replaces any other filter because the request
                            // is reset first.
                            mDbRequest.reset();
                            mDbRequest.setFav_(1);
                            refreshData();
                            break;
                        case R.id.ly_ppv_toprgt_globle_set: //点击全局设置
                            startActivityForResult(new Intent(ct,SettingActivity.class), AppConfig.RequestCodeForActivityResult.REQUEST_CODE_SETTING.getValue());
                            break;
                        case R.id.ly_ppv_toprgt_group: //点击打开分类管理
                            Intent mIntent2 = new Intent(this, ActivityGroupManager.class);
                            startActivity(mIntent2);
                            break;
                        case R.id.ly_ppv_toprgt_tag:// 点击查看标签
                            startActivity(new Intent(ct,ActivityTagManage.class));
                            break;
                        default:
                             break;
                    }
                }).showPopupWindow(findViewById(R.id.action_settings));
                return true;

            case R.id.action_search:
                startActivityForResult(new Intent(ct,SearchActivity.class), AppConfig.RequestCodeForActivityResult.REQUEST_CODE_SEARCH.getValue());
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 根据抽屉样式设置内容
     */
    private void setContentView() {
        // Layout choice follows the drawer style setting; both layouts must provide every view id
        // that initView looks up.
        if (SpSystemSetting.getInstance(this).isDrawerFullScreen()) {
            this.setContentView(R.layout.activity_drawernavigate_fullscreen);
        } else {
            this.setContentView(R.layout.activity_drawernavigate_undertitle);
        }
    }

    /**
     * Reports every item as handled without acting on it.
     */
    @Override public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return true;
    }

    /**
     * Results are logged and then handed to RequestPermissions, which owns the callbacks passed to
     * applyPermission.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("权限返回结果：" + requestCode + "\t" + JSON.toJSONString(permissions) + "\t" + JSON.toJSONString(grantResults));
        RequestPermissions.getInstance().applyResultDispose(requestCode, grantResults, this);
    }

    /**
     * Showing the card starts mAimationQuickVoice_in, whose end starts recording.
     */
    private void expandQuickVoiceView() {
        if (!quick_voice_view_show) {
            cdv_quick_voice_view.setVisibility(View.VISIBLE);
            cdv_quick_voice_view.startAnimation(mAimationQuickVoice_in);
            quick_voice_view_show = true;
        }
    }

    /**
     * Dispatches by view id; ids not listed fall through to the default branch and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_toolbar_quick_close:
                toolbarClickListener.onClickHide();
                break;
            case R.id.ib_toolbar_quick_emoj:
                toolbarClickListener.onClickEmoj();
                break;
            case R.id.ib_toolbar_quick_ok_expand:
                toolbarClickListener.onClickOkExpand();
                break;
            case R.id.ib_toolbar_quick_voice:
                toolbarClickListener.onClickVoice();
                break;
            case R.id.et_toolbar_quick_content:
                toolbarClickListener.onClickEditor();
                break;
            case R.id.fab:
                toolbarClickListener.onClickFloatButton();
                break;
            // Cancel hides the card and clears the transcript; nothing is saved.
            case R.id.dialog_quickvoice_tv_cancel:
                cdv_quick_voice_view.setVisibility(View.GONE);
                quick_voice_view_show = false;
                tv_dialog_quickvoice_content.setText(null);
                break;
            case R.id.dialog_quickvoice_tv_preplay:
                preplayAudio();
                break;
            // Saves the transcript with the last recording, then resets the card the same way
            // cancel does.
            case R.id.dialog_quickvoice_tv_save:
                String content = tv_dialog_quickvoice_content.getText().toString();
                uiCreateImpl.createSpeak(content, temp_voice_path);
                cdv_quick_voice_view.setVisibility(View.GONE);
                quick_voice_view_show = false;
                tv_dialog_quickvoice_content.setText(null);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until a recording has ended and created play; playback starts from position 0.
     */
    private void preplayAudio() {
        if (null != play) {
            play.onPlay(0);
        }
    }


  
    /**
     * Parameters are result code then request code, the reverse of onActivityResult. On a matching
     * OCR return it shows a cancelable wait dialog and sends the saved capture to
     * RecognizeService; infoPopText then fills the editor and closes the dialog.
     */
    public void TheTextResult(int resultCode, int requestCode) {
        if (requestCode == REQUEST_CODE_GENERAL && resultCode == Activity.RESULT_OK) {
            customWaitDialog.cancelable(true);
            customWaitDialog.appear();
            RecognizeService.recGeneral(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    this::infoPopText);
        }
    }

    /**
     * Every result passes through each handler in turn: OCR, sound recording, pickers, photo
     * preview, the enum switch, then the account library. Each checks its own request or result
     * code before acting.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null){
            TheTextResult(resultCode,requestCode);
        }
        // Recorder results are matched on the result code 786; the Path extra is kept in the
        // static FilePath before saving. If no extras come back, FilePath keeps its previous
        // value.
        if(resultCode==786){
            Bundle b=null;
            if(data!=null){
                b=data.getExtras();
            }
            if(b!=null) {
                FilePath = b.getString("Path");
            }
            Log.e("传过来的路径是",FilePath);
            uiCreateImpl.createSoundRecor("",FilePath);
        }
        recordPickResult(requestCode, resultCode, data);
        PickPreviewResult(requestCode, resultCode, data);
        // The int code is mapped back to the enum so the remaining cases can switch on it.
        AppConfig.RequestCodeForActivityResult mRequest = AppConfig.RequestCodeForActivityResult.valueOf(requestCode);
        switch (mRequest) {
            case REQUEST_CODE_SEARCH:
                // Search result codes: RESULT_CODE_VOICE, RESULT_CODE_IMAGE and RESULT_CODE_VIDEO
                // filter by the speak, photo and video note types; RESULT_CALENDAR filters by day,
                // RESULT_CODE_KEY by keyword and RESULT_TAG by tag ids. Each one resets the request
                // first, so search filters never combine.
                if (resultCode == SearchActivity.RESULT_CODE_VOICE) {
                    mDbRequest.reset();
                    mDbRequest.setType_(AppConfig.NoteType.SPEAK.getValue());
                    refreshData();
                } else if (resultCode == SearchActivity.RESULT_CODE_IMAGE) {
                    mDbRequest.reset();
                    mDbRequest.setType_(AppConfig.NoteType.PHOTO.getValue());
                    refreshData();
                } else if (resultCode == SearchActivity.RESULT_CODE_VIDEO) {
                    mDbRequest.reset();
                    mDbRequest.setType_(AppConfig.NoteType.VIDEO.getValue());
                    refreshData();
                } else if(data!=null){
                    Bundle b = data.getExtras();
                    if (resultCode == ActivityTimeAndDate.RESULT_CALENDAR) {
                        // 按日期搜索
                        if(b!=null){
                            Calendar c = (Calendar) b.get("calendar");
                            if(c!=null) {
                                String day = DateFormat.format("yyyy-MM-dd", c).toString();
                                mDbRequest.reset();
                                mDbRequest.setDay_(day);
                                refreshData();
                            }
                        }

                    } else if (resultCode == SearchActivity.RESULT_CODE_KEY) {
                        // 按关键字搜索
                        if(b!=null){
                            String key = (String) b.get("key");
                            mDbRequest.reset();
                            mDbRequest.setKeyword_(key);
                            refreshData();
                        }
                    }else  if (resultCode == SearchByTagActivity.RESULT_TAG) {
                        // 按标签搜索
                        if(b!=null){
                            List<String> tagIds = (List<String>) b.get("tagIds");
                            mDbRequest.reset();
                            mDbRequest.setTagList_(tagIds);
                            refreshData();
                        }
                    }
                }
                break;
            case REQUEST_CODE_SETTING:
                initAudioPlayModelFromConfig();
                break;
            // Only the tag count is stored on the note: three returned ids set ext_tag to 3, and
            // an empty or missing list sets 0. A missing pos_id defaults to -1 and is ignored.
            case REQUEST_CODE_UPDATE_TAG_TO_NOTE:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> tagsId = data.getStringArrayListExtra("tags");
                    int position = data.getIntExtra("pos_id", -1);
                    if (position >= 0) {
                        BaseBeanNote note = adapter.getItemData(position);
                        if (tagsId != null && tagsId.size() > 0) {
                            note.setExt_tag(tagsId.size());
                        } else {
                            note.setExt_tag(0);
                        }
                        adapter.notifyItem(note, position);
                    }
                }
                break;
            default:
                break;
        }

        // The account library inspects every result; when it reports a logout, this activity is
        // finished.
        ScyhAccountLib.getInstance().onUserCenterCallback(new ScyhAccountLib.IUserCenterCallback() {
            @Override public void onUnregister() {

            }

            @Override
            public void onLogout() {
                AppManager.getAppManager().finishActivity(NoteActivity.this.getInstance());
            }
        }, requestCode, resultCode, data);


    }

    /**
     * Replaces the list with the first result for mDbRequest. In the reset state an empty result
     * falls back to the default notes and the reset button hides; with a filter active the button
     * shows so the user can clear it.
     */
    private void refreshData() {
        DbCache.getInstance().selectNoteSync(new IDbApiCallback<List<BaseBeanNote>>() {
            @Override public void onSuccess(List<BaseBeanNote> obj) {
                if (mDbRequest.isReset()) {
                    ivResetAll.setVisibility(View.GONE);
                    if (obj.size() > 0) {
                        adapter.reLoadDataFromDb(obj);
                    } else {
                        setDeFaultData();
                    }
                } else {
                    adapter.reLoadDataFromDb(obj);
                    ivResetAll.setVisibility(View.VISIBLE);
                }
                haveMore = true;
            }

            @Override public void onFaild(String message) {
                ts(message);
            }
        }, mDbRequest);
    }

    /**
     * The first call fetches the default notes asynchronously and caches them; later calls append
     * the cached list at once.
     */
    private void setDeFaultData() {
        if (baseBeanNotes == null) {
            ZajiApplication.getInstance().getDefaultDBData().getBaseBeanNote(new DBCallBack<BaseBeanNote>() {
                @Override public void onSuccess(List<? extends BaseBeanNote> data) {
                    baseBeanNotes = (List<BaseBeanNote>) data;
                    for (BaseBeanNote note : baseBeanNotes) {
                        adapter.loadDataFromDb(note);
                    }
                }

                @Override public void onFail(String msg) {
                    AppUtils.toast(msg);
                }
            });

        } else {
            for (BaseBeanNote note : baseBeanNotes) {
                adapter.loadDataFromDb(note);
            }
        }
    }

    /**
     * Appends notes for the current page. An empty page after the first means the end; an empty
     * first page shows the default notes when no filter is set, otherwise a no-records toast. The
     * refresh spinner is stopped on every path, including failure.
     */
    private void getData() {
        DbCache.getInstance().selectNoteSync(new IDbApiCallback<List<BaseBeanNote>>() {
            @Override public void onSuccess(List<BaseBeanNote> obj) {
                if (obj != null && obj.size() > 0) {
                    for (BaseBeanNote note : obj) {
                        adapter.loadDataFromDb(note);
                    }
                    haveMore = true;
                } else if (mDbRequest.getPage_() > 0) {
                    AppUtils.toast("没有更多记录了");
                    haveMore = false;
                } else {
                    if (mDbRequest.isReset()) {
                        setDeFaultData();
                    } else {
                        AppUtils.toast("暂无记录");
                    }
                }
                mSwipeRefreshlayout.setRefreshing(false);
            }

            @Override public void onFaild(String message) {
                ts(message);
                mSwipeRefreshlayout.setRefreshing(false);
            }
        }, mDbRequest);
    }

    /**
     * Handles every result that leads to a preview or a direct save; the previews then return
     * under their own PREVIEW codes and come back through this method or PickPreviewResult.
     */
    private void recordPickResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AppConfig.RequestCodeForActivityResult.SELECTED_REQUEST_CODE.getValue()) {
            // 多图选择 or  视频
            if (data != null) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                if (null == mSelected || 0 == mSelected.size()) {
                    return;
                }
                // A single pick is routed by MIME type prefix: video goes to the video preview and
                // image to the photo preview, and any other type is dropped. Several picks go to
                // the photo preview together.
                if (mSelected.size() == 1) {
                    NoteAttacheFile attacheFile = AppUtils.getAttacheFileFromUri(NoteActivity.this, mSelected.get(0));
                    if (attacheFile.getType_().startsWith("video")) {
                        Intent videoIntent = new Intent(this, Activity_video_show.class);
                        videoIntent.putExtra(INTENT_SHOOT_VIDEO, attacheFile.getUrl_local_());
                        startActivityForResult(videoIntent, AppConfig.RequestCodeForActivityResult.PREVIEW_SHOOT_VIDEO.getValue());
                    } else if (attacheFile.getType_().startsWith("image")) {
                        Intent photoIntent = new Intent();
                        photoIntent.putParcelableArrayListExtra(INTENT_PHOTO, (ArrayList<? extends Parcelable>) mSelected);
                        Activity_PhotoDetail_show.startSelfForResult(getInstance(), photoIntent, AppConfig.RequestCodeForActivityResult.PREVIEW_PHOTO.getValue());
                    }
                } else {
                    Intent photoIntent = new Intent();
                    photoIntent.putParcelableArrayListExtra(INTENT_PHOTO, (ArrayList<? extends Parcelable>) mSelected);
                    Activity_PhotoDetail_show.startSelfForResult(getInstance(), photoIntent, AppConfig.RequestCodeForActivityResult.PREVIEW_PHOTO.getValue());
                }
            }
        } else if (requestCode == AppConfig.RequestCodeForActivityResult.FILE_REQUEST_CODE.getValue()) {
            /*
            文件
             */
            if (resultCode == RESULT_OK && data != null) {
                // Paths come back as absolute paths and are passed on to the file preview; an
                // empty list opens nothing.
                List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);//返回值的绝对路径
                if (list.size() > 0) {
                    Intent fileIntent = new Intent(this, Activity_File_show.class);
                    fileIntent.putExtra(INTENT_FILE, (ArrayList<String>) list);
                    startActivityForResult(fileIntent, AppConfig.RequestCodeForActivityResult.PREVIEW_FILE.getValue());
                }
            }
        } else if (requestCode == AppConfig.RequestCodeForActivityResult.TEMP_SHOOT_VIDEO.getValue()) {
            /*
            拍摄,包括 视频 或者 图片
             */
            if (data == null) {
                System.out.println("data为null");
                return;
            }
            // The mediatype extra picks the preview: photo wraps the single PhotoPath in a list
            // for the photo preview, video passes videoPath to the video preview, and any other
            // value does nothing.
            String type = data.getStringExtra("mediatype");
            switch (type) {
                case "photo":
                    Intent photoIntent = new Intent();
                    List<Uri> u = new ArrayList<>();
                    u.add(Uri.parse(data.getStringExtra("PhotoPath")));
                    photoIntent.putParcelableArrayListExtra(INTENT_PHOTO, (ArrayList<? extends Parcelable>) u);
                    Activity_PhotoDetail_show.startSelfForResult(getInstance(), photoIntent, AppConfig.RequestCodeForActivityResult.PREVIEW_PHOTO.getValue());
                    break;
                case "video":
                    System.out.println("视频回调");
                    String u1 = data.getStringExtra("videoPath");
                    Intent videoIntent = new Intent(this, Activity_video_show.class);
                    videoIntent.putExtra(INTENT_SHOOT_VIDEO, u1);
                    startActivityForResult(videoIntent, AppConfig.RequestCodeForActivityResult.PREVIEW_SHOOT_VIDEO.getValue());
                    break;
                default:
                    break;
            }
        } else if (requestCode == AppConfig.RequestCodeForActivityResult.TEMP_LOCATION.getValue()) {
            /*
            位置
             */
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                // The map picker's Gps is copied into a BeanGps, and the note is saved with an
                // empty title plus the picker's text and snapshot path.
                Gps gps = data.getParcelableExtra("gps");
                String content = gps.getContent();
                String url_local = gps.getUrlPic_();
                BeanGps m_Gps = new BeanGps(gps.getLatitude(), gps.getLongitude(), gps.getAddress());
                uiCreateImpl.createLocation("",content, url_local, m_Gps);
            }
        } else if (requestCode == AppConfig.RequestCodeForActivityResult.TEMP_MARKDOWN.getValue()) {
            /*
            Markdown
             */
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                String cover = data.getStringExtra("screen_shot_path");
                String title = data.getStringExtra("title");
                String content = data.getStringExtra("content");
                uiCreateImpl.createMarkdown(title, content, cover);
            }
        } else if (requestCode == AppConfig.RequestCodeForActivityResult.PREVIEW_SHOOT_VIDEO.getValue()) {
            if (data == null) {
                return;
            }
            // Any returned intent is saved as a video note with its path and content extras.
            String path = data.getStringExtra(INTENT_SHOOT_VIDEO);
            String content = data.getStringExtra(INTENT_CONTENT);
            uiCreateImpl.createVideo(content, path);
        } else if (requestCode == AppConfig.RequestCodeForActivityResult.PREVIEW_FILE.getValue()) {
            if (resultCode == RESULT_OK && data != null) {
                List<String> list = (List<String>) data.getSerializableExtra(INTENT_FILE);
                uiCreateImpl.createFiles(data.getStringExtra(INTENT_CONTENT), list);
            }
        }
    }

    /**
     * The photo preview returns under PREVIEW_PHOTO; a missing content extra stops here, so
     * nothing is saved.
     */
    private void PickPreviewResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AppConfig.RequestCodeForActivityResult.PREVIEW_PHOTO.getValue()) {
            /*
            预览
             */
            if (data == null) {
                return;
            }

            if (data.getStringExtra(INTENT_CONTENT) == null) {
                return;
            }

            List<Uri> mSelected = data.getParcelableArrayListExtra(INTENT_PHOTO);
            String content = data.getStringExtra(INTENT_CONTENT);

            // Result code 1 saves one photo note from the first uri; any other code converts every
            // uri to a path and saves them as one multi-photo note.
            if (resultCode == 1) {
                String path = AppUtils.getPathFromUri(getInstance(), mSelected.get(0));
                uiCreateImpl.createPhoto(content, path);
            } else {
                List<String> paths = new ArrayList<>();
                for (Uri mSele : mSelected) {
                    String path = AppUtils.getPathFromUri(getInstance(), mSele);
                    paths.add(path);
                }
                uiCreateImpl.createPhotos(content, paths);
            }
        }
    }

    /**
     * 判断是否需要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true when the touch lies outside the focused EditText's window rectangle, and
        // false when focus is on any other kind of view or nothing.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Comparisons are strict, so a touch on the edge counts as outside: with left 0 and
            // width 300, x = 300 fails x < right and hides the keyboard.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }


    /**
     * A null view counts as outside, so a missing toolbar or button never blocks collapsing.
     */
    private boolean isTouchPointOutView(View view, int x, int y) {
        if (view == null) {
            return true;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Bounds are inclusive: for a view at left 100 with measured width 50, x = 150 still
        // counts as inside.
        return !(y >= top && y <= bottom && x >= left && x <= right);
    }


    /**
     * Only afterTextChanged acts; it keeps is_editor_empty and the ok/expand icon in step with the
     * editor text.
     */
    private class QuickEditorTextWatcher implements TextWatcher {


        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty, so the button stays in expand mode until real
            // text is typed.
            if (!et_toolbar_quick_content.getText().toString().trim().isEmpty()) {
                NoteActivity.this.is_editor_empty = false;
                ib_toolbar_quick_ok_expand.setBackground(
                        NoteActivity.this.getResources().getDrawable(R.mipmap.button_check_small_pressed));
            } else {
                is_editor_empty = true;
                if (rl_main_buttom_toolbar_expand.getVisibility() == View.VISIBLE) {
                    ib_toolbar_quick_ok_expand.setBackground(NoteActivity.this.getResources().getDrawable(R.mipmap.button_close_pressed));
                } else {
                    ib_toolbar_quick_ok_expand.setBackground(NoteActivity.this.getResources().getDrawable(R.mipmap.dialogue_details_bottom_add));
                }

            }
        }
    }

    /**
     * Emoji are inserted at the cursor; the board's delete entry is sent as a delete key press so
     * the editor removes one character as if typed.
     */
    private void init_bottom_emoji() {
        rl_main_buttom_toolbar_emoji = findViewById(R.id.rl_main_buttom_toolbar_emoji);
        emojiBoard = findViewById(R.id.input_emoji_board);
        emojiBoard.setItemClickListener(emoji -> {
            if (emoji.equals("/DEL")) {
                et_toolbar_quick_content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                et_toolbar_quick_content.getText().insert(et_toolbar_quick_content.getSelectionStart(), emoji);
            }
        });
    }

    /**
     * Null until the first good location fix.
     */
    public BeanGps getShareGps() {
        return shareGps;
    }

    @Override
    public Activity getInstance() {
        return this;
    }

    /**
     * Ticks only update the label; finishing hides it and does not stop the recording.
     */
    class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长, 和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_dialog_quickvoice_times.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Shows whole seconds left, truncated: 58500 ms remaining displays 58秒.
            tv_dialog_quickvoice_times.setText(String.format(Locale.CHINA, "%d秒", millisUntilFinished / 1000));
        }
    }
}

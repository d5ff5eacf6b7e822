/*
 * Runs a voice-recording screen. The record button starts RecorderSample with speech recognition.
 * Its OnCountdown ticks drive a countdown label and a one-minute stop, and its OnAudioStatus
 * callbacks report the file path and the end of recording. Recognized text collects in strings
 * while recording; after a stop reported as not finished, the audio file is decoded on a worker
 * thread into a waveform that plays in a loop, and the text is stored with the path two seconds
 * later. The OK button returns the recorder's file path to the caller as an activity result.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.NoteActivity;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.callback.OnAudioStatus;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.callback.OnCountdown;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.database.DataManager;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.model.CountdownModel;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.recogbize.Recognize;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.util.GetPathFromUri;

import com.torrofen.wavelibrary.utils.SamplePlayer;
import com.torrofen.wavelibrary.utils.SoundFile;
import com.torrofen.wavelibrary.view.WaveSurfaceView;
import com.torrofen.wavelibrary.view.WaveformView;

import java.io.File;

/**
 * Implements the recorder's status and countdown callbacks itself and handles clicks for all four
 * buttons in one switch.
 */
public class Srecording extends AppCompatActivity implements OnAudioStatus, View.OnClickListener, OnCountdown {

    /**
     * Static, so the last path outlives this activity instance; set by setFilePath and
     * onActivityResult, read when loading the waveform and when storing recognized text.
     */
    private static String path = null;//音频文件路径
    float mDensity;
    SoundFile mSoundFile;

    private WaveformView waveView;
    private WaveSurfaceView waveSfv;
    SamplePlayer mPlayer;
    private int mPlayStartMsec;
    private int mPlayEndMsec;
    File mFile;
    Thread mLoadSoundFileThread;
    /**
     * Cleared in onDestroy so a decode thread that finishes after the screen is gone skips its UI
     * work.
     */
    boolean mLoadingKeepGoing;

    private RecorderSample record;
    private TextView mCountdown;


    private ImageView mCancel;
    private ImageView mPause;
    private ImageView mRecord;
    /**
     * Recorded time from the latest setTime tick; finish_record treats a value of 2 or less as too
     * short.
     */
    private int elapse;
    /**
     * Collects recognizer text for one recording; emptied at start and on cancel, but kept after a
     * normal finish so stopRecord can store it.
     */
    private final StringBuffer strings = new StringBuffer();

    /**
     * True while a recording is in progress; finish_record uses it to choose between starting and
     * stopping.
     */
    private boolean mSwitch = false;    //录音状态切换
    private boolean isPause = false;//是否已暂停
    /**
     * Marks a pause caused by leaving the screen, so onResume undoes only that pause and not one
     * chosen with the pause button.
     */
    private boolean mPausedInBackground = false;
    private boolean is_out_time = false;//是否超过一分钟

    /**
     * Time of the last accepted record-button click, used for the one-second debounce in onClick.
     */
    long clickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_recording);
        init();
        // Comes after init because waveSfv must already be looked up; the activity is passed for
        // its listener roles.
        record = RecorderSample.getInstance(this, this, this, waveSfv);
        configWave();

    }

    private void configWave() {
        if (waveSfv != null) {
            // Puts the live-wave surface above the window with a transparent pixel format so the
            // layout behind it shows through; both wave views get the same line offset.
            waveSfv.setLine_off(42);
            waveSfv.setZOrderOnTop(true);
            waveSfv.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }

        waveView.setLine_offset(42);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the flags change here and the recorder keeps running, but while isPause is set,
        // setTime stops forwarding ticks, so the label and the one-minute check wait until
        // onResume.
        if (mSwitch && !isPause) {
            isPause = true;
            mPausedInBackground = true;
        }

        // Looped playback of the finished recording stops when the screen leaves the foreground.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPausedInBackground) {
            isPause = false;
            mPausedInBackground = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoadingKeepGoing = false;
        // Drops queued redraw messages before the player is released, so no pending message
        // reaches updateDisplay after mPlayer is set to null.
        updateTime.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }


    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.SrbackPrimary));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏颜色为浅色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.INTERNET
        };

        //检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            int intPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
            int internetPermission = ContextCompat.checkSelfPermission(this, permissions[2]);

            // A request goes out if any one of the three is missing; the answer arrives later in
            // onRequestPermissionsResult with code 8, while the views below are wired right away.
            if (writePermission != PackageManager.PERMISSION_GRANTED || intPermission != PackageManager.PERMISSION_GRANTED
                    || internetPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 8);
            }
        }
        mRecord = (ImageView) findViewById(R.id.record_btn);
        waveView = (WaveformView) findViewById(R.id.waveview);
        waveSfv = (WaveSurfaceView) findViewById(R.id.wavesfv);
        mCountdown = (TextView) findViewById(R.id.countdown);

        mCancel = (ImageView) findViewById(R.id.cancel_record);
        mPause = (ImageView) findViewById(R.id.pause_record);
        Button ok = (Button) findViewById(R.id.but_ok);

        mRecord.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPause.setOnClickListener(this);
        ok.setOnClickListener(this);


        mRecord.setImageResource(R.mipmap.ic_mic);
    }


    /**
     * Discards the take: hides the controls, clears the recognized text so none of it can be
     * stored, and calls record.cancel().
     */
    private void cancel_recording() {
        mCountdown.setVisibility(View.INVISIBLE);
        mCancel.setVisibility(View.INVISIBLE);
        mPause.setVisibility(View.INVISIBLE);
        mRecord.setImageResource(R.mipmap.ic_mic);
        mSwitch = false;
        strings.delete(0, strings.length());
        record.cancel();

        if (isPause) {
            mPause.setBackground(getResources().getDrawable(R.drawable.ic_circle_pause));
            isPause = false;
        }
    }

    /**
     * Ends a kept recording; unlike cancel_recording it leaves strings intact, since stopRecord
     * stores that text once the recorder reports the stop.
     */
    private void finish_recoding() {
        mCountdown.setVisibility(View.INVISIBLE);
        mCancel.setVisibility(View.INVISIBLE);
        mPause.setVisibility(View.INVISIBLE);
        mRecord.setImageResource(R.mipmap.ic_mic);
        mSwitch = false;
        if (isPause) {
            mPause.setBackground(getResources().getDrawable(R.drawable.ic_circle_pause));
            isPause = false;
        }
        record.endRecord();
    }

    /**
     * @param msg 是否显示录音太短提示    msg : true 显示   false：不显示
     */
    private void finish_record(boolean msg) {
        // Example: stopping at elapse 2 cancels, with the toast only when msg is true; stopping at
        // elapse 3 goes to finish_recoding and keeps the file.
        if (mSwitch) {//点击结束录音
            if (elapse <= 2) { //录音太短
                if (msg) {
                    Toast.makeText(Srecording.this, "录音时间太短", Toast.LENGTH_SHORT).show();
                }
                cancel_recording();
            } else {
                finish_recoding();
            }
        } else {//开始录音
            // Starting: shows the live surface wave, hides the static waveform of the previous
            // take, and resets elapse, the one-minute flag and the pause flag.
            mCountdown.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.VISIBLE);
            mPause.setVisibility(View.VISIBLE);
            waveSfv.setVisibility(View.VISIBLE);
            waveView.setVisibility(View.INVISIBLE);
            elapse = 0;
            mSwitch = true;
            is_out_time = false;
            isPause = false;
            mRecord.setImageResource(R.mipmap.ic_end);
            strings.delete(0, strings.length());
            if (record != null) {
                // silence_end and error call finish_record(false) while mSwitch is still true, so
                // they stop the recording through the same length check but without the too-short
                // toast.
                record.recording(true, new Recognize.OnRecognizeEvent() {
                    @Override
                    public void silence_end() {
                        Toast.makeText(Srecording.this, "静音时间过长，识别结束", Toast.LENGTH_SHORT).show();
                        finish_record(false);
                    }

                    @Override
                    public void transformWord(String s_result) {
                        //识别到的文字回调
                        strings.append(s_result);
                    }

                    @Override
                    public void error(String error) {
                        Toast.makeText(Srecording.this, error, Toast.LENGTH_SHORT).show();
                        finish_record(false);
                    }
                });
            }
            if (isPause) {
                mPause.setBackground(getResources().getDrawable(R.drawable.ic_circle_pause));
                isPause = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_btn:
                // A click within 1000 ms of the last accepted one is ignored; for example, a
                // second tap 400 ms later does nothing and leaves clickTime unchanged.
                if (System.currentTimeMillis() - clickTime < 1000) {
                    return;
                }

                clickTime = System.currentTimeMillis();
                // Pauses playback of a previous take before a new recording starts or the current
                // one stops.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                }

                finish_record(true);
                break;
            case R.id.cancel_record:
                cancel_recording();
                break;
            case R.id.pause_record:
                // Toggles the recorder between pause and resume and swaps the button background to
                // match.
                if (isPause) {
                    mPause.setBackground(getResources().getDrawable(R.drawable.ic_circle_pause));
                    record.resume();
                    isPause = false;
                } else {
                    mPause.setBackground(getResources().getDrawable(R.drawable.ic_continue));
                    record.pause();
                    isPause = true;
                }
                break;
            case R.id.but_ok:
                // Nothing happens until the recorder has published a non-empty path; then the path
                // goes back under the key "Path" with result code 786 and the screen closes.
                if (RecorderSample.FilePath != null && !(RecorderSample.FilePath).equals("")) {
                    Intent intent = new Intent(Srecording.this, NoteActivity.class);
                    intent.putExtra("Path", RecorderSample.FilePath);//录音键值对传输
                    setResult(786, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Receives countdown ticks posted by setTime with what 0 and handles them on the main thread.
     */
    Handler  handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                CountdownModel countdownModel = (CountdownModel) msg.obj;
                // Example: the first tick at 60 shows the one-minute toast and stops through
                // finish_record(true), and that tick leaves the label unchanged. Afterwards
                // is_out_time keeps later ticks at 60 or more from repeating it, so they only
                // update the label.
                if (countdownModel.getNumTime()>=60&&!is_out_time){
                    Toast.makeText(Srecording.this,"语音文字识别只支持一分钟",Toast.LENGTH_SHORT).show();
                    finish_record(true);
                    is_out_time=true;
                    return;
                }

                mCountdown.setText(((CountdownModel) msg.obj).getStringTime());
            }
        }
    };


    @Override
    public void setFilePath(String path) {
        // Writes the static field, so the path is also visible to later instances.
        this.path = path;

    }

    @Override
    public void stopRecord(boolean isFinish) {
        // Returns when the argument is true; only a false report loads the waveform and schedules
        // the database write.
        if (isFinish)
            return;

        loadFromFile();
        //写入数据库
        handler.postDelayed(()->{
            if (strings.length() > 0) {
                Log.e("test","stopRecord: 插入");
                DataManager.getInstance(this).insert_audio_word(path, strings.toString());
            }
        },2000);

    }


    /*录音波形****************************************************/

    private void loadFromFile() {
        try {
            // Sleeps 300 ms on the calling thread before the path is read.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (path == null) return;

        mFile = new File(path);
        mLoadingKeepGoing = true;
        // Decoding runs off the main thread; the player is built from the decoded file, and the
        // views are switched on the UI thread only while mLoadingKeepGoing is still true.
        mLoadSoundFileThread = new Thread() {
            public void run() {
                try {
                    mSoundFile = SoundFile.create(mFile.getAbsolutePath(), null);
                    // A null result from create ends the thread with no view change and no player.
                    if (mSoundFile == null) {
                        return;
                    }
                    mPlayer = new SamplePlayer(mSoundFile);
                } catch (final Exception e) {
                    Log.e("error", e.getMessage());
                    return;
                }
                if (mLoadingKeepGoing) {
                    Runnable runnable = () -> {
                        finishOpeningSoundFile();
                        waveSfv.setVisibility(View.INVISIBLE);
                        waveView.setVisibility(View.VISIBLE);
                    };
                    runOnUiThread(runnable);
                }
            }
        };
        mLoadSoundFileThread.start();


    }

    /**
     * Update the display based on a message sent from a thread.
     */
    Handler updateTime = new Handler() {
        // Redraws the playback position and, while playing, posts itself again after 10 ms.
        public void handleMessage(Message msg) {
            updateDisplay();
            if (mPlayer != null && mPlayer.isPlaying()) {
                updateTime.sendEmptyMessageDelayed(UPDATE_WAV, 10);
            }
        }
    };

    private final int UPDATE_WAV = 100;

    /**
     * Converts the player position in ms to a waveform x position; once it reaches mPlayEndMsec,
     * the view is marked finished, playback pauses and the redraw loop stops.
     */
    private void updateDisplay() {
        // Called only from updateTime messages, which onPlay sends after checking that mPlayer
        // exists.
        int now = mPlayer.getCurrentPosition();//当前播放时间点

        int frames = waveView.millisecsToPixels(now);
        waveView.setPlayback(frames);

        if (now >= mPlayEndMsec) {
            waveView.setPlayFinish(1);
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                updateTime.removeMessages(UPDATE_WAV);
            }
        } else {
            waveView.setPlayFinish(0);
        }
        waveView.invalidate();
    }

    /*播放录音*/
    private synchronized void onPlay() {
        //文件不存在
        if (mPlayer == null) {
            return;
        }

        //正在播放
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            updateTime.removeMessages(UPDATE_WAV);
        }

        // The play range spans the whole waveform, from pixel 0 to its total length.
        int startPosition = waveView.pixelsToMillisecs(0);
        int endPosition = waveView.pixelsToMillisecsTotal();
        mPlayStartMsec = startPosition;
        mPlayEndMsec = endPosition;

        // On completion the player rewinds to the range start, plays again and restarts the redraw
        // loop, so playback repeats until paused.
        mPlayer.setOnCompletionListener(() -> {
            waveView.setPlayback(-1);
            mPlayer.seekTo(mPlayStartMsec);
            mPlayer.start();
            Message message = new Message();
            message.what = UPDATE_WAV;
            updateTime.removeMessages(UPDATE_WAV);
            updateTime.sendMessage(message);
        });
        mPlayer.seekTo(mPlayStartMsec);
        mPlayer.start();
        Message message = new Message();
        message.what = UPDATE_WAV;
        updateTime.sendMessage(message);
    }

    /**
     * Runs on the UI thread after decoding: gives the waveform its data, scales bar heights by
     * screen density, then starts playback at once.
     */
    private void finishOpeningSoundFile() {
        waveView.setSoundFile(mSoundFile);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;
        waveView.recomputeHeights(mDensity);
        onPlay();
    }

    @Override
    public void setTime(CountdownModel countdownModel) {
        // elapse is updated on every tick, paused or not; only the label message is held back
        // while paused.
        this.elapse = countdownModel.getNumTime();

        if (!isPause) {
            Message message = new Message();
            message.what = 0;
            message.obj = countdownModel;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The account library sees every result first; a logout closes this screen.
        ScyhAccountLib.getInstance().onUserCenterCallback(new ScyhAccountLib.IUserCenterCallback() {
            @Override
            public void onLogout() {
                finish();
            }

            @Override
            public void onUnregister() {

            }
        }, requestCode, resultCode, data);

        // The user-center request is handled only by the account callback above.
        if (requestCode == ScyhAccountLib.REQUEST_CODE_USER_CENTER) {
            return;
        }

        // For other requests, a successful result carries a content URI that is resolved to a file
        // path and stored in the static path.
        if (resultCode != RESULT_OK) {
            return;
        }

        path = GetPathFromUri.getPath(this, data.getData());
        Toast.makeText(this, "正在上传服务器...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 8 matches the request made in init; only the first two results, storage and
        // microphone, decide the message, and the internet result is not checked.
        if (requestCode == 8 && grantResults.length >= 2) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限获取失败,无法使用程序基本功能", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Loads an audio file into a waveform view and plays it with a moving playhead. loadFromFile
 * decodes the file on a new thread into a SoundFile and a SamplePlayer, then on the UI thread
 * attaches the data to the WaveformView and dismisses any wait dialog; on failure it only
 * dismisses the dialog. onPlay does nothing until a load has created mPlayer. It converts a pixel
 * position to milliseconds, starts playback and drives updateDisplay through the updateTime
 * Handler every 10 ms with message 100. A stored setting routes sound to the earpiece or the
 * speaker, and completion, reaching the end or stopPlay sets the audio mode back to normal.
 */
package cn.rennolor.zaji.module.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import cn.rennolor.zaji.ui.dialog.CustomWaitDialog;
import cn.rennolor.zaji.utils.sp.SpSystemSetting;

import com.torrofen.wavelibrary.utils.SamplePlayer;
import com.torrofen.wavelibrary.utils.SoundFile;
import com.torrofen.wavelibrary.view.WaveSurfaceView;
import com.torrofen.wavelibrary.view.WaveformView;

import java.io.File;

public class AudioPlay {
    private WaveformView waveView;
    private WaveSurfaceView waveSfv;
    private SoundFile mSoundFile;
    private File mFile;
    private boolean mLoadingKeepGoing;
    private Activity ct;
    private boolean First = true;
    private CustomWaitDialog dialog;
    private SamplePlayer mPlayer;
    private int mPlayEndMsec;
    private OnEndPlayListener listener;
    
    public void loadFromFile(WaveformView waveView, Activity ct, String path, WaveSurfaceView waveSfv) {
        this.waveView = waveView;
        this.ct = ct;
        this.waveSfv = waveSfv;
        mFile = new File(path);
        mLoadingKeepGoing = true;
        
        Thread mLoadSoundFileThread = new Thread() {
            @Override
            public void run() {
                try {
                    // A null result or any exception dismisses the dialog on the UI thread and
                    // returns before a new SamplePlayer is made.
                    mSoundFile = SoundFile.create(mFile.getAbsolutePath(), null);
                    if (mSoundFile == null) {
                        //发生错误跳出
                        ct.runOnUiThread(AudioPlay.this::dismissWaitDialog);
                        return;
                    }
                    mPlayer = new SamplePlayer(mSoundFile);
                } catch (final Exception e) {
                    e.printStackTrace();
                    ct.runOnUiThread(AudioPlay.this::dismissWaitDialog);
                    return;
                }

                if (mLoadingKeepGoing) {

                    // View changes have to run on the UI thread. The surface view is hidden and
                    // the waveform shown only after the sound file has been attached.
                    Runnable runnable = () -> {
                        finishOpeningSoundFile();
                        if (AudioPlay.this.waveSfv != null) {
                            AudioPlay.this.waveSfv.setVisibility(View.INVISIBLE);
                        }
                        AudioPlay.this.waveView.setVisibility(View.VISIBLE);
                    };
                    ct.runOnUiThread(runnable);
                }
            }
        };
        mLoadSoundFileThread.start();
    }

    public void setDialog(CustomWaitDialog dialog) {
        this.dialog = dialog;
    }

    private void dismissWaitDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Undoes the earpiece routing that onPlay may have set.
     */
    private void restoreAudioMode() {
        AudioManager audioManager = (AudioManager) ct.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
    
    private void finishOpeningSoundFile() {
        waveView.setSoundFile(mSoundFile);
        DisplayMetrics metrics = new DisplayMetrics();
        ct.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density; // px相当于1，depi时为0.75，hdpi时为1.5
        waveView.recomputeHeights(density);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    
    public synchronized void onPlay(int startPosition) {
        if (mPlayer == null) {
            return;
        }
        // Restarting while already playing pauses first and drops any queued 100 message, so only
        // one update loop runs.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            updateTime.removeMessages(100);
        }
        // Both values come from the waveform's pixel-to-time mapping. mPlayEndMsec is the full
        // length, and updateDisplay stops playback when the position reaches it.
        int startTime = waveView.pixelsToMillisecs(startPosition);
        mPlayEndMsec = waveView.pixelsToMillisecsTotal();
        // On natural completion the playhead is reset to -1, the update loop stops, the audio mode
        // is restored and the listener, if any, is told.
        mPlayer.setOnCompletionListener(() -> {
            waveView.setPlayback(-1);
            updateDisplay();
            updateTime.removeMessages(100);
            restoreAudioMode();
            if (listener != null) {
                listener.end();
            }
        });
        
        mPlayer.seekTo(startTime);
        mPlayer.start();
        Message message = new Message();
        message.what = 100;
        updateTime.sendMessage(message);
        AudioManager audioManager = (AudioManager) ct.getSystemService(Context.AUDIO_SERVICE);
        // With the speaker setting off, sound goes to the earpiece: MODE_IN_COMMUNICATION on API
        // 22 and up, MODE_IN_CALL on 21 or lower.
        if (!SpSystemSetting.getInstance(ct).isVoicePlaySpeaker()) {
            audioManager.setSpeakerphoneOn(false);
            if (Build.VERSION.SDK_INT > 21) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        } else {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
    /**
     * Each message refreshes the playhead and reposts itself after 10 ms while the player is still
     * playing. A paused or released player ends the loop.
     */
    Handler updateTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateDisplay();
            // keep the same "what" so removeMessages(100) can stop the loop
            if (mPlayer != null && mPlayer.isPlaying()) {
                updateTime.sendEmptyMessageDelayed(100, 10);
            }
        }
    };

    
    public synchronized void updateDisplay() {
        waveView.clearFocus();
        waveView.clearAnimation();//清除所有清理
        int now = mPlayer.getCurrentPosition();
        int frames = waveView.millisecsToPixels(now);
        waveView.setPlayback(frames);

        // Example: at 2500 ms with mPlayEndMsec 2400, the view is marked finished (1) and a
        // playing player is paused. Below the end, it is marked 0.
        if (now >= mPlayEndMsec) {
            waveView.setPlayFinish(1);
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                updateTime.removeMessages(100);
                restoreAudioMode();
            }
        } else {
            waveView.setPlayFinish(0);
        }
        waveView.invalidate();
        if (First) {
            First = false;
        }
    }
    
    public void setOnEndPlayListener(OnEndPlayListener listener) {
        this.listener = listener;
    }
    //停止播放
    public boolean stopPlay() {
        // Returns false when nothing was loaded or playback was already stopped. Otherwise it
        // releases the player, and onPlay then does nothing until loadFromFile has succeeded
        // again.
        if (mPlayer != null) {
            updateTime.removeMessages(100);
            mPlayer.release();
            mPlayer = null;
            restoreAudioMode();
            if (waveSfv != null) {
                waveSfv.clearFocus();
            }
            waveView.clearFocus();
            return true;
        }
        return false;
    }


    public interface OnEndPlayListener {
        void end();
    }
    
}

package com.torrofen.wavelibrary.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays the samples of a SoundFile through a streaming AudioTrack. A thread writes the samples
 * from the start position; the position is the start plus the track's playback head. The
 * completion listener runs on the main thread once the last sample has been played.
 */
public class SamplePlayer {

    public interface OnCompletionListener {
        void onCompletion();
    }

    private final short[] mSamples;
    private final int mSampleRate;
    private final int mChannels;
    private final int mNumFrames;
    private final int mBufferFrames;
    private final AudioTrack mAudioTrack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private volatile boolean mPlaying;
    /** Raised by every start, pause and release, so an older play thread stops. */
    private volatile int mGeneration;
    private int mPlayStartFrame;
    private Thread mPlayThread;
    private OnCompletionListener mListener;

    public SamplePlayer(SoundFile soundFile) {
        mSamples = soundFile.getSamples();
        mSampleRate = soundFile.getSampleRate();
        mChannels = soundFile.getChannels();
        mNumFrames = soundFile.getNumFrames();
        int channelConfig = mChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufferSize = AudioTrack.getMinBufferSize(mSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // 至少缓冲 100 毫秒
        bufferSize = Math.max(bufferSize, mSampleRate * mChannels * 2 / 10);
        mBufferFrames = bufferSize / 2 / mChannels;
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, mBufferFrames * mChannels * 2, AudioTrack.MODE_STREAM);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mListener = listener;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public synchronized void start() {
        if (mPlaying) {
            return;
        }
        final int generation = ++mGeneration;
        final int startFrame = mPlayStartFrame;
        mPlaying = true;
        mAudioTrack.flush();
        mAudioTrack.play();
        mPlayThread = new Thread(() -> play(generation, startFrame));
        mPlayThread.start();
    }

    private void play(int generation, int startFrame) {
        short[] buffer = new short[mBufferFrames * mChannels];
        int frame = startFrame;
        while (generation == mGeneration && frame < mNumFrames) {
            int n = Math.min(mBufferFrames, mNumFrames - frame);
            System.arraycopy(mSamples, frame * mChannels, buffer, 0, n * mChannels);
            mAudioTrack.write(buffer, 0, n * mChannels);
            frame += n;
        }
        // Everything is written: wait until the track has played it, at most the buffer's length
        // and a little more.
        int written = mNumFrames - startFrame;
        long deadline = System.currentTimeMillis() + mBufferFrames * 1000L / mSampleRate + 500;
        while (generation == mGeneration && mAudioTrack.getPlaybackHeadPosition() < written
                && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (generation != mGeneration) {
            return;
        }
        mHandler.post(() -> {
            synchronized (SamplePlayer.this) {
                if (generation != mGeneration) {
                    return;
                }
                mGeneration++;
                mPlaying = false;
                mPlayStartFrame = mNumFrames;
                mAudioTrack.stop();
            }
            if (mListener != null) {
                mListener.onCompletion();
            }
        });
    }

    public synchronized void pause() {
        if (!mPlaying) {
            return;
        }
        mPlayStartFrame = currentFrame();
        stopThread();
    }

    /**
     * Stops the play thread; stop() also releases a write that is blocked on a full buffer.
     */
    private void stopThread() {
        mGeneration++;
        mPlaying = false;
        mAudioTrack.stop();
        if (mPlayThread != null) {
            try {
                mPlayThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mPlayThread = null;
        }
    }

    public synchronized void seekTo(int msec) {
        boolean wasPlaying = mPlaying;
        if (wasPlaying) {
            pause();
        }
        long frame = (long) msec * mSampleRate / 1000;
        mPlayStartFrame = (int) Math.max(0, Math.min(frame, mNumFrames));
        if (wasPlaying) {
            start();
        }
    }

    /**
     * 当前播放位置（毫秒）. While playing it stays below the end; the end is reached on completion.
     */
    public synchronized int getCurrentPosition() {
        return (int) (currentFrame() * 1000L / mSampleRate);
    }

    private int currentFrame() {
        if (!mPlaying) {
            return mPlayStartFrame;
        }
        long frame = mPlayStartFrame + (mAudioTrack.getPlaybackHeadPosition() & 0xffffffffL);
        return (int) Math.max(0, Math.min(frame, mNumFrames - 1));
    }

    public synchronized void release() {
        stopThread();
        mAudioTrack.release();
    }
}

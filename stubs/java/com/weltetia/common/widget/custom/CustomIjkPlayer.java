// Stand-in for the host's CustomIjkPlayer video view. Plain stand-in that lets the code run: it plays nothing.
// It keeps the video path, the listeners and the option calls, logs them, and shows a loading text that
// callers may hide. start()/pause()/release() only change its state and tell the state and analytics listeners;
// as nothing plays, the position listener is kept but never called.
package com.weltetia.common.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CustomIjkPlayer extends FrameLayout {
    private static final String TAG = "CustomIjkPlayer";

    /** Playback state changes. */
    public interface OnPlayerStateListener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);
    }

    /** Playback position updates, in ms. */
    public interface OnUpdatePositionListener {
        void onUpdatePosition(long position, long duration);
    }

    /** Analytics hooks of the player. */
    public interface OnMtaListener {
        void onPlay();

        void onPause();
    }

    /** Player options; only audio focus is kept. */
    public static class VodPlayerOptions {
        private boolean requestAudioFocus = true;

        public void setIsRequestAudioFocus(boolean request) {
            requestAudioFocus = request;
        }

        public boolean isRequestAudioFocus() {
            return requestAudioFocus;
        }
    }

    private final TextView loadingText;
    private final VodPlayerOptions options = new VodPlayerOptions();
    private OnPlayerStateListener stateListener;
    private OnUpdatePositionListener positionListener;
    private OnMtaListener mtaListener;
    private Activity keepScreenOnActivity;
    private String videoPath;
    private boolean muted;
    private boolean playing;

    public CustomIjkPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        loadingText = new TextView(context);
        loadingText.setTextColor(Color.WHITE);
        loadingText.setVisibility(GONE);
        addView(loadingText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setKeepScreenOnActivity(Activity activity) {
        keepScreenOnActivity = activity;
    }

    public void hideLineStyleProgressText() {
    }

    public void removeBottomControlView() {
    }

    public void hideControlView() {
    }

    public void setCouldAutoHide(boolean couldAutoHide) {
    }

    public void showLoadingView() {
        loadingText.setVisibility(VISIBLE);
    }

    public TextView getLoadingText() {
        return loadingText;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        stateListener = listener;
    }

    public void setOnUpdatePositionListener(OnUpdatePositionListener listener) {
        positionListener = listener;
    }

    public void setMtaListener(OnMtaListener listener) {
        mtaListener = listener;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        Log.d(TAG, "video path " + path);
    }

    public void initRenders() {
    }

    /** Mutes (false) or unmutes (true) the sound. */
    public void changeVoiceState(boolean voiceOn) {
        muted = !voiceOn;
    }

    public VodPlayerOptions getVodPlayerOptions() {
        return options;
    }

    /** Marks the video as playing (nothing is decoded) and tells the listeners. */
    public void start() {
        if (videoPath == null || playing) {
            return;
        }
        playing = true;
        loadingText.setVisibility(GONE);
        setKeepScreenOn(keepScreenOnActivity != null);
        Log.d(TAG, "start " + videoPath + (muted ? " (muted)" : ""));
        if (stateListener != null) {
            stateListener.onPrepared();
        }
        if (mtaListener != null) {
            mtaListener.onPlay();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        setKeepScreenOn(false);
        Log.d(TAG, "pause " + videoPath);
        if (mtaListener != null) {
            mtaListener.onPause();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
        setKeepScreenOn(false);
        Log.d(TAG, "release " + videoPath);
    }
}

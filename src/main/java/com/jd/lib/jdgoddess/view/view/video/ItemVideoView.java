/*
 * Frame layout that hosts the single player kept by the PlayerManager singleton for one list
 * item's video. setVideoInfo stores the video and size, and bindViews must supply the state,
 * progress, control and time views before any play or release call. autoPlay builds the player,
 * adds it as a child, prepares it and attaches listeners, but only when four checks pass. release
 * hides the controls and frees the shared player, and removePlayer detaches it and resets the
 * state view. The window becoming GONE triggers release.
 */
package com.jd.lib.jdgoddess.view.view.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.jdgoddess.model.entity.GoddessProductEntity;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.widget.custom.CustomIjkPlayer;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.Formatter;
import java.util.Locale;

public class ItemVideoView extends FrameLayout {

    private int baseWidth = DPIUtil.dip2px(0);
    private int baseHeight = DPIUtil.dip2px(0);
    /**
     * Both stay 0 unless setVideoInfo passes nonzero sizes.
     */
    private int playerWidth = 0;
    private int playerHeight = 0;
    CustomIjkPlayer player;
    View controlBar;
    TextView timeText;
    ProgressBar progressBar;
    private RelativeLayout controlLayout;
    private VideoCallback callback;
    public GoddessProductEntity.GoddessVideoInfo videoInfo;
    PlayerStateView stateView;

    /**
     * The list index given to setVideoInfo, or -1 until then.
     */
    int position = -1;

    //毫秒转为 mm:ss 或 h:mm:ss
    static String formatTime(long millis) {
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder, Locale.getDefault());
        // For example, 3,725,000 ms gives 3725 s, which splits into 1 h, 2 min and 5 s and prints
        // as 1:02:05. 65,000 ms prints as 01:05.
        long totalSeconds = millis / 1000L;
        long seconds = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;
        builder.setLength(0);
        String time = hours > 0L
                ? formatter.format("%d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)).toString()
                : formatter.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds)).toString();
        formatter.close();
        return time;
    }

    /**
     * Does nothing without a player. The retry listener is stored before setState because
     * PLAY_VIDEO_ERROR copies retryListener into the click area at that moment.
     */
    static void pausePlayer(ItemVideoView view) {
        if (view.player != null) {
            view.player.pause();
            view.stateView.setRetryListener(new ResumeClickListener(view));
            view.stateView.setState(PlayerStateView.PLAY_VIDEO_ERROR);
        }
    }

    public ItemVideoView(@NonNull Context context) {
        super(context);
    }

    public ItemVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ItemVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public final void bindViews(PlayerStateView stateView, ProgressBar progressBar, View controlBar, TextView timeText) {
        Log.D = true;
        this.stateView = stateView;
        this.progressBar = progressBar;
        this.controlBar = controlBar;
        this.timeText = timeText;
    }

    public final void setControlLayout(RelativeLayout controlLayout) {
        this.controlLayout = controlLayout;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.GONE) {
            release();
        }
    }


    /**
     * The call is ignored unless the info, its URL and its id are all non-null. A zero w or h
     * keeps the earlier size.
     */
    public final void setVideoInfo(GoddessProductEntity.GoddessVideoInfo videoInfo, int i, int w, int h) {
        if (videoInfo != null && videoInfo.videoUrl != null && videoInfo.videoId != null) {
            this.position = i;
            this.videoInfo = videoInfo;
            if (w != 0) {
                playerWidth = w;
            }
            if (h != 0) {
                playerHeight = h;
            }
        }
    }

    public final void setCallback(VideoCallback callback) {
        this.callback = callback;
    }


    public final boolean autoPlay(View root, int index) {
        boolean startPlay = true;

        // In each rejecting branch, false is returned and nothing changes. true is returned only
        // after a new player is built.
        if (videoInfo == null || videoInfo.videoUrl == null || videoInfo.videoId == null) {
            startPlay = false;
        } else if (PlayerManager.Holder.INSTANCE.player != null) {//播放器在使用时
            startPlay = false;
        } else if (!JDSettingUtils.isWifiVideoAutoPlay()) {
            startPlay = false;
        } else {
            if (!NetUtils.isWifi()) {
                startPlay = false;
            } else {
                //准备播放
                stateView.setState(PlayerStateView.PREPARE_TO_PLAY);

                PlayerManager manager = PlayerManager.Holder.INSTANCE;
                Context context = getContext();
                // Frees whatever player the manager still holds before replacing it. The player is
                // built on the application context, and the activity, when the view's context is
                // one, is passed only for keep-screen-on.
                manager.releasePlayer();
                manager.player = new CustomIjkPlayer(context.getApplicationContext());
                player = manager.player;
                //player 初始化
                Context activityContext = getContext();
                player.setKeepScreenOnActivity(activityContext != null && activityContext instanceof Activity ? (Activity) activityContext : null);
                player.hideLineStyleProgressText();
                player.removeBottomControlView();//去掉下面控制信息
                player.hideControlView();
                player.setCouldAutoHide(false);
                player.showLoadingView();
                player.getLoadingText().setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(playerWidth, playerHeight);
                addView(player, layoutParams);

                // Records which list index now owns the shared player.
                PlayerManager.Holder.INSTANCE.position = index;

                // The runnable is posted, so it runs on a later pass of the message loop, after
                // preparePlayer and the listener registration below.
                post(new AutoPlayRunnable(this, root));
                preparePlayer();

                player.setOnPlayerStateListener(new PlayerStateListener(this));
                player.setOnUpdatePositionListener(new PositionUpdateListener(this));
                player.setMtaListener(new MtaListener(this));
            }
        }

        return startPlay;
    }

    /**
     * setCallback must have been called first.
     */
    public final void notifyCallback() {
        callback.onPlayerEvent();
    }

    /**
     * Needs a non-null player and a bound timeText. It shows the time as 00:00, sets the path and
     * renderers, then calls changeVoiceState(false) and turns off audio-focus requests.
     */
    final void preparePlayer() {

        if (videoInfo != null) {
            GoddessProductEntity.GoddessVideoInfo info = videoInfo;
            if (controlLayout != null) {
                controlLayout.setVisibility(VISIBLE);
            }
            timeText.setVisibility(VISIBLE);
            timeText.setText("00:00");
            player.setVideoPath(info.videoUrl);
            player.initRenders();

            player.changeVoiceState(false);

            player.getVodPlayerOptions().setIsRequestAudioFocus(false);

        }


    }

    //管理视频状态，
    public final void release() {

        // Hides the controls and zeroes the progress even when there is no player. The player is
        // freed through the manager, and the field and child view are left for removePlayer to
        // clear.
        if (controlLayout != null) {
            controlLayout.setVisibility(GONE);
        }
        controlBar.setVisibility(GONE);
        timeText.setVisibility(GONE);
        progressBar.setProgress(0);
        if (player != null) {
            PlayerManager.Holder.INSTANCE.releasePlayer();
        }


    }

    /**
     * Clears the field even when no player was attached, and always returns the state view to
     * ORIGIN.
     */
    public final void removePlayer() {

        if (player != null) {
            removeView(player);
        }
        player = null;

        stateView.setState(PlayerStateView.ORIGIN);

    }
}

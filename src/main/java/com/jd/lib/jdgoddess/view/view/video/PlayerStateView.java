/*
 * Overlay that shows a play or error prompt over a video. Six int constants name the states.
 * setState sets the visibility of the overlay, its click area and its error area, and chooses
 * which stored listener the click area gets. Listeners must be set before the matching setState
 * call, because the current value is copied then. Every constructor inflates the layout and starts
 * in ORIGIN.
 */
package com.jd.lib.jdgoddess.view.view.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmiaosha.R;

public class PlayerStateView extends FrameLayout {

    /**
     * ORIGIN, like any unknown value, shows the overlay with a play area that cannot be clicked.
     */
    public static final int ORIGIN = 0;
    public static final int PAUSE_VIDEO_NET = 1;
    public static final int PAUSE_SET_INCONVENIENCE = 2;
    public static final int PAUSE_INTENTION = 3;
    public static final int PREPARE_TO_PLAY = 4;
    public static final int PLAY_VIDEO_ERROR = 5;

    private View playClickLayout;
    private View errorLayout;
    private SimpleDraweeView playButton;
    private TextView errorTipText;
    private TextView playText;

    private OnClickListener playListener;
    private OnClickListener pauseListener;

    private OnClickListener retryListener;

    public PlayerStateView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerStateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public PlayerStateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.vl_view_player_state, this);

        playClickLayout = findViewById(R.id.play_click_layout);
        errorLayout = findViewById(R.id.error_layout);
        playButton = (SimpleDraweeView) findViewById(R.id.play_btn);

        errorTipText = (TextView) findViewById(R.id.error_tip_text);
        playText = (TextView) findViewById(R.id.play_text);

        setState(ORIGIN);
    }


    public final void setState(int state) {
        switch (state) {
            case ORIGIN:
                resetState();
                break;
            // Shows only the error area and leaves the click area's listener unchanged.
            case PAUSE_VIDEO_NET:
                setVisibility(VISIBLE);
                playClickLayout.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                break;
            case PAUSE_SET_INCONVENIENCE:
                setVisibility(VISIBLE);
                playClickLayout.setVisibility(VISIBLE);
                playClickLayout.setOnClickListener(pauseListener);
                errorLayout.setVisibility(GONE);
                break;
            case PREPARE_TO_PLAY:
                // Hides the whole overlay and leaves its children's visibility as it was.
                setVisibility(GONE);
                break;
            case PAUSE_INTENTION:
                setVisibility(VISIBLE);
                playClickLayout.setVisibility(VISIBLE);
                playClickLayout.setOnClickListener(playListener);
                errorLayout.setVisibility(GONE);
                break;

            // Same layout as PAUSE_INTENTION, but taps go to retryListener.
            // ItemVideoView.pausePlayer puts a resume action here.
            case PLAY_VIDEO_ERROR:
                setVisibility(VISIBLE);
                playClickLayout.setVisibility(VISIBLE);
                playClickLayout.setOnClickListener(retryListener);
                errorLayout.setVisibility(GONE);
                break;
            default:
                resetState();
                break;

        }
    }

    private void resetState() {
        setVisibility(VISIBLE);
        playClickLayout.setVisibility(VISIBLE);
        playClickLayout.setOnClickListener(null);
        // setOnClickListener marks a view clickable even when given null, so without this the play
        // area would still take taps. The other states make it clickable again by setting a
        // listener.
        playClickLayout.setClickable(false);
        errorLayout.setVisibility(GONE);
    }


    public final void setPlayListener(OnClickListener playListener) {
        this.playListener = playListener;
    }

    public final void setPauseListener(OnClickListener pauseListener) {
        this.pauseListener = pauseListener;
    }

    /**
     * Read only when PLAY_VIDEO_ERROR is applied.
     */
    public final void setRetryListener(OnClickListener retryListener) {
        this.retryListener = retryListener;
    }
}

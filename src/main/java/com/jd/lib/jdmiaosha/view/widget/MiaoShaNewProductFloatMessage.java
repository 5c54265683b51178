/*
 * Shows floating messages in a strip one message tall. The first non-empty setMessages call builds
 * a horizontal container holding one text view, parked one height below its resting place, and
 * starts an animator set that slides it in, holds it and slides it out. Each start also queues
 * message 0 on a main-looper handler after a random delay of 7 to 11 seconds, and scheduleNext
 * queues the same delay. While isShowing is true, later setMessages calls only append to the
 * shared messages vector.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdmiaosha.R;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;
import java.util.Random;
import java.util.Vector;

public class MiaoShaNewProductFloatMessage extends FrameLayout {

	private Handler handler = new FloatMessageHandler(this, Looper.getMainLooper());
	public Vector<String> messages = new Vector<String>();
	/**
	 * 32dp; used both as the strip height and as the slide distance.
	 */
	private static final int messageHeight = DPIUtil.dip2px(32);
	int mode;

	public MiaoShaNewProductFloatMessage(Context context) {
		this(context, null);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, messageHeight));
		messageCount = 0;
	}

	public MiaoShaNewProductFloatMessage(Context context, int mode) {
		this(context, null);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, messageHeight));
		messageCount = 0;
		// mode is assigned only here, after delegation; the other constructors leave it at 0.
		this.mode = mode;
	}

	public MiaoShaNewProductFloatMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, messageHeight));
		messageCount = 0;
	}

	LinearLayout messageContainer;
	TextView messageText;

	public final void setMessages(List<String> messageList) {
		if (messages == null || messageList == null)
			return;
		messages.addAll(messageList);
		// Holds the size of the latest list, not the total appended: adding 3 and then 2 leaves 2
		// while the vector holds 5.
		messageCount = messageList.size();
		// Once showing, new messages are only queued; the views and the animation are not rebuilt.
		if (isShowing)
			return;
		// Pending handler messages and old views are dropped before rebuilding, so only one
		// container exists.
		handler.removeCallbacksAndMessages(null);
		clearAnimation();
		if (messageContainer != null) {
			messageContainer.clearAnimation();
			messageContainer.removeAllViews();
		}
		removeAllViews();
		messageContainer = new LinearLayout(getContext());
		messageContainer.setOrientation(LinearLayout.HORIZONTAL);
		// Starting one height down keeps the text out of view until the slide-in moves it to 0.
		messageContainer.setTranslationY(messageHeight);
		LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, messageHeight);

		addView(messageContainer, containerParams);
		messageText = new TextView(getContext());
		messageText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, messageHeight);
		messageText.setBackgroundResource(R.drawable.miaosha_newproduct_float_whole_bg);
		messageContainer.addView(messageText, textParams);
		startAnimation();
		// Set after startAnimation, so an empty vector leaves isShowing false and the next call
		// rebuilds.
		isShowing = messages.size() > 0;
	}

	/**
	 * The vector is emptied only when the container exists; pending handler messages are dropped
	 * either way.
	 */
	public final void clearMessages() {
		if (messageContainer != null) {
			messageContainer.clearAnimation();
			if (messages != null)
				messages.clear();
		}
		handler.removeCallbacksAndMessages(null);
	}

	public final void scheduleNext() {
		// nextInt(5) gives 0 to 4, so the delay is 1 to 5 seconds plus 6, that is 7000 to 11000
		// ms.
		handler.sendEmptyMessageDelayed(0, (new Random().nextInt(5) + 1) * 1000 + 6000);
	}

	private AnimatorSet animatorSet;
	private ObjectAnimator slideInAnimator;
	private ObjectAnimator holdAnimator;
	private ObjectAnimator slideOutAnimator;
	private boolean isShowing;

	public int messageCount;

	/**
	 * Only pending handler messages are removed; the animator set is not touched here.
	 */
	public final void stopAnimation() {
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Does nothing without a container or with an empty vector. The timeline is a 3000 ms start
	 * delay, 1000 ms in, 3000 ms hold and 1000 ms out, 8000 ms in all.
	 */
	final void startAnimation() {
		if (messageContainer != null && messages != null && messages.size() > 0) {
			animatorSet = new AnimatorSet();
			slideInAnimator = ObjectAnimator.ofFloat(messageContainer, "translationY", messageHeight, 0).setDuration(
					1000);
			// A 0-to-0 animator acts as a 3000 ms pause between the two slides in
			// playSequentially.
			holdAnimator = ObjectAnimator.ofFloat(messageContainer, "translationY", 0, 0).setDuration(3000);
			slideOutAnimator = ObjectAnimator.ofFloat(messageContainer, "translationY", 0, -messageHeight).setDuration(
					1000);
			// Listeners on the first and last animators are given this view and mark entry and
			// exit.
			slideInAnimator.addListener(new FloatMessageStartListener(this));
			slideInAnimator.setStartDelay(3000);
			slideOutAnimator.addListener(new FloatMessageEndListener(this));
			animatorSet.playSequentially(slideInAnimator, holdAnimator, slideOutAnimator);
			animatorSet.start();
			handler.sendEmptyMessageDelayed(0, (new Random().nextInt(5) + 1) * 1000 + 6000);
		}
	}

}

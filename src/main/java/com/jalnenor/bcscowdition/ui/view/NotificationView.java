/*
 * Shows a text message in a bar that slides and fades in, then hides itself after a delay or when
 * the text is tapped. showMessage leads to animateIn, which sets the text, starts a Timer for the
 * auto-hide and plays the entrance; hiding goes through fadeOut, which marks the view idle and has
 * the Handler play the exit. To replace a visible message, the exit plays first and onAnimationEnd
 * then brings in the new text, so idle, pendingShow and timer tie these steps together.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationView extends LinearLayout {
	
	private Activity activity;
	private Timer timer;
	private TextView textView;
	private Handler handler;
	/**
	 * Length in milliseconds of both the entrance and the exit animation.
	 */
	private long animationDuration = 500;
	private int delay = 0;
	/**
	 * Vertical offset in pixels: the view enters from this far below its place and leaves by
	 * moving this far down.
	 */
	private int translationDistance = 100;
	/**
	 * True when no message is shown or one is on its way out; show and hide both decide on it.
	 */
	private boolean idle = true;
	private boolean pendingShow = false;
	private CharSequence message = "";
	
	private class HideTask extends TimerTask {
		@Override
		public void run() {
			// Hidden on the view's thread, which alone changes idle, timer and pendingShow.
			handler.post(new Runnable() {
				@Override
				public void run() {
					hide();
				}
			});
		}
	}

	public NotificationView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.widget_notification, this, true);
		textView = (TextView) v.findViewById(R.id.widgetNotificationText);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
		
		// Starts out gone; animateIn makes it visible and onAnimationEnd hides it again after an
		// exit.
		this.setVisibility(View.GONE);
		
		// HideTask runs on the Timer's thread, so the hide and its fade-out are posted to this
		// Handler, which is bound to the thread that built the view.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Message 1 is sent only by fadeOut and plays the exit animation.
				if (msg.what == 1) {
					AnimationSet outanim = new AnimationSet(activity, null);
					outanim.addAnimation(new AlphaAnimation(1, 0));
					outanim.addAnimation(new TranslateAnimation(0, 0, 0, translationDistance));
					outanim.setInterpolator(new AnticipateOvershootInterpolator());
					outanim.setDuration(animationDuration);
					startAnimation(outanim);
				}
				return true;
			}
		});
	}
	
	private void show(CharSequence msg, int delay) {
		// Repeating the message already on screen is ignored, so the timer is not restarted and
		// the entrance is not replayed.
		if (!idle && message.equals(msg)) {
			return;
		}
		message = msg;
		this.delay = delay;
		if (idle) {
			animateIn();
		} else {
			// A different message while one is showing: play the exit first and let onAnimationEnd
			// bring in the new text.
			fadeOut(true);
		}
	}
	
	private void fadeOut(boolean pendingShow) {
		idle = true;
		if (timer != null) {
			// Cancelling drops the pending HideTask so it cannot cut the next message short.
			timer.cancel();
			timer = null;
		}
		
		if (pendingShow) {
			this.pendingShow = true;
		}
		handler.sendMessage(handler.obtainMessage(1));
	}
	
	private void animateIn() {
		textView.setText(message);
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The delay is in milliseconds; Timer throws IllegalArgumentException if it is negative.
		timer.schedule(new HideTask(), delay);
		
		setVisibility(View.VISIBLE);
		idle = false;
		
		AnimationSet inanim = new AnimationSet(activity, null);
		inanim.addAnimation(new AlphaAnimation(0, 1));
		inanim.addAnimation(new TranslateAnimation(0, 0, translationDistance, 0));
		inanim.setDuration(animationDuration);
		inanim.setInterpolator(new AnticipateOvershootInterpolator());
		startAnimation(inanim);
	}
	
	public void hide() {
		if (idle) {
			return;
		}
		
		fadeOut(false);
	}
	
	public void showMessage(CharSequence message, int delay) {
		show(message, delay);
	}
	
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// This callback also fires after an entrance; then pendingShow and idle are both false, so
		// nothing changes.
		if (pendingShow) {
			pendingShow = false;
			animateIn();
		} else if (idle) {
			setVisibility(View.GONE);
		}
	}

}

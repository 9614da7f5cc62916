/*
 * Shows system memory as used and available megabytes, plus a progress bar of the used share,
 * refreshed every 5 seconds by a self-rescheduling runnable on the view's Handler. Attaching to a
 * window restarts the cycle and detaching stops it.
 */
package com.android.cooler.views;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybertech.cooler.R;

public class ramUsingView extends RelativeLayout {
	private LayoutInflater inflater;
	private ProgressBar memoryBar;
	private TextView availableText;
	private TextView usedText;
	Context context;
	View inflatedView;
	final Handler handler = new Handler();
	Runnable runnable;

	public ramUsingView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init(null);
	}

	public ramUsingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init(attrs);
	}

	public ramUsingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init(attrs);
	}

	public void init(AttributeSet attrs) {
		inflatedView = inflater.inflate(R.layout.layout_ramusinginfo,
				ramUsingView.this, true);

		memoryBar = inflatedView.findViewById(R.id.pro_memory);
		usedText = inflatedView.findViewById(R.id.tvUsed);
		availableText = inflatedView.findViewById(R.id.tvAvailable);

		// refresh the memory info every 5 seconds
		runnable = new Runnable() {
			public void run() {
				updateMemoryInfo();
				handler.postDelayed(this, 5000);
			}
		};
		// A 0 ms delay runs the first update on the next pass of the message loop, after the
		// constructor returns. Each run schedules the next, so refreshing continues while the
		// view is attached to a window.
		handler.postDelayed(runnable, 0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing first keeps a single refresh chain when init has already queued the runnable,
		// so updates do not double up.
		handler.removeCallbacks(runnable);
		handler.post(runnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing before the super call leaves no queued update holding this view once it is off
		// screen.
		handler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}

	private void updateMemoryInfo() {
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) this.getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(memInfo);

		// Integer division truncates to whole megabytes; the used figure is total minus available,
		// both already rounded down.
		long availMemory = memInfo.availMem / (1024 * 1024);
		long totalMemory = memInfo.totalMem / (1024 * 1024);
		// Available share in whole percent: for example, 1024 of 4096 MB gives 25, so the bar
		// shows 75 used. A total under 1 MB would divide by zero here.
		int percent = this.safeLongToInt(availMemory * 100 / totalMemory);

		availableText.setText(String.valueOf(availMemory) + " MB");
		usedText.setText(String.valueOf(totalMemory - availMemory) + " MB");
		memoryBar.setProgress(100 - percent);
	}

	/**
	 * Clamps to the int range before the cast, so a large long saturates instead of wrapping.
	 */
	public static int safeLongToInt(long l) {
		return (int) Math.max(Math.min(Integer.MAX_VALUE, l),
				Integer.MIN_VALUE);
	}

}

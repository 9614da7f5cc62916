/*
 * Plays a cleaning animation. After Create binds the views and shows the vacuum image, an icon for
 * each package name drops in, one every 200 ms. Then the vacuum slides away and a success badge,
 * an ad area and the cleaned-size text appear. Three runnables chain through one Handler:
 * addAppRunnable repeats itself and then schedules hideVacuumRunnable, which schedules
 * showSuccessRunnable. Create must run first, because every runnable reads the fields it sets.
 */
package com.android.cooler.clean;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybertech.cooler.R;

import java.util.ArrayList;
import java.util.Random;

public class CleanAnimator {
	Activity activity;
	ImageView vacuumImage;
	ImageView successImage;
	LinearLayout cleanLayout;
	LinearLayout successLayout;
	TextView cleanSuccessText;
	FrameLayout junkLayout;
	LinearLayout adLayout;
	Handler handler = new Handler();
	
	ArrayList<String> packageNames;
	/**
	 * Index of the next package to show; it ends at size + 1 once the list is used up, which stops
	 * addAppRunnable.
	 */
	int appIndex = 0;
	String cleanedSize = "";

	private Runnable addAppRunnable = new Runnable() {

		@Override
		public void run() {
			// With 3 names, the runs at index 0 to 2 each show an icon. At index 3 get throws, but
			// appIndex++ has already made it 4, so the next rescheduled run fails this test and
			// the chain stops. A package with no icon is skipped and the list goes on.
			if (appIndex <= packageNames.size()) {
				try {
					try {
						Drawable icon = activity.getPackageManager()
								.getApplicationIcon(packageNames.get(appIndex++));
						addNewApp(icon);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					// running past the last package ends the list and starts the success animation
					handler.postDelayed(hideVacuumRunnable, 800);
				}
				handler.postDelayed(this, 200); 
			}
		}
	};

	private Runnable hideVacuumRunnable = new Runnable() {

		@Override
		public void run() {
			cleanLayout.removeAllViews();
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.slide_top_to_bot);
			vacuumImage.setAnimation(anim);
			vacuumImage.setVisibility(View.GONE);

			// show clean success
			successLayout.setVisibility(View.VISIBLE);
			Animation anim2 = AnimationUtils.loadAnimation(activity,
					R.anim.slide_zoom);
			successImage.setAnimation(anim2);
			handler.postDelayed(showSuccessRunnable, 1500);
		}
	};
	private Runnable showSuccessRunnable = new Runnable() {

		@Override
		public void run() {
			Animation anim3 = AnimationUtils.loadAnimation(activity,
					R.anim.slide_bot_to_top);
			// One Animation instance is shared by the ad area, the badge and the text, so all
			// three slide in together.
			adLayout.setAnimation(anim3);
			successImage.setAnimation(anim3);

			adLayout.setVisibility(View.VISIBLE);

			// Shrinks the badge to a 50 dp square for the final layout.
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
					CleanAnimator.this.convertDpToPixel(50),
					CleanAnimator.this.convertDpToPixel(50));
			successImage.setLayoutParams(imgParams);

			cleanSuccessText.setVisibility(View.VISIBLE);
			cleanSuccessText.setText("Clean success " + cleanedSize + " MB");
			cleanSuccessText.setAnimation(anim3);

		}
	};

	public void Create(Activity activity, View view,
			ArrayList<String> packageNames, String cleanedSize) {
		this.cleanedSize = cleanedSize;
		this.activity = activity;
		this.packageNames = packageNames;
		vacuumImage = view.findViewById(R.id.imgVacuum);
		successImage = view.findViewById(R.id.imgSuccess);
		cleanLayout = view.findViewById(R.id.layout_Clean);
		successLayout = view.findViewById(R.id.layout_success);
		adLayout = view.findViewById(R.id.layout_ad);
		cleanSuccessText = view.findViewById(R.id.tvCleanSucess);

		successLayout.setVisibility(View.GONE);

		Animation anim = AnimationUtils.loadAnimation(activity,
				R.anim.slide_bot_to_top);
		vacuumImage.setAnimation(anim);

		vacuumImage.setVisibility(View.VISIBLE);

		junkLayout = view
				.findViewById(R.id.activity_cleank_junk);

		// The first icon appears 1500 ms after the vacuum starts sliding in.
		handler.postDelayed(addAppRunnable, 1500);
	}

	public void addNewApp(Drawable iconDrawable) {
		
		Random rand = new Random();
		// Clearing first keeps only one falling icon in the layout at a time.
		cleanLayout.removeAllViews();
		ImageView icon = new ImageView(this.activity);
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				this.convertDpToPixel(50), this.convertDpToPixel(50));
		// Random left and right margins of 0 to just under 200 dp each scatter the icon sideways.
		imgParams.setMargins(rand.nextInt(this.convertDpToPixel(200)), 0,
				rand.nextInt(this.convertDpToPixel(200)), 0);

		icon.setImageDrawable(iconDrawable);
		icon.setLayoutParams(imgParams);

		Animation anim2 = AnimationUtils.loadAnimation(activity,
				R.anim.slide_app_top_to_bot);
		icon.setAnimation(anim2);
		cleanLayout.addView(icon);
	}

	public int convertDpToPixel(float dp) {
		Resources resources = this.activity.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales by densityDpi / 160 and truncates; for example, 50 dp at 480 dpi gives 150 px.
		float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
		return (int) px;
	}
}

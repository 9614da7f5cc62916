/*
 * Runs a timed cleaning screen: two icons spin in opposite directions while background processes
 * are killed for every installed package that lacks the system bit, except this app. Then a
 * success view and an ad panel appear in turn. onCreate starts the animations, kills the processes
 * synchronously and schedules showSuccessTask; that task schedules showAdTask, and both go through
 * one Handler. Any exception during setup closes the activity.
 */
package com.android.cooler.activity;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybertech.cooler.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

public class CleanBackgroundActivity extends AppCompatActivity {

    private RelativeLayout rootLayout;
    private ImageView icon2;
    private ImageView icon1;
    /**
     * Created with the default constructor while the activity is built on the main thread, so both
     * posted tasks run on the UI thread and may touch views.
     */
    private Handler handler=new Handler();
    private LinearLayout cleanLayout;
    private TextView successText;
    private ImageView successImage;
    private LinearLayout successLayout;
    private LinearLayout adLayout;
    protected LinearLayout finishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_background);
        try {
            initViews();
            // A pivot of 0.5 relative to itself spins the icon about its own centre. The linear
            // interpolator keeps the speed constant, so each 1000 ms turn runs into the next
            // without easing.
            RotateAnimation anim = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            anim.setDuration(1000);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setInterpolator(new LinearInterpolator());
            icon1.startAnimation(anim);
            // The same spin reversed, from 359 back to 0, so the two icons turn against each
            // other.
            RotateAnimation anim1 = new RotateAnimation(359.0f,0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);


            anim1.setDuration(1000);
            anim1.setRepeatCount(Animation.INFINITE);
            anim1.setInterpolator(new LinearInterpolator());
            icon2.startAnimation(anim1);

            // Runs before the success task is scheduled, so the 3000 ms delay counts from the
            // moment killing has finished.
            killBackgroundApp();

            handler.postDelayed(showSuccessTask, 3000);
        }catch (Exception e){finish();}
    }

    /**
     * Removes every child of cleanLayout and reveals successLayout with a slide-zoom on the image.
     * It then schedules showAdTask 1300 ms later, about 4300 ms after killing ends.
     */
    private Runnable showSuccessTask= new Runnable() {
        @Override
        public void run() {
            cleanLayout.removeAllViews();
            successLayout.setVisibility(View.VISIBLE);
            Animation animSlide = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_zoom);
            successImage.setAnimation(animSlide);
            handler.postDelayed(showAdTask,1300);
        }
    };

    /**
     * One loaded animation instance is shared by the ad panel, the success image and the text, so
     * they move together. The image is also shrunk to 50 by 50 dp through convertDpToPixel.
     */
    private Runnable showAdTask= new Runnable() {
        @Override
        public void run() {
            Animation animSlide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_bot_to_top);
            adLayout.setAnimation(animSlide);
            successImage.setAnimation(animSlide);

            adLayout.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(convertDpToPixel(50f), convertDpToPixel(50f));
            successImage.setLayoutParams(imgParams);

            successText.setVisibility(View.VISIBLE);
            successText.setAnimation(animSlide);



            // Bounces the view with id ad after a 500 ms delay, once the slide has started.
            YoYo.with(Techniques.Bounce).delay(500).playOn(findViewById(R.id.ad));


            // The finish listener is attached only here, so it is in place only once the ad panel
            // has been shown.
            finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    };
    private void initViews() {
        icon2 =findViewById(R.id.imgV2);
        icon1 =findViewById(R.id.imgV1);
        rootLayout=findViewById(R.id.activity_clean_background);
        cleanLayout=findViewById(R.id.layout_Clean);
        adLayout=findViewById(R.id.layout_ad);
        successImage=findViewById(R.id.imgSuccess);
        successText=findViewById(R.id.tvCleanSucess);
        successLayout=findViewById(R.id.layout_success);
        finishButton=findViewById(R.id.btnFinish);
    }

    /**
     * Reads every installed package and asks ActivityManager to kill the background processes of
     * each one that lacks the system bit and is not this app. Android requires the
     * KILL_BACKGROUND_PROCESSES permission for this call.
     */
    public void killBackgroundApp() {


        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getApplicationContext().getPackageManager();
        //get a list of installed apps.
        packages = pm.getInstalledApplications(0);

        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);

        for (ApplicationInfo packageInfo : packages) {
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                continue;
            }
            // Skipping its own package keeps this app's process out of the kill requests.
            if(packageInfo.packageName.equals(getApplicationContext().getPackageName()))
                continue;
            mActivityManager.killBackgroundProcesses(packageInfo.packageName);
        }
    }
    /**
     * Scales dp by densityDpi over DENSITY_DEFAULT (160) and truncates the result. For example, 50
     * dp at 480 dpi gives 50 × 3 = 150 px, and at 240 dpi gives 75 px.
     */
    public int convertDpToPixel(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return (int) px;
    }
}

/*
 * Builds the home dashboard: battery temperature, used memory as a percentage, free/total storage
 * and a grid of installed non-system packages. Two tool tiles start activities. The boost tile
 * plays a spinning overlay that is hidden after 3 s with a toast. The cool-down button opens
 * CleanBackgroundActivity and, 2 s later, shows the temperature again and swaps the app grid for
 * the done panel. All delayed work goes through one handler that onDestroyView clears.
 */
package com.android.cooler.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.cooler.activity.AppManagerActivity;
import com.android.cooler.activity.CleanBackgroundActivity;
import com.android.cooler.activity.CleankJunkActivity;
import com.android.cooler.adapter.AppListAdapter;
import com.android.cooler.model.AppItem;
import com.android.cooler.views.ToolsView;
import com.cybertech.cooler.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.montech.sdk.utils.StorageHelper;
import io.montech.sdk.utils.StorageInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    private TextView temperatureView;
    private TextView storageView;
    private ImageView cooldownButton;
    private GridView appGrid;
    private LinearLayout appsLayout;
    private LinearLayout cleanOkLayout;
    private ToolsView cleanJunkTool;
    private ToolsView phoneBoostTool;
    private ToolsView appManagerTool;
    private TextView cpuView;
    private LinearLayout cleanPhoneLayout;
    private ImageView cleanPhoneIcon;

    /**
     * Backs the grid adapter; each getBackgroundApp call appends one AppItem per matching package.
     */
    private ArrayList<AppItem> backgroundApps = new ArrayList<>();
    private Handler handler = new Handler();
    boolean cleaning = false;
    /**
     * Posted 3 s after a boost tap. Hiding the overlay also hides the icon that is still spinning.
     */
    public Runnable cleanPhoneDoneTask = new Runnable() {
        public void run() {
            cleanPhoneLayout.setVisibility(View.GONE);
            Toast.makeText(getContext(),R.string.cleanphonesuccess,Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Posted 2 s after a cool-down tap. It shows the same reading as Temperature, then hides the
     * app grid and shows the done panel.
     */
    public Runnable batteryTempTask = new Runnable() {
        public void run() {
            float temperature;
            // A null receiver returns the current sticky battery intent without registering
            // anything.
            Intent batteryIntent = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius. Example: 315 gives 31.5, shown
            // as "28.5°C". In Fahrenheit, ceil(31.5*1.8+32-3)=ceil(85.7)=86.0, shown as "86.0°F"
            // because Math.ceil returns a double.
            temperature = ((float) temp / 10);
            if(b.a.a.a_2.with(getContext()).readBoolean("isTemp",false)) {
                temperatureView.setText(String.valueOf(Math.ceil((temperature * 1.8) + 32 - 3))+"°F");
            }else {
                temperatureView.setText(String.valueOf(temperature - 3)+"°C");
            }
            appsLayout.setVisibility(View.GONE);
            cleanOkLayout.setVisibility(View.VISIBLE);
            // The panel is made visible at once, and its fade-in plays after a further 4 s.
            YoYo.with(Techniques.FadeInUp).delay(4000).playOn(cleanOkLayout);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run first, because the listeners and fill-in calls below use the bound fields.
        bindViews(rootView);
        phoneBoostTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanPhoneLayout.setVisibility(View.VISIBLE);
                // The overlay icon turns 0 to 359 degrees around its centre, once per second, with
                // no end, until the done task hides the overlay.
                RotateAnimation rotate = new RotateAnimation(
                        0, 359,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(1000);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());

                cleanPhoneIcon.startAnimation(rotate);
                handler.postDelayed(cleanPhoneDoneTask, 3000);
            }
        });
        cleanJunkTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),CleankJunkActivity.class);
                startActivity(intent);
            }
        });
        appManagerTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),AppManagerActivity.class);
                startActivity(intent);
            }
        });
        // getBackgroundApp also attaches the cool-down button listener, so that button does
        // nothing until this call.
        getBackgroundApp();
        storageView.setText(getFreeAndTotalStore());
        Temperature();
        showMemoryUsage();

        // The button bounce first fires after 1 s, then repeats every 3 s until onDestroyView.
        handler.postDelayed(new Runnable(){
            public void run() {
                YoYo.with(Techniques.RubberBand).playOn(rootView.findViewById(R.id.btnCooldown));
                handler.postDelayed(this, 3000);
            }
        }, 1000);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The bounce and a boost or cool-down result still due would touch a view that is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void bindViews(View rootView) {
        temperatureView = rootView.findViewById(R.id.tvTemp);
        storageView = rootView.findViewById(R.id.tvStatus);
        cooldownButton = rootView.findViewById(R.id.btnCooldown);
        appGrid = rootView.findViewById(R.id.gr_data);
        appsLayout = rootView.findViewById(R.id.layout_Apps);
        cleanOkLayout = rootView.findViewById(R.id.tvCleanOK);
        cleanJunkTool = rootView.findViewById(R.id.btnCleanJunk);
        phoneBoostTool = rootView.findViewById(R.id.btnPhoneBoost);
        appManagerTool = rootView.findViewById(R.id.btnAppManager);
        cpuView = rootView.findViewById(R.id.tvCpu);
        cleanPhoneLayout = rootView.findViewById(R.id.layout_cleanPhone);
        cleanPhoneIcon = rootView.findViewById(R.id.imgCleanPhone);
    }

    /**
     * Shows used RAM, not CPU load, in cpuView. Example: total 4096 MB and available 1024 MB give
     * 1024*100/4096=25, shown as "75%". A total of 0 throws ArithmeticException, which is caught,
     * and the text stays as it was.
     */
    private void showMemoryUsage() {
        try {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(memInfo);
            // Integer division drops the part below one MB before the percentage is taken.
            long totalMemory = memInfo.totalMem / 1048576L; // In MB
            long availMemory = memInfo.availMem / 1048576L;
            int percent = safeLongToInt(availMemory * 100 / totalMemory);
            cpuView.setText(String.valueOf(100 - percent)+"%");
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * Clamps a long to the int range, for example 3000000000 becomes 2147483647. The percentages
     * passed here already lie from 0 to 100.
     */
    public static int safeLongToInt(long l) {
        return (int) Math.max(Math.min(Integer.MAX_VALUE, l), Integer.MIN_VALUE);
    }

    public void getBackgroundApp() {
        // Flags of 0 ask for the basic ApplicationInfo of each installed package.
        final List<ApplicationInfo> installedApplications = getContext().getPackageManager().getInstalledApplications(0);
        final ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo app : installedApplications) {
            // FLAG_SYSTEM is bit value 1, so system apps are skipped, and this app's own package is
            // skipped too.
            if (!((app.flags & ApplicationInfo.FLAG_SYSTEM) == 1)) {
                if (!app.packageName.equals(getContext().getPackageName())) {
                    AppItem runningApp = new AppItem(app.packageName, "","");
                    backgroundApps.add(runningApp);
                    System.out.println(app.packageName);
                }
            }
        }
        final AppListAdapter adapter = new AppListAdapter(getContext(), R.layout.layout_items_listapp, backgroundApps);
        appGrid.setAdapter(adapter);
        appGrid.setNumColumns(50);

        cooldownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(),CleanBackgroundActivity.class);
                startActivity(intent);
                // Starts the 2 s countdown right after launching the activity, so the task can run
                // while that activity covers this fragment.
                handler.postDelayed(batteryTempTask, 2000);
            }
        });
    }

    /**
     * Repeats the reading and formatting of batteryTempTask but changes only the text. A null
     * sticky intent throws inside the try, and the text stays unset.
     */
    public void Temperature() {
        try {
            float temperature;
            Intent batteryIntent = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            temperature = ((float) temp / 10);
            // A true value means Fahrenheit; SettingsFragment flips this same flag.
            if(b.a.a.a_2.with(getContext()).readBoolean("isTemp",false)) {
                temperatureView.setText(String.valueOf(Math.ceil((temperature * 1.8) + 32 - 3))+"°F");
            }else {
                temperatureView.setText(String.valueOf(temperature - 3)+"°C");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "free/total". The SD card, when present, is added to internal
     * storage, which must be non-null.
     */
    public String getFreeAndTotalStore() {
        StorageInfo external = StorageHelper.getSDCardInfo();
        StorageInfo internal = StorageHelper.getSystemSpaceInfo(getActivity());
        long totalStore, freeStore;
        // Example: internal free 10 and total 32, SD free 5 and total 16, give sums of 15 and 48,
        // each formatted by convertStorage.
        if (external != null) {
            freeStore = external.free + internal.free;
            totalStore = external.total + internal.total;
        } else {
            freeStore = internal.free;
            totalStore = internal.total;
        }
        return StorageHelper.convertStorage(freeStore) + "/" + StorageHelper.convertStorage(totalStore);

    }
}

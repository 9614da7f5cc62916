/*
 * Measures the cache and data size of the packages that PackageSizeScanner returns and lists those
 * that pass a name and size filter. When the clean button is pressed, it hands their names and the
 * total cache size to CleanAnimator. initViews shows a blocking progress dialog and starts a
 * worker thread, which makes one reflective getPackageSizeInfo request per package. Each result is
 * posted to messageHandler and handled on the UI thread. There, message 100 refreshes the grid and
 * size text, and message 200 dismisses the dialog.
 */
package com.android.cooler.activity;

import android.app.ProgressDialog;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.cooler.adapter.CleanJunkAdapter;
import com.android.cooler.clean.CleanAnimator;
import com.android.cooler.model.AppItem;
import com.android.cooler.scanner.PackageSizeScanner;
import com.cybertech.cooler.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CleankJunkActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    PackageSizeScanner scanner;
    public ArrayList<PackageSizeScanner.PackageEntry> packageEntries;
    private GridView appGrid;
    private LinearLayout cleanButton;
    private LinearLayout cleanContainer;
    /**
     * A running sum, in bytes, of pStats.cacheSize over every result. totalSizeMb holds its
     * whole-MB value, and sizeText holds that value as a string.
     */
    long totalSize = 0L;
    long totalSizeMb = 0L;
    String sizeText = "";
    private ImageView backButton;
    private TextView cleanTitle;
    /**
     * Built with no Looper while the activity is constructed on the main thread, so handleMessage
     * and the observer's posted runnables all run on the UI thread.
     */
    private Handler messageHandler = new Handler() {
        /*
         * handleMessage() defines the operations to perform when the Handler receives a new Message to process.
         */
        @Override
        public void handleMessage(Message inputMessage) {
            switch (inputMessage.what) {
                case 100: {
                if(totalSize > 0){
                    // Integer division: 5,120,000 bytes gives 5, and any total under 1,024,000
                    // gives 0, so sizeText reads "0" for small caches.
                    totalSizeMb = totalSize/1024000;
                }
                sizeText=String.valueOf(totalSizeMb);
                    try {

                        // A fresh adapter over junkItems is bound on every result, so the grid
                        // shows the list as it grows.
                        CleanJunkAdapter adapter = new CleanJunkAdapter(CleankJunkActivity.this, R.layout.layout_items_cleanjunk, junkItems);
                        appGrid.setAdapter(adapter);
                        appGrid.setNumColumns(1);

                    } catch (Exception e) {
                    }

                    if(totalSize > 0){
                        totalSizeMb = totalSize/1024000;
                    }

                    break;
                }
                case 200:
                    if(progressDialog!=null && progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }


                default:
                    break;
            }
        }
    };
    /**
     * Names of the packages that passed the observer's filter, in arrival order. They are given to
     * CleanAnimator together with sizeText.
     */
    ArrayList<String> packageNames = new ArrayList<>();
    private String startColor="#fb5339";
    private String endColor="#f9334c";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_clean_junk);
        initViews();
    }

    ArrayList<AppItem> junkItems = new ArrayList<>();

    /**
     * The dialog is not cancelable, so the user cannot dismiss it; only message 200 closes it.
     */
    private void showProgress(String msg)
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(R.drawable.ic_app);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Runs on the worker thread. Each request gets its own observer, and a failed reflection call
     * is printed and skipped so the remaining packages are still asked. A null package list skips
     * both the requests and message 200.
     */
    private void calculateCacheSizes() {
        scanner = new PackageSizeScanner(this);
        packageEntries = scanner.getPackages();
        if (packageEntries != null) {
            for (int i = 0; i < packageEntries.size(); i++) {
                PackageManager pm = getPackageManager();
                try {
                    // getPackageSizeInfo is hidden API, so it is called through reflection
                    Method m = pm.getClass().getMethod("getPackageSizeInfo",
                            String.class, IPackageStatsObserver.class);
                    m.invoke(pm, packageEntries.get(i).packageName,
                            new PackageStatsObserver());
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            // Sent once every request has been issued, not when the results come back. Results
            // that arrive afterwards still post message 100 and refresh the list after the dialog
            // closes.
            messageHandler.sendEmptyMessage(200);
            Log.v("Total Cache Size", " " + totalSize);
        }
    }

    private void initViews(){
        appGrid=findViewById(R.id.gr_data);
        cleanButton =findViewById(R.id.btnCleanJunk);
        cleanContainer=findViewById(R.id.layout_CleanJunk);
        backButton= findViewById(R.id.btnback);
        cleanTitle=findViewById(R.id.tvCleanJunk);
        // Each press appends a freshly inflated cleaning view to cleanContainer. It passes
        // CleanAnimator the current packageNames and sizeText, and sizeText is still empty if no
        // result has arrived yet.
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater)CleankJunkActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View clearView= inflater.inflate(R.layout.layout_cleank_junk, null);

                cleanContainer.addView(clearView);
                CleanAnimator cleanAnimator=new CleanAnimator();
                cleanAnimator.Create(CleankJunkActivity.this,clearView,packageNames,sizeText);
            }
        });


        // Totals are reset before the worker starts, because the observer only ever adds to
        // totalSize.
        totalSizeMb = 0;
        totalSize = 0;
        showProgress("Calculating Cache Size..!!!");



        // Requests are made off the UI thread. The dialog is already showing, so message 200 finds
        // it to dismiss.
        new Thread(new Runnable() {
            @Override
            public void run() {
                calculateCacheSizes();
            }
        }).start();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        int[] colors = new int[2];
        colors[0] = Color.parseColor(startColor);
        colors[1] = Color.parseColor(endColor);

        // A vertical gradient from startColor at the top to endColor at the bottom, with 125 px
        // rounded corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

        gradientDrawable.setCornerRadius(125);
        cleanButton.setBackground(gradientDrawable);
    }

    /**
     * Receives one callback per requested package, on a binder thread. Each callback changes
     * junkItems, packageNames and totalSize on the UI thread, which reads them.
     */
    private class PackageStatsObserver extends IPackageStatsObserver.Stub {
        @Override
        public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded)
                throws RemoteException {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("Package Size", "" + pStats.packageName);
                    Log.i("Cache Size", "" + pStats.cacheSize);
                    Log.w("Data Size", "" + pStats.dataSize);
                    Log.v("Total Cache Size", " " + totalSize);
                    // Keeps packages whose name contains neither "android" nor "com.qual" and
                    // whose dataSize exceeds 100 bytes. For example, com.android.chrome is dropped
                    // by the first test however large it is.
                    if(!pStats.packageName.contains("android") && !pStats.packageName.contains("com.qual") && pStats.dataSize>100) {
                        AppItem item = new AppItem(pStats.packageName, String.valueOf(pStats.cacheSize), String.valueOf(pStats.dataSize));
                        junkItems.add(item);
                        packageNames.add(pStats.packageName);
                    }
                        // Added for every result, so the total also counts packages that were
                        // filtered out of the list.
                        totalSize = totalSize + pStats.cacheSize;
                        messageHandler.sendEmptyMessage(100);
                }
            });
    }
}
}

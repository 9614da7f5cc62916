/*
 * Lists the installed packages that have a launch intent and lack the system flag, and shows them
 * in a one-column grid through AppRemoveAdapter, whose rows open the system settings page for each
 * package. onCreate must call initViews before the scan, because the scan loop writes to appGrid.
 * The back button closes the activity.
 */
package com.android.cooler.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.cooler.adapter.AppRemoveAdapter;
import com.android.cooler.model.AppItem;
import com.cybertech.cooler.R;

import java.util.ArrayList;
import java.util.List;

public class AppManagerActivity extends AppCompatActivity {

    /**
     * Filled by onCreate with one AppItem per kept package; the two fields after the package name
     * are passed as empty strings, so the item carries no size text.
     */
    ArrayList<AppItem> apps=new ArrayList<AppItem>();
    private GridView appGrid;
    private LinearLayout rootLayout;
    private ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_manager);


        initViews();

            PackageManager pm = getApplicationContext().getPackageManager();
            // The scan runs on the UI thread inside onCreate, so the list is complete before the
            // screen is first drawn.
            List<ApplicationInfo> appInfoList = pm.getInstalledApplications(PackageManager.GET_GIDS);

            for (ApplicationInfo appInfo: appInfoList) {
                {
                    // FLAG_SYSTEM is bit value 1, so masking it and comparing with 1 keeps only
                    // packages without the system bit; packages with no launcher entry are dropped
                    // by the first test.
                    if(pm.getLaunchIntentForPackage(appInfo.packageName) != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1 && (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 1)
                    {
                        System.out.println("app "+appInfo.packageName);
                        AppItem item=new AppItem(appInfo.packageName,"","");
                        apps.add(item);
                    }
                    // The adapter reads the apps list passed in here, giving one row per entry.
                    AppRemoveAdapter adapter = new AppRemoveAdapter(getApplicationContext(), R.layout.layout_items_remove, apps);
                    appGrid.setAdapter(adapter);
                    appGrid.setNumColumns(1);
                    appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        }
                    });

                }
            }


    }

    private void initViews(){
        appGrid=findViewById(R.id.gr_data);
        backButton= findViewById(R.id.btnback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rootLayout=findViewById(R.id.activity_app_manager);
    }
}

/*
 * Runs the main screen: a drawer whose navigation menu swaps fragments into the content container
 * or opens the feedback and rating dialogs. onCreate shows HomeFragment, wires the menu button to
 * the drawer and builds the privacy policy view. While the flag read under "isShortcut" is false,
 * it passes QuickCleanActivity to ShortcutHelper.clean and then writes the flag as true, so later
 * launches skip this step. A Back press first closes an open drawer and only then falls back to
 * the default behaviour.
 */
package com.android.cooler.activity;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.cooler.fragment.HomeFragment;
import com.android.cooler.fragment.SettingsFragment;
import com.android.cooler.fragment.SystemInfoFragment;
import com.cybertech.cooler.R;

import io.montech.sdk.utils.FeedbackDialog;
import io.montech.sdk.utils.RateHelper;
import io.montech.sdk.utils.ShortcutHelper;
import io.montech.sdk.views.PrivacePolicyView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setStatusBarTranslucent(true);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Runs on every onCreate, so the container always starts with a new HomeFragment; replace
        // keeps a single fragment in R.id.content.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new HomeFragment()).commit();
        final ImageView btndraw = findViewById(R.id.btndraw);
        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        btndraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the drawer at the start edge, the same edge that onBackPressed and
                // onNavigationItemSelected check and close.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        PrivacePolicyView privacyPolicy = new PrivacePolicyView(getApplicationContext());
        privacyPolicy.Build(this);
        // Checks the flag before calling ShortcutHelper and writes it only after, so the call
        // happens once until the stored value is reset.
        if(!b.a.a.a_2.with(this).readBoolean("isShortcut")) {
            ShortcutHelper manager = new ShortcutHelper(MainActivity.this);
            manager.clean(QuickCleanActivity.class);
            b.a.a.a_2.with(this).writeBoolean("isShortcut", true);
        }
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer consumes the Back press; only a closed drawer lets the activity handle
        // it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Nothing is handled here, so every action bar item falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // No fragment branch adds to the back stack, so after switching screens Back does not
        // return to the previous fragment.
        if (id == R.id.nav_setting) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();

        } else if (id == R.id.nav_feedback) {
            new FeedbackDialog(this).show();

        } else if (id == R.id.nav_rate) {
            RateHelper.showRateDialog(this);

        } else if (id == R.id.nav_systeminfo) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new SystemInfoFragment()).commit();
        } else if (id == R.id.nav_home) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new HomeFragment()).commit();
        }
        // The drawer is closed for every item, including dialogs and ids not matched above;
        // returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * onCreate calls this with true, which adds FLAG_TRANSLUCENT_STATUS to the window; false
     * clears it again.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}

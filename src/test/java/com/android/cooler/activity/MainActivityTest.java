/*
 * Runs MainActivity with 4 GiB of memory and 1 GiB free. Checks that the drawer opens and closes,
 * that back closes the drawer before it leaves the screen, and that each drawer item swaps the
 * content fragment. The feedback dialog must hand typed text to a mail chooser and refuse empty
 * text, and rate must open this app's store page. The first start must pin exactly one shortcut,
 * and that shortcut must launch the quick clean.
 */
package com.android.cooler.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import com.android.cooler.TestDevice;
import com.android.cooler.fragment.HomeFragment;
import com.android.cooler.fragment.SettingsFragment;
import com.android.cooler.fragment.SystemInfoFragment;
import com.cybertech.cooler.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

/** J2 main screen and drawer, J3 feedback, J4 rate, J8 the quick-clean shortcut. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = TestDevice.app();
    private MainActivity activity;

    @Before
    public void start() {
        // Set before the build so the home fragment shown at start reads these values: 4 GiB
        // total, 1 GiB available.
        TestDevice.setMemory(4L << 30, 1L << 30);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment content() {
        // The fragment currently placed in the content container, which the drawer items replace.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as each frame would. */
    private void slide(DrawerLayout drawer) {
        // Twenty steps of 50 ms make one second of frames; each computeScroll moves the drawer
        // along its running scroll.
        for (int i = 0; i < 20; i++) {
            TestDevice.idle(50);
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerSwapsFragmentsAndBackClosesItFirst() {
        assertTrue(content() instanceof HomeFragment);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.btndraw).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back while the drawer is open must close the drawer and must not finish the screen.
        activity.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        TestDevice.select(activity, R.id.nav_setting);
        assertTrue(content() instanceof SettingsFragment);
        TestDevice.select(activity, R.id.nav_systeminfo);
        assertTrue(content() instanceof SystemInfoFragment);
        TestDevice.select(activity, R.id.nav_home);
        assertTrue(content() instanceof HomeFragment);
        // Back with the drawer closed, on home, finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackHandsOnTypedTextAndRefusesEmptyText() {
        TestDevice.select(activity, R.id.nav_feedback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no text typed, the positive button starts nothing and the dialog stays open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(dialog.isShowing());

        ((EditText) shadowOf(dialog).getView()).setText("Cools well");
        // The EditText just filled is the dialog's custom view, which shadowOf(dialog).getView()
        // returns.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The started intent is a chooser, so the mail intent sits inside it under EXTRA_INTENT.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Cools well", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensStorePageOfThisApp() {
        TestDevice.select(activity, R.id.nav_rate);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work that the click posted run before the started intent is read.
        TestDevice.idle(100);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI's id query parameter names this app's package.
        assertEquals("com.cybertech.cooler", store.getData().getQueryParameter("id"));
    }

    @Test
    public void firstStartPinsOneShortcutThatQuickCleans() {
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        // The first start in start() has pinned exactly one shortcut.
        assertEquals(1, pinned.size());
        // Pinning a disabled shortcut's id again throws, so a second start that pins fails here.
        shortcuts.disableShortcuts(Collections.singletonList(pinned.get(0).getId()));
        // A second start must not pin the shortcut again, so the count stays at 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, shortcuts.getPinnedShortcuts().size());

        TestDevice.installApp("com.example.game", 0);
        // The pinned shortcut's own intent is used to start QuickCleanActivity, the way a tap on
        // the shortcut would.
        Intent intent = pinned.get(0).getIntent();
        QuickCleanActivity quickClean = Robolectric.buildActivity(QuickCleanActivity.class, intent).setup().get();
        assertEquals(QuickCleanActivity.class.getName(), intent.getComponent().getClassName());
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The quick clean kills the user app during setup, as CleanBackgroundActivity does.
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
        TestDevice.idle(3000);
        assertEquals(View.VISIBLE, quickClean.findViewById(R.id.layout_success).getVisibility());
    }
}

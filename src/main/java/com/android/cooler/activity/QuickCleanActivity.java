package com.android.cooler.activity;

/**
 * Target of the home-screen shortcut: cleans the background apps as CleanBackgroundActivity does.
 */
public class QuickCleanActivity extends CleanBackgroundActivity {
}

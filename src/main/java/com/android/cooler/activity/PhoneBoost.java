/*
 * Shows the activity_phone_boost layout and nothing more; it keeps no state and sets up no
 * listeners.
 */
package com.android.cooler.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cybertech.cooler.R;

public class PhoneBoost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
    }
}

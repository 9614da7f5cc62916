/*
 * Shows and toggles the temperature unit. The flag read under "isTemp", with a default of false,
 * means Fahrenheit when true. onCreateView sets the label from it, and each tap on the unit row
 * flips the flag and the label together. HomeFragment reads the same flag when it formats
 * temperatures.
 */
package com.android.cooler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybertech.cooler.R;

public class SettingsFragment extends Fragment {
    private TextView tempStatusView;
    private LinearLayout tempUnitLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        bindViews(rootView);
        // Must follow bindViews, because the listener is attached to tempUnitLayout.
        controlView();
        if (b.a.a.a_2.with(getContext()).readBoolean("isTemp",false))
            tempStatusView.setText(R.string.str_F);
        else
            tempStatusView.setText(R.string.str_C);
        return rootView;
    }

    private void bindViews(View rootView) {
        tempStatusView = rootView.findViewById(R.id.tempStatus);
        tempUnitLayout = rootView.findViewById(R.id.tempUnit);
    }

    public void controlView() {
        tempUnitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch writes the opposite value and sets the matching label, so the label
                // always shows what was just stored.
                if(b.a.a.a_2.with(getContext()).readBoolean("isTemp",false)) {
                    b.a.a.a_2.with(getContext()).writeBoolean("isTemp",false);
                    tempStatusView.setText(R.string.str_C);
                }
                else {
                    b.a.a.a_2.with(getContext()).writeBoolean("isTemp",true);
                    tempStatusView.setText(R.string.str_F);
                }
            }
        });
    }


}

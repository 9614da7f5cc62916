/*
 * Inflates and returns the fragment_system_info layout with no views bound and no listeners set;
 * MainActivity shows it from the system info drawer item.
 */
package com.android.cooler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybertech.cooler.R;

public class SystemInfoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_system_info, container, false);
    }

}

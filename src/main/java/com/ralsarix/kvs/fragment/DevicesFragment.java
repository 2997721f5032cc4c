package com.ralsarix.kvs.fragment;

import androidx.fragment.app.Fragment;

/** Devices destination; its list screen is not part of this project. */
public class DevicesFragment extends Fragment {

    /** Set by the dashboard before navigating here: 1 selects locked devices, 0 enrolled ones. */
    public static int filterDevice = 0;
}

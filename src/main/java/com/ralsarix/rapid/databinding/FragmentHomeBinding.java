/*
 * Binds the dashboard layout. inflate creates the view tree, the private constructor looks up each
 * named view once and keeps it in a public final field, and getRoot hands the root back to whoever
 * shows it. Callers use inflate, then read the fields instead of calling findViewById themselves.
 */
package com.ralsarix.rapid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralsarix.rapid.R;

/** View binding of fragment_home.xml, written by hand: no binding generator runs in this build. */
public final class FragmentHomeBinding {

    private final NestedScrollView rootView;
    /**
     * Layout views the dashboard fills or reacts to; field names follow the layout ids as they
     * stand.
     */
    public final LinearLayout prograss, enrollLayout, lockLayout, zteEnroll;
    public final ProgressBar progressBar26;
    public final TextView key, zteKey, apexKey, enrollDevice, lockedDevice, pendingText;
    public final CardView pendingEmi, addRapid, enrollDeviceZ, set, deviceS, customerS, licenceS, verify, buyLicenceS,
            pamentQr, credit, price, helpS, logout;
    public final TabLayout tabLayout2;
    public final ViewPager2 viewPager;
    public final RecyclerView recyclerView;

    /**
     * findViewById returns null for an id the layout lacks, so a missing view shows up as a null
     * field here rather than as an error.
     */
    private FragmentHomeBinding(NestedScrollView rootView) {
        this.rootView = rootView;
        prograss = rootView.findViewById(R.id.prograss);
        progressBar26 = rootView.findViewById(R.id.progressBar26);
        key = rootView.findViewById(R.id.key);
        zteKey = rootView.findViewById(R.id.zteKey);
        apexKey = rootView.findViewById(R.id.apexKey);
        enrollLayout = rootView.findViewById(R.id.enrollLayout);
        enrollDevice = rootView.findViewById(R.id.enrollDevice);
        lockLayout = rootView.findViewById(R.id.lockLayout);
        lockedDevice = rootView.findViewById(R.id.lockedDevice);
        pendingEmi = rootView.findViewById(R.id.pendingEmi);
        pendingText = rootView.findViewById(R.id.pendingText);
        tabLayout2 = rootView.findViewById(R.id.tabLayout2);
        viewPager = rootView.findViewById(R.id.viewPager);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        zteEnroll = rootView.findViewById(R.id.zteEnroll);
        addRapid = rootView.findViewById(R.id.addRapid);
        enrollDeviceZ = rootView.findViewById(R.id.enrollDeviceZ);
        set = rootView.findViewById(R.id.set);
        deviceS = rootView.findViewById(R.id.deviceS);
        customerS = rootView.findViewById(R.id.customerS);
        licenceS = rootView.findViewById(R.id.licenceS);
        verify = rootView.findViewById(R.id.verify);
        buyLicenceS = rootView.findViewById(R.id.buyLicenceS);
        pamentQr = rootView.findViewById(R.id.pamentQr);
        credit = rootView.findViewById(R.id.credit);
        price = rootView.findViewById(R.id.price);
        helpS = rootView.findViewById(R.id.helpS);
        logout = rootView.findViewById(R.id.logout);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root rather than the parent, which
        // the cast below needs; attaching is then done by hand.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a NestedScrollView, or this cast throws ClassCastException.
        return new FragmentHomeBinding((NestedScrollView) root);
    }

    public NestedScrollView getRoot() {
        return rootView;
    }
}

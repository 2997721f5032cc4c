package com.ralsarix.kvs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsarix.rapid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app against the backend on RetrofitClint's base URL (the stand-in in stubs/) and prints
 * the dashboard's visible text. Not a test: run it with mvn -q test -Dtest=DashboardRun.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardRun {

    @Test
    public void run() throws Exception {
        // Runs create, start and resume, which starts the dashboard call.
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        View progress = activity.findViewById(R.id.prograss);
        // Hidden progress means the dashboard answer arrived. idleUntil gives up after about three
        // seconds, and whatever shows then is printed.
        HomeActivityTest.idleUntil(() -> progress.getVisibility() == View.GONE);
        print(activity.findViewById(R.id.nav_host_fragment));
    }

    /**
     * Depth first, in child order. isShown requires every ancestor to be visible too, and buttons
     * count as TextViews.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

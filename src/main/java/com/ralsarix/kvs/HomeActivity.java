/*
 * Hosts the app's navigation. onCreate finds the drawer and the navigation host, and wires each
 * drawer item to navigate to the destination whose id equals the item's id and then close the
 * drawer. onCreate also keeps the drawer's NavigationView in a static field, which
 * initializeCountDrawer later uses to retitle the devices entry, so that method needs onCreate to
 * have run first.
 */
package com.ralsarix.kvs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;
import com.ralsarix.rapid.R;

/**
 * Launcher: hosts the navigation graph, whose start destination is the dashboard, and the drawer
 * whose devices entry shows the enrolled-device count.
 */
public class HomeActivity extends AppCompatActivity {

    /** Unread notification count, set by the dashboard. */
    public static int counter = 0;
    private static NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        NavController navController = ((NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getNavController();
        // Returning true marks the item as handled; each menu item id must also be a destination
        // or action in the graph, or navigate throws.
        navigationView.setNavigationItemSelectedListener(item -> {
            navController.navigate(item.getItemId());
            drawer.closeDrawers();
            return true;
        });
    }

    /**
     * Appends the count in brackets to the devices string, so "12" gives a title such as "Devices
     * (12)".
     */
    public static void initializeCountDrawer(String count) {
        navigationView.getMenu().findItem(R.id.nav_devices)
                .setTitle(navigationView.getContext().getString(R.string.devices) + " (" + count + ")");
    }
}

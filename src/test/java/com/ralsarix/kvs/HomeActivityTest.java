/*
 * Drives the app in Robolectric against a local MockWebServer. Each test sets answer bodies by
 * path, launches HomeActivity, runs the main looper until Retrofit's callbacks have run, then
 * clicks views and dialog buttons and checks text, destinations, toasts, started intents and saved
 * preferences. The server starts and the login is saved before each test; the server stops after
 * it.
 */
package com.ralsarix.kvs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralsarix.kvs.fragment.DevicesFragment;
import com.ralsarix.rapid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app's jobs from the launcher on, with a MockWebServer on RetrofitClint's base URL. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Listens on the fixed port of RetrofitClint's base URL, so the app's calls reach it.
     */
    final MockWebServer server = new MockWebServer();
    /**
     * Maps a path to its answer body; a path with no entry, or a null value, is answered with 401.
     * Tests change it before the click or launch that makes the call.
     */
    final Map<String, String> bodies = new HashMap<>();
    HomeActivity activity;
    NavController nav;

    @Before
    public void startServer() throws Exception {
        // Bodies are written with single quotes and turned into JSON on dispatch; key and zte are
        // left out, so both read 0.
        bodies.put("/get_dashboard_data", "{'status':1,'data':{'notification':3,'enrollDevices':12,'lock':4,'pendingEmi':2,"
                + "'enrollAce':5,'aceRemoved':7,'downPayment':1250.5,'loanPayment':30000,'receiveEmi':999}}");
        // The dispatcher reads bodies at request time, so edits made after start still apply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = bodies.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(401) : new MockResponse().setBody(body.replace('\'', '"'));
            }
        });
        server.start(InetAddress.getByName("localhost"), 8085);
        // commit writes before returning, so the launched app already finds token t1 and sends it
        // as "Bearer t1".
        prefs().edit().putString("token", "t1").putBoolean("isLogin", true).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Mode 0 is MODE_PRIVATE; the file name must match the one the app reads the token and login
     * flag from.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userDetail", 0);
    }

    /**
     * Polls up to 300 times with a 10 ms sleep, about 3 seconds, running queued main-looper tasks
     * each time so Retrofit callbacks posted there execute; it gives up without failing, and with
     * a condition of false it simply waits the full time.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void launch() throws Exception {
        activity = Robolectric.setupActivity(HomeActivity.class);
        nav = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        // Waits until enrollDevice shows "12", the enrollDevices count, which means the dashboard
        // answer has been bound.
        idleUntil(() -> text(activity, R.id.enrollDevice).equals("12"));
    }

    static String text(Object root, int id) {
        // root is a View or a HomeActivity; for the activity the search starts at its window's
        // decor view.
        return ((TextView) (root instanceof View ? (View) root : ((HomeActivity) root).getWindow().getDecorView())
                .findViewById(id)).getText().toString();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs work the click posted, such as navigation, before the test
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dashboardShowsServerData() throws Exception {
        launch();
        // takeRequest waits up to 5 seconds and returns null on timeout.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/get_dashboard_data Bearer t1", request.getPath() + " " + request.getHeader("Authorization"));
        assertEquals(R.id.nav_dashboard, nav.getCurrentDestination().getId());
        assertEquals("0", text(activity, R.id.key));
        assertEquals("4", text(activity, R.id.lockedDevice));
        assertEquals("2", text(activity, R.id.pendingText));
        assertEquals(View.GONE, activity.findViewById(R.id.prograss).getVisibility());

        assertEquals("Rapid Running", ((TabLayout) activity.findViewById(R.id.tabLayout2)).getTabAt(3).getText());
        // page 0: zte, enrollAce, aceLock, aceRemoved
        assertEquals("5", text(activity, R.id.count2));
        assertEquals("7", text(activity, R.id.count4));

        RecyclerView payments = activity.findViewById(R.id.recyclerView);
        assertEquals(3, payments.getChildCount());
        assertEquals("Down Payment", text(payments.getChildAt(0), R.id.title));
        // 1250.5 formats with grouping and two decimals as "₹1,250.50", and 30000 as "₹30,000.00".
        assertEquals("₹1,250.50", text(payments.getChildAt(0), R.id.amount));
        assertEquals("₹30,000.00", text(payments.getChildAt(1), R.id.amount));

        // counter comes from notification 3, and the drawer title from enrollDevices 12.
        assertEquals(3, HomeActivity.counter);
        assertEquals("Devices (12)", ((NavigationView) activity.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.nav_devices).getTitle().toString());
    }

    @Test
    public void failedDashboardCallShowsToast() throws Exception {
        // With no bodies the first launch's call gets 401; after a full wait the server is shut
        // down, so the second launch's call cannot connect and its failure toast must name port
        // 8085.
        bodies.clear();
        Robolectric.setupActivity(HomeActivity.class);
        idleUntil(() -> false);
        server.shutdown();
        activity = Robolectric.setupActivity(HomeActivity.class);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("8085"));
    }

    @Test
    public void enrolmentNeedsLicence() throws Exception {
        launch();
        TabLayout tabs = activity.findViewById(R.id.tabLayout2);
        // The dashboard body has no key or zte count, so the enrol entry under each of the four
        // tabs, the add entry and the ZTE enrol entry must all refuse.
        for (int tab = 0; tab < 4; tab++) {
            tabs.getTabAt(tab).select();
            assertRefused(R.id.enrollDevice);
        }
        assertRefused(R.id.addRapid);
        assertRefused(R.id.zteEnroll);
    }

    void assertRefused(int id) {
        // Resetting first stops a toast from an earlier click from passing the check; staying on
        // nav_dashboard shows no navigation happened.
        ShadowToast.reset();
        click(id);
        assertEquals("You Don't have licence", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_dashboard, nav.getCurrentDestination().getId());
    }

    @Test
    public void shortcutCardsAndDeviceFilterNavigate() throws Exception {
        launch();
        // Each pair is a clicked card and the destination it must open; after each, popBackStack
        // returns to the dashboard so the next click starts there.
        int[][] targets = {{R.id.set, R.id.nav_setting}, {R.id.deviceS, R.id.allDeviceFragment},
                {R.id.customerS, R.id.cxFragment}, {R.id.licenceS, R.id.allLicenceFragment},
                {R.id.verify, R.id.verifyFragment}, {R.id.buyLicenceS, R.id.nav_emi_history},
                {R.id.pendingEmi, R.id.pendingEmiFragment}, {R.id.pamentQr, R.id.addPaymentFragment},
                {R.id.credit, R.id.creditFragment}, {R.id.price, R.id.priceFragment},
                {R.id.enrollDeviceZ, R.id.newZteEnrollDeviceFragment},
                {R.id.lockLayout, R.id.nav_devices}, {R.id.enrollLayout, R.id.nav_devices}};
        for (int[] target : targets) {
            click(target[0]);
            assertEquals(target[1], nav.getCurrentDestination().getId());
            nav.popBackStack();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last pair clicked enrollLayout, which leaves filterDevice 0; lockLayout must then
        // set it to 1.
        assertEquals(0, DevicesFragment.filterDevice);
        click(R.id.lockLayout);
        assertEquals(1, DevicesFragment.filterDevice);
    }

    @Test
    public void logoutAsksThenEndsSession() throws Exception {
        launch();
        click(R.id.logout);
        // The neutral button only dismisses the dialog; no logout call is made.
        press(Dialog.BUTTON_NEUTRAL);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Takes the dashboard request off the queue, so later takeRequest calls get the logout
        // requests.
        server.takeRequest(5, TimeUnit.SECONDS);
        // A null body answers 401 and status 0 is a refusal; in both cases no activity may be
        // started.
        for (String body : new String[] {null, "{'status':0}"}) {
            bodies.put("/logout", body);
            click(R.id.logout);
            press(Dialog.BUTTON_POSITIVE);
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/logout Bearer t1", request.getPath() + " " + request.getHeader("Authorization"));
            idleUntil(() -> false);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        // Status 1 must clear isLogin, start LoginActivity in a cleared task and finish this
        // activity.
        bodies.put("/logout", "{'status':1}");
        click(R.id.logout);
        press(Dialog.BUTTON_POSITIVE);
        idleUntil(() -> !prefs().getBoolean("isLogin", true));
        assertFalse(prefs().getBoolean("isLogin", true));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void supportNumberOpensWhatsapp() throws Exception {
        launch();
        click(R.id.helpS);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the first entry of the help dialog's list, which must open the chat link with
        // ACTION_VIEW.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://api.whatsapp.com/send?phone=+910000000000&text=We need help.", started.getDataString());
    }

    RecyclerView openHistory(String history) throws Exception {
        // The body is set before launch so it is in place when the history screen, opened by
        // clicking licenceS, asks for it.
        bodies.put("/transfer_key_history", history);
        launch();
        click(R.id.licenceS);
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void licenceHistoryShowsTotalsAndFilters() throws Exception {
        RecyclerView rows = openHistory("{'status':1,'bal':1,'creditedBalance':5,'debitedBalance':4,'transactions':["
                + "{'type':'0','keys':5},{'type':'1','keys':3},{'type':'1','keys':1}]}");
        // Waits for all three rows; bal 1 reads "1 Key", while 5 reads "5 Keys".
        idleUntil(() -> rows.getChildCount() == 3);
        assertEquals("1 Key\nAvailable", text(activity, R.id.key));
        assertEquals("5 Keys\nCredit", text(activity, R.id.creditKey));
        assertEquals("4 Keys\nUsed", text(activity, R.id.usedKey));
        assertEquals("5 Credit", text(rows.getChildAt(0), R.id.keys));

        // Each pair is a filter view and the rows it must leave: credit keeps the one type "0"
        // row, used the two type "1" rows, and keyLayout all three.
        int[][] filters = {{R.id.creditLayout, 1}, {R.id.usedLayout, 2}, {R.id.keyLayout, 3}};
        for (int[] filter : filters) {
            click(filter[0]);
            // Filter results are published later on the main thread, so the count is polled.
            idleUntil(() -> rows.getAdapter().getItemCount() == filter[1]);
            assertEquals(filter[1], rows.getAdapter().getItemCount());
        }
    }

    @Test
    public void emptyLicenceHistoryShowsNoData() throws Exception {
        openHistory("{'status':1,'transactions':[]}");
        // An empty transactions list must show the npData view.
        idleUntil(() -> activity.findViewById(R.id.npData).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.npData).getVisibility());
    }
}

/*
 * Dashboard screen that shows licence key counts, device counts and payment totals, and sends taps
 * on its cards to other navigation destinations. onCreateView binds the views and installs a
 * placeholder pager of four identical card layouts with every count at zero. It also wires the
 * tab-dependent enroll handling and every shortcut card, and prepares the Google sign-in client.
 * Each onResume calls getData, which fetches dashboard figures with the stored bearer token; on
 * status 1, setData rebuilds the pager and the payment list and fills the static key counters.
 * Click handlers read those public static counters later to decide between navigating and showing
 * a licence toast, so the counters stay at zero until the first successful fetch.
 */
package com.ralsarix.kvs.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralsarix.kvs.HomeActivity;
import com.ralsarix.kvs.LoginActivity;
import com.ralsarix.kvs.adapter.CardPagerAdapter;
import com.ralsarix.kvs.adapter.DashboardListAdapter;
import com.ralsarix.kvs.api.RetrofitClint;
import com.ralsarix.kvs.model.DashboardList;
import com.ralsarix.kvs.model.Data;
import com.ralsarix.kvs.model.Status;
import com.ralsarix.kvs.utils.DateUtils;
import com.ralsarix.rapid.R;
import com.ralsarix.rapid.databinding.FragmentHomeBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {


    /**
     * Set in onCreateView and nulled in onDestroyView; setShortcut reads card views from it, so it
     * is only valid while the view exists.
     */
    private FragmentHomeBinding binding;
    TextView key;
    TextView zte;
    TextView apex;
    /**
     * Four card layout ids, kept as a field so that setData can reuse the same list when it builds
     * the real adapter.
     */
    List<Integer> cardLayouts;
    SharedPreferences user;
    TextView enrollDevice;
    TextView lockDevice;
    TextView pendingText;
    /**
     * Licence counts copied from the last dashboard response. They are static, so values persist
     * across fragment instances. All start at 0, which makes every licence check in this class
     * show the toast until setData has run.
     */
    public static int KEY = 0;
    public static int RAPID_KEY = 0;
    public static int APEX_KEY = 0;
    public static int ZTE_KEY = 0;
    RecyclerView recyclerView;
    TabLayout tabLayout;
    ViewPager2 viewPager;
    private CardView logout;
    private GoogleSignInClient mGoogleSignInClient;
    private ProgressBar progressBar;
    private LinearLayout progress, enrollLayout, lockLayout;
    private CardView pendingEmi;
    private LinearLayout zteEnrollment, removeLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        progress = binding.prograss;
        logout = binding.logout;
        recyclerView = binding.recyclerView;
        key = binding.key;
        progressBar = binding.progressBar26;
        zte = binding.zteKey;
        apex = binding.apexKey;
        enrollDevice = binding.enrollDevice;
        zteEnrollment = binding.zteEnroll;
        lockDevice = binding.lockedDevice;
        pendingEmi = binding.pendingEmi;
        lockLayout = binding.lockLayout;
        pendingText = binding.pendingText;
        enrollLayout = binding.enrollLayout;

        viewPager = binding.viewPager;
        tabLayout = binding.tabLayout2;

        cardLayouts = new ArrayList<>();
        cardLayouts.add(R.layout.card_item_layout_1);
        cardLayouts.add(R.layout.card_item_layout_1);
        cardLayouts.add(R.layout.card_item_layout_1);
        cardLayouts.add(R.layout.card_item_layout_1);


        // Placeholder adapter with all sixteen counts at zero, so the pager and tabs have pages
        // before the network reply arrives; setData replaces it with real figures.
        CardPagerAdapter cardPagerAdapter = new CardPagerAdapter(cardLayouts, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        viewPager.setAdapter(cardPagerAdapter);


        // Full counter-clockwise turn around the view centre, every 2 seconds at constant speed,
        // repeating forever. It is built here but never started.
        final RotateAnimation rotateAnimation = new RotateAnimation(0.0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        // Point the enroll counter at the enrollment screen of the selected card tab
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // Each selection replaces the one click listener on the enroll counter, so only
                // the rule of the most recently selected tab applies when it is tapped.
                if (tab.getPosition() == 0) {

                    enrollDevice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Any count below 1, zero or negative, blocks navigation and shows the
                            // toast instead.
                            if (ZTE_KEY < 1) {
                                Toast.makeText(getContext(), "You Don't have licence", Toast.LENGTH_SHORT).show();
                            } else {
                                Navigation.findNavController(requireView()).navigate(R.id.nav_enroll_device);
                            }


                        }
                    });

                } else if (tab.getPosition() == 1) {
                    enrollDevice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // This position gates on KEY rather than ZTE_KEY; for example, KEY 3
                            // with ZTE_KEY 0 still opens this screen.
                            if (KEY < 1) {
                                Toast.makeText(getContext(), "You Don't have licence", Toast.LENGTH_SHORT).show();
                            } else {
                                Navigation.findNavController(requireView()).navigate(R.id.newZteEnrollDeviceFragment);
                            }
                        }
                    });


                } else if (tab.getPosition() == 2) {
                    enrollDevice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            if (ZTE_KEY < 1) {
                                Toast.makeText(getContext(), "You Don't have licence", Toast.LENGTH_SHORT).show();
                            } else {
                                Navigation.findNavController(requireView()).navigate(R.id.nav_apex_enroll_device);
                            }

                        }
                    });


                } else if (tab.getPosition() == 3) {
                    enrollDevice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            if (ZTE_KEY < 1) {
                                Toast.makeText(getContext(), "You Don't have licence", Toast.LENGTH_SHORT).show();
                            } else {
                                Navigation.findNavController(requireView()).navigate(R.id.rapidEnrollFragment);
                            }
                        }
                    });

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Only positions 0 and 3 receive a label; positions 1 and 2 are left without text.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {

            if (position == 0) {
                tab.setText("Rapid New");
            } else if (position == 3) {
                tab.setText("Rapid Running");
            }


        }).attach();


        // Default sign-in options plus email; logout later calls signOut on the client built from
        // them.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);
        // Preference file that holds the login token and the isLogin flag.
        user = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);

        // Must run after the field assignments above, since its handlers use pendingEmi, logout,
        // zteEnrollment, lockLayout and enrollLayout.
        setShortcut();

        return view;
    }

    /**
     * Confirmation dialog; only the positive button starts logout, and the neutral button just
     * closes the dialog.
     */
    void logoutDialog() {

        new MaterialAlertDialogBuilder(requireActivity())
                .setIcon(R.drawable.ic_round_logout_24)
                .setTitle(R.string.logout)
                .setMessage(R.string.areYouSureLogout)
                .setNeutralButton(R.string.no, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> logout())
                .show();


    }

    /**
     * Asks the server to end the session, then clears local login state. The progress bar is
     * hidden again if the call fails or the status is not 1.
     */
    private void logout() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // A missing token is concatenated as the text null, so the request is still sent.
        String token = pref.getString("token", null);
        String authHeader = "Bearer " + token;
        Call<Status> call = RetrofitClint.getInstance().getApi().logout(authHeader);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                if (response.body() != null && response.body().getStatus() == 1) {


                    // Order: Google sign-out, then a fresh LoginActivity with the task cleared so
                    // Back cannot return here, then finish, then isLogin is written false; apply
                    // updates memory at once and writes to disk asynchronously.
                    mGoogleSignInClient.signOut();
                    Intent intent = new Intent(requireActivity(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    requireActivity().finish();

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("isLogin", false);
                    editor.apply();
                }
                // Runs for every response, including non-1 statuses, in which case the session is
                // left as it was.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Attaches every shortcut click handler once per view creation; each handler looks up the
     * NavController from this fragment's view at click time, not when it is attached.
     */
    private void setShortcut() {
        CardView enrollDeviceZ = binding.enrollDeviceZ;
        CardView set = binding.set;
        CardView device = binding.deviceS;
        CardView enrolRapid = binding.addRapid;


        enrolRapid.setOnClickListener(v -> {


            // Gated on ZTE_KEY, which setData fills from the zte figure.
            if (ZTE_KEY < 1) {
                Toast.makeText(getContext(), "You Don't have licence", Toast.LENGTH_SHORT).show();
            } else {
                Navigation.findNavController(requireView()).navigate(R.id.rapidEnrollFragment);
            }

        });

        set.setOnClickListener(view -> {
            Navigation.findNavController(requireView()).navigate(R.id.nav_setting);
        });

        device.setOnClickListener(view -> {
            Navigation.findNavController(requireView()).navigate(R.id.allDeviceFragment);
        });


        CardView customer = binding.customerS;
        customer.setOnClickListener(view -> {
            Navigation.findNavController(requireView()).navigate(R.id.cxFragment);
        });

        CardView licenceHistory = binding.licenceS;
        licenceHistory.setOnClickListener(view -> {
            Navigation.findNavController(requireView()).navigate(R.id.allLicenceFragment);
        });
        CardView Verify = binding.verify;
        Verify.setOnClickListener(view -> {
            Navigation.findNavController(requireView()).navigate(R.id.verifyFragment);
        });

        CardView emiHistory = binding.buyLicenceS;
        CardView support = binding.helpS;

        emiHistory.setOnClickListener(view -> {
            Navigation.findNavController(requireView()).navigate(R.id.nav_emi_history);
        });


        pendingEmi.setOnClickListener(view -> {
            Navigation.findNavController(requireView()).navigate(R.id.action_nav_dashboard_to_pendingEmiFragment);
        });

        logout.setOnClickListener(view -> logoutDialog());


        CardView addPayment = binding.pamentQr;

        addPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(requireView()).navigate(R.id.addPaymentFragment);
            }
        });

        CardView credit = binding.credit;
        credit.setOnClickListener(v -> {
            Navigation.findNavController(requireView()).navigate(R.id.creditFragment);
        });

        CardView price = binding.price;
        price.setOnClickListener(v -> {
            Navigation.findNavController(requireView()).navigate(R.id.priceFragment);
        });

        // Unlike zteEnrollment below, this card opens the same destination with no licence check.
        enrollDeviceZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(requireView()).navigate(R.id.newZteEnrollDeviceFragment);
            }
        });

        zteEnrollment.setOnClickListener(v -> {


            if (ZTE_KEY < 1) {
                Toast.makeText(getContext(), "You Don't have licence", Toast.LENGTH_SHORT).show();
            } else {
                Navigation.findNavController(requireView()).navigate(R.id.newZteEnrollDeviceFragment);
            }

        });


        // Writes the static DevicesFragment.filterDevice before navigating, so the value is in
        // place when that screen reads it: 1 for the lock counter, 0 for the enroll counter.
        lockLayout.setOnClickListener(view -> {
            DevicesFragment.filterDevice = 1;
            Navigation.findNavController(requireView()).navigate(R.id.nav_devices);
        });


        enrollLayout.setOnClickListener(view -> {
            DevicesFragment.filterDevice = 0;
            Navigation.findNavController(requireView()).navigate(R.id.nav_devices);
        });

        support.setOnClickListener(view -> {
            shortDialog();

        });


    }


    /**
     * Fetches dashboard figures; only a non-null body with status 1 reaches setData, and any other
     * response leaves the screen and the static counters unchanged.
     */
    private void getData() {
        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = pref.getString("token", null);
        String authHeader = "Bearer " + token;
        Call<Status> call = RetrofitClint.getInstance().getApi().get_dashboard_data(authHeader);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    // Retrofit delivers callbacks on the Android main thread, so setData can touch
                    // views directly.
                    setData(response.body().getData());


                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                // The toast needs an attached fragment; the log line below runs on every failure.
                if (getContext() != null) {
                    Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
                Log.d("ERROR", String.valueOf(t.getLocalizedMessage()));
            }
        });


    }

    /**
     * Opens a WhatsApp send URL carrying the number and a fixed message through ACTION_VIEW; any
     * exception, for example when no app can handle the link, is only printed.
     */
    public void whatsapp(String number) {
        try {
            String text = "We need help.";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + number + "&text=" + text));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-choice list of support numbers with the first one preselected; tapping an entry
     * closes the dialog and opens a chat for that entry.
     */
    private void shortDialog() {

        String[] item = {"+910000000000"};
        new MaterialAlertDialogBuilder(requireActivity()).setTitle("Rapid Locker").setCancelable(true).setSingleChoiceItems(item, 0, (dialogInterface, i) -> {

             dialogInterface.dismiss();
             whatsapp(item[i]);

        }).show();
    }

    /**
     * Hides both loading indicators, then stores the notification count in HomeActivity.counter
     * and fills the static key fields that the click handlers read next.
     */
    private void setData(Data data) {


        progress.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);


        HomeActivity.counter = data.getNotification();

        // APEX_KEY, RAPID_KEY and ZTE_KEY all take the zte figure; for example, zte 5 and key 2
        // give ZTE_KEY 5, APEX_KEY 5, RAPID_KEY 5 and KEY 2.
        KEY = data.getKey();
        APEX_KEY = data.getZte();
        RAPID_KEY = data.getZte();

        // Concatenating with an empty string turns the number into text; an int passed to setText
        // on its own would be treated as a string resource id.
        apex.setText("" + data.getZte());
        ZTE_KEY = data.getZte();
        key.setText("" + data.getKey());
        zte.setText("" + data.getZte());
        enrollDevice.setText("" + data.getEnrollDevices());
        lockDevice.setText("" + data.getLock());
        pendingText.setText("" + data.getPendingEmi());


        // A new adapter is built on every fetch from the response figures; the zte count fills the
        // first, ninth and thirteenth slots.
        CardPagerAdapter cardPagerAdapter = new CardPagerAdapter(cardLayouts, data.getZte(), data.getEnrollAce(), data.getAceLock(), data.getAceRemoved(), data.getKey(), data.getEnrollDevices(), data.getLock(), data.getUnregister(), data.getZte(), data.getEnrollApex(), data.getApexLock(), data.getApexRemoved(), data.getZte(), data.getEnrollRapid(), data.getAceLock(), data.getRapidUnlock());
        viewPager.setAdapter(cardPagerAdapter);

        ArrayList<DashboardList> list = new ArrayList<>();

        // Down payment and received EMI are converted with doubleValue and then boxed, while loan
        // payment is passed as returned; all three are formatted by DateUtils.formatAmount.
        list.add(new DashboardList(DateUtils.formatAmount(requireContext(), Double.valueOf(data.getDownPayment().doubleValue())), "Down Payment", R.drawable.ic_baseline_payments_24));
        list.add(new DashboardList(DateUtils.formatAmount(requireContext(), data.getLoanPayment()), "Loan Payment", R.drawable.ic_baseline_assured_workload_24));
        list.add(new DashboardList(DateUtils.formatAmount(requireContext(), Double.valueOf(data.getReceiveEmi().doubleValue())), "Receive EMI", R.drawable.ic_baseline_receipt_long_24));

        // Nested scrolling is off so the list scrolls with the surrounding layout; fixed size
        // tells the RecyclerView that adapter changes do not change its own size.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        DashboardListAdapter adapter = new DashboardListAdapter(getActivity(), list);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        // setData runs on every resume and the RecyclerView keeps its decorations, so this guard
        // keeps the divider count at one.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
        recyclerView.setAdapter(adapter);

        // Passes the enrolled device count, as text, to HomeActivity's static drawer badge method.
        HomeActivity.initializeCountDrawer(String.valueOf(data.getEnrollDevices()));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the figures after returning from any screen opened
        // from here.
        getData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the old view tree can be collected while the fragment itself may
        // stay on the back stack.
        binding = null;

    }
}

/*
 * Hosts BenefitsFragment in a full-screen activity with a bottom navigation bar, a theme toggle,
 * two banner ads and a repeating time check. current_value (which resource to read) and
 * theme_check (dark or light) are kept here. Every tab change or theme toggle builds a new
 * fragment and passes both values to it through GetValue. Banners load at start when a network is
 * up, and again on each local "connected" status, but only when the installer package is
 * com.android.vending. onCreate also schedules GetTime through AlarmManager about once a minute.
 */
package com.taldetra.mushroom;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

public class Navigation extends AppCompatActivity {
    AlarmManager gettime_alarm;
    private ImageView change_theme;
    ConnectivtiyReceiver receiver;
    private boolean theme_check = true;
    private RelativeLayout bannerAd_top, bannerAd_bottom;
    private AdView adviewtop, adviewbottom;
    /**
     * 0 and 1 match the two navigation items and the fragment's two JSON resources.
     */
    private int current_value = 0;
    private Handler handler = new Handler();
    private IntentFilter intentFilter;
    private PendingIntent getPendingIntent;
    private InterstitialAd mInterstitialAd;
    private Runnable r = new Runnable() {
        public void run() {


        }
    };
    private static final int INTERVAL = 1000 * 60;        // 1 minute
    /**
     * Added to the current RTC time, so the first tick comes 5000 ms after the start.
     */
    private static final int DELAY = 5000;
    /**
     * Receives the status messages ConnectivtiyReceiver posts under the custom action. Only
     * "connected" reloads the banners, and only after the installer check passes.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("Status").equals("connected")) {

                PackageManager packageManager = getPackageManager();
                String initiatingApp = null;
                try {
                    // getInstallerPackageName can return null when no installer is recorded. The
                    // constant is on the left of equals, so that case simply fails the check.
                    initiatingApp = packageManager.getInstallerPackageName(packageManager.getApplicationInfo(getPackageName(), 0).packageName);
                    if ("com.android.vending".equals(initiatingApp)) {
                        loadAdView();

                    }


                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both must be set before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bottom_navigation);
        PackageManager packageManager = getPackageManager();
        String initiatingApp = null;
        try {
            initiatingApp = packageManager.getInstallerPackageName(packageManager.getApplicationInfo(getPackageName(), 0).packageName);
            if ("com.android.vending".equals(initiatingApp)) {
                // The ad SDK is initialised only for this installer, the same condition every
                // loadAdView call in this class checks.
                AudienceNetworkAds.initialize(this);


            }


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        receiver = new ConnectivtiyReceiver();
        intentFilter = new IntentFilter("com.taldetra.oliveoil.SOME_ACTION");

        Intent intent = new Intent("com.taldetra.oliveoil.SOME_ACTION");
        sendBroadcast(intent);
        // Registers for local messages under the custom action; onResume replaces this
        // registration each time.
        LocalBroadcastManager.getInstance(getApplicationContext()).
                registerReceiver((mMessageReceiver),
                        intentFilter
                );

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        Intent getTimeIntent = new Intent(this, GetTime.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on each launch,
        // so setRepeating replaces the earlier schedule rather than adding a second one. The first
        // tick comes at now plus 5000 ms, then every 60 000 ms. From API 19 on, repeating alarms
        // are inexact, so the spacing can drift.
        getPendingIntent = PendingIntent.getBroadcast(this, 0, getTimeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        gettime_alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // repeat every minute
        gettime_alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY,
                INTERVAL, getPendingIntent);

        // The first fragment uses the dark theme (true) and the first resource (0).
        BenefitsFragment frag = new BenefitsFragment();
        frag.GetValue(theme_check, current_value);
        loadFragment(frag);

        change_theme = findViewById(R.id.theme);
        change_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                change_theme.startAnimation(anim);
                // The fragment swap waits for the shake animation to end.
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Both branches flip theme_check and rebuild the fragment with the current
                        // source. For example, on the second tab with the dark theme, a tap gives
                        // a light fragment reading resource 1. A current_value outside 0 and 1
                        // changes nothing.
                        if (current_value == 0) {
                            if (theme_check) {
                                theme_check = false;
                                BenefitsFragment frag = new BenefitsFragment();
                                frag.GetValue(theme_check, current_value);
                                loadFragment(frag);
                            } else {
                                theme_check = true;
                                BenefitsFragment frag = new BenefitsFragment();
                                frag.GetValue(theme_check, current_value);
                                loadFragment(frag);
                            }
                        } else if (current_value == 1) {
                            if (theme_check) {
                                theme_check = false;
                                BenefitsFragment frag = new BenefitsFragment();
                                frag.GetValue(theme_check, current_value);
                                loadFragment(frag);
                            } else {
                                theme_check = true;
                                BenefitsFragment frag = new BenefitsFragment();
                                frag.GetValue(theme_check, current_value);
                                loadFragment(frag);
                            }
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });
        bannerAd_top = findViewById(R.id.adview);
        bannerAd_bottom = findViewById(R.id.adview1);
        // Banners load here only if a network is up at start; otherwise a later "connected"
        // message loads them.
        if (NetAvailable()) {
            PackageManager packageManagern = getPackageManager();
            String initiatingAppn = null;

            try {
                initiatingAppn = packageManagern.getInstallerPackageName(packageManagern.getApplicationInfo(getPackageName(), 0).packageName);

                if ("com.android.vending".equals(initiatingAppn)) {
                    loadAdView();


                }


            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


        }


    }

    private void setLabel(String status) {
    }

    /**
     * Any existing banner is detached and destroyed before a new one is made, so repeated calls
     * (one per "connected" message) keep at most one banner in each container. Both banners use
     * the same id string and the 50-dp banner height.
     */
    private void loadAdView() {
        if (adviewtop != null) {
            bannerAd_top.removeView(adviewtop);
            adviewtop.destroy();
            adviewtop = null;
        }
        if (adviewbottom != null) {
            bannerAd_bottom.removeView(adviewbottom);
            adviewbottom.destroy();
            adviewbottom = null;
        }
        setLabel(getString(R.string.loading_status));
        String adUnitIdCustomTop = "YOUR_BANNER_PLACEMENT_ID";
        adviewtop = new AdView(this, adUnitIdCustomTop,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);


        bannerAd_top.addView(adviewtop);
        adviewtop.loadAd();



        String adUnitIdCustomBottom = "YOUR_BANNER_PLACEMENT_ID";
        adviewbottom = new AdView(this, adUnitIdCustomBottom,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);


        bannerAd_bottom.addView(adviewbottom);
        adviewbottom.loadAd();
    }

    @Override
    protected void onResume() {
        // Registered again on each resume, in place of the one from onCreate or the last resume,
        // so one status message triggers loadAdView once; onDestroy drops it.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).
                registerReceiver((mMessageReceiver),
                        intentFilter
                );

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The banner views go away with the activity, so they are only destroyed here, not removed
        // from their containers.
        if (adviewtop != null) {
            adviewtop.destroy();
        }
        if (adviewbottom != null) {
            adviewbottom.destroy();
        }
        // The local broadcast manager is tied to the application context, so unregistering keeps
        // it from holding this finished activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);

        super.onDestroy();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull android.view.MenuItem item) {
            // Each tab stores its source in current_value so a later theme toggle rebuilds the
            // same source. Unknown item ids still return true, showing the item as selected,
            // without changing the fragment.
            switch (item.getItemId()) {
                case R.id.beauty:
                    current_value = 0;
                    BenefitsFragment frag = new BenefitsFragment();
                    frag.GetValue(theme_check, 0);
                    loadFragment(frag);
                    return true;
                case R.id.skin:
                    current_value = 1;
                    BenefitsFragment frag1 = new BenefitsFragment();
                    frag1.GetValue(theme_check, 1);
                    loadFragment(frag1);
                    return true;
            }
            return true;
        }
    };

    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment was in the container, so one BenefitsFragment shows at
        // a time; nothing is added to the back stack.
        transaction.replace(R.id.frame_container, fragment);
        // commit after onSaveInstanceState would throw IllegalStateException, which the delayed
        // animation callback can reach.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private boolean NetAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Same rule as ConnectivtiyReceiver: connected or connecting counts as available, and no
        // active network counts as unavailable.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    @Override
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    public void onBackPressed() {
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity; it needs API 16, hence the annotation.
        finish();
        finishAffinity();
    }


}

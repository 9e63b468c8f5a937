/*
 * Hosts one BenefitsFragment at a time in frame_container, rebuilt from two shared fields:
 * theme_check, flipped by the theme button after its shake animation, and current_value, set by
 * the bottom navigation. onCreate also schedules a repeating RTC_WAKEUP broadcast to GetTime. When
 * the network is up and the installer recorded by PackageManager is the store package checked in
 * the code, it also loads top and bottom Audience Network banners. A local receiver reloads those
 * banners whenever a broadcast with Status set to connected arrives; it is registered in onCreate,
 * re-registered in onResume and removed in onDestroy.
 */
package com.taldetra.eyestrainremove;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

public class Navigation extends AppCompatActivity{
    private IntentFilter intentFilter;
    /**
     * Theme flag passed to every new BenefitsFragment; it starts true and is inverted on each
     * theme tap.
     */
    private boolean theme_check = true;
    /**
     * Selected tab, 0, 1 or 2, matching the beauty, skin and hair menu items; it starts at 0 like
     * the first fragment.
     */
    private int current_value = 0;
    /**
     * Milliseconds before the first GetTime alarm; INTERVAL below is the repeat period, one
     * minute.
     */
    private static final int DELAY = 5000;
    private static final int INTERVAL = 60000;
    AlarmManager gettime_alarm;
    private PendingIntent getPendingIntent;
    ConnectivtiyReceiver receiver;
    private ImageView change_theme;
    private Handler handler = new Handler();
    private Runnable r = new Runnable() {
        public void run() {
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window requests come before setContentView, because the framework rejects
        // requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_navigation);

        PackageManager packageManager = this.getPackageManager();
        try {
            // Audience Network is initialized only when the installer of this package equals the
            // checked store name; a NameNotFoundException is logged and leaves it uninitialized.
            if ("com.android.vending".equals(packageManager.getInstallerPackageName(
                    packageManager.getApplicationInfo(this.getPackageName(), 0).packageName))) {
                AudienceNetworkAds.initialize(this);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        receiver = new ConnectivtiyReceiver();
        // The same filter object is reused by onResume when it re-registers mMessageReceiver.
        intentFilter = new IntentFilter("com.taldetra.oliveoil.SOME_ACTION");
        Intent i = new Intent("com.taldetra.oliveoil.SOME_ACTION");

        sendBroadcast(i);
        // onResume drops this registration before it registers again, and onDestroy drops it.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver, intentFilter);


        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        Intent myIntent = new Intent(this, GetTime.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every launch,
        // so AlarmManager replaces the earlier alarm instead of adding another one.
        getPendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first trigger is 5 s from now, then about every 60 s, and RTC_WAKEUP wakes the
        // device for each one.
        gettime_alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
       /*Repeating alarm that triggers GetTime*/
        gettime_alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY, INTERVAL, getPendingIntent);

        // The first fragment uses the defaults, theme_check true and tab 0.
        BenefitsFragment fragment = new BenefitsFragment();
        fragment.GetValue(theme_check,current_value);
        loadFragment(fragment);

        change_theme = findViewById(R.id.theme);
        change_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The theme switch waits for the shake to finish: the work happens in
                // onAnimationEnd of the listener attached just after the animation starts.
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                change_theme.startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // current_value is only ever 0, 1 or 2, so one branch always runs; each
                        // one flips theme_check and rebuilds the fragment for the current tab.
                        // Example: on tab 1 with theme_check true, the new fragment gets
                        // GetValue(false, 1).
                        if(current_value == 0) {
                            if (theme_check) {
                                theme_check = false;
                                BenefitsFragment fragment = new BenefitsFragment();
                                fragment.GetValue(theme_check, current_value);
                                loadFragment(fragment);
                            } else {
                                theme_check = true;
                                BenefitsFragment fragment = new BenefitsFragment();
                                fragment.GetValue(theme_check, current_value);
                                loadFragment(fragment);
                            }
                        } else if(current_value == 1) {
                            if (theme_check) {
                                theme_check = false;
                                BenefitsFragment fragment = new BenefitsFragment();
                                fragment.GetValue(theme_check, current_value);
                                loadFragment(fragment);
                            } else {
                                theme_check = true;
                                BenefitsFragment fragment = new BenefitsFragment();
                                fragment.GetValue(theme_check, current_value);
                                loadFragment(fragment);
                            }
                        } else if(current_value == 2) {
                            if (theme_check) {
                                theme_check = false;
                                BenefitsFragment fragment = new BenefitsFragment();
                                fragment.GetValue(theme_check, current_value);
                                loadFragment(fragment);
                            } else {
                                theme_check = true;
                                BenefitsFragment fragment = new BenefitsFragment();
                                fragment.GetValue(theme_check, current_value);
                                loadFragment(fragment);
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
        // Banners load at start only with a live network; otherwise they wait for a connected
        // broadcast to mMessageReceiver.
        if(NetAvailable()) {
            PackageManager packageManager1 = this.getPackageManager();
            try {
                if ("com.android.vending".equals(packageManager1.getInstallerPackageName(
                        packageManager1.getApplicationInfo(this.getPackageName(), 0).packageName))) {
                    loadAdView();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    private RelativeLayout bannerAd_bottom;
    private RelativeLayout bannerAd_top;
    private AdView adviewtop;
    private AdView adviewbottom;
    private void setLabel(final String text) {

    }
    //Facebook Adview
    private void loadAdView() {
        // Destroy the AdView to avoid memory leak
        if (adviewtop != null) {
            // Each old view is removed from its container before it is destroyed, so repeated
            // loads leave at most one banner per container.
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
        //top
        adviewtop = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        bannerAd_top.addView(adviewtop);
        // Request an ad
        adviewtop.loadAd();

        //bottom
        adviewbottom = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        bannerAd_bottom.addView(adviewbottom);
        // Request an ad
        adviewbottom.loadAd();
    }
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onResume() {

        // Registered before super.onResume, in place of the one from onCreate or the last resume.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver, intentFilter);
        super.onResume();
    }
    /**
     * True when a default network exists and is connected or connecting; getActiveNetworkInfo
     * returns null when there is none, which gives false.
     */
    private boolean NetAvailable()
    {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts on this filter are expected to carry a String extra named Status; only
            // the value connected reloads the banners, using the same installer check as onCreate.
            if (intent.getStringExtra("Status").equals("connected")) {

                PackageManager packageManager = Navigation.this.getPackageManager();
                try {
                    if ("com.android.vending".equals(packageManager.getInstallerPackageName(
                            packageManager.getApplicationInfo(Navigation.this.getPackageName(), 0).packageName))) {
                        loadAdView();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each case records the tab in current_value before it builds the fragment, so a later
            // theme tap rebuilds the same tab. Returning true marks the item as selected, and ids
            // not listed here also return true.
            switch (item.getItemId()) {
                case R.id.beauty:
                    current_value = 0;
                    BenefitsFragment fragment = new BenefitsFragment();
                    fragment.GetValue(theme_check,0);
                    loadFragment(fragment);
                    return true;
                case R.id.skin:
                    current_value = 1;
                    BenefitsFragment fragment1 = new BenefitsFragment();
                    fragment1.GetValue(theme_check,1);
                    loadFragment(fragment1);
                    return true;
                case R.id.hair:
                    current_value = 2;
                    BenefitsFragment fragment3 = new BenefitsFragment();
                    fragment3.GetValue(theme_check,2);
                    loadFragment(fragment3);
                    return true;
            }
            return true;
        }
    };

    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops whatever fragment the container held, and no back stack entry is added, so
        // Back never steps through tabs.
        transaction.replace(R.id.frame_container, fragment);
        // A late animation callback can come after state has been saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Ad views are destroyed before the activity goes away, and the receiver removal balances
        // the registration made in onResume.
        if (adviewtop != null) {
            adviewtop.destroy();
        }
        if (adviewbottom != null) {
            adviewbottom.destroy();
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBackPressed() {
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity; it needs API 16, the level the TargetApi annotation declares.
        finish();
        finishAffinity();
    }
}

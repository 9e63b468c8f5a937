/*
 * Hosts a bottom-navigation screen whose content frame always holds a BenefitsFragment built from
 * two values: the selected tab index in current_value (0, 1 or 2) and the theme flag theme_check.
 * Selecting a tab, or the end of the shake animation on the theme icon, replaces that fragment
 * through loadFragment. At creation it also schedules a repeating broadcast alarm to GetTime and
 * registers mMessageReceiver, which reloads both banner ads when it hears a "connected" status.
 * The ad SDK and banners are set up only when the installer is the Play Store, and at creation the
 * banners load only if a network is up.
 */
package com.taldetra.bridaltips;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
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

public class Navigation extends AppCompatActivity {
    private PendingIntent getPendingIntent;
    AlarmManager gettime_alarm;
    private RelativeLayout bannerAd_top;
    private RelativeLayout bannerAd_bottom;
    private InterstitialAd mInterstitialAd;
    private ImageView change_theme;
    /**
     * Theme flag handed to every BenefitsFragment; it starts true and each completed shake of the
     * theme icon flips it.
     */
    private boolean theme_check = true;
    private AdView adviewtop;
    private AdView adviewbottom;
    /**
     * Milliseconds from now to the first alarm.
     */
    private static final int DELAY = 5000;
    /**
     * Repeat period in milliseconds: 1000 * 60 * 1 = 60000, one minute.
     */
    private static final int INTERVAL = 1000 * 60 * 1;
    /**
     * Index of the selected tab: 0 for beauty, 1 for skin, 2 for hair. Only the navigation
     * listener sets it, and it is reused when the theme is toggled.
     */
    private int current_value = 0;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView adds content, or the
        // framework throws, so these calls stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_navigation);


        // Ads are only set up when the app was installed from the Play Store
        PackageManager pm = this.getPackageManager();
        // Declared outside the try so the second installer check further down can reuse it.
        String installer = null;
        try {
            final ApplicationInfo info = pm.getApplicationInfo(this.getPackageName(), 0);
            installer = pm.getInstallerPackageName(info.packageName);
            // Package name of the Play Store app. Calling equals on the constant also copes with a
            // null installer, which is what an install with no recorded installer gives.
            String play_string = "com.android.vending";
            if (play_string.equals(installer)) {

                AudienceNetworkAds.initialize(this);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        receiver = new ConnectivtiyReceiver();
        // Kept in a field because onResume registers mMessageReceiver again with it; onCreate
        // always runs first, so the filter is set by then.
        intentFilter = new IntentFilter("com.taldetra.oliveoil.SOME_ACTION");

        Intent intent = new Intent("com.taldetra.oliveoil.SOME_ACTION");
        sendBroadcast(intent);
        // Registered here; onResume drops this registration before it registers again, and
        // onDestroy drops it for good.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver,
                intentFilter);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        Intent getTimeIntent = new Intent(Navigation.this, GetTime.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives back an equal PendingIntent on each
        // onCreate, so setRepeating replaces the earlier alarm instead of adding a second one.
        getPendingIntent = PendingIntent.getBroadcast(Navigation.this, 0, getTimeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        gettime_alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        // With RTC_WAKEUP the trigger time is a wall-clock time, so the first tick comes DELAY ms
        // from now and then about every 60000 ms.
        gettime_alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY, INTERVAL, getPendingIntent);

        // Starts on tab 0 with the current theme flag, matching the initial values of
        // current_value and theme_check.
        BenefitsFragment frag2 = new BenefitsFragment();
        frag2.GetValue(theme_check, current_value);
        loadFragment(frag2);


        change_theme = findViewById(R.id.theme);
        change_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The theme switch waits for the shake to finish, so the fragment swap happens in
                // onAnimationEnd rather than here.
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

                change_theme.startAnimation(anim);

                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // For tab 0, 1 and 2 alike, the flag flips and a new BenefitsFragment for
                        // the same tab replaces the old one. Any other current_value leaves
                        // everything as it is, though the navigation listener only ever sets those
                        // three.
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
                        } else if (current_value == 2) {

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

        // Containers for the two banners; loadAdView adds ad views to them.
        bannerAd_top = findViewById(R.id.adview);
        bannerAd_bottom = findViewById(R.id.adview1);

    // Banners load now only if a network is connected or connecting; otherwise they wait for a
    // "connected" status from mMessageReceiver.
    if (NetAvailable()) {



        PackageManager pm1 = this.getPackageManager();
        try {
            final ApplicationInfo info = pm1.getApplicationInfo(this.getPackageName(), 0);
            installer = pm1.getInstallerPackageName(info.packageName);
            String play_string = "com.android.vending";
            if (play_string.equals(installer)) {
                loadAdView();

            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    }

    private void setLabel(final String text) {


    }

    /**
     * Destroys and detaches any existing banners before it builds new ones. This way repeated
     * "connected" messages leave one top and one bottom banner instead of stacking them, and each
     * container ends up with one BANNER_HEIGHT_50 view that starts loading at once.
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
        adviewtop = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerAd_top.addView(adviewtop);
        adviewtop.loadAd();
        adviewbottom = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerAd_bottom.addView(adviewbottom);
        adviewbottom.loadAd();

    }



    /**
     * Handles local broadcasts that match intentFilter. A "Status" extra of "connected" reloads
     * both banners, behind the same Play Store installer test as onCreate; any other value is
     * ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String string = intent.getStringExtra("Status");
            if (string.equals("connected")) {
                PackageManager pm = Navigation.this.getPackageManager();
                String installer = null;
                try {
                    final ApplicationInfo info = pm.getApplicationInfo(Navigation.this.getPackageName(), 0);
                    installer = pm.getInstallerPackageName(info.packageName);
                    String play_string = "com.android.vending";
                    if (play_string.equals(installer)) {
                        loadAdView();

                    }

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    ConnectivtiyReceiver receiver;

    private IntentFilter intentFilter;

    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver,
                intentFilter);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Either banner may still be null if the installer test or the network check kept
        // loadAdView from running.
        if (adviewtop != null) {
            adviewtop.destroy();
        }
        if (adviewbottom != null) {
            adviewbottom.destroy();
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);

        super.onDestroy();
    }

    private Runnable r = new Runnable() {
        public void run() {


        }
    };

    /**
     * Swaps whatever fragment sits in frame_container for the given one. commitAllowingStateLoss
     * does not throw when it is called after the activity has saved its state, as can happen when
     * a shake animation ends late, but such a change may be lost if the activity is later
     * restored.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();


    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each known item stores its tab index and shows a new BenefitsFragment with the
            // current theme flag. Returning true marks the item as selected; unknown ids also
            // return true without changing the content.
            switch (item.getItemId()) {
                case R.id.beauty:
                    current_value = 0;
                    BenefitsFragment frag = new BenefitsFragment();
                    frag.GetValue(theme_check, current_value);
                    loadFragment(frag);


                    return true;
                case R.id.skin:
                    current_value = 1;
                    BenefitsFragment frag1 = new BenefitsFragment();
                    frag1.GetValue(theme_check, current_value);
                    loadFragment(frag1);
                    return true;
                case R.id.hair:
                    current_value = 2;
                    BenefitsFragment frag2 = new BenefitsFragment();
                    frag2.GetValue(theme_check, current_value);
                    loadFragment(frag2);
                    return true;
            }
            return true;
        }
    };

    @Override
    protected void onPause() {

        super.onPause();


    }

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network the result is false.
     */
    private boolean NetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null) && (activeNetworkInfo.isConnectedOrConnecting());
    }

    /**
     * finishAffinity needs API 16, hence the annotation. It closes this activity and every
     * activity below it in the task with the same affinity, so back leaves the app rather than
     * returning to an earlier screen.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed() {


        finish();
        finishAffinity();

    }

}

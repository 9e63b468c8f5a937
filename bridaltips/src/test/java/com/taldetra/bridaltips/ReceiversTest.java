/*
 * Exercises the app's broadcast receivers under Robolectric through the shadow alarm, notification
 * and connectivity managers. It checks that boot and the activity start each schedule one
 * repeating GetTime alarm. It checks that GetTime schedules the Alarm broadcast only in certain
 * minutes and, within them, on about one tick in six. It also checks that Alarm posts a single
 * notification carrying a tip from the raw lists, and that connectivity changes become local
 * status broadcasts and banner loading in Navigation. Tests that change the default time zone or
 * System.err restore them in finally blocks.
 */
package com.taldetra.bridaltips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The reminders and the connectivity status, through the app's receivers. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    private static String target(PendingIntent operation) {
        // Returns the class name of the component that the pending intent's saved intent targets,
        // which shows which receiver or activity an alarm or notification would reach.
        return shadowOf(operation).getSavedIntent().getComponent().getClassName();
    }

    private void assertRepeatingGetTime() {
        // getNextScheduledAlarm takes the returned alarm off the shadow's list, so a null peek
        // afterwards proves exactly one alarm was set, repeating every 60000 ms, that is, once a
        // minute.
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(60000, alarm.getIntervalMs());
        assertEquals(GetTime.class.getName(), target(alarm.operation));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, and idling it runs the receivers before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAndBootSetTheRepeatingGetTimeAlarmAndOtherActionsNone() {
        // Called directly with an action other than boot, and it must schedule nothing.
        new AlarmMonitorReceiver().onReceive(app, new Intent(Intent.ACTION_DATE_CHANGED));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertRepeatingGetTime();

        // Setting up the activity also schedules the alarm. The boot alarm was removed by the
        // check above, so this one is new.
        Robolectric.buildActivity(Navigation.class).setup();
        assertRepeatingGetTime();
    }

    /**
     * Ticks GetTime in the minute hour:minute, reached by moving the default time zone; returns how
     * many ticks set the Alarm broadcast for now.
     */
    private int ticksSettingAlarm(int hour, int minute, int ticks) {
        TimeZone zone = TimeZone.getDefault();
        long minuteOfDay = (hour * 60 + minute) * 60000L;
        // The raw offset moves the local time of day to minuteOfDay. For hour 8 and minute 0 that
        // is 28800000; if the UTC time of day is 10:00 (36000000 ms), the offset is -7200000 and
        // local time reads 8:00. Both terms lie within one day, so the int cast cannot overflow.
        TimeZone.setDefault(new SimpleTimeZone((int) (minuteOfDay - System.currentTimeMillis() % 86400000L), "slot"));
        try {
            int set = 0;
            for (int i = 0; i < ticks; i++) {
                long before = System.currentTimeMillis();
                // Called directly rather than broadcast, so any alarm it sets can be read at once.
                new GetTime().onReceive(app, new Intent(app, GetTime.class));
                ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
                if (alarm != null) {
                    // The trigger time must fall between the times read around the call, meaning
                    // the alarm is set to fire immediately.
                    assertTrue(alarm.getTriggerAtMs() >= before && alarm.getTriggerAtMs() <= System.currentTimeMillis());
                    assertEquals(Alarm.class.getName(), target(alarm.operation));
                    set++;
                }
            }
            return set;
        } finally {
            // Restores the zone even when an assertion fails, so later tests see the real local
            // time.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void getTimeSetsTheAlarmInEachSlotMinuteOneTickInSixAndOtherwiseNever() {
        for (int hour : new int[]{8, 11, 13, 15, 19, 20}) {
            int set = ticksSettingAlarm(hour, 0, 1200);
            // 1200 ticks at one in six give about 200, and the 140 to 260 window allows for random
            // spread.
            assertTrue(hour + ":00 set " + set, set > 140 && set < 260);
        }
        // One minute past a slot hour, no tick may set the alarm.
        assertEquals(0, ticksSettingAlarm(20, 1, 200));
    }

    @Test
    public void alarmPostsOneNotificationOnTheOliveOilChannelWithATipThatOpensNavigation() throws Exception {
        Map<String, String> tips = new HashMap<>();
        for (int list = 0; list < NavigationTest.LISTS.length; list++) {
            JSONArray entries = NavigationTest.list(list);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // A name that repeats across lists keeps the description from the later list.
                tips.put(entry.getString("name"), entry.getString("description"));
            }
        }
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures stderr so printed JSONException traces can be checked after the loop. Autoflush
        // writes each print through.
        System.setErr(new PrintStream(printed, true));
        try {
            for (int i = 0; i < 200; i++) {
                send(new Intent(app, Alarm.class));
                // The count stays at one after many alarms, so each posting replaces the earlier
                // notification.
                assertEquals(1, shadowOf(notifications).size());
                Notification notification = shadowOf(notifications).getNotification(0);
                String title = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
                assertTrue(title, tips.containsKey(title));
                assertEquals(tips.get(title), String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
                assertEquals("Olive Oil", notification.getChannelId());
                assertEquals(Navigation.class.getName(), target(notification.contentIntent));
            }
        } finally {
            System.setErr(err);
        }
        // A failed pick is printed, and the notification keeps the tip before it.
        assertFalse("a tip pick failed", printed.toString().contains("JSONException"));
    }

    @Test
    public void aConnectivityChangeBecomesALocalStatus() {
        final List<String> statuses = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent.getStringExtra("Status"));
            }
        }, new IntentFilter("com.taldetra.oliveoil.SOME_ACTION"));
        // The shadow's default active network counts as connected, which gives "connected" first.
        // A null network then gives "disconnected".
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(Arrays.asList("connected", "disconnected"), statuses);
    }

    @Test
    public void onConnectedNavigationLoadsBannersOnlyForPlayStoreInstalls() {
        ActivityController<Navigation> controller = Robolectric.buildActivity(Navigation.class).setup();
        Navigation activity = controller.get();
        // Setup alone already delivered one status, shown as this toast.
        assertEquals("SOME_ACTION is received", ShadowToast.getTextOfLatestToast());
        ViewGroup top = activity.findViewById(R.id.adview);
        ViewGroup bottom = activity.findViewById(R.id.adview1);
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(0, top.getChildCount() + bottom.getChildCount());

        // Sets the installer package recorded for this app. Only with this installer do
        // connectivity changes add banners.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(top.getChildAt(0) instanceof AdView);
        assertTrue(bottom.getChildAt(0) instanceof AdView);

        View banner = top.getChildAt(0);
        // After destroy the activity must not react, so the next change may neither replace nor
        // add a banner.
        controller.pause().resume().pause().stop().destroy();
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertSame(banner, top.getChildAt(0));
        assertEquals(1, top.getChildCount());
    }
}

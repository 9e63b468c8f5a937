/*
 * Rebuilds the repeating GetTime alarm after the device boots, because alarms set with
 * AlarmManager do not survive a restart.
 */
package com.taldetra.mushroom;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AlarmMonitorReceiver extends BroadcastReceiver {
    private static final String TAG = AlarmMonitorReceiver.class.getSimpleName();
    private static final String MY_HINTCOUNT = "MyFiles";
    private ArrayList<String> data_transfer = new ArrayList<>();
    private ArrayList<String> bool_arraylist = new ArrayList<>();
    public ArrayList<String> temp_list = new ArrayList<>();
    private static final int DELAY = 5000;
    private static final int INTERVAL = 60000;

    PendingIntent getPendingIntent;
    AlarmManager gettime_alarm;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the boot-completed action is handled; any other action is ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Intent myIntent = new Intent(context, GetTime.class);
            // Request code 0 and FLAG_UPDATE_CURRENT on the same GetTime intent give one
            // PendingIntent, so a later setRepeating with it replaces this alarm instead of adding
            // one.
            getPendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The first trigger comes DELAY, 5 s, after this broadcast, then about every INTERVAL,
            // 60 s.
            gettime_alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            /*Restore the repeating GetTime alarm after boot*/
            gettime_alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY, INTERVAL, getPendingIntent);
        }
    }

    /**
     * Formats milliseconds since the epoch as 24-hour HH:mm:ss in the default time zone, so
     * 3:07:09 PM local time becomes 15:07:09.
     */
    private String ConverterHM(long mili) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date(mili));
    }
}

/*
 * Restores the repeating GetTime alarm after the device boots, since scheduled alarms do not
 * survive a restart. Broadcasts with any other action do nothing.
 */
package com.taldetra.eyestrainremove;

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
    PendingIntent getPendingIntent;
    AlarmManager gettime_alarm;

    private ArrayList<String> data_transfer = new ArrayList<String>();
    private ArrayList<String> bool_arraylist = new ArrayList<String>();

    private static final int DELAY = 5000;
    private static final int INTERVAL = 1000 * 60 * 1;
    private static final String MY_HINTCOUNT = "MyFiles";
    public ArrayList<String> temp_list = new ArrayList<String>();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            Intent getTimeIntent = new Intent(context, GetTime.class);
            // Request code 0 with FLAG_UPDATE_CURRENT gives an equal PendingIntent every time, so
            // setRepeating replaces the alarm rather than duplicating it.
            getPendingIntent = PendingIntent.getBroadcast(context, 0, getTimeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            gettime_alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Same values as in Navigation: the alarm fires about every 60000 ms, starting 5000 ms
            // from now.
            gettime_alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY, INTERVAL, getPendingIntent);


        }


    }
    /**
     * Formats a millisecond time as 24-hour HH:mm:ss in the default time zone, for example
     * 13:05:09.
     */
    private String ConverterHM(long mili) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date(mili));
    }

}

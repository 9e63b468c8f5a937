/*
 * Starts the tip scheduler after the device boots. On BOOT_COMPLETED it registers a repeating
 * RTC_WAKEUP alarm that broadcasts to GetTime every INTERVAL, first firing DELAY after this
 * receiver runs. Any other action is ignored.
 */
package com.taldetra.bridaltips;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AlarmMonitorReceiver extends BroadcastReceiver {
    private static final String MY_HINTCOUNT ="MyFiles";
    /**
     * Added to the current RTC time, so the first check comes 5000 ms after the receiver runs.
     */
    private static final int DELAY = 5 * 1000;
    private static final String TAG = AlarmMonitorReceiver.class.getSimpleName();
    /**
     * Sixty seconds, so GetTime runs about once a minute and can compare the current HH:mm with
     * its chosen time.
     */
    private static final int INTERVAL = 60 * 1000;
    private ArrayList<String> data_transfer=new ArrayList<>();
    private ArrayList<String> bool_arraylist=new ArrayList<>();
    public ArrayList<String> temp_list =new ArrayList<>();

    PendingIntent getPendingIntent;
    AlarmManager gettime_alarm;


    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){

                Intent gettime = new Intent(context, GetTime.class);
                // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time,
                // so setRepeating replaces any earlier schedule rather than adding a second one.
                getPendingIntent=PendingIntent.getBroadcast(context,0,gettime,PendingIntent.FLAG_UPDATE_CURRENT);
                gettime_alarm= (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // Since API 19, setRepeating is inexact, so the system may shift or batch these
                // one-minute ticks.
                gettime_alarm.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + DELAY,INTERVAL,getPendingIntent);
            }
           }
    private String ConverterHM(long mili) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date(mili));
     }

}

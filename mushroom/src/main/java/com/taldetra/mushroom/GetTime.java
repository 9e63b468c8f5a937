/*
 * On each broadcast, draws one of six fixed times of day at random. If the current HH:mm equals
 * that time, it sets a one-shot alarm that sends Alarm at once. Navigation fires this receiver
 * about once a minute, so Alarm is only sent on minutes where the draw and the clock agree. Those
 * are only the six listed minutes, each matching with a chance of 1 in 6 per tick.
 */
package com.taldetra.mushroom;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.Time;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class GetTime extends BroadcastReceiver {
    private static final String TAG =GetTime.class.getSimpleName() ;
    PendingIntent pendingIntent;
    AlarmManager am;
    private     long diifer_start_stop;
    /**
     * Holds at most one time, replaced on each draw.
     */
    private ArrayList<String> TimerList = new ArrayList<>();
    private static final String MY_HINTCOUNT = "MyFiles";


    @Override
    public void onReceive(Context context, Intent intent) {
        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        long when = System.currentTimeMillis();
        Log.e(TAG,"when time in service is "+ConverterHM(when));
        // Each draw from 0 to 5 maps to one time; for example, a draw of 2 gives "19:00".
        int choice = RandomList();
        if (choice==0){
            TimerList.clear();
            TimerList.add("11:00");
        }
        else if (choice==1){
            TimerList.clear();
            TimerList.add("08:00");
        }
        else if (choice==2){
            TimerList.clear();
            TimerList.add("19:00");
        }
        else if (choice==3){
            TimerList.clear();
            TimerList.add("13:00");
        }
        else if (choice==4){
            TimerList.clear();
            TimerList.add("15:00");
        }
        else if (choice==5){
            TimerList.clear();
            TimerList.add("20:00");
        }



        for (int i = 0; i < TimerList.size(); i++) {

            Log.e(TAG,"items are"+TimerList.get(i));


        }

        Intent intent1 = new Intent(context, Alarm.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives back the same PendingIntent each time, so
        // a new set replaces any alarm still pending from an earlier match.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Compares at minute precision: a tick at 19:00:37 formats to "19:00" and matches.
        if (TimerList.contains(ConverterHM(when))){
            // The trigger time is the current time, so the alarm fires almost at once.
            am.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
            Log.e(TAG,"Alarm in xiomi started");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Logs the next user-visible alarm clock; alarms scheduled with set are not
                // included in that value.
                Log.e(TAG,"next alarm will be at "+am.getNextAlarmClock());
            }


        }

    }
    private String ConverterHM(long mili) {
        // Uses the device time zone and 24-hour HH:mm with Locale.US, so digits come out in the
        // same ASCII form as the list entries.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        return sdf.format(new Date(mili));
    }


    /**
     * Shuffles 0 to 5 and takes the first element, so each value from 0 to 5 is equally likely.
     */
    public   int RandomList() {

            ArrayList<Integer> listRandom = new ArrayList<Integer>();
            listRandom.clear();

            for (int i = 0; i <= 5; i++) {
                listRandom.add(i);
            }

            Collections.shuffle(listRandom);

        return listRandom.get(0);

    }
}

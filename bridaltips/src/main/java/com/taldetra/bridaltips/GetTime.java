/*
 * Runs on each tick of the repeating alarm and decides whether to post a tip now. Each tick draws
 * one of six clock times at random; if the current HH:mm equals that time, Alarm is scheduled to
 * fire immediately. At one of the six listed minutes a tick triggers with a one-in-six chance, and
 * at any other minute it never triggers.
 */
package com.taldetra.bridaltips;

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

public class GetTime  extends BroadcastReceiver{
    private static final String TAG = GetTime.class.getSimpleName();
    private long diifer_start_stop;
    /**
     * Holds at most one time, because each branch clears the list before adding.
     */
    private ArrayList<String> TimerList =new ArrayList<>();
    private static final String MY_HINTCOUNT ="MyFiles";


    PendingIntent pendingIntent;
    AlarmManager am;


    @Override
    public void onReceive(Context context, Intent intent) {

        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();

        long when = System.currentTimeMillis();
        Log.e(TAG, "when time in service is " + ConverterHM(when));

        // pick one random notification time
        int choice = RandomList();
        if (choice == 0) {
            TimerList.clear();
            TimerList.add("11:00");

        } else if (choice==1) {
            TimerList.clear();
            TimerList.add("08:00");

        } else if (choice==2) {
            TimerList.clear();
            TimerList.add("19:00");

        } else if (choice==3) {
            TimerList.clear();
            TimerList.add("13:00");

        } else if (choice==4) {
            TimerList.clear();
            TimerList.add("15:00");

        } else if (choice==5) {
            TimerList.clear();
            TimerList.add("20:00");
        }

        for (int i = 0; i < TimerList.size(); i++) {

            Log.e(TAG,"items are"+TimerList.get(i));
        }

            Intent intent1 = new Intent(context, Alarm.class);
            // The same request code and FLAG_UPDATE_CURRENT reuse one PendingIntent, so a new set
            // replaces any pending Alarm broadcast instead of queuing another.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent1,PendingIntent.FLAG_UPDATE_CURRENT);
            am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // At 19:00 with choice 2, the list holds "19:00", the strings match and Alarm is set
            // for now; at 19:01 the strings differ and nothing is scheduled.
            if (TimerList.contains(ConverterHM(when))) {

                am.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
                Log.e(TAG,"Alarm in xiomi started");
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                    Log.e(TAG, "next alarm will be at " + am.getNextAlarmClock());
                }
                   }
    }

    private String ConverterHM(long mili) {
        // Uses Latin digits in every locale and the default time zone, matching the 24-hour
        // strings in TimerList.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        return sdf.format(new Date(mili));
    }

    /**
     * Shuffles 0 to 5 and returns the head, so each of the six times has the same chance on every
     * tick.
     */
    public int RandomList(){
        ArrayList<Integer>listRandom=new ArrayList<>();
        listRandom.clear();
        for (int i = 0; i <= 5; i++) {
            listRandom.add(i);
        }
        //shuffle the arraylist
        Collections.shuffle(listRandom);
        return listRandom.get(0);
    }
}

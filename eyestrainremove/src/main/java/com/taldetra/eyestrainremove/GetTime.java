/*
 * Runs on each broadcast and may schedule an alarm. It picks one of six fixed HH:mm times at
 * random. If the current minute, formatted the same way, equals that time, it sets an RTC_WAKEUP
 * alarm for now that broadcasts to Alarm. RandomList supplies the index, and ConverterHM formats
 * both sides of the comparison.
 */
package com.taldetra.eyestrainremove;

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


    AlarmManager am ;
    PendingIntent pendingIntent ;
    private static final String TAG = GetTime.class.getSimpleName();
    private static final String MY_HINTCOUNT = "MyFiles";
    /**
     * Holds at most one time, because each branch below clears the list before adding.
     */
    private ArrayList<String> TimerList = new ArrayList<>();
    private  long diifer_start_stop;
    @Override
    public void onReceive(Context context, Intent mintent) {


        //Creats Time format in Android SDK
        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        //Current time in milliseconds
        long when = System.currentTimeMillis();

        Log.e(TAG, "when time in service is " + ConverterHM(when));
        // Pick one random slot once so exactly one time is chosen
        int randomIndex = RandomList();
        // RandomList returns only 0 to 5, so exactly one branch runs. For example, index 2 leaves
        // TimerList as ["19:00"].
        if(randomIndex == 0 ){
            TimerList.clear();
            TimerList.add("11:00");

        }
        else  if(randomIndex == 1 ){
            TimerList.clear();
            TimerList.add("08:00");

        }
        else  if(randomIndex == 2 ){
            TimerList.clear();
            TimerList.add("19:00");

        }
        else  if(randomIndex == 3 ){
            TimerList.clear();
            TimerList.add("13:00");

        }
        else  if(randomIndex == 4 ){
            TimerList.clear();
            TimerList.add("15:00");

        }
        else  if(randomIndex == 5 ){
            TimerList.clear();
            TimerList.add("20:00");

        }
        for(int i = 0 ;i<TimerList.size() ; i++){

            Log.e(TAG, "items are" + TimerList.get(i));

        }

            Intent intent = new Intent(context, Alarm.class);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same
            // PendingIntent instead of stacking new ones.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

            // The match is to the minute. At 19:00:37 ConverterHM gives "19:00", so the alarm is
            // set only if index 2 was drawn. Even at a listed minute, a single call has a 1 in 6
            // chance.
            if(TimerList.contains(ConverterHM(when))){
                am.set( AlarmManager.RTC_WAKEUP, when , pendingIntent);
                Log.e(TAG, "Alarm in xiomi started");
                // getNextAlarmClock exists only from Lollipop on, hence the version check.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {   Log.e(TAG, "next alarm will be at " + am.getNextAlarmClock()); }
            }


    }
    private String ConverterHM(long mili){
        // HH is the 24-hour clock, so 8 pm formats as "20:00" and matches the list. Locale.US
        // keeps the digits ASCII.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        return sdf.format(new Date(mili));

    }


    public int RandomList(){

        // Shuffles [0..5] and takes the first element, giving a uniform pick among the six
        // indices.
        ArrayList<Integer> listRandom = new ArrayList<>();
        listRandom.clear();
        for(int i=0;i<=5;i++){
            listRandom.add(i);
        }
        Collections.shuffle(listRandom);
        return listRandom.get(0);
    }
}

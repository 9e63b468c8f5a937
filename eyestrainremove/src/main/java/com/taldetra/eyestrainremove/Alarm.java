/*
 * Posts a tip notification each time the broadcast arrives. onReceive stores the context and a
 * timestamp and picks a random large icon. createNotification then reads one of three raw JSON
 * resources chosen at random, picks a random entry from the parsed array and shows its "name" and
 * "description". The file choice is made in readJsonDataFromFile and the entry index in RandomNum,
 * which depends on length having just been set by addMenuItemsFromJson. Every post uses the same
 * id, so a new tip replaces the previous one.
 */
package com.taldetra.eyestrainremove;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alarm extends BroadcastReceiver {
    /**
     * Set in onReceive before createNotification runs; readJsonDataFromFile opens the raw
     * resources through it.
     */
    Context context;
    /**
     * Time of the broadcast, shown as the notification's timestamp.
     */
    long when;
    private static final String TAG = Alarm.class.getSimpleName();
    private Bitmap bitmap;
    /**
     * An instance field that RandomNum clears and refills on each call, so a receiver object that
     * handles more than one call draws from the current list alone.
     */
    ArrayList<Integer> list = new ArrayList<Integer>();
    /**
     * Large-icon choices; onReceive decodes one of them at random.
     */
    private int[] ImageArray = new int[]{
            R.drawable.type3,
            R.drawable.type1,
            R.drawable.type12,

    };
    /**
     * Entry count of the last parsed array, set by addMenuItemsFromJson and read by RandomNum.
     */
    private int length = 0;
    JSONObject menuItemObject;
    JSONArray menuItemsJsonArray;
    String title_str = "";
    String desc_str = "";
    private NotificationManager notifManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        when = System.currentTimeMillis();

        // nextInt(3) gives 0, 1 or 2, so each of the three images is equally likely.
        bitmap = BitmapFactory.decodeResource(context.getResources(),
                ImageArray[new Random().nextInt(ImageArray.length)]);
        this.context = context;
        Log.e(TAG, "Notifcation started");
        createNotification("Olive Oil", context);


    }

    /**
     * Parses the text from readJsonDataFromFile into menuItemsJsonArray and records its size in
     * length. The loop only leaves menuItemObject at the last element. An IOException or
     * JSONException is dropped, and the method then returns whatever menuItemsJsonArray held
     * before (null on a new receiver), with length also unchanged.
     */
    private JSONArray addMenuItemsFromJson() {
        String jsonDataString = null;
        try {
            jsonDataString = readJsonDataFromFile();
            menuItemsJsonArray = new JSONArray(jsonDataString);
            length = menuItemsJsonArray.length();
            for (int i = 0; i < menuItemsJsonArray.length(); ++i) {


                menuItemObject = menuItemsJsonArray.getJSONObject(i);


            }

        } catch (IOException | JSONException e) {
        }

        return menuItemsJsonArray;

    }

    private String readJsonDataFromFile() throws IOException {
        InputStream inputStream = null;
        StringBuilder builder = new StringBuilder();
        // RandomList yields 0, 1 or 2, one for each raw file below, so inputStream is always
        // assigned before it is wrapped.
        int val = RandomList();
        try {

            String jsonDataString = null;

            if (val == 0) {
                inputStream = context.getResources().openRawResource(R.raw.eyestraineng);
            } else if (val == 1) {
                inputStream = context.getResources().openRawResource(R.raw.computer_eyestrain);
            } else if (val == 2) {
                inputStream = context.getResources().openRawResource(R.raw.regular_eyestrain);
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    inputStream, "UTF-8"));
            // Lines are joined without separators, which the JSON parser does not need.
            while ((jsonDataString = bufferedReader.readLine()) != null) {
                builder.append(jsonDataString);
            }
        } finally {
            // The stream is closed even when reading fails, and the IOException still reaches the
            // caller.
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return new String(builder);
    }


    /**
     * Refills list with 0..length-1 (0 alone while length is 0), shuffles it and returns the first
     * element, so it always returns an existing index.
     */
    public int RandomNum() {
        list.clear();

        for (int i = 0; i < Math.max(length, 1); i++) {
            list.add(i);
        }
        Collections.shuffle(list);

        return list.get(0);
    }

    /**
     * Shuffles [0, 1, 2] and returns the first value, so each of the three is equally likely; the
     * result selects the raw file in readJsonDataFromFile.
     */
    public int RandomList() {

        ArrayList<Integer> listRandom = new ArrayList<Integer>();
        listRandom.clear();
        for (int i = 0; i <= 2; i++) {
            listRandom.add(i);
        }
        Collections.shuffle(listRandom);

        return listRandom.get(0);
    }


    public void createNotification(String aMessage, Context context) {

        // A fixed id means each new notification replaces the one shown before.
        final int NOTIFY_ID = 0; // ID of notification
        String id = "Olive Oil";
        String title = "Benefits";


        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }


        NotificationCompat.Builder builder = null;

        try {

            // Must run before RandomNum, which takes its index range from the length this call
            // sets. For example, with a 4-entry file RandomNum returns 0 to 3.
            menuItemsJsonArray = addMenuItemsFromJson();

            JSONObject jsonObject = menuItemsJsonArray.getJSONObject(RandomNum());
            title_str = jsonObject.getString("name");
            desc_str = jsonObject.getString("description");


        } catch (JSONException e) {
            // When "name" or "description" is missing, the title and text keep their values from
            // an earlier call, or empty strings the first time.
            e.printStackTrace();
        }


        // From Android O on, importance and vibration come from the notification channel, which is
        // created once under id and reused afterwards. Older versions take the priority from the
        // builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = notifManager.getNotificationChannel(id);
            if (mChannel == null) {
                mChannel = new NotificationChannel(id, title, importance);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notifManager.createNotificationChannel(mChannel);
            }

            Uri AlarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder = new NotificationCompat.Builder(context, id);
            Intent intent1 = new Intent(context, Navigation.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Tapping opens Navigation. CLEAR_TOP with SINGLE_TOP reuses an instance already at
            // the top instead of stacking another.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, 0);


            // The second setContentTitle overrides the first, so the title shown is title_str and
            // aMessage appears only as the ticker text.
            builder.setContentTitle(aMessage)
                    .setSmallIcon(R.mipmap.icon)
                    .setContentTitle(title_str)
                    .setContentText(desc_str)
                    .setSound(AlarmSound)
                    .setColor(context.getResources().getColor(R.color.colorAccent))
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)
                    .setWhen(when)
                    .setContentIntent(pendingIntent)
                    .setTicker(aMessage)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000});

        } else {


            builder = new NotificationCompat.Builder(context);
            Intent intent1 = new Intent(context, Navigation.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Uri AlarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, 0);

            builder.setContentTitle(aMessage)
                    .setSmallIcon(R.mipmap.icon)
                    .setContentTitle(title_str)
                    .setContentText(desc_str)
                    .setSound(AlarmSound)
                    .setColor(context.getResources().getColor(R.color.colorAccent))
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)
                    .setWhen(when)
                    .setContentIntent(pendingIntent)
                    .setTicker(aMessage)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000})
                    .setPriority(Notification.PRIORITY_HIGH);
        }
        Notification notification = builder.build();
        notifManager.notify(NOTIFY_ID, notification);
    }


}

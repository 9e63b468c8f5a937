/*
 * Each received broadcast posts one high-priority notification. Its large icon is picked at random
 * from three drawables, and its title and text come from a random entry of one of two raw JSON
 * resources, itself picked at random. onReceive stores the context and the time in fields, then
 * createNotification parses the chosen resource through addMenuItemsFromJson and
 * readJsonDataFromFile, which set length; RandomNum then uses that length to pick the entry.
 * Tapping the notification opens Navigation.
 */
package com.taldetra.mushroom;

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
    private static final String TAG = Alarm.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stamped once per broadcast and shown as the notification's time through setWhen.
        when = System.currentTimeMillis();
        // No list has been read yet, so the icon is drawn from ImageArray's own length.
        bitmap = BitmapFactory.decodeResource(context.getResources(), ImageArray[new Random().nextInt(ImageArray.length)]);
        // The context must be stored before createNotification, because readJsonDataFromFile opens
        // resources through this field rather than through the parameter.
        this.context = context;
        Log.e(TAG, "Notifcation started");
        createNotification("Olive Oil", context);
    }

    Context context;
    private NotificationManager notifManager;
    long when;
    ArrayList<Integer> list = new ArrayList<>();
    private Bitmap bitmap;
    /**
     * Drawables for the large icon; the random index in onReceive always falls in 0 to 2.
     */
    private int[] ImageArray = {R.drawable.type3, R.drawable.type1, R.drawable.type12};
    /**
     * Entry count of the most recently parsed JSON array; it stays 0 until a parse succeeds, and
     * RandomNum reads it.
     */
    private int length = 0;
    JSONArray menuItemsJsonArray;
    JSONObject menuItemObject;
    String title_str = "",desc_str = "";
    private JSONArray addMenuItemsFromJson() {
        try {
            String jsonDataString = readJsonDataFromFile();
            menuItemsJsonArray = new JSONArray(jsonDataString);
            // length is stored here so that RandomNum draws an index valid for this array; on an
            // IOException or JSONException the fields keep whatever an earlier call on this
            // instance set.
            length = menuItemsJsonArray.length();
            for(int i = 0; i <menuItemsJsonArray.length(); ++i) {
                menuItemObject  = menuItemsJsonArray.getJSONObject(i);
            }
        } catch (IOException | JSONException ex) {
        }
        return  menuItemsJsonArray;
    }
    private String readJsonDataFromFile() throws IOException {

        InputStream inputStream = null;
        StringBuilder builder = new StringBuilder();
        // val is 0 or 1, so one of the two resources is always opened, each with equal chance.
        int val = RandomList();
        try {
            String jsonDataString = null;
            if(val == 0) {
                inputStream = context.getResources().openRawResource(R.raw.mushoom);
            }else if(val == 1) {
                inputStream = context.getResources().openRawResource(R.raw.mushoom_recipe);
            }
            // Lines are joined without separators, which keeps the JSON intact because line breaks
            // only act as whitespace between tokens.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((jsonDataString = bufferedReader.readLine()) != null) {
                builder.append(jsonDataString);
            }
        } finally {
            // The stream is closed even if reading fails, and the IOException still reaches
            // addMenuItemsFromJson.
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return new String(builder);
    }
    /**
     * Returns a shuffled value from 0 to length-1 (0 while length is 0). The list is a field that
     * is cleared and refilled on each call.
     */
    public int RandomNum()
    {
        list.clear();
        // Example: with length 3 the list is [0, 1, 2] before shuffling, and its first element is
        // returned.
        for (int i = 0; i < Math.max(length, 1); i++) {
            list.add(i);
        }
        Collections.shuffle(list);
        return list.get(0);
    }
    public int RandomList()
    {
        ArrayList<Integer> listRandom = new ArrayList<>();
        listRandom.clear();
        // Two entries, 0 and 1, so after shuffling each one is returned with equal chance.
        for (int i = 0; i <= 1; i++) {
            listRandom.add(i);
        }
        Collections.shuffle(listRandom);
        return listRandom.get(0);
    }
    public void createNotification(String aMessage, Context context) {
        final String NOTIFICATION_CHANNEL_ID = "Olive Oil";
        final String notf = "Benefits";
        // The manager is looked up once and cached for later calls on this instance.
        if (notifManager == null) {
            notifManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // addMenuItemsFromJson runs before RandomNum in the expression below, because Java
        // evaluates the call target before its argument, so length already holds the size of the
        // file just read.
        try {
            // A JSONException is caught, leaving the title and text from the previous run or
            // empty.
            JSONObject jsonObject = addMenuItemsFromJson().getJSONObject(RandomNum());
            title_str= jsonObject.getString("name");
            desc_str = jsonObject.getString("description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = notifManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
            // The channel is created only when it is missing; the system fixes its importance and
            // vibration pattern after creation, so edits here take effect only where the channel
            // does not exist yet.
            if (mChannel == null) {
                mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, notf, importance);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notifManager.createNotificationChannel(mChannel);
            }
            Uri AlarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            // CLEAR_TOP with SINGLE_TOP reuses a Navigation already at the top of its task instead
            // of stacking a new one.
            Intent intent = new Intent(context, Navigation.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            // setContentTitle is called twice and the later value, title_str, is the one shown;
            // aMessage appears only as the ticker.
            builder.setContentTitle(aMessage)                            // required
                    .setSmallIcon(R.mipmap.icon)   // required
                    .setContentTitle(title_str)
                    .setContentText(desc_str) // required
                    .setSound(AlarmSound)
                    .setColor(context.getResources().getColor(R.color.colorAccent))
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)
                    .setWhen(when)
                    .setContentIntent(pendingIntent)
                    .setTicker(aMessage)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000});
        } else {
            // Below API 26 there are no channels, so the builder takes no channel id and urgency
            // comes from setPriority at the end of the chain.
            builder = new NotificationCompat.Builder(context);
            Intent intent = new Intent(context, Navigation.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Uri AlarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            builder.setContentTitle(aMessage)                            // required
                    .setSmallIcon(R.mipmap.icon)   // required
                    .setContentTitle(title_str)
                    .setContentText(desc_str) // required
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
        // The fixed id 0 makes each alarm replace the notification still shown from the previous
        // one.
        notifManager.notify(0, notification);
    }
}

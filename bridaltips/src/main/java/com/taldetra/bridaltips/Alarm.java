/*
 * Posts one tip notification each time this broadcast arrives. onReceive stamps the time, picks a
 * large icon at random and stores the context, then calls createNotification. createNotification
 * asks addMenuItemsFromJson for a tip array; that method parses one of three raw JSON files, which
 * readJsonDataFromFile chooses through RandomList, and records the array's length. RandomNum then
 * picks an index below that length, and the entry's name and description become the notification's
 * title and text. The fields context, when, bitmap, length and the two strings carry state between
 * these calls, so context must be stored before any JSON is read.
 */
package com.taldetra.bridaltips;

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
    /**
     * Holds the last parsed tip array and is what addMenuItemsFromJson returns; when a read or
     * parse throws, it keeps its previous value, which is null on the first call.
     */
    JSONArray menuItemsJsonArray;
    /**
     * Overwritten for each entry during parsing, so afterwards it holds only the array's last
     * object.
     */
    JSONObject menuItemObject;
    private NotificationManager notifManager;
    Context context;
    private Bitmap bitmap;
    long when;
    /**
     * Title and text of the notification; they start empty and keep the previous tip when the
     * lookup in createNotification throws JSONException.
     */
    String title_str="", desc_str="";
    /**
     * Shuffle buffer that RandomNum refills on every call, so earlier contents never leak into a
     * pick.
     */
    ArrayList<Integer> list = new ArrayList<>();
    /**
     * Large-icon choices; onReceive picks one of these three drawables with equal chance.
     */
    private int[] ImageArray = {R.drawable.benefit1, R.drawable.benefit6, R.drawable.benefit4};
    /**
     * Entry count of the last parsed array; it stays 0 until a parse succeeds, and RandomNum then
     * returns 0.
     */
    private int length=0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Captured once so the notification's timestamp is the moment the broadcast arrived, not
        // when building finishes.
        when=System.currentTimeMillis();
        // No list has been read yet, so the icon is drawn from ImageArray's own length.
        bitmap = BitmapFactory.decodeResource(context.getResources(), ImageArray[new Random().nextInt(ImageArray.length)]);
        // Must be set before createNotification, because readJsonDataFromFile opens the raw
        // resources through this field rather than the parameter.
        this.context=context;
        Log.e(TAG,"Notifcation started");
        createNotification("Olive Oil", context);
    }

    /**
     * Both exceptions are swallowed, so on failure the method returns whatever array and length
     * the previous call left, or null and 0 on a first call.
     */
    private JSONArray addMenuItemsFromJson() {
        try {
            String jsonDataString = readJsonDataFromFile();
            menuItemsJsonArray = new JSONArray(jsonDataString);
            // Sets the range RandomNum draws from: the indexes 0..length-1.
            length=menuItemsJsonArray.length();
            for (int i = 0; i < menuItemsJsonArray.length(); ++i) {
               menuItemObject = menuItemsJsonArray.getJSONObject(i);
            }
        } catch (IOException | JSONException exception) {

        }
        return menuItemsJsonArray;
    }

    /**
     * Joins the resource line by line without the line breaks; JSON allows whitespace between
     * tokens, so dropping the breaks does not change the parse.
     */
    private String readJsonDataFromFile() throws IOException {

        InputStream inputStream = null;
        StringBuilder builder = new StringBuilder();

        try {
            String jsonDataString = null;
            // RandomList only returns 0, 1 or 2, and each value has a branch, so inputStream is
            // always set before the reader wraps it.
            int val = RandomList();
            if (val == 0) {
                inputStream = context.getResources().openRawResource(R.raw.ttips);
            } else if (val == 1) {
                inputStream = context.getResources().openRawResource(R.raw.tips_hindi);
            } else if (val == 2) {
                inputStream = context.getResources().openRawResource(R.raw.marryme);
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((jsonDataString = bufferedReader.readLine()) != null) {
                builder.append(jsonDataString);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return new String(builder);
    }


    /**
     * Refills the shared list with 0..length-1 (0 alone while length is 0) on every call, so the
     * pick is always an index of the list read last.
     */
    public int RandomNum() {
        list.clear();
        //populate the arraylist
        for (int i = 0; i < Math.max(length, 1); i++) {
            list.add(i);
        }
        //shuffle the arraylist
        Collections.shuffle(list);
        return list.get(0);
    }

    /**
     * Shuffles [0, 1, 2] and returns the head, giving each file a one-in-three chance; a shuffle
     * to [2, 0, 1] returns 2, which selects marryme in readJsonDataFromFile.
     */
    public int RandomList(){
        ArrayList<Integer>listRandom=new ArrayList<>();
        listRandom.clear();
        for (int i = 0; i <= 2; i++) {
            listRandom.add(i);
        }
        //shuffle the arraylist
        Collections.shuffle(listRandom);
        return listRandom.get(0);
    }


    /**
     * aMessage is set as the initial content title and as the ticker, but the later
     * setContentTitle(title_str) replaces the title, so only the ticker keeps it.
     */
    public void createNotification(String aMessage, Context context) {
        // Reusing one ID makes each new notification replace the one still shown instead of adding
        // another.
        final int NOTIFY_ID = 0; // ID of notification
        String id = "Olive Oil"; // default_channel_id
        String title = "Benefits"; // Default Channel
        Intent intent;
        PendingIntent pendingIntent;
        Uri AlarmSound=null;
        NotificationCompat.Builder builder;
        // Fetched lazily and then kept in the field for later calls on this instance.
        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            JSONArray jsonArray = addMenuItemsFromJson();
            // A JSONException is caught below and leaves title_str and desc_str
            // at their earlier values; a null array would throw NullPointerException instead,
            // which is not caught.
            JSONObject jsonObject = jsonArray.getJSONObject(RandomNum());
             title_str = jsonObject.getString("name");
             desc_str = jsonObject.getString("description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // From API 26 on, a notification needs a channel. The channel is created only when it is
        // absent, because the system fixes a channel's importance and vibration once the channel
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = notifManager.getNotificationChannel(id);
            if (mChannel == null) {
                mChannel = new NotificationChannel(id, title, importance);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                notifManager.createNotificationChannel(mChannel);
            }
             AlarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            builder = new NotificationCompat.Builder(context, id);
            intent = new Intent(context, Navigation.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 and no flags; tapping opens Navigation, and CLEAR_TOP with SINGLE_TOP
            // reuses an existing Navigation instance instead of stacking a new one.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            builder.setContentTitle(aMessage)                            // required
                    .setSmallIcon(R.mipmap.icon)                                   // required
                    .setContentTitle(title_str)
                    .setContentText(desc_str)
                    .setSound(AlarmSound)
                    .setColor(context.getResources().getColor(R.color.colorAccent))
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)// Automatically delete the notification
                    .setWhen(when)
                    .setContentIntent(pendingIntent)
                    .setTicker(aMessage)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000});
        } else {
            // Below API 26 there are no channels, so setPriority(PRIORITY_HIGH) on this branch
            // plays the role that channel importance plays above.
            builder = new NotificationCompat.Builder(context);
            intent = new Intent(context, Navigation.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
             AlarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            builder.setContentTitle(aMessage)
                    .setSmallIcon(R.mipmap.icon)                                   // required
                    .setContentTitle(title_str)
                    .setContentText(desc_str)
                    .setSound(AlarmSound)
                    .setColor(context.getResources().getColor(R.color.colorAccent))
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)// Automatically delete the notification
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

/*
 * Turns system broadcasts into a local "connected" or "disconnected" status for the app. A
 * broadcast with the custom action only shows a toast. Any other action triggers a check of the
 * active network, and the result is sent through LocalBroadcastManager under the custom action
 * with a "Status" extra.
 */
package com.taldetra.mushroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

public class ConnectivtiyReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("API123", "" + intent.getAction());

        boolean isConnected = true;

        if(intent.getAction().equals("com.taldetra.oliveoil.SOME_ACTION")) {
            Toast.makeText(context, "SOME_ACTION is received", Toast.LENGTH_LONG).show();
        } else {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network that is connected or still connecting counts as connected; no active
            // network (null) counts as disconnected.
            isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
            if(isConnected){
                try{
                    sendMessageToActivity(context,"connected");
                }catch (Exception ne){
                    ne.printStackTrace();
                }
            }
            else {
                sendMessageToActivity(context,"disconnected");
            }
        }
    }

    /**
     * Uses the same action string as Navigation's local filter, so Navigation's mMessageReceiver
     * gets this "Status" extra.
     */
    private static void sendMessageToActivity(Context c, String msg) {
        Intent intent = new Intent("com.taldetra.oliveoil.SOME_ACTION");
        intent.putExtra("Status", msg);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }


}

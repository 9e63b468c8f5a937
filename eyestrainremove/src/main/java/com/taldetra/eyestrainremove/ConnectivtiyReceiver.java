/*
 * Turns system broadcasts into an in-app connectivity status. For any action other than the custom
 * action string, it reads the active network and sends a local broadcast with that same custom
 * action, carrying a "Status" extra of "connected" or "disconnected". A broadcast that arrives
 * with the custom action only shows a toast.
 */
package com.taldetra.eyestrainremove;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

public class ConnectivtiyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("API123",intent.getAction()+"");
        // This is the action that sendMessageToActivity emits, so this branch handles a status
        // message instead of checking connectivity again.
        if(intent.getAction().equals("com.taldetra.oliveoil.SOME_ACTION")){
            Toast.makeText(context, "SOME_ACTION is received", Toast.LENGTH_LONG).show();
        }else {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // With no active network at all, activeNetwork is null and the result is
            // "disconnected". A network that is neither connected nor connecting gives the same
            // result.
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                try {
                    sendMessageToActivity(context, "connected");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sendMessageToActivity(context, "disconnected");

            }
        }

    }
    private static void sendMessageToActivity(Context context, String msg) {
        // This reuses the action string tested in onReceive, so receivers listening for it get the
        // status.
        Intent intent = new Intent("com.taldetra.oliveoil.SOME_ACTION");
// You can also include some extra data.
        intent.putExtra("Status", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

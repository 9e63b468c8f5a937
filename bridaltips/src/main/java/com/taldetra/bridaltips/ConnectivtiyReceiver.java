/*
 * Turns system connectivity broadcasts into a local broadcast whose "Status" extra is "connected"
 * or "disconnected", depending on the active network. An incoming intent with the custom action
 * that this class sends only shows a toast and does not trigger a connectivity check.
 */
package com.taldetra.bridaltips;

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

        boolean isConnected;
        Log.d("API123",""+intent.getAction());
        if (intent.getAction().equals( "com.taldetra.oliveoil.SOME_ACTION" )) {

            Toast.makeText(context,"SOME_ACTION is received",Toast.LENGTH_LONG).show();
        }
        else
        {   ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // No active network counts as disconnected; a network that is still connecting already
            // counts as connected.
            isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();

            if (isConnected) {

                try {

                    sendMessageToActivity(context, "connected");
                }
                catch (Exception e) {

                    e.printStackTrace();
                }

            } else {

                sendMessageToActivity(context, "disconnected");
            }
        }

    }


    private static void sendMessageToActivity(Context context,String msg) {

        Intent intent = new Intent("com.taldetra.oliveoil.SOME_ACTION");
        // You can also include some extra data.
        intent.putExtra("Status", msg);
        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // there for this action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }
}

package com.taldetra.mushroom.common.logger;

/**
 * Writes each line to android.util.Log.
 */
public class Log {

    public static void e(String tag, String msg) {
        // Drops the int byte count that android.util.Log.e returns.
        android.util.Log.e(tag, msg);
    }
}

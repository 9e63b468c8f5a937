package com.taldetra.bridaltips.common.logger;

/**
 * Hands each line to its LogNode, which writes to android.util.Log.
 */
public class Log {

    /**
     * One static node serves every caller, so all lines go through this single println.
     */
    private static LogNode mLogNode = new LogNode() {
        @Override
        public void println(int priority, String tag, String msg, Throwable tr) {
            android.util.Log.println(priority, tag, msg);
        }
    };

    /**
     * Logs at ERROR priority with no throwable attached.
     */
    public static void e(String tag, String msg) {
        mLogNode.println(android.util.Log.ERROR, tag, msg, null);
    }
}

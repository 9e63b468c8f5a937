/*
 * Receives one log entry as a priority, a tag, a message and a throwable.
 */
package com.taldetra.eyestrainremove.common.logger;

public interface LogNode {

    public void println(int priority, String tag, String msg, Throwable tr);
}

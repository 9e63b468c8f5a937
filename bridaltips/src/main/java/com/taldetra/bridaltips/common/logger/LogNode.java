/*
 * Single-method interface that takes one log message with priority, tag and throwable.
 */
package com.taldetra.bridaltips.common.logger;

public interface LogNode {

    public void println(int priority, String tag, String msg, Throwable tr);

}

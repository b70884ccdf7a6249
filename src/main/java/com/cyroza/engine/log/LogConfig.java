/*
 * Settings one ability supplies to logging; LogManager flushes its buffer every getLogLimit()
 * lines, and LogCollector keeps ten times that many lines per file.
 */
package com.cyroza.engine.log;

import android.content.Context;

/** Log settings of one engine ability. */
public interface LogConfig {

    String getProfileLogTag();

    String buildProfileLog(Context context);

    String getExceptionLogTag();

    String buildExceptionLog(Context context);

    String getNativeLogPath();

    int getLogLimit();

    LogHandler createLogHandler();

    String getLogDirectory();

    String getLogExtra();
}

// Stand-in for a crash-reporting library internal (not served): logger; d logs at debug, w at warning level.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public final class Logger {
    public static final Logger DEFAULT_LOGGER = new Logger("FirebaseCrashlytics");

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        // This always logs, whereas the library first checks Log.isLoggable for debug.
        Log.d(tag, message);
    }

    public void w(String message) {
        Log.w(tag, message);
    }
}

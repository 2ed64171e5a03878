// Stand-in for a crash-reporting library internal (not served): analytics event logger; logEvent(name, params) logs one event.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}

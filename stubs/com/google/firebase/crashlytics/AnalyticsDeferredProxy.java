// Stand-in for a crash-reporting library internal (not served): deferred analytics proxy; events go to analyticsEventLogger.
package com.google.firebase.crashlytics;

import app.ui.ScrollAndReportHandler;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

public final class AnalyticsDeferredProxy {
    public volatile AnalyticsEventLogger analyticsEventLogger = (name, params) -> { };

    public AnalyticsEventLogger getAnalyticsEventLogger() {
        return new ScrollAndReportHandler(this);
    }
}

/*
 * Hosts three unrelated callbacks that share one constructor argument, which each callback reads
 * as a different type. On scroll it switches a view's elevation between 20 and 0, depending on
 * whether the content is scrolled away from the top. As an analytics logger it forwards each event
 * to the logger held by a deferred proxy. As a task continuation it handles the outcome of
 * enqueueing a crash report, deletes the report file on success, and returns whether the enqueue
 * worked.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import java.io.File;
import java.util.Objects;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

/**
 * One handler serves three callbacks, and target must match the one in use: a View for scrolling,
 * an AnalyticsDeferredProxy for logEvent, and a SessionReportingCoordinator for then. Any other type makes the cast throw.
 */
public final class ScrollAndReportHandler implements NestedScrollView.OnScrollChangeListener, AnalyticsEventLogger, Continuation {
    public final Object target;

    public ScrollAndReportHandler(Object target) {
        this.target = target;
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Raise the view while the content is scrolled, flatten it again at the top
        View view = (View) this.target;
        if (scrollY > 0) {
            // Elevation is set only when it differs, so a stream of scroll events does not
            // reassign it each time.
            if (ViewCompat.getElevation(view) != 20.0f) {
                ViewCompat.setElevation(view, 20.0f);
                return;
            }
        }
        // A scrollY below zero matches neither branch and leaves the elevation unchanged.
        if (scrollY == 0) {
            if (ViewCompat.getElevation(view) != 0.0f) {
                ViewCompat.setElevation(view, 0.0f);
            }
        }
    }

    /**
     * The proxy's logger field is read on every call, so a logger later swapped into the proxy
     * receives the events that follow.
     */
    @Override // com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
    public void logEvent(String name, Bundle params) {
        ((AnalyticsDeferredProxy) this.target).analyticsEventLogger.logEvent(name, params);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // The coordinator is only checked for null; the rest of the method does not use it.
        Objects.requireNonNull((SessionReportingCoordinator) this.target);
        boolean success;
        if (task.isSuccessful()) {
            CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
            Logger logger = Logger.DEFAULT_LOGGER;
            logger.d("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
            File file = report.getReportFile();
            // The file is removed once the report is enqueued; a failed delete is only logged and
            // still counts as success.
            if (file.delete()) {
                logger.d("Deleted report file: " + file.getPath());
            } else {
                logger.w("Crashlytics could not delete report file: " + file.getPath());
            }
            success = true;
        } else {
            // The task's exception is logged as a warning, not rethrown, and the continuation
            // reports false.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            success = false;
        }
        // The boolean is boxed and becomes the result of the task this continuation produces.
        return success;
    }
}

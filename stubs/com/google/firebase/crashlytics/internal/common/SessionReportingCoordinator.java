// Stand-in for a crash-reporting library internal (not served): session reporting coordinator; whenReportEnqueued(task) hands the enqueue task to ScrollAndReportHandler.
package com.google.firebase.crashlytics.internal.common;

import app.ui.ScrollAndReportHandler;
import com.google.android.gms.tasks.Task;

public final class SessionReportingCoordinator {
    @SuppressWarnings("unchecked")
    public Task<Boolean> whenReportEnqueued(Task<CrashlyticsReportWithSessionId> enqueued) {
        return enqueued.continueWith(new ScrollAndReportHandler(this));
    }
}

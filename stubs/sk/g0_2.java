// Stand-in (the crash-reporting library's internals are not served by any registry): its session reporting
// coordinator. a(task) continues a report's enqueue task with ScrollAndReportHandler, which deletes the report
// file once the report is enqueued and keeps it when enqueueing failed.
package sk;

import app.ui.ScrollAndReportHandler;
import com.google.android.gms.tasks.Task;

public final class g0_2 {
    @SuppressWarnings("unchecked")
    public Task<Boolean> a(Task<x_2> enqueued) {
        return enqueued.continueWith(new ScrollAndReportHandler(this));
    }
}

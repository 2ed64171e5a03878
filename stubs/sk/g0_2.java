// Stand-in for a crash-reporting library internal (not served): session reporting coordinator; a(task) hands the enqueue task to ScrollAndReportHandler.
package sk;

import app.ui.ScrollAndReportHandler;
import com.google.android.gms.tasks.Task;

public final class g0_2 {
    @SuppressWarnings("unchecked")
    public Task<Boolean> a(Task<x_2> enqueued) {
        return enqueued.continueWith(new ScrollAndReportHandler(this));
    }
}

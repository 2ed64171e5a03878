// Stand-in for a crash-reporting library internal (not served): deferred analytics proxy; events go to the logger in b.
package ok;

import app.ui.ScrollAndReportHandler;

public final class a_2 {
    public volatile qk.a_2 b = (name, params) -> { };

    public qk.a_2 a() {
        return new ScrollAndReportHandler(this);
    }
}

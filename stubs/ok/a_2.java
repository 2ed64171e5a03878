// Stand-in (the crash-reporting library's internals are not served by any registry): its deferred analytics
// proxy. Events go to the logger in b, which drops them until analytics is available and sets its own.
package ok;

import app.ui.ScrollAndReportHandler;

public final class a_2 {
    public volatile qk.a_2 b = (name, params) -> { };

    /** The logger handed out to callers: each event goes to whatever b holds when it is logged. */
    public qk.a_2 a() {
        return new ScrollAndReportHandler(this);
    }
}

// Stand-in for a crash-reporting library internal (not served): a report to send: session id (c) and report file (b).
package sk;

import java.io.File;

public final class x_2 {
    private final String sessionId;
    private final File reportFile;

    public x_2(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String c() {
        return sessionId;
    }

    public File b() {
        return reportFile;
    }
}

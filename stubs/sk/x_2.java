// Stand-in (the crash-reporting library's internals are not served by any registry): a crash report waiting
// to be sent, with its session id (c) and the file it is stored in (b).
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

// Stand-in (the crash-reporting library's internals are not served by any registry): its analytics event
// logger interface, under the name ScrollAndReportHandler uses. b(name, params) logs one analytics event.
package qk;

import android.os.Bundle;

public interface a_2 {
    void b(String name, Bundle params);
}

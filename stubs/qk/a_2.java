// Stand-in for a crash-reporting library internal (not served): analytics event logger; b(name, params) logs one event.
package qk;

import android.os.Bundle;

public interface a_2 {
    void b(String name, Bundle params);
}

// Stand-in for a crash-reporting library internal (not served): logger E; c logs at debug, f at warning level.
package d1;

import android.util.Log;

public final class a_2 {
    public static final a_2 E = new a_2("FirebaseCrashlytics");

    private final String tag;

    public a_2(String tag) {
        this.tag = tag;
    }

    public void c(String message) {
        Log.d(tag, message);
    }

    public void f(String message) {
        Log.w(tag, message);
    }
}

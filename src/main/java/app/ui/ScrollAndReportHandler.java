package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.f_2;
import androidx.core.widget.NestedScrollView;

import java.io.File;
import java.util.Objects;
import java.util.WeakHashMap;

import k0.b0_2;
import k0.y;

import si.g_2;

import sk.g0_2;
import sk.x_2;

/**
 * One handler serves three callbacks, and target must match the one in use: a View for scrolling,
 * an ok.a_2 for b, and a g0_2 for e. Any other type makes the cast throw.
 */
public final class ScrollAndReportHandler implements NestedScrollView.OnScrollChangeListener, qk.a_2, si.a_2 {
    public final Object target;

    public ScrollAndReportHandler(Object target) {
        this.target = target;
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Raise the view while the content is scrolled, flatten it again at the top
        View view = (View) this.target;
        // Negative scrollY changes nothing. When the elevation is already 20, this falls through,
        // and the zero check below skips too.
        if (scrollY > 0) {
            WeakHashMap<View, b0_2> weakHashMap = y.a;
            if (y.i_2.i(view) != 20.0f) {
                y.i_2.s(view, 20.0f);
                return;
            }
        }
        if (scrollY == 0) {
            WeakHashMap<View, b0_2> weakHashMap2 = y.a;
            if (y.i_2.i(view) != 0.0f) {
                y.i_2.s(view, 0.0f);
            }
        }
    }

    @Override // qk.a_2
    public void b(String str, Bundle bundle) {
        ((ok.a_2) this.target).b.b(str, bundle);
    }

    @Override // si.a_2
    public Object e(g_2 task) {
        Objects.requireNonNull((g0_2) this.target);
        boolean success;
        if (task.m()) {
            x_2 report = (x_2) task.i();
            d1.a_2 logger = d1.a_2.E;
            logger.c(f_2.a("Crashlytics report successfully enqueued to DataTransport: ").append(report.c()).toString());
            File file = report.b();
            // The file is deleted only after a successful enqueue. A failed delete is logged, but
            // the result still counts as success.
            if (file.delete()) {
                logger.c(f_2.a("Deleted report file: ").append(file.getPath()).toString());
            } else {
                logger.f(f_2.a("Crashlytics could not delete report file: ").append(file.getPath()).toString());
            }
            success = true;
        } else {
            // On failure the report file is left in place and false is returned.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.h());
            success = false;
        }
        return success;
    }
}

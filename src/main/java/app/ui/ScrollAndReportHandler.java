package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import java.io.File;
import java.util.Objects;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import sk.g0_2;
import sk.x_2;

/**
 * One handler serves three callbacks, and target must match the one in use: a View for scrolling,
 * an ok.a_2 for b, and a g0_2 for then. Any other type makes the cast throw.
 */
public final class ScrollAndReportHandler implements NestedScrollView.OnScrollChangeListener, qk.a_2, Continuation {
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
            if (ViewCompat.getElevation(view) != 20.0f) {
                ViewCompat.setElevation(view, 20.0f);
                return;
            }
        }
        if (scrollY == 0) {
            if (ViewCompat.getElevation(view) != 0.0f) {
                ViewCompat.setElevation(view, 0.0f);
            }
        }
    }

    @Override // qk.a_2
    public void b(String str, Bundle bundle) {
        ((ok.a_2) this.target).b.b(str, bundle);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        Objects.requireNonNull((g0_2) this.target);
        boolean success;
        if (task.isSuccessful()) {
            x_2 report = (x_2) task.getResult();
            d1.a_2 logger = d1.a_2.E;
            logger.c("Crashlytics report successfully enqueued to DataTransport: " + report.c());
            File file = report.b();
            // The file is deleted only after a successful enqueue. A failed delete is logged, but
            // the result still counts as success.
            if (file.delete()) {
                logger.c("Deleted report file: " + file.getPath());
            } else {
                logger.f("Crashlytics could not delete report file: " + file.getPath());
            }
            success = true;
        } else {
            // On failure the report file is left in place and false is returned.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            success = false;
        }
        return success;
    }
}

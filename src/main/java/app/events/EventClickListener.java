/*
 * Sends a tap on an event details row to one of three view model slots. The action code given at
 * construction picks primary (1), secondary (2) or tertiary (3), and the holder's current event is
 * set on that slot so its observers react. Any other code, or a holder with no view model, does
 * nothing.
 */
package app.events;

import android.view.View;

import app.events.model.Event;
import app.events.ui.EventDetailsViewHolder;
import app.events.ui.EventViewHolder;
import app.events.viewmodel.EventsViewModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class EventClickListener implements View.OnClickListener {
    public final ClickTarget target;
    public final int action;

    public EventClickListener(ClickTarget target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ClickTarget clickTarget = this.target;
        int i = this.action;
        // The target is cast to EventDetailsViewHolder, so a listener built with any other
        // ClickTarget throws ClassCastException on its first click.
        EventViewHolder holder = (EventDetailsViewHolder) clickTarget;
        Objects.requireNonNull(holder);
        // Event and view model are read from the holder at click time, so a holder that has been
        // bound again reports its current event.
        Event event = holder.event;
        EventsViewModel viewModel = holder.viewModel;
        // z only records whether the view model exists, and each branch sets it before using the
        // view model.
        boolean z = false;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return;
                }
                if (viewModel != null) {
                    z = true;
                }
                if (z) {
                    Intrinsics.checkNotNullParameter(event, "event");
                    viewModel.tertiaryAction.setValue(event);
                    return;
                }
                return;
            } else if (viewModel != null) {
                z = true;
            }
            if (z) {
                Intrinsics.checkNotNullParameter(event, "event");
                viewModel.secondaryAction.setValue(event);
                return;
            }
            return;
        }
        if (viewModel != null) {
            z = true;
        }
        if (z) {
            Intrinsics.checkNotNullParameter(event, "event");
            viewModel.primaryAction.setValue(event);
        }
    }

    public interface ClickTarget {
    }
}

package app.events;

import app.events.ui.EventSchedulerLayoutView;
import app.events.viewmodel.EventsViewModel;

import xm.a_2;

public final class EventCallback implements a_2 {
    public final Target target;

    public interface Target {
    }

    public EventCallback(Target target, int i) {
        this.target = target;
    }

    @Override
    public final Object b() {
        // target is cast to EventSchedulerLayoutView. With no view model yet, the close callback
        // is skipped; the method always returns null.
        EventsViewModel viewModel = ((EventSchedulerLayoutView) this.target).viewModel;
        if (viewModel != null) {
            viewModel.callbacks.onClose.b();
        }
        return null;
    }
}

package app.events;

import app.events.ui.EventSchedulerLayoutView;
import app.events.viewmodel.EventsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EventCallback implements Function0<Unit> {
    public final Target target;

    public interface Target {
    }

    public EventCallback(Target target, int i) {
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        // target is cast to EventSchedulerLayoutView. With no view model yet, the close callback
        // is skipped.
        EventsViewModel viewModel = ((EventSchedulerLayoutView) this.target).viewModel;
        if (viewModel != null) {
            viewModel.callbacks.onClose.invoke();
        }
        return null;
    }
}

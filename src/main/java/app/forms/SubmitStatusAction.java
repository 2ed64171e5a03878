/*
 * Implements a suspend lambda's Function2 shape by hand. Each status is posted to the view model's
 * submitStatus, and the call returns Unit without suspending. postValue allows it to run off the
 * main thread.
 */
package app.forms;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import resource.Resource;

/** The onEach action of a submission: publishes each status the server's answer goes through. */
public final class SubmitStatusAction implements Function2<Resource<Object>, Continuation<? super Unit>, Object> {

    public final FormsViewModel viewModel;

    public SubmitStatusAction(FormsViewModel viewModel, Continuation<? super Unit> continuation) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Resource<Object> status, Continuation<? super Unit> continuation) {
        viewModel.submitStatus.postValue(status);
        return Unit.INSTANCE;
    }
}

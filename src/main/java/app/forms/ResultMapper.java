/*
 * Maps a string key to LiveData of the form loaded from the view model's repository. Each apply
 * call builds a new GetFormFlow, and the returned LiveData collects that flow while it has active
 * observers.
 */
package app.forms;

import androidx.arch.core.util.Function;
import androidx.lifecycle.FlowLiveDataConversions;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import formrepository.FormsRepository;
import formrepository.GetFormFlow;

public final class ResultMapper implements Function {

    public final FormsViewModel viewModel;

    public ResultMapper(FormsViewModel formsViewModel) {
        this.viewModel = formsViewModel;
    }

    @Override
    public final Object apply(Object from) {
        FormsViewModel viewModel = this.viewModel;
        // The input must be a String: anything else fails the cast, and null fails the check two
        // lines below.
        String it = (String) from;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        FormsRepository repository = viewModel.repository;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Objects.requireNonNull(repository);
        return FlowLiveDataConversions.asLiveData(new GetFormFlow(repository, it).flow);
    }
}

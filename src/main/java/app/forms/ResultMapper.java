package app.forms;

import java.util.Objects;

import formrepository.FormsRepository;
import formrepository.GetFormFlow;

/**
 * Each incoming form string starts a new GetFormFlow for that string. A null repository throws
 * NullPointerException.
 */
public final class ResultMapper implements m.a_2 {

    public final FormsViewModel viewModel;

    public ResultMapper(FormsViewModel formsViewModel) {
        this.viewModel = formsViewModel;
    }

    @Override
    public final Object a(Object from) {
        FormsViewModel viewModel = this.viewModel;
        String it = (String) from;
        ym.i_2.e(viewModel, "this$0");
        FormsRepository repository = viewModel.repository;
        ym.i_2.d(it, "it");
        Objects.requireNonNull(repository);
        return androidx.lifecycle.o_2.d(new GetFormFlow(repository, it).flow, null, 0L, 3);
    }
}

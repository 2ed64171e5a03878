/*
 * Submits a filled form. It marks the view model as loading, then merges the builder's answers
 * into one property map keyed by answer name. It wraps that map as a section holding properties
 * and sends it to the form's submit URL. The resulting flow of Resource values is collected in the
 * view model's scope, and SubmitStatusAction handles each emitted status.
 */
package app.forms;

import android.view.View;

import com.branelor.media.forms.ui.FormsFragment;

import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import formmodel.Form;

import formrepository.FormsRepository;
import formrepository.SubmitFormFlow;

import formresult.FormResult;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import resource.Resource;

public final class SubmitClickListener implements View.OnClickListener {

    public final FormsFragment fragment;
    public final FormsBuilder formsBuilder;
    public final Form form;

    public SubmitClickListener(FormsFragment formsFragment, FormsBuilder formsBuilder, Form form) {
        this.fragment = formsFragment;
        this.formsBuilder = formsBuilder;
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        FormsFragment formsFragment = this.fragment;
        FormsBuilder formsBuilder = this.formsBuilder;
        Form form = this.form;
        Intrinsics.checkNotNullParameter(formsFragment, "this$0");
        Intrinsics.checkNotNullParameter(formsBuilder, "$formsBuilder");
        FormsViewModel viewModel = formsFragment.getViewModel();

        ArrayList<FormResult> results = formsBuilder.results;
        String submitFormUrl = form.submitFormUrl;
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(results, "results");
        Intrinsics.checkNotNullParameter(submitFormUrl, "submitFormUrl");
        // postValue hands both values to the main thread, so observers see the loading state
        // shortly after this click, not during it.
        viewModel.isLoading.postValue(Boolean.TRUE);
        viewModel.submitStatus.postValue(new Resource.Loading<>(new Object()));
        // Answers for the same property are joined with a space
        LinkedHashMap<String, String> properties = new LinkedHashMap<>();
        for (FormResult answer : results) {
            // Empty answers are dropped, so a name whose answers are all empty never appears in
            // the map.
            if (answer.getValue().length() > 0) {
                if (!properties.containsKey(answer.name)) {
                    properties.put(answer.name, answer.getValue());
                } else {
                    // For example, two answers named a with values x and y become a = "x y", and
                    // the key keeps the place of its first answer in the ordered map.
                    String joined = String.format("%s %s", properties.get(answer.name), answer.getValue());
                    properties.put(answer.name, joined);
                }
            }
        }
        // The nested layout is the body handed to SubmitFormFlow: a section entry whose properties
        // entry holds the merged answers.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        LinkedHashMap<String, Object> section = new LinkedHashMap<>();
        section.put("properties", properties);
        map.put("section", section);
        FormsRepository repository = viewModel.repository;
        Objects.requireNonNull(repository);
        Flow<Resource<Object>> result = new SubmitFormFlow(repository, submitFormUrl, map).flow;
        SubmitStatusAction action = new SubmitStatusAction(viewModel, null);
        // Collection runs in viewModelScope, so it stops when the view model is cleared rather
        // than when the fragment's views go away.
        FlowKt.launchIn(FlowKt.onEach(result, action), ViewModelKt.getViewModelScope(viewModel));
    }
}

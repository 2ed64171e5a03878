package app.forms;

import android.view.View;

import com.branelor.media.forms.ui.FormsFragment;

import java.util.ArrayList;
import java.util.Objects;

import formmodel.Form;

import formrepository.FormsRepository;
import formrepository.SubmitFormFlow;

import formresult.FormResult;

import pp.y;

import r3.q1_2;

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
        ym.i_2.e(formsFragment, "this$0");
        ym.i_2.e(formsBuilder, "$formsBuilder");
        FormsViewModel viewModel = formsFragment.getViewModel();

        ArrayList<FormResult> results = formsBuilder.results;
        String submitFormUrl = form.submitFormUrl;
        Objects.requireNonNull(viewModel);
        ym.i_2.e(results, "results");
        ym.i_2.e(submitFormUrl, "submitFormUrl");
        // Loading state is published before the request body is built.
        viewModel.isLoading.l(Boolean.TRUE);
        viewModel.submitStatus.l(new Resource.Loading<>(new Object()));
        // Answers for the same property are joined with a space
        xl.i_2 properties = new xl.i_2<>();
        for (FormResult answer : results) {
            // Empty answers are skipped, so a property whose answers are all empty is left out of
            // the request.
            if (answer.getValue().length() > 0) {
                if (!properties.containsKey(answer.name)) {
                    properties.put(answer.name, answer.getValue());
                } else {
                    // Answers are joined in results order. For example, "a" then "b" for one name
                    // become "a b".
                    String joined = q1_2.a(new Object[]{(String) properties.get(answer.name), answer.getValue()}, 2, "%s %s", "format(format, *args)");
                    properties.put(answer.name, joined);
                }
            }
        }
        // The request body has the shape {"section": {"properties": {name: value}}}.
        xl.i_2<String, Object> map = new xl.i_2<>();
        xl.i_2 section = new xl.i_2<>();
        section.put("properties", properties);
        map.put("section", section);
        FormsRepository repository = viewModel.repository;
        Objects.requireNonNull(repository);
        // A null repository throws before any request is built.
        pp.c_2<Resource<Object>> result = new SubmitFormFlow(repository, submitFormUrl, map).flow;
        SubmitStatusAction action = new SubmitStatusAction(viewModel, null);
        f0.b_2.u(new y(result, action), aq.f_2.i(viewModel));
    }
}

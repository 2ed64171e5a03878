/*
 * Setting formId starts a new load: switchMap passes the id to ResultMapper and follows the
 * LiveData it returns, dropping the previous one. isLoading and submitStatus are written from
 * outside, for instance by SubmitStatusAction.
 */
package app.forms;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import formmodel.Form;
import formrepository.FormsRepository;
import resource.Resource;

/** The form screen's state: the form loaded for formId, and the submission's progress and result. */
public final class FormsViewModel extends ViewModel {

    public final FormsRepository repository;
    public final MutableLiveData<String> formId = new MutableLiveData<>();
    public final LiveData<Resource<Form>> form;
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<Resource<Object>> submitStatus = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public FormsViewModel(FormsRepository repository) {
        this.repository = repository;
        this.form = Transformations.switchMap(formId, new ResultMapper(this));
    }
}

/*
 * Reacts to a submit result on the form screen. A Success leaves the form by going back, and any
 * other Resource hides the loading indicator and shows the submit button again so the form can be
 * sent once more.
 */
package app.forms;

import android.widget.Button;

import com.branelor.media.forms.ui.FormsFragment;

import kotlin.jvm.internal.Intrinsics;
import resource.Resource;

public final class StatusRunnable implements Runnable {

    public final Resource status;
    public final FormsFragment fragment;

    public StatusRunnable(Resource status, FormsFragment formsFragment) {
        this.status = status;
        this.fragment = formsFragment;
    }

    @Override
    public final void run() {
        Resource resource = this.status;
        FormsFragment formsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(resource, "$status");
        Intrinsics.checkNotNullParameter(formsFragment, "this$0");

        if (resource instanceof Resource.Success)
            formsFragment.requireActivity().onBackPressed();
        else {
            formsFragment.showLoading(false);
            Button button = formsFragment.bSubmit;
            // The button is assigned after construction; reaching here before that throws an
            // UninitializedPropertyAccessException, so the throw null after it is never reached.
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bSubmit");
                throw null;
            }
            button.setVisibility(0);
        }
    }
}

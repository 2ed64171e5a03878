/*
 * Loads a form through FormsViewModel and draws it; formId is set last, after every observer is
 * registered. Each Success result rebuilds the fields from scratch with a new FormsBuilder and
 * binds submit to that builder. Submit results other than Loading go to a StatusRunnable posted to
 * the view.
 */
package com.branelor.media.forms.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.forms.FormsBuilder
import app.forms.FormsViewModel
import app.forms.StatusRunnable
import app.forms.SubmitClickListener
import com.branelor.somervillenj.App
import com.branelor.somervillenj.R
import resource.Resource

/** Fills and submits the form named by the "formId" argument. */
class FormsFragment : Fragment(R.layout.forms_fragment) {

    private val formsViewModel: FormsViewModel by viewModels { (requireActivity().application as App).viewModelFactory }

    lateinit var bSubmit: Button
    private lateinit var progress: ProgressBar

    fun getViewModel(): FormsViewModel = formsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bSubmit = view.findViewById(R.id.b_submit)
        progress = view.findViewById(R.id.progress)
        formsViewModel.form.observe(viewLifecycleOwner) { result ->
            showLoading(result is Resource.Loading)
            // Loading, error and null data stop here, so a form already on screen stays as it is.
            val form = (result as? Resource.Success)?.data ?: return@observe
            view.findViewById<TextView>(R.id.form_title).text = form.title
            val formsBuilder = FormsBuilder()
            // Emptied first, so a repeated result does not stack a second copy of the fields.
            formsBuilder.build(form, view.findViewById<LinearLayout>(R.id.form_fields).apply { removeAllViews() })
            bSubmit.setOnClickListener(SubmitClickListener(this, formsBuilder, form))
            bSubmit.isVisible = true
        }
        formsViewModel.isLoading.observe(viewLifecycleOwner) { showLoading(it) }
        formsViewModel.submitStatus.observe(viewLifecycleOwner) {
            // Posted rather than run at once, so it runs later from the view's message queue.
            if (it !is Resource.Loading) view.post(StatusRunnable(it, this))
        }
        formsViewModel.formId.value = requireArguments().getString("formId")
    }

    /** While loading, the progress shows and the submit button hides. */
    fun showLoading(show: Boolean) {
        progress.isVisible = show
        // Hiding is one-way here; only a Success form shows the button again.
        if (show) bSubmit.isVisible = false
    }
}

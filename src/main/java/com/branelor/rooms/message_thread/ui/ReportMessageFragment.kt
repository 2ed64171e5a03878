/*
 * Collects a report on one message and sends it through the view model when Submit is clicked. The
 * report holds a reason picked from a radio group, free-text details and the message id from the
 * navigation arguments, all gathered in reportState. Typing and reason changes rewrite a character
 * counter and schedule a CharCounterTask on a timer thread. The submit button's enabled state
 * follows both the sending and the submit-disabled LiveData, and a Sent result pops this screen.
 */
package com.branelor.rooms.message_thread.ui

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.BaseViewModel
import com.branelor.somervillenj.R
import constants.ReportFragmentConstants
import databinding.ReportMessageBinding
import messagethread.CharCounterTask
import messagethread.MessagesThreadViewModel
import messagethread.MessagesThreadViewModel.ResultState
import messagethread.ReasonCheckedListener
import messagethread.ReportMessageFragmentArgs
import report.ReportState
import java.util.Timer

class ReportMessageFragment : BaseFragment<ReportMessageBinding>() {

    private val navArgs by navArgs<ReportMessageFragmentArgs>()

    override fun getLayoutId() = R.layout.fragment_report_message
    private val viewModel: MessagesThreadViewModel by viewModels(factoryProducer = ::getViewModelFactory)

    /**
     * The report being built. Only this class can replace it, while the listeners below and
     * onReasonSelected fill in its fields.
     */
    var reportState = ReportState()
        private set

    /** The counter's one timer thread, ended with the screen. */
    private val counterTimer = Timer()

    /**
     * Cancelling before the base teardown stops any CharCounterTask that has not started yet; a
     * task already running is not interrupted.
     */
    override fun onDestroy() {
        counterTimer.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    override fun setupViews() {
        binding.reasonText.text = SpannableString(getString(R.string.report_reason)).apply {
            // Colours only the character at index 18 of the reason label red. The string must be
            // at least 19 characters long, or setSpan throws.
            setSpan(ForegroundColorSpan(Color.RED), 18, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.reasonGroup.setOnCheckedChangeListener(ReasonCheckedListener(this))

        binding.etReport.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is ignored. Otherwise the whole current text replaces details on
                // every edit, so details always matches the field.
                s?.let { message ->
                    reportState.details = message.toString()
                    updateCharCounter(message.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        binding.submitButton.setOnClickListener {
            getReportViewModel().sendReport(reportState)
        }

        // Shares submitButton.isEnabled with the isSubmitDisabledLive observer, which leaves it
        // off while a report is sending.
        viewModel.isSendingLive.observe(viewLifecycleOwner) { isSending ->
            binding.submitButton.isEnabled = !isSending
        }

        viewModel.reportResult.observe(viewLifecycleOwner) { newState ->
            when (newState) {
                ResultState.Sent -> {
                    findNavController().popBackStack()
                }
                else -> {
                }
            }
        }

        // Enables submit only when it is not disabled and no send is in progress. A null
        // isSendingLive value counts as not sending.
        viewModel.isSubmitDisabledLive.observe(viewLifecycleOwner) { isDisabled ->
            binding.submitButton.isEnabled = !isDisabled && viewModel.isSendingLive.value != true
        }

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // Reset from the navigation argument on every setupViews call, so the id is restored when
        // the view is recreated.
        reportState.messageId = navArgs.message.id
    }

    /**
     * Sets the counter text from the current length and a fixed second argument of 5000, so a
     * length of 120 formats with 120 and 5000. It then schedules the view model's task with that
     * same length.
     */
    fun updateCharCounter(length: Int) {

        binding.charCounter.text =
            String.format(
                getString(R.string.char_counter),
                length,
                5000
            )

        getReportViewModel().apply {
            // CharCounterTask runs 50 ms later on the screen's timer thread, not the main thread.
            counterTimer.schedule(CharCounterTask(this, length), 50L)
        }
    }

    override fun getBaseViewModel(): BaseViewModel = getReportViewModel()

    fun getReportViewModel() =
        viewModel

    /**
     * Stores the selected report reason and refreshes the character counter.
     */
    fun onReasonSelected(reasonIndex: Int) {
        // Maps the radio index to a reason through ReportFragmentConstants and flags in the view
        // model that a reason has been chosen.
        reportState.reason = ReportFragmentConstants.reasonAt(reasonIndex)
        viewModel.isReasonSelected.value = true

        // Re-runs the counter for text already typed, so a reason change also schedules a task
        // with the current length. An empty field reports 0, and a null text skips the update.
        binding.etReport.text?.let { message ->
            updateCharCounter(message.length)
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}

/*
 * Decides, from a text length fixed when the task was made, whether submitting stays off.
 */
package messagethread

import java.util.TimerTask

/**
 * Runs on the counter's timer thread once typing pauses: the submit button stays off (through
 * isSubmitDisabled) until a reason is picked (isReasonSelected) and some text is written.
 */
class CharCounterTask(private val viewModel: MessagesThreadViewModel, private val length: Int) : TimerTask() {

    override fun run() {
        // postValue, as this runs off the main thread; null counts as no reason picked.
        viewModel.isSubmitDisabled.postValue(length == 0 || viewModel.isReasonSelected.value != true)
    }
}

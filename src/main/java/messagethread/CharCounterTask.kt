package messagethread

import java.util.TimerTask

/**
 * Runs on the counter's timer thread once typing pauses: the submit button stays off (through
 * isUploadingImage) until a reason is picked (isUploadingDocument) and some text is written.
 */
class CharCounterTask(private val viewModel: MessagesThreadViewModel, private val length: Int) : TimerTask() {

    override fun run() {
        viewModel.isUploadingImage.postValue(length == 0 || viewModel.isUploadingDocument.value != true)
    }
}

/*
 * Turns each thread lookup result into a view model action. Success with data selects the mapped
 * thread. Success without data, and any error except code 5, emits the create-thread error banner
 * through pagingTrigger. Code 5 switches the view model into thread creation and selects an empty
 * thread.
 */
package messagethread

import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.somervillenj.R
import dto.ThreadDTO
import events.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class FindChatThreadCollector(
    private val coroutineScope: CoroutineScope,
    private val viewModel: MessagesThreadViewModel
) : FlowCollector<Resource<ThreadDTO>> {
    override suspend fun emit(value: Resource<ThreadDTO>) {
        if (value is Resource.Success) {
            if (value.data != null) {
                viewModel.selectThread(viewModel.mapper.toThreadUI(value.data!!))
            } else {
                viewModel.pagingTrigger.emit(Event(R.string.error_create_thread_banner_content))
            }
        }
        // Values that are neither Success nor Error fall through both checks and are ignored.
        if (value is Resource.Error) {
            if (value.code == 5) {
                viewModel.creatingThreadFlow.emit(true)
                viewModel.selectThread(ThreadUI("", emptyList()))
            } else {
                viewModel.pagingTrigger.emit(Event(R.string.error_create_thread_banner_content))
            }
        }
    }
}

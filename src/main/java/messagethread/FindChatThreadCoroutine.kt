/*
 * Suspend function object that looks up the thread for the selected class, the current user and
 * the given attachment ids, then hands every result to FindChatThreadCollector.
 */
package messagethread

import classes.ClassModel
import kotlinx.coroutines.CoroutineScope

class FindChatThreadCoroutine(
    private val viewModel: MessagesThreadViewModel,
    private val attachmentIds: List<String>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The cast throws ClassCastException unless the selected class is a ClassModel.
     */
    override suspend operator fun invoke(coroutineScope: CoroutineScope) =
        viewModel.messagesThreadRepository.getThreadFlow(
            (viewModel.classRepository.currentSelectedClassFlow
                .value.classBaseModel as ClassModel).classId,
            viewModel.currentUser.id,
            attachmentIds
        ).collect(
            FindChatThreadCollector(coroutineScope, viewModel)
        )
}

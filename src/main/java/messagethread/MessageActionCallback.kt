/*
 * Turns the result stream of a message action returning FlagDTO into the thread screen's sending
 * and result states.
 */
package messagethread

import dto.FlagDTO
import resource.Resource

/** Each result of the message action: once it is done, sending ends and the outcome is the view model's result. */
class MessageActionCallback(
    private val viewModel: MessagesThreadViewModel,
) : suspend (Resource<FlagDTO>) -> Unit {

    override suspend fun invoke(result: Resource<FlagDTO>) {
        // Loading passes, so sending stays on until a final result comes.
        if (result is Resource.Loading) return
        viewModel.isSendingState.value = false
        // Every result other than Success, errors included, shows as Error.
        viewModel.resultState.value = if (result is Resource.Success) {
            MessagesThreadViewModel.ThreadActionState.Success
        } else {
            MessagesThreadViewModel.ThreadActionState.Error
        }
    }
}

/*
 * Asks the screen to show the generic error banner by emitting an Event through pagingTrigger.
 */
package messagethread

import com.branelor.somervillenj.R
import events.Event

class ShowMessageFailedErrorBannerCoroutine(
    private val viewModel: MessagesThreadViewModel
) {

    suspend operator fun invoke() {
        viewModel.pagingTrigger.emit(
            Event(
                R.string.error_banner_content
            )
        )
    }
}

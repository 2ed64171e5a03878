/*
 * Gives a recipient's full name, the second key when ordering thread members.
 */
package messagethread

import com.branelor.rooms.message_thread.ui.models.RecipientUI

internal object FullNameSelector : Function1<RecipientUI, String> {
    override operator fun invoke(user: RecipientUI) = user.fullName
}

/*
 * Gives the current user as a StateFlow filled once from the settings when the repository is
 * built; nothing here updates it.
 */
package roomsinfo

import app.settings.AppSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import user.CurrentUser

/** The rooms' shared information: the signed-in user, a plain stand-in read from the settings. */
class RoomsInfoRepository(settings: AppSettings) {

    val currentUser: StateFlow<CurrentUser> = MutableStateFlow(settings.currentUser)
}

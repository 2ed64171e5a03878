package session

import user.CurrentUser

/** The signed-in session: no sign-in flow here, the user comes from the settings. */
class UserSession(val currentUser: CurrentUser)

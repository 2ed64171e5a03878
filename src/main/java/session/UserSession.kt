/*
 * Reads the organization and device ids from the app's private settings file on every access,
 * giving 1 when a key is absent; nothing here writes them.
 */
package session

import android.content.Context
import app.settings.AppSettings

/**
 * The signed-in user's session. Sign-in is a plain stand-in: the ids are read from the settings
 * store, organization and device 1 unless set there.
 */
class UserSession(context: Context) {
    private val prefs = context.getSharedPreferences(AppSettings.NAME, Context.MODE_PRIVATE)

    val parentOrganizationId: Long get() = prefs.getLong(KEY_PARENT_ORGANIZATION_ID, 1L)
    val deviceId: Long get() = prefs.getLong(KEY_DEVICE_ID, 1L)

    companion object {
        const val KEY_PARENT_ORGANIZATION_ID = "parent_organization_id"
        const val KEY_DEVICE_ID = "device_id"
    }
}

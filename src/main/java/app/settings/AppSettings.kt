/*
 * Reads and writes the settings in the private "settings" SharedPreferences file, falling back
 * only when a key is absent. baseUrl tries the preference, then a JVM system property under the
 * same key, then DEFAULT_BASE_URL. currentUser is rebuilt from the "user.*" keys on every read.
 */
package app.settings

import android.content.Context
import user.CurrentUser

/**
 * The app's settings, kept in SharedPreferences: the backend's base URL (this machine's backend
 * stand-in unless set otherwise) and the signed-in user, which a plain stand-in takes from here.
 */
class AppSettings(context: Context) {

    private val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * The setters use apply, so the next get sees the new value at once while the disk write
     * happens later.
     */
    var baseUrl: String
        get() = prefs.getString(KEY_BASE_URL, null) ?: System.getProperty(KEY_BASE_URL) ?: DEFAULT_BASE_URL
        set(value) = prefs.edit().putString(KEY_BASE_URL, value).apply()

    /** The class whose screens are shown. */
    var classId: String
        get() = prefs.getString(KEY_CLASS_ID, null) ?: DEFAULT_CLASS_ID
        set(value) = prefs.edit().putString(KEY_CLASS_ID, value).apply()

    /** The signed-in user: each field is the setting "user.<field>", or this machine's demo user. */
    val currentUser: CurrentUser
        get() = CurrentUser(
            user("id", "member-1"), user("userId", "user-1"), user("firstName", "Alex"), user("lastName", "Morgan"),
            user("email", "alex.morgan@school.test"), user("role", "teacher"), user("avatarUrl", ""), user("avatarColor", "#3F51B5"),
        )

    /**
     * A stored empty string is kept as it is; only a missing key takes the default.
     */
    private fun user(field: String, default: String) = prefs.getString("user.$field", null) ?: default

    companion object {
        const val NAME = "settings"
        const val KEY_BASE_URL = "backend.url"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"
        const val KEY_CLASS_ID = "class.id"
        const val DEFAULT_CLASS_ID = "class-1"
    }
}

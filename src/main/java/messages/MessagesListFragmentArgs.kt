/*
 * Reads the list screen's optional thread id from its navigation bundle; a bundle without
 * "threadId" gives null, the default.
 */
package messages

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesListFragmentArgs(val threadId: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesListFragmentArgs {
            bundle.classLoader = MessagesListFragmentArgs::class.java.classLoader
            return MessagesListFragmentArgs(bundle.getString("threadId"))
        }
    }
}

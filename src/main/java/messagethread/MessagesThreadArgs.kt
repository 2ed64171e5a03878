/*
 * Reads the thread screen's arguments from its navigation bundle, as ThreadLoaded writes them.
 */
package messagethread

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.rooms.message_thread.ui.models.ThreadUI

/** The thread screen's arguments: the thread to open (none: a new thread) and whether it was just flagged. */
data class MessagesThreadArgs(val thread: ThreadUI? = null, val flagged: Boolean = false) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadArgs {
            // The class loader is set first so the parcelable thread can be rebuilt; absent keys
            // give null and false, the defaults.
            bundle.classLoader = MessagesThreadArgs::class.java.classLoader
            return MessagesThreadArgs(bundle.getParcelable("thread"), bundle.getBoolean("flagged"))
        }
    }
}

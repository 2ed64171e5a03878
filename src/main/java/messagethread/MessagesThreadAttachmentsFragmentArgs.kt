/*
 * Navigation arguments for the attachments screen: one required, non-null thread id read from a
 * Bundle.
 */
package messagethread

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesThreadAttachmentsFragmentArgs(val threadId: String) :
        NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadAttachmentsFragmentArgs {
            // Sets the bundle's class loader to this class's own before any value is read.
            bundle.classLoader = MessagesThreadAttachmentsFragmentArgs::class.java.classLoader
            val __threadId: String
            // A missing key and a key mapped to null fail with different IllegalArgumentException
            // messages. Only a non-null string passes.
            if (bundle.containsKey("threadId")) {
                __threadId = bundle.getString("threadId") ?:
                        throw IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
            }
            return MessagesThreadAttachmentsFragmentArgs(__threadId)
        }
    }
}

/*
 * Reads the members screen's required thread id from its navigation bundle.
 */
package messagethread

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesThreadMembersFragmentArgs(val threadId: String) :
        NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadMembersFragmentArgs {
            bundle.classLoader = MessagesThreadMembersFragmentArgs::class.java.classLoader
            // A missing key and a key holding null both throw IllegalArgumentException, so
            // threadId is never null once this returns.
            if (!bundle.containsKey("threadId")) {
                throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
            }
            return MessagesThreadMembersFragmentArgs(bundle.getString("threadId") ?:
                    throw IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value."))
        }
    }
}

/*
 * Reads the message to report, which is required, from the report screen's navigation bundle.
 */
package messagethread

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.rooms.message_thread.ui.models.MessageUI

data class ReportMessageFragmentArgs(val message: MessageUI) :
        NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportMessageFragmentArgs {
            // Set before reading so the parcelable message can be rebuilt.
            bundle.classLoader = ReportMessageFragmentArgs::class.java.classLoader
            // A missing key and a null value both throw IllegalArgumentException; message is never
            // null afterwards.
            if (!bundle.containsKey("message")) {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            return ReportMessageFragmentArgs(bundle.getParcelable("message") ?:
                    throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value."))
        }
    }
}

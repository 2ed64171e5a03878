package contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens an attachment: the input is a view intent on its url and mime type. A file on the server is
 * not handed to another app: the intent comes back at once as the result, without an activity, for
 * the callback to download it into the app's files. Any other uri opens in a viewer app, with no
 * result.
 */
class OpenAttachmentContract : ActivityResultContract<Intent, Intent?>() {

    /**
     * The view intent is launched unchanged.
     */
    override fun createIntent(context: Context, input: Intent): Intent = input

    /**
     * A non-null synchronous result skips the launch, so http and https uris come straight back to
     * the callback. Any other scheme, or no uri at all, is launched.
     */
    override fun getSynchronousResult(context: Context, input: Intent): SynchronousResult<Intent?>? =
        if (input.data?.scheme == "http" || input.data?.scheme == "https") SynchronousResult(input) else null

    /**
     * A viewer app's answer is never used, so a launched intent always gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? = null
}

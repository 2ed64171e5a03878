package base

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

/** Opens an attachment through the launcher: a view intent on its url with its mime type. */
fun launchAttachment(launcher: ActivityResultLauncher<Intent>, url: String, mimeType: String) =
    launcher.launch(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimeType))

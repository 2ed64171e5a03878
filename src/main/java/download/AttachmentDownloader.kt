/*
 * Runs one download per call as a coroutine in the caller's scope. The HTTP call and the file
 * write run on the IO dispatcher, while the listener calls run in the scope's context before and
 * after. A non-success status becomes an IOException, which reaches onDownloadError as "<code>
 * <message>".
 */
package download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads an attachment's file into a folder of the app's files, off the main thread; the
 * listener hears of the start, and of the success or the error, on the scope's thread.
 */
class AttachmentDownloader(
    private val directory: File,
    private val listener: Listener,
    private val client: OkHttpClient = OkHttpClient(),
) {

    interface Listener {
        fun onDownloadStart()
        fun onDownloadSuccess(url: String)
        fun onDownloadError(error: String)
    }

    fun download(scope: CoroutineScope, url: String, fileName: String) = scope.launch {
        listener.onDownloadStart()
        try {
            withContext(Dispatchers.IO) {
                // use closes the response, and with it the body stream, on every path.
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("${response.code} ${response.message}")
                    directory.mkdirs()
                    // Only the last path element of fileName is used, so a name containing folders
                    // still lands directly in directory. An existing file of that name is
                    // overwritten.
                    File(directory, File(fileName).name).outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
            }
            listener.onDownloadSuccess(url)
        } catch (e: IOException) {
            listener.onDownloadError(e.message.orEmpty())
        }
    }
}

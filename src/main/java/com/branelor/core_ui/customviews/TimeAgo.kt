/*
 * Text that parses as a UTC timestamp in the pattern below is replaced by a relative span such as
 * "5 minutes ago", counted in whole minutes from now. Unparseable text and null pass through
 * unchanged.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Shows a server time ("2024-05-02T08:00:00.000Z") as how long ago it was; other text as it is. */
class TimeAgo(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        val time = text?.toString()?.let { runCatching { format().parse(it) }.getOrNull() }
        super.setText(
            time?.let { DateUtils.getRelativeTimeSpanString(it.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS) } ?: text,
            type
        )
    }

    /**
     * A function rather than a field, because TextView's constructor calls setText before this
     * class's fields exist. The quoted Z is matched literally, so the zone is set to UTC by hand.
     */
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
}

/*
 * Parses whole-second UTC timestamps and shows them in local time. toCalendar and toTime share one
 * parser, and each call builds its own SimpleDateFormat, so no formatter is shared.
 */
package util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

private fun parseUtc(text: String?) =
    if (text.isNullOrEmpty()) null
    else try {
        // Fractional seconds, or an offset other than a literal Z, don't match the pattern and
        // yield null.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)
    } catch (e: ParseException) {
        null
    }

/** An RFC 3339 UTC time ("2024-03-05T15:04:00Z") in local time; now when empty or not such a time. */
fun String.toCalendar(): Calendar = Calendar.getInstance().apply { parseUtc(this@toCalendar)?.let { time = it } }

/** True when the day is before today (local time). */
fun Calendar.isBeforeToday(): Boolean {
    // Local midnight today: a time at 23:59 yesterday is before it, and 00:00 today is not.
    val today = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
    return before(today)
}

/** The local time of an RFC 3339 UTC time, "3:04 PM"; empty when absent or not such a time. */
fun String?.toTime(): String =
    parseUtc(this)?.let { SimpleDateFormat("h:mm a", Locale.getDefault()).format(it) }.orEmpty()

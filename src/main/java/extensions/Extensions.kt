/*
 * Small helpers for nullable numbers and strings, and for display text.
 */
package extensions

/** Zero when null. */
fun Int?.orZero(): Int = this ?: 0

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/** The link that opens the drive file with this id. */
fun String.getLinkFromId(): String = "https://drive.google.com/open?id=$this"

/** Points or a grade as shown: whole numbers without decimals ("85", "85.5"), nothing when absent. */
fun Number?.toDisplayValue(): String = when {
    this == null -> ""
    toDouble() % 1.0 == 0.0 -> toLong().toString()
    else -> toDouble().toString()
}

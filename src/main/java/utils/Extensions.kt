/*
 * Null Booleans read as false; resource ids are told by their top byte.
 */
package utils

fun Boolean?.orFalse(): Boolean = this ?: false

/** A resource id names a package (its top byte); 0 and plain numbers do not. */
fun Int.isValidResId(): Boolean = this ushr 24 != 0

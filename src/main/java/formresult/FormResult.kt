/*
 * Pairs a property name with a text field, reading the field's text afresh on every access.
 */
package formresult

import android.widget.TextView

/** One field's answer for the property [name]: whatever the field holds when it is read. */
class FormResult(@JvmField val name: String, private val input: TextView) {

    val value: String
        get() = input.text.toString()
}

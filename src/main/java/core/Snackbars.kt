/*
 * Shows long-duration snackbars anchored on a view, from either a plain string or a string
 * resource.
 */
package core

import android.view.View
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar

fun View.showSnackbar(text: String) =
    Snackbar.make(this, text, Snackbar.LENGTH_LONG).show()

/** An error snackbar has the theme's error colour as its background. */
fun View.showSnackbarResource(textResId: Int, isError: Boolean) =
    Snackbar.make(this, textResId, Snackbar.LENGTH_LONG).apply {
        // colorError is resolved from this view's context, so the tint follows the theme the view
        // is shown in.
        if (isError) setBackgroundTint(MaterialColors.getColor(this@showSnackbarResource, com.google.android.material.R.attr.colorError))
    }.show()

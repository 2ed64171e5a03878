/*
 * View and launcher helpers for the keyboard, banners and opening files.
 */
package base

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar

/**
 * Uses this view's window token, so the view must be attached to a window for the keyboard to
 * hide.
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/** A banner over the screen; an error one has the theme's error colour. */
fun View.showBanner(text: String, isError: Boolean) =
    Snackbar.make(this, text, Snackbar.LENGTH_LONG).apply {
        // Without isError the snackbar keeps its default colours; with it, only the background is
        // tinted and the text colour stays as it is.
        if (isError) setBackgroundTint(MaterialColors.getColor(this@showBanner, com.google.android.material.R.attr.colorError))
    }.show()

/** Opens the file at uri with the app that handles its mime type. */
fun ActivityResultLauncher<Intent>.launch(uri: String, mime: String) = launchAttachment(this, uri, mime)

/*
 * Shows the gallery_activity layout and attaches a ViewClickListener, built with this activity and
 * the code 1, to its close button.
 */
package com.branelor.gallery

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.ViewClickListener
import com.branelor.somervillenj.R

/** The gallery screen; its close button closes it. */
class GalleryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery_activity)
        findViewById<View>(R.id.close_button).setOnClickListener(ViewClickListener(this, 1))
    }
}

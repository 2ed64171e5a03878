/*
 * One ImageEditorViewModel, created by the app's factory, links the intent, the applied-position
 * label and the confirm dialog. An incoming position seeds currentPositionSelected, every
 * appliedPosition value rewrites the label, and the dialog's positive button goes to a
 * DialogClickListener built with this activity and code 1.
 */
package com.branelor.image_editor

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.imageeditor.ImageEditorViewModel
import app.ui.listeners.DialogClickListener
import com.branelor.somervillenj.App
import com.branelor.somervillenj.R

/** The image editor: apply asks first, then applies the picked position (extra "position"). */
class ImageEditorActivity : AppCompatActivity() {
    val viewModel: ImageEditorViewModel by viewModels { (application as App).viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_editor_activity)
        // Checked first, so an intent without the extra leaves the view model's current selection
        // as it is.
        if (intent.hasExtra(EXTRA_POSITION)) viewModel.currentPositionSelected.value = intent.getIntExtra(EXTRA_POSITION, 0)
        val applied = findViewById<TextView>(R.id.applied_text)
        viewModel.appliedPosition.observe(this) { applied.text = getString(R.string.applied_position, it) }
        // Each tap builds a new dialog; cancel has no listener and only closes it.
        findViewById<View>(R.id.apply_button).setOnClickListener {
            AlertDialog.Builder(this).setMessage(R.string.apply_position_question)
                .setPositiveButton(R.string.apply, DialogClickListener(this, 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    companion object {
        const val EXTRA_POSITION = "position"
    }
}

/*
 * Reads the file from the arguments and shows its name. The share button sends a plain-text
 * ACTION_SEND through a chooser titled with that name, then closes the sheet.
 */
package com.branelor.materials.documents.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.documents.ui.DocumentsBottomSheetArgs
import com.branelor.somervillenj.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Shares a file's name and link through the apps that take text. */
class DocumentsBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.documents_share_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the sheet is shown without an argument bundle.
        val file = DocumentsBottomSheetArgs.fromBundle(requireArguments()).file
        view.findViewById<TextView>(R.id.file_name).text = file.name
        view.findViewById<View>(R.id.share_button).setOnClickListener {
            // The name becomes the subject and the url becomes the body, so receiving apps get the
            // link as the message text.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, file.name)
                .putExtra(Intent.EXTRA_TEXT, file.url)
            startActivity(Intent.createChooser(send, file.name))
            dismiss()
        }
    }
}

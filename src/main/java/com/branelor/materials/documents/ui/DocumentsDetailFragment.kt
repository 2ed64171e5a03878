/*
 * Takes its file from the arguments and fills in the name and icon. The share button navigates
 * with ActionDocumentsDetailToShare, handing the same file to the share sheet.
 */
package com.branelor.materials.documents.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.documents.ui.ActionDocumentsDetailToShare
import app.documents.ui.DocumentsDetailFragmentArgs
import app.documents.ui.FileTypes
import com.branelor.somervillenj.R

/** A file's detail: its icon and name, and its share button. */
class DocumentsDetailFragment : Fragment(R.layout.documents_detail_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val file = DocumentsDetailFragmentArgs.fromBundle(requireArguments()).file
        view.findViewById<TextView>(R.id.file_name).text = file.name
        // The icon is chosen from fileType, which may be null when the server sent a file without
        // one.
        FileTypes.setFileIcon(view.findViewById<ImageView>(R.id.file_icon), file.fileType)
        view.findViewById<View>(R.id.share_button).setOnClickListener {
            findNavController().navigate(ActionDocumentsDetailToShare(file))
        }
    }
}

/*
 * Describes the navigation step from the documents list to the detail screen, passing the selected
 * file. The navigation component takes actionId as the route and arguments as the payload. equals
 * and hashCode compare the file alone, so instances wrapping equal files are interchangeable.
 */
package app.documents.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.materials.documents.provider.domain.DocumentsFile
import com.branelor.somervillenj.R
import java.io.Serializable

class ActionDocumentsFragmentToDetail(
  val file: DocumentsFile
) : NavDirections {
  override val actionId: Int = R.id.action_documentsFragment_to_documentsDetailFragment

  override val arguments: Bundle
    get() {
      val bundle = Bundle()
      // A new Bundle is built on every read of arguments. The branch depends on the declared
      // DocumentsFile type, so it is fixed for all instances. The value goes under "file", which
      // DocumentsDetailFragmentArgs.fromBundle expects.
      if (Parcelable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
        bundle.putParcelable("file", file as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
        bundle.putSerializable("file", file as Serializable)
      } else {
        throw UnsupportedOperationException(DocumentsFile::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return bundle
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false
    other as ActionDocumentsFragmentToDetail
    if (file != other.file) return false
    return true
  }
  override fun hashCode(): Int {
    return file.hashCode()
  }
  override fun toString(): String {
    return "ActionDocumentsFragmentToDocumentsDetailFragment(file=$file)"
  }
}

/*
 * Rebuilds the detail screen's arguments from the Bundle that ActionDocumentsFragmentToDetail
 * produces. fromBundle sets the class loader, requires a non-null value under "file" and wraps it.
 * Instances compare and hash by that file only, so two reads of one bundle give equal args.
 */
package app.documents.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.materials.documents.provider.domain.DocumentsFile
import java.io.Serializable

class DocumentsDetailFragmentArgs(
  val file: DocumentsFile
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentsDetailFragmentArgs { 
            // The class loader is set first so that unparceling DocumentsFile during the read
            // below uses the app's classes.
            bundle.classLoader = DocumentsDetailFragmentArgs::class.java.classLoader
            val __file : DocumentsFile?
            if (bundle.containsKey("file")) {
                // The check passes when DocumentsFile is either Parcelable or Serializable, since
                // bundle.get returns the value whichever put method stored it. A stored value of
                // another type makes the cast throw ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(DocumentsFile::class.java) || Serializable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
                    __file = bundle.get("file") as DocumentsFile?
                } else {
                    throw UnsupportedOperationException(DocumentsFile::class.java.getName() +                             " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null under "file" throws here, and a missing key throws in the else branch
                // below. Either way the result's file is non-null.
                if (__file == null) {
                    throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
            }
            return DocumentsDetailFragmentArgs(__file)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as DocumentsDetailFragmentArgs
        if (file != other.file) return false
        return true
    }
    override fun hashCode(): Int {
        return file.hashCode()
    }
    override fun toString(): String {
        return "DocumentsDetailFragmentArgs(file=$file)"
    }
}

/*
 * currentPositionSelected is a field for Java or layout code to set. applyPosition uses setValue,
 * so it must be called on the main thread.
 */
package app.imageeditor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The image editor: the position picked (none until one is) and the one applied to the image. */
class ImageEditorViewModel : ViewModel() {
    @JvmField
    val currentPositionSelected = MutableLiveData<Int>()

    val appliedPosition = MutableLiveData<Int>()

    fun applyPosition(position: Int) {
        appliedPosition.value = position
    }
}

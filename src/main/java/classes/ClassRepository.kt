/*
 * Exposes the class id as a StateFlow read from settings only once, at construction; later changes
 * to the settings never reach it.
 */
package classes

import app.settings.AppSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The class the screens show, as the settings hold it. */
class ClassRepository(settings: AppSettings) {
    val currentSelectedClassFlow: StateFlow<SelectedClass> =
        MutableStateFlow(SelectedClass(ClassModel(settings.classId)))
}

/** The selected class. */
class SelectedClass(val classBaseModel: Any)

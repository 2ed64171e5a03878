/*
 * Holds three LiveData slots for picked events and a Callbacks holder whose onClose does nothing
 * until the host replaces it. @JvmField lets Java code read them all as fields.
 */
package app.events.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.model.Event

/** The events panel: the event whose primary, secondary or tertiary action was picked, and the host's callbacks. */
class EventsViewModel : ViewModel() {

    class Callbacks {
        /** Run when the panel is closed. */
        @JvmField
        var onClose: () -> Unit = {}
    }

    @JvmField
    val callbacks = Callbacks()

    @JvmField
    val primaryAction = MutableLiveData<Event>()

    @JvmField
    val secondaryAction = MutableLiveData<Event>()

    @JvmField
    val tertiaryAction = MutableLiveData<Event>()
}

/*
 * Passes one-time events from the view model to its screen through LiveData.
 */
package base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.Event

/** The view model that a BaseFragment binds to its layout. */
abstract class BaseViewModel : ViewModel() {

    /** One-time events for the screen; BaseFragment navigates to the ones that are NavDirections. */
    val events = MutableLiveData<Event<Any>>()

    /**
     * Assigns value directly, so it must be called on the main thread.
     */
    open fun postEvent(event: Any) {
        events.value = Event(event)
    }
}

/*
 * Base holder whose two public fields stay null until set, as EventDetailsViewHolder.bind does.
 * @JvmField exposes them to Java as plain fields.
 */
package app.events.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.events.model.Event
import app.events.viewmodel.EventsViewModel

/** A row of the events list: the event it shows and the view model its actions go to. */
open class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    var event: Event? = null

    @JvmField
    var viewModel: EventsViewModel? = null
}

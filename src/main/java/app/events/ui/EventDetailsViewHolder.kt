/*
 * Inflates the details row and wires its three buttons once, at creation. Each listener gets the
 * holder itself and a number from 1 to 3. bind later fills in the holder's event and view model.
 */
package app.events.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.events.EventClickListener
import app.events.model.Event
import app.events.viewmodel.EventsViewModel
import com.branelor.somervillenj.R

/** An event with its three action buttons (primary, secondary, tertiary). */
class EventDetailsViewHolder(parent: ViewGroup) :
    EventViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.event_details_item, parent, false)),
    EventClickListener.ClickTarget {

    init {
        itemView.findViewById<TextView>(R.id.primary_button).setOnClickListener(EventClickListener(this, 1))
        itemView.findViewById<TextView>(R.id.secondary_button).setOnClickListener(EventClickListener(this, 2))
        itemView.findViewById<TextView>(R.id.tertiary_button).setOnClickListener(EventClickListener(this, 3))
    }

    fun bind(event: Event, viewModel: EventsViewModel) {
        // Until this runs, event and viewModel are null, so it must come before any button can be
        // tapped.
        this.event = event
        this.viewModel = viewModel
        itemView.findViewById<TextView>(R.id.event_title).text = event.title
    }
}

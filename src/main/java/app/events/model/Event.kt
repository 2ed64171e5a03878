package app.events.model

/** A scheduled school event. */
data class Event(val id: String, val title: String)

package threads

/** A thread asked for by its id. */
data class ThreadModel(val id: String)

/*
 * The value lives in a companion field, so every instance reads and writes the same filter.
 * @Volatile makes a write visible to other threads.
 */
package app.provider

/**
 * The user's choices that every holder shares for the life of the process (PreferenceStoreProvider hands
 * out a new holder each time): the live feed's filter, none when null.
 */
class PreferenceStore {
    var liveFeedsFilterId: Long?
        get() = filterId
        set(value) {
            filterId = value
        }

    private companion object {
        @Volatile
        var filterId: Long? = null
    }
}

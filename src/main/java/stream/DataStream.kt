package stream

import kotlinx.coroutines.flow.Flow

/** A stream of values that a source hands out to be collected. */
class DataStream<T>(flow: Flow<T>) : Flow<T> by flow

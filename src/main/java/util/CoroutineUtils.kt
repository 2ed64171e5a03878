package util

/** The coroutines module: ServiceFactory takes it beside the Retrofit provider for the messages list API. */
class CoroutineUtils

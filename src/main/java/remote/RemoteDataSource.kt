package remote

/** The server side of the data that RemoteRepository serves. */
class RemoteDataSource

package app.factory

import remote.RemoteDataSource

/** Serves data from the server; ProviderFactory type 0 builds one per get(). */
class RemoteRepository(val remoteDataSource: RemoteDataSource)

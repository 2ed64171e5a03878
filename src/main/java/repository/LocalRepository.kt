package repository

import local.LocalDataSource

/** Serves data kept on the device; ProviderFactory type 1 builds one per get(). */
class LocalRepository(val localDataSource: LocalDataSource)

package local

/** The on-device side of the data that LocalRepository serves. */
class LocalDataSource

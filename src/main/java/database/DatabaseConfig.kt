package database

/** The database module: ServiceFactory takes it beside the database provider when it hands out the DAO. */
class DatabaseConfig

package config

/** The network module: ServiceFactory takes it beside the Retrofit provider when it creates the APIs. */
class ApiConfig

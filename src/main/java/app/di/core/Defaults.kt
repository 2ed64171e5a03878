package app.di.core

/** The app's default values, built fresh by DefaultsProvider. */
class Defaults

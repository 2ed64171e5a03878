package app.ui.listeners

/** The plain screen base of the documents root. */
typealias BaseFragment = androidx.fragment.app.Fragment

package base

import androidx.lifecycle.ViewModel

/** The view model that a BaseFragment binds to its layout. */
abstract class BaseViewModel : ViewModel()

/*
 * Both are lazy, so neither is built until first read, and each is then built once per App
 * instance.
 */
package com.branelor.somervillenj

import android.app.Application
import androidx.lifecycle.ViewModelProvider

/** The application: builds the object graph and the view model factory that every screen uses. */
class App : Application() {

    val graph: AppGraph by lazy { AppGraph(this) }

    val viewModelFactory: ViewModelProvider.Factory by lazy { AppViewModelFactory(this) }
}

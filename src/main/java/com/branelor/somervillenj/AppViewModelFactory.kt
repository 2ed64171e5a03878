package com.branelor.somervillenj

import androidx.lifecycle.ViewModel
import app.imageeditor.ImageEditorViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates every view model the screens ask for, from the app's object graph. */
class AppViewModelFactory(private val app: App) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        ImageEditorViewModel::class.java -> ImageEditorViewModel()
        else -> throw IllegalArgumentException("Unknown view model: $modelClass")
    } as T
}

package com.branelor.somervillenj

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import messagethread.MessageMapper
import messagethread.MessagesThreadViewModel
import threadsource.ThreadDataSource

/** Creates every view model the screens ask for, from the app's object graph. */
class AppViewModelFactory(private val app: App) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        MessagesThreadViewModel::class.java -> with(app.graph) {
            MessagesThreadViewModel(
                roomsInfoRepository, messagesThreadRepository, classRepository, attachmentsRepository,
                MessageMapper(), ThreadDataSource(messagesThreadRepository)
            )
        }
        else -> throw IllegalArgumentException("Unknown view model: $modelClass")
    } as T
}

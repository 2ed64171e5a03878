/*
 * Maps each requested view model class to a constructor call, takes shared repositories from
 * app.graph, and casts the result to T. A class that is not listed throws, so every new view model
 * must be added here.
 */
package com.branelor.somervillenj

import androidx.lifecycle.ViewModel
import app.imageeditor.ImageEditorViewModel
import androidx.lifecycle.ViewModelProvider
import messagethread.MessageMapper
import messagethread.MessagesThreadViewModel
import messagethread.MessagesThreadMembersViewModel
import messagethread.MessagesThreadAttachmentsViewModel
import datasource.AttachmentsDataSourceFactory
import app.factory.ProviderFactory
import javax.inject.Provider
import threadsource.ThreadDataSource
import attachments.AttachmentsUIDataMapper
import classinfo.ClassInfoViewModel
import feed.ui.AttachmentUIMapper
import messages.MessagesListViewModel
import streams.StreamsViewModel
import app.documents.ui.DocumentsViewModel
import app.forms.FormsViewModel

/** Creates every view model the screens ask for, from the app's object graph. */
class AppViewModelFactory(private val app: App) : ViewModelProvider.Factory {

    /**
     * The final cast is unchecked, so each branch has to build the same class it matches.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        ImageEditorViewModel::class.java -> ImageEditorViewModel()
        // Mappers and the data source are new for each view model, while the repositories come
        // shared from the graph.
        MessagesThreadViewModel::class.java -> with(app.graph) {
            MessagesThreadViewModel(
                roomsInfoRepository, messagesThreadRepository, classRepository, attachmentsRepository,
                MessageMapper(), ThreadDataSource(messagesThreadRepository)
            )
        }
        MessagesThreadMembersViewModel::class.java -> with(app.graph) {
            MessagesThreadMembersViewModel(roomsInfoRepository, messagesThreadRepository, MessageMapper())
        }
        // Built through ProviderFactory from a provider of the attachments data source factory;
        // its get() result is what this branch returns.
        MessagesThreadAttachmentsViewModel::class.java ->
            ProviderFactory.create(Provider { AttachmentsDataSourceFactory(app.graph.messagesThreadRepository) }).get()
        MessagesListViewModel::class.java -> MessagesListViewModel(app.graph.threadsRepository)
        // Gets new mappers each time; only the repository is shared.
        StreamsViewModel::class.java -> StreamsViewModel(app.graph.streamsRepository, AttachmentUIMapper(AttachmentsUIDataMapper()))
        ClassInfoViewModel::class.java -> ClassInfoViewModel(app.graph.classInfoApi, app.graph.settings)
        DocumentsViewModel::class.java -> DocumentsViewModel(app.graph.documentsRepository)
        FormsViewModel::class.java -> FormsViewModel(app.graph.formsRepository)
        else -> throw IllegalArgumentException("Unknown view model: $modelClass")
    } as T
}

package com.branelor.somervillenj

import app.di.core.Defaults
import app.documents.repository.DocumentsApi
import app.documents.repository.DocumentsRepository
import app.di.core.DefaultsProvider
import app.settings.AppSettings
import formrepository.FormsApi
import formrepository.FormsRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Provider

/**
 * The object graph: what the screens use, built through the first commit's provider factories.
 * Each provider builds on demand; the Retrofit instance and the database are shared.
 */
class AppGraph(val app: App) {

    val settings = AppSettings(app)

    private val retrofitInstance: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(settings.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val retrofit: Provider<Retrofit> = Provider { retrofitInstance }

    @Suppress("UNCHECKED_CAST")
    val defaults: Provider<Defaults> = DefaultsProvider.Holder.INSTANCE as Provider<Defaults>

    val documentsRepository: DocumentsRepository by lazy { DocumentsRepository(retrofitInstance.create(DocumentsApi::class.java)) }

    val formsRepository: FormsRepository by lazy { FormsRepository(retrofitInstance.create(FormsApi::class.java)) }
}

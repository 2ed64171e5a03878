package com.branelor.somervillenj

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import app.settings.AppSettings
import classinfo.ClassInfoApi
import messages.MessagesListApi
import repository.StreamsApi
import repository.StreamsRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import threads.ThreadsRepository

/** The application: builds the object graph and the view model factory that every screen uses. */
class App : Application() {

    val viewModelFactory: ViewModelProvider.Factory by lazy { AppViewModelFactory(this) }

    val settings by lazy { AppSettings(this) }

    val retrofit: Retrofit by lazy {
        Retrofit.Builder().baseUrl(settings.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
    }

    val threadsRepository by lazy { ThreadsRepository(retrofit.create(MessagesListApi::class.java), settings) }

    val streamsRepository by lazy { StreamsRepository(retrofit.create(StreamsApi::class.java), settings) }

    val classInfoApi: ClassInfoApi by lazy { retrofit.create(ClassInfoApi::class.java) }
}

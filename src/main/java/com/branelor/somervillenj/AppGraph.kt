/*
 * Builds the screens' repositories and APIs on one lazily built Retrofit, whose base URL comes
 * from AppSettings, and on one Room database. Lazy properties build once on first read. Provider
 * fields are handed out as they are, and their get() decides when objects are built. Several
 * providers receive lambdas rather than objects, so the database and Retrofit are built only when
 * those lambdas run.
 */
package com.branelor.somervillenj

import androidx.room.Room
import app.api.MessagesApi
import app.attachments.AttachmentsApi
import app.attachments.AttachmentsRepository
import app.di.core.Defaults
import app.di.core.DefaultsProvider
import app.di.network.LiveFeedsRepository
import app.di.network.ServiceFactory
import assignments.AssignmentsAPI
import config.ApiConfig
import database.DatabaseConfig
import storage.MessageDao
import util.CoroutineUtils
import app.di.rooms.RoomsRepository
import app.di.rooms.RoomsRepositoryProvider
import app.documents.repository.DocumentsApi
import app.documents.repository.DocumentsRepository
import app.feeds.LiveFeedsApi
import app.group.api.GroupService
import app.provider.PreferenceStoreProvider
import app.cache.MessagesCache
import app.data.DataRepository
import app.repository.MessagesThreadRepositoryProvider
import app.repository.MessagesThreadRepository
import app.scheduler.TaskScheduler
import app.socket.SocketConfig
import classes.ClassRepository
import com.branelor.db.BlackHatDb
import okhttp3.OkHttpClient
import app.settings.AppSettings
import classinfo.ClassInfoApi
import feed.repository.FeedRepository
import messages.MessagesListApi
import repository.StreamsApi
import repository.StreamsRepository
import threads.ThreadsRepository
import formrepository.FormsApi
import formrepository.FormsRepository
import session.UserSession
import storage.MemoryCache
import retrofit2.Retrofit
import roomsinfo.RoomsInfoRepository
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Provider

/**
 * The object graph: what the screens use, built through the app's provider factories.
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

    /**
     * Wraps the lazy instance, so every get() returns the same Retrofit and the first get() builds
     * it.
     */
    val retrofit: Provider<Retrofit> = Provider { retrofitInstance }

    val roomsInfoRepository by lazy { RoomsInfoRepository(settings) }

    /**
     * An unchecked cast of the holder instance to the typed Provider; a wrong element type shows
     * up only where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    val defaults: Provider<Defaults> = DefaultsProvider.Holder.INSTANCE as Provider<Defaults>

    val attachmentsRepository: AttachmentsRepository by lazy {
        AttachmentsRepository(retrofit.get().create(AttachmentsApi::class.java))
    }

    /**
     * A single instance that the rooms repository's cache lambda returns on every call.
     */
    private val memoryCache = MemoryCache()

    /**
     * The lambdas run when the provider builds, so each call makes a new UserSession while the
     * memory cache stays shared.
     */
    @Suppress("UNCHECKED_CAST")
    val roomsRepository: Provider<RoomsRepository> = RoomsRepositoryProvider(
        { retrofit.get().create(GroupService::class.java) }, { memoryCache }, { UserSession(app) }, { 30_000L }
    ) as Provider<RoomsRepository>

    @Suppress("UNCHECKED_CAST")
    val liveFeedsRepository: Provider<LiveFeedsRepository> = ServiceFactory(
        { retrofit.get().create(LiveFeedsApi::class.java) }, PreferenceStoreProvider.Holder.INSTANCE
    ) as Provider<LiveFeedsRepository>

    val assignmentsApi: AssignmentsAPI by lazy { ServiceFactory.create(ApiConfig(), retrofit).get() as AssignmentsAPI }

    /**
     * Takes the database through a lambda, so this eager field, declared above database, does not
     * read it during construction; the lambda reads it later, on first use.
     */
    private val messageDao = ServiceFactory(DatabaseConfig(), { database }, 3)

    /**
     * Calls get() on the live feeds provider once, on first read.
     */
    val feedRepository: FeedRepository by lazy { FeedRepository(liveFeedsRepository.get()) }

    /**
     * Built on first read, whether that read comes from here or from messageDao's lambda.
     */
    val database: BlackHatDb by lazy { Room.databaseBuilder(app, BlackHatDb::class.java, "blackhat.db").build() }

    /** The live socket on the backend's URL (SocketListener turns http into ws and adds "cable"). */
    val socketConfig: SocketConfig by lazy { SocketConfig(settings.baseUrl, OkHttpClient()) }

    /**
     * Built once through the provider factory; each lambda supplies one dependency, and the DAO
     * comes from messageDao cast to MessageDao.
     */
    val messagesThreadRepository: MessagesThreadRepository by lazy {
        MessagesThreadRepositoryProvider(
            { retrofit.get().create(MessagesApi::class.java) }, { DataRepository(messageDao.get() as MessageDao) }, { MessagesCache() },
            { socketConfig }, { settings }, { TaskScheduler() }
        ).get() as MessagesThreadRepository
    }

    val classRepository: ClassRepository by lazy { ClassRepository(settings) }
    /**
     * The factory's get() result is cast to MessagesListApi, so any other type throws
     * ClassCastException on first read.
     */
    val threadsRepository by lazy { ThreadsRepository(ServiceFactory(CoroutineUtils(), retrofit, 2).get() as MessagesListApi, settings) }

    val streamsRepository by lazy { StreamsRepository(retrofit.get().create(StreamsApi::class.java), settings) }

    val classInfoApi: ClassInfoApi by lazy { retrofit.get().create(ClassInfoApi::class.java) }

    val documentsRepository: DocumentsRepository by lazy { DocumentsRepository(retrofit.get().create(DocumentsApi::class.java)) }

    val formsRepository: FormsRepository by lazy { FormsRepository(retrofit.get().create(FormsApi::class.java)) }
}

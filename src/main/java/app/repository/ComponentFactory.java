package app.repository;

import app.api.MessagesApi;
import app.cache.MessagesCache;
import app.data.DataRepository;
import app.scheduler.TaskScheduler;
import app.settings.AppSettings;
import app.socket.SocketConfig;

import lm.a_2;

  /**
   * Builds a new MessagesThreadRepository on every get(), pulling each dependency from its
   * provider on that call; nothing is cached here.
   */
  public final class ComponentFactory implements a_2 {
    public final a_2<MessagesApi> apiProvider;

    public final a_2<DataRepository> repositoryProvider;

    public final a_2<MessagesCache> cacheProvider;

    public final a_2<SocketConfig> storeProvider;

    public final a_2<AppSettings> settingsProvider;

    public final a_2<TaskScheduler> schedulerProvider;

    public ComponentFactory(
        a_2<MessagesApi> apiProvider,
        a_2<DataRepository> repositoryProvider,
        a_2<MessagesCache> cacheProvider,
        a_2<SocketConfig> storeProvider,
        a_2<AppSettings> settingsProvider,
        a_2<TaskScheduler> schedulerProvider) {
      this.apiProvider = apiProvider;
      this.repositoryProvider = repositoryProvider;
      this.cacheProvider = cacheProvider;
      this.storeProvider = storeProvider;
      this.settingsProvider = settingsProvider;
      this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
      // Argument order must match the MessagesThreadRepository constructor; storeProvider supplies
      // the SocketConfig.
      return new MessagesThreadRepository(apiProvider.get(), repositoryProvider.get(), cacheProvider.get(), storeProvider.get(), settingsProvider.get(), schedulerProvider.get());
    }
  }

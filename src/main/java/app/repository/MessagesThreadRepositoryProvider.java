/*
 * Supplies MessagesThreadRepository instances through the raw Provider type, so callers receive an
 * Object and must cast it. The constructor only stores six providers. get() reads them in the
 * order of the repository constructor's parameters and passes the results straight through.
 * Whether two repositories share an API client, cache or scheduler therefore depends on how each
 * provider scopes its own value.
 */
package app.repository;

import app.api.MessagesApi;
import app.cache.MessagesCache;
import app.data.DataRepository;
import app.scheduler.TaskScheduler;
import app.settings.AppSettings;
import app.socket.SocketConfig;

import javax.inject.Provider;

  /**
   * Builds a new MessagesThreadRepository on every get(), pulling each dependency from its
   * provider on that call; nothing is cached here.
   */
  public final class MessagesThreadRepositoryProvider implements Provider {
    /**
     * Each field is public and final and is set once by the constructor, which does no null
     * checks. A null provider is accepted here and fails only when get() dereferences it.
     */
    public final Provider<MessagesApi> apiProvider;

    public final Provider<DataRepository> repositoryProvider;

    public final Provider<MessagesCache> cacheProvider;

    public final Provider<SocketConfig> storeProvider;

    public final Provider<AppSettings> settingsProvider;

    public final Provider<TaskScheduler> schedulerProvider;

    public MessagesThreadRepositoryProvider(
        Provider<MessagesApi> apiProvider,
        Provider<DataRepository> repositoryProvider,
        Provider<MessagesCache> cacheProvider,
        Provider<SocketConfig> storeProvider,
        Provider<AppSettings> settingsProvider,
        Provider<TaskScheduler> schedulerProvider) {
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

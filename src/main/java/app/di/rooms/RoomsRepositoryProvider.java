/*
 * Builds a new RoomsRepository on each get() from four injected providers: a group service, a
 * memory cache, a user session and a timeout value.
 */
package app.di.rooms;

import javax.inject.Provider;

import app.group.api.GroupService;
import session.UserSession;
import storage.MemoryCache;

public final class RoomsRepositoryProvider implements Provider {
    public final Provider<MemoryCache> cacheProvider;
    public final Provider<GroupService> groupServiceProvider;
    public final Provider<UserSession> sessionProvider;
    public final Provider<Long> timeoutProvider;

    public RoomsRepositoryProvider(Provider<GroupService> groupServiceProvider, Provider<MemoryCache> cacheProvider, Provider<UserSession> sessionProvider, Provider<Long> timeoutProvider) {
        this.groupServiceProvider = groupServiceProvider;
        this.cacheProvider = cacheProvider;
        this.sessionProvider = sessionProvider;
        this.timeoutProvider = timeoutProvider;
    }

    @Override
    public Object get() {
        // The providers are resolved in argument order on every call. A null Long from
        // timeoutProvider throws NullPointerException when it is unboxed.
        return new RoomsRepository(this.groupServiceProvider.get(), this.cacheProvider.get(), this.sessionProvider.get(), this.timeoutProvider.get().longValue());
    }

}

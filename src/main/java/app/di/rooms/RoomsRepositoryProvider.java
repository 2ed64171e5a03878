package app.di.rooms;

import javax.inject.Provider;

import app.group.api.GroupService;
import session.UserSession;
import storage.MessageCache;

/**
 * Builds a new RoomsRepository on every get(). Nothing is cached between calls.
 */
public final class RoomsRepositoryProvider implements Provider {
    public final Provider<MessageCache> apiProvider;
    public final Provider<GroupService> repositoryProvider;
    public final Provider<UserSession> sessionProvider;
    public final Provider<Long> timeoutProvider;

    public RoomsRepositoryProvider(Provider<GroupService> provider, Provider<MessageCache> provider2, Provider<UserSession> provider3, Provider<Long> provider4) {
        this.repositoryProvider = provider;
        this.apiProvider = provider2;
        this.sessionProvider = provider3;
        this.timeoutProvider = provider4;
    }

    @Override
    public Object get() {
        // The timeout is unboxed here, so a null from timeoutProvider throws a
        // NullPointerException.
        return new RoomsRepository(this.repositoryProvider.get(), this.apiProvider.get(), this.sessionProvider.get(), this.timeoutProvider.get().longValue());
    }

}

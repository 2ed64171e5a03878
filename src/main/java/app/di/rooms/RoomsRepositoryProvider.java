package app.di.rooms;

import app.group.api.GroupService;
import session.UserSession;
import storage.MessageCache;

/**
 * Builds a new RoomsRepository on every get(). Nothing is cached between calls.
 */
public final class RoomsRepositoryProvider implements lm.a_2 {
    public final lm.a_2<MessageCache> apiProvider;
    public final lm.a_2<GroupService> repositoryProvider;
    public final lm.a_2<UserSession> sessionProvider;
    public final lm.a_2<Long> timeoutProvider;

    public RoomsRepositoryProvider(lm.a_2<GroupService> provider, lm.a_2<MessageCache> provider2, lm.a_2<UserSession> provider3, lm.a_2<Long> provider4) {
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

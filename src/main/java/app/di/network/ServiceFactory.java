/*
 * One Provider class builds one of four services, chosen by the kind code fixed at construction.
 * Kind 0, from the two-provider constructor, builds a LiveFeedsRepository. Kind 1, from create(),
 * asks Retrofit for the assignments API, and kind 2 asks it for the messages list API. Any other
 * kind takes a MessageDao from the database. Each get() calls its providers again and does no
 * caching of its own.
 */
package app.di.network;

import javax.inject.Provider;

import app.feeds.LiveFeedsApi;
import app.provider.PreferenceStore;
import assignments.AssignmentsAPI;
import com.branelor.db.BlackHatDb;
import config.ApiConfig;
import database.DatabaseConfig;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import messages.MessagesListApi;
import retrofit2.Retrofit;
import storage.MessageDao;
import util.CoroutineUtils;

public final class ServiceFactory implements Provider {
    /**
     * For kinds 1 to 3 this holds a config object, but for kind 0 it holds a Provider of the
     * PreferenceStore; get() casts it according to kind.
     */
    public final Object dependency;
    /**
     * Selects the branch in get(). The runtime types of dependency and provider must match that
     * branch, or get() throws ClassCastException.
     */
    public final int kind;
    public final Provider provider;

    public ServiceFactory(Object dependency, Provider provider, int kind) {
        this.kind = kind;
        this.dependency = dependency;
        this.provider = provider;
    }

    public static ServiceFactory create(ApiConfig apiConfig, Provider provider) {
        return new ServiceFactory(apiConfig, provider, 1);
    }

    @Override
    public Object get() {
        int i = this.kind;
        if (i == 0) {
            // Kind 0 reads provider as the feed API source and dependency as a second Provider,
            // and resolves both on every call.
            return new LiveFeedsRepository((LiveFeedsApi) this.provider.get(), (PreferenceStore) ((Provider) this.dependency).get());
        }
        if (i == 1) {
            ApiConfig apiConfig = (ApiConfig) this.dependency;
            Retrofit retrofit = (Retrofit) this.provider.get();
            // A null config throws NullPointerException before Retrofit is used.
            Objects.requireNonNull(apiConfig);
            Intrinsics.checkNotNullParameter(retrofit, "retrofit");
            AssignmentsAPI api = retrofit.create(AssignmentsAPI.class);
            Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(AssignmentsAPI::class.java)");
            return api;
        } else if (i == 2) {
            CoroutineUtils coroutineUtils = (CoroutineUtils) this.dependency;
            Retrofit retrofit = (Retrofit) this.provider.get();
            Objects.requireNonNull(coroutineUtils);
            Intrinsics.checkNotNullParameter(retrofit, "retrofit");
            MessagesListApi api = retrofit.create(MessagesListApi.class);
            Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(MessagesListApi::class.java)");
            return api;
        } else {
            // Fallback for every kind other than 0, 1 and 2, including negative values.
            DatabaseConfig databaseConfig = (DatabaseConfig) this.dependency;
            BlackHatDb blackHatDb = (BlackHatDb) this.provider.get();
            Objects.requireNonNull(databaseConfig);
            Intrinsics.checkNotNullParameter(blackHatDb, "blackHatDb");
            MessageDao dao = blackHatDb.messageDao();
            // A null from messageDao() throws NullPointerException with this message.
            Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
            return dao;
        }
    }

    /**
     * Fixes kind 0. The first argument becomes provider, the API source, and the second becomes
     * dependency, the PreferenceStore source.
     */
    public ServiceFactory(Provider provider, Provider provider2) {
        this.kind = 0;
        this.provider = provider;
        this.dependency = provider2;
    }
}

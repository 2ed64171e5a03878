package app.di.network;

import app.feeds.LiveFeedsApi;
import app.provider.PreferenceStore;
import assignments.AssignmentsAPI;
import com.branelor.db.BlackHatDb;
import config.ApiConfig;
import database.DatabaseConfig;
import java.util.Objects;
import messages.MessagesListApi;
import storage.MessageDao;
import util.CoroutineUtils;

/**
 * One factory class serves four bindings. kind selects what get() builds, so each constructor must
 * pair kind with a dependency of the type that branch casts to.
 */
public final class ServiceFactory implements lm.a_2 {
    public final Object dependency;
    public final int kind;
    public final lm.a_2 provider;

    /**
     * kind 1 expects an ApiConfig and kind 2 a CoroutineUtils. Any kind other than 0, 1 or 2 falls
     * to the DAO branch, where dependency must be a DatabaseConfig.
     */
    public ServiceFactory(Object obj, lm.a_2 provider, int i) {
        this.kind = i;
        this.dependency = obj;
        this.provider = provider;
    }

    public static ServiceFactory create(ApiConfig apiConfig, lm.a_2 provider) {
        return new ServiceFactory(apiConfig, provider, 1);
    }

    @Override
    public Object get() {
        int i = this.kind;
        if (i == 0) {
            // For kind 0, dependency holds a second provider rather than a value, and it is
            // queried on every call.
            return new LiveFeedsRepository((LiveFeedsApi) this.provider.get(), (PreferenceStore) ((lm.a_2) this.dependency).get());
        }
        if (i == 1) {
            ApiConfig apiConfig = (ApiConfig) this.dependency;
            qq.y retrofit = (qq.y) this.provider.get();
            // The config is only null-checked. The API is created from the retrofit instance
            // alone.
            Objects.requireNonNull(apiConfig);
            ym.i_2.e(retrofit, "retrofit");
            Object api = retrofit.b(AssignmentsAPI.class);
            ym.i_2.d(api, "retrofit.create(AssignmentsAPI::class.java)");
            return (AssignmentsAPI) api;
        } else if (i == 2) {
            CoroutineUtils coroutineUtils = (CoroutineUtils) this.dependency;
            qq.y retrofit2 = (qq.y) this.provider.get();
            Objects.requireNonNull(coroutineUtils);
            ym.i_2.e(retrofit2, "retrofit");
            Object api = retrofit2.b(MessagesListApi.class);
            ym.i_2.d(api, "retrofit.create(MessagesListApi::class.java)");
            return (MessagesListApi) api;
        } else {
            DatabaseConfig databaseConfig = (DatabaseConfig) this.dependency;
            BlackHatDb blackHatDb = (BlackHatDb) this.provider.get();
            Objects.requireNonNull(databaseConfig);
            ym.i_2.e(blackHatDb, "blackHatDb");
            MessageDao dao = blackHatDb.messageDao();
            // A null DAO fails here instead of being handed to callers.
            Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
            return dao;
        }
    }

    /**
     * Unlike the three-argument constructor, the second provider goes into dependency.
     */
    public ServiceFactory(lm.a_2 provider, lm.a_2 provider2) {
        this.kind = 0;
        this.provider = provider;
        this.dependency = provider2;
    }
}

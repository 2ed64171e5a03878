/*
 * Builds one of three objects from a wrapped provider, chosen by an integer code. Code 0 gives a
 * remote repository over a remote data source, code 1 gives a local repository over a local data
 * source, and any other code gives an attachments view model. Each get call asks the wrapped
 * provider again and returns a new instance.
 */
package app.factory;

import javax.inject.Provider;

import datasource.AttachmentsDataSourceFactory;

import local.LocalDataSource;

import messagethread.MessagesThreadAttachmentsViewModel;

import remote.RemoteDataSource;

import repository.LocalRepository;

public final class ProviderFactory implements Provider {

    public final int type;
    public final Provider provider;

    public ProviderFactory(Provider provider, int type) {
        this.type = type;
        this.provider = provider;
    }

    /**
     * Code 2 falls to the default branch, so a factory made here yields attachments view models.
     */
    public static ProviderFactory create(Provider provider) {
        return new ProviderFactory(provider, 2);
    }

    @Override
    public final Object get() {
        // The type selects which class is built from the provided dependency
        switch (this.type) {
            case 0:
                return new RemoteRepository((RemoteDataSource) this.provider.get());
            case 1:
                return new LocalRepository((LocalDataSource) this.provider.get());
            default:
                return new MessagesThreadAttachmentsViewModel((AttachmentsDataSourceFactory) this.provider.get());
        }
    }
}

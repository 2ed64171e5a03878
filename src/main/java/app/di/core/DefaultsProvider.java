/*
 * Supplies a fresh Defaults object on every get() call, with one shared provider kept in
 * Holder.INSTANCE.
 */
package app.di.core;

import javax.inject.Provider;

public final class DefaultsProvider implements Provider {

    public static final class Holder {
        public static final DefaultsProvider INSTANCE = new DefaultsProvider();
    }

    @Override
    public Object get() {
        return new Defaults();
    }

}

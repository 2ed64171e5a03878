/*
 * A javax.inject Provider whose single instance sits in Holder. Each get returns a new store, but
 * all stores share one filter value.
 */
package app.provider;

import javax.inject.Provider;

public final class PreferenceStoreProvider implements Provider {
  @Override
  public Object get() {
    // Each get() builds a new PreferenceStore; only the provider itself is shared through Holder.
    return new PreferenceStore();
  }

  public static final class Holder {
    public static final PreferenceStoreProvider INSTANCE = new PreferenceStoreProvider();
  }
}

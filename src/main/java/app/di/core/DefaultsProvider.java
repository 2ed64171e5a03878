package app.di.core;

/**
 * Keeps no state. Each get() returns a new Defaults, never a shared one.
 */
public final class DefaultsProvider implements lm.a_2 {

    public static final class Holder {
        public static final DefaultsProvider INSTANCE = new DefaultsProvider();
    }

    @Override
    public Object get() {
        return new Defaults();
    }

}

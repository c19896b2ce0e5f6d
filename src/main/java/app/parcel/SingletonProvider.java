/*
 * Provider that returns AppContextHolder.instance on each get, without creating it.
 */
package app.parcel;

public final class SingletonProvider implements Provider {
    public SingletonProvider() {}

    @Override
    public final Object get() {
        return AppContextHolder.instance;
    }

    public SingletonProvider(int i) {}
}

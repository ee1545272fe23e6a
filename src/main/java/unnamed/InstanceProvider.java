package unnamed;

/**
 * Hands out an instance on each call (the javax.inject.Provider shape), so a dagger Factory's get
 * can be passed as one, e.g. {@code factory::get}.
 */
public interface InstanceProvider<T> {
    T get();
}

package unnamed;

/**
 * A command body or bus consumer taking one argument (see BindingCommand, RxBus).
 */
public interface BindingConsumer<T> {
    void call(T t);
}

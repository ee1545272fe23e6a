package unnamed;

import io.reactivex.functions.Consumer;

/**
 * An RxJava Consumer, as the view models pass to doOnSubscribe and subscribe.
 */
public interface BindingConsumer<T> extends Consumer<T> {
}

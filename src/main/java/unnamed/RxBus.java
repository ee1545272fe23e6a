/*
 * Keeps one list of registrations, each pairing a recipient and a token with a message class and a
 * consumer. send runs on the main thread, reposting itself when called elsewhere. It matches on an
 * equal token and a message that is an instance of the class, then delivers outside the lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's message bus. A message sent under a token reaches every consumer registered under
 * that token whose class the message is an instance of, on the main thread (at once when sent
 * from the main thread). unregister drops everything a recipient registered.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * Shared between threads; every read and write holds its lock.
     */
    private final List<Registration<?>> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class Registration<T> {
        final Object recipient;
        final Object token;
        final Class<T> clazz;
        final BindingConsumer<T> consumer;

        Registration(Object recipient, Object token, Class<T> clazz, BindingConsumer<T> consumer) {
            this.recipient = recipient;
            this.token = token;
            this.clazz = clazz;
            this.consumer = consumer;
        }

        void deliver(Object msg) {
            // Cannot fail, because send only picks registrations whose class accepts the message.
            consumer.call(clazz.cast(msg));
        }
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /**
     * Duplicates are kept, so registering the same consumer twice delivers each message twice.
     */
    public <T> void register(Object recipient, Object token, Class<T> clazz, BindingConsumer<T> consumer) {
        synchronized (registrations) {
            registrations.add(new Registration<>(recipient, token, clazz, consumer));
        }
    }

    public void unregister(Object recipient) {
        synchronized (registrations) {
            // Walks backward so removing an entry does not skip the one after it.
            for (int i = registrations.size() - 1; i >= 0; i--) {
                // Compares by identity, not equals.
                if (registrations.get(i).recipient == recipient) {
                    registrations.remove(i);
                }
            }
        }
    }

    public void send(final Object msg, final Object token) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    send(msg, token);
                }
            });
            return;
        }
        // Copies the matches under the lock and delivers after it, so a consumer may register or
        // unregister without disturbing the loop.
        List<Registration<?>> matching = new ArrayList<>();
        synchronized (registrations) {
            for (Registration<?> registration : registrations) {
                // A consumer registered for Object.class receives every message sent under its
                // token.
                if (registration.token.equals(token) && registration.clazz.isInstance(msg)) {
                    matching.add(registration);
                }
            }
        }
        for (Registration<?> registration : matching) {
            registration.deliver(msg);
        }
    }
}

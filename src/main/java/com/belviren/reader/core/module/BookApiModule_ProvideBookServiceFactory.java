/*
 * Dagger factory for BookService. Each get() pulls an OkHttpClient from the injected provider and
 * passes it to BookApiModule.provideBookService. A null result is rejected with
 * NullPointerException rather than handed to callers. create only wraps the constructor.
 */
package com.belviren.reader.core.module;

import dagger.internal.Factory;
import javax.inject.Provider;


import okhttp3.OkHttpClient;

import unnamed.BookService;

public final class BookApiModule_ProvideBookServiceFactory implements Factory<BookService> {
  private final BookApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public BookApiModule_ProvideBookServiceFactory(
      BookApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // Java assertions run only when enabled in the JVM, so with them off a null argument is stored
    // and fails later inside get().
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BookService get() {
    // The provider is queried on every call, so whether successive services share one client
    // depends on how that provider is scoped.
    BookService bookService = module.provideBookService(okHttpClientProvider.get());
    if (bookService == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return bookService;
  }

  public static Factory<BookService> create(
      BookApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new BookApiModule_ProvideBookServiceFactory(module, okHttpClientProvider);
  }
}

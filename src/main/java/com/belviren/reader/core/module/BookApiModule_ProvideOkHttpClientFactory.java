/*
 * Dagger factory that returns the client built by BookApiModule.provideOkHttpClient, rejecting
 * null with NullPointerException. create only wraps the constructor.
 */
package com.belviren.reader.core.module;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class BookApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final BookApiModule module;

  public BookApiModule_ProvideOkHttpClientFactory(BookApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // provideOkHttpClient constructs a new builder each time, so every get() yields a separate
    // client unless a caller caches it.
    OkHttpClient client = module.provideOkHttpClient();
    if (client == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return client;
  }

  public static Factory<OkHttpClient> create(BookApiModule module) {
    return new BookApiModule_ProvideOkHttpClientFactory(module);
  }
}

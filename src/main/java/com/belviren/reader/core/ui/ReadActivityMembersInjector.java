/*
 * Dagger members injector for ReadActivity. It fills the fields declared by BaseActivity through
 * the supertype injector and then sets the activity's presenter from its provider. create only
 * wraps the constructor.
 */
package com.belviren.reader.core.ui;

import com.belviren.reader.core.base.BaseActivity;

import dagger.MembersInjector;
import javax.inject.Provider;


import unnamed.ReadPresenterImpl;

public final class ReadActivityMembersInjector implements MembersInjector<ReadActivity> {
  private final MembersInjector<BaseActivity> superMembersInjector;

  private final Provider<ReadPresenterImpl> presenterProvider;

  public ReadActivityMembersInjector(
      MembersInjector<BaseActivity> superMembersInjector,
      Provider<ReadPresenterImpl> presenterProvider) {
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReadActivity instance) {
    // A null activity fails immediately with a clear message instead of a later failure inside the
    // field assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected first, so BaseActivity's dependencies exist before
    // ReadActivity's own field is set.
    superMembersInjector.injectMembers(instance);
    // Direct assignment requires presenter to be non-private in ReadActivity, which shares this
    // package.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ReadActivity> create(
      MembersInjector<BaseActivity> superMembersInjector,
      Provider<ReadPresenterImpl> presenterProvider) {
    return new ReadActivityMembersInjector(superMembersInjector, presenterProvider);
  }
}

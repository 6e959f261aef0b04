/*
 * Provides the PersonalDetailsViewModel key from its key set.
 */
package com.lanbetec.poker.view.fragments;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalDetailsViewModelKeyProvider implements Provider<String> {
  @Override
  public String get() {
    return providedKey();
  }

  public static String providedKey() {
    // checkNotNullFromProvides throws on null; the wrapped literal never is null.
    return Preconditions.checkNotNullFromProvides(PersonalDetailsViewModelKeySet.viewModelKey());
  }
}

/*
 * Provides the ProfileSharedViewModel key from its key set.
 */
package com.lanbetec.poker.view.fragments;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileSharedViewModelKeyProvider implements Provider<String> {
  @Override
  public String get() {
    return providedKey();
  }

  public static String providedKey() {
    // checkNotNullFromProvides throws on null; the wrapped literal never is.
    return Preconditions.checkNotNullFromProvides(ProfileSharedViewModelKeySet.viewModelKey());
  }
}

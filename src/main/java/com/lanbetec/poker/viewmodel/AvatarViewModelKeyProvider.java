/*
 * Provides the AvatarViewModel key from its key set.
 */
package com.lanbetec.poker.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AvatarViewModelKeyProvider implements Provider<String> {
  @Override
  public String get() {
    return providedKey();
  }

  public static String providedKey() {
    // checkNotNullFromProvides throws on null; this literal never is.
    return Preconditions.checkNotNullFromProvides(AvatarViewModelKeySet.viewModelKey());
  }
}

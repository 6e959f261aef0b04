/*
 * Provides the VerifyMobileViewModel key from its key set.
 */
package com.lanbetec.poker.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VerifyMobileViewModelKeyProvider implements Provider<String> {
  @Override
  public String get() {
    return providedKey();
  }

  public static String providedKey() {
    // checkNotNullFromProvides throws on null; the wrapped literal never is.
    return Preconditions.checkNotNullFromProvides(VerifyMobileViewModelKeySet.viewModelKey());
  }
}

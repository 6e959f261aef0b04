/*
 * Provides the DocumentVerificationViewModel key from its key set.
 */
package com.lanbetec.poker.view.fragments;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentVerificationViewModelKeyProvider implements Provider<String> {
  @Override
  public String get() {
    return providedKey();
  }

  public static String providedKey() {
    // checkNotNullFromProvides throws if the key is null; the literal it wraps never is.
    return Preconditions.checkNotNullFromProvides(DocumentVerificationViewModelKeySet.viewModelKey());
  }
}

/*
 * Builds a ProfileSharedViewModel, which needs no dependencies.
 */
package com.lanbetec.poker.view.fragments;

import javax.inject.Provider;

public final class ProfileSharedViewModelFactory implements Provider<ProfileSharedViewModel> {
  @Override
  public ProfileSharedViewModel get() {
    // Each call returns a new instance.
    return newInstance();
  }

  public static ProfileSharedViewModel newInstance() {
    return new ProfileSharedViewModel();
  }
}

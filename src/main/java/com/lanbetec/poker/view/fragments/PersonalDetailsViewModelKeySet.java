/*
 * Declares the PersonalDetailsViewModel key for Hilt's view-model key set.
 */
package com.lanbetec.poker.view.fragments;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

public final class PersonalDetailsViewModelKeySet {
  @HiltViewModelMap.KeySet
  public static String viewModelKey() {
    // Equals the view model's fully qualified class name.
    return "com.lanbetec.poker.view.fragments.PersonalDetailsViewModel";
  }
}

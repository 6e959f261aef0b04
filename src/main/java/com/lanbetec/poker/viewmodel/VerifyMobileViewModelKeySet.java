/*
 * Declares the VerifyMobileViewModel key for Hilt's view-model key set.
 */
package com.lanbetec.poker.viewmodel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

public final class VerifyMobileViewModelKeySet {
  @HiltViewModelMap.KeySet
  public static String viewModelKey() {
    // Equals the view model's fully qualified class name.
    return "com.lanbetec.poker.viewmodel.VerifyMobileViewModel";
  }
}

/*
 * Hilt entry point in the fragment component that WithdrawFragmentBase uses for injection.
 */
package com.lanbetec.poker.view.fragments;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface WithdrawFragmentInjector {
  void inject(WithdrawFragment withdrawFragment);
}

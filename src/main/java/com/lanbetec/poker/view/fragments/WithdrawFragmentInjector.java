package com.lanbetec.poker.view.fragments;

/**
 * Implemented by the component that injects WithdrawFragment; WithdrawFragmentBase casts to it.
 */
public interface WithdrawFragmentInjector {
  void inject(WithdrawFragment withdrawFragment);
}

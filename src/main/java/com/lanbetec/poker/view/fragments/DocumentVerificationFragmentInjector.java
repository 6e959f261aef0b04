package com.lanbetec.poker.view.fragments;

/**
 * Implemented by the component that injects DocumentVerificationFragment;
 * DocumentVerificationFragmentBase casts to it.
 */
public interface DocumentVerificationFragmentInjector {
  void inject(DocumentVerificationFragment documentVerificationFragment);
}

package com.lanbetec.poker.view.fragments;

/**
 * Implemented by the component that injects PersonalDetailsFragment; PersonalDetailsFragmentBase
 * casts to it.
 */
public interface PersonalDetailsFragmentInjector {
  void inject(PersonalDetailsFragment personalDetailsFragment);
}

/*
 * Hilt entry point in the fragment component through which PersonalDetailsFragmentBase injects its
 * fragment.
 */
package com.lanbetec.poker.view.fragments;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface PersonalDetailsFragmentInjector {
  void inject(PersonalDetailsFragment personalDetailsFragment);
}

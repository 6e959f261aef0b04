/*
 * Builds an AvatarViewModel around a DataRepository.
 */
package com.lanbetec.poker.viewmodel;

import com.lanbetec.poker.repository.DataRepository;

import javax.inject.Provider;

public final class AvatarViewModelFactory implements Provider<AvatarViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public AvatarViewModelFactory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AvatarViewModel get() {
    // Obtains a repository per call, so each get returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static AvatarViewModel newInstance(DataRepository repository) {
    // Static path for callers holding a repository.
    return new AvatarViewModel(repository);
  }
}

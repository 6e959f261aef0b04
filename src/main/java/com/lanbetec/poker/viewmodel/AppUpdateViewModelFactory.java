/*
 * Builds an AppUpdateViewModel around a DataRepository.
 */
package com.lanbetec.poker.viewmodel;

import com.lanbetec.poker.repository.DataRepository;

import javax.inject.Provider;

public final class AppUpdateViewModelFactory implements Provider<AppUpdateViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public AppUpdateViewModelFactory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppUpdateViewModel get() {
    // Asks the provider for a repository every call, so each get returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static AppUpdateViewModel newInstance(DataRepository repository) {
    // Static path for callers holding a repository.
    return new AppUpdateViewModel(repository);
  }
}

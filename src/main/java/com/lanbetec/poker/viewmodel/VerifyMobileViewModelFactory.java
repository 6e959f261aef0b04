/*
 * Builds a VerifyMobileViewModel around a DataRepository.
 */
package com.lanbetec.poker.viewmodel;

import com.lanbetec.poker.repository.DataRepository;

import javax.inject.Provider;

public final class VerifyMobileViewModelFactory implements Provider<VerifyMobileViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public VerifyMobileViewModelFactory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VerifyMobileViewModel get() {
    // Asks for a repository on every call, so each get creates a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static VerifyMobileViewModel newInstance(DataRepository repository) {
    // Static path for callers that already hold a repository.
    return new VerifyMobileViewModel(repository);
  }
}

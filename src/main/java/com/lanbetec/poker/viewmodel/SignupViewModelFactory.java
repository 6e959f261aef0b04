/*
 * Builds a SignupViewModel around a DataRepository.
 */
package com.lanbetec.poker.viewmodel;

import com.lanbetec.poker.repository.DataRepository;

import javax.inject.Provider;

public final class SignupViewModelFactory implements Provider<SignupViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public SignupViewModelFactory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignupViewModel get() {
    // Fetches a repository per call, so each get returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static SignupViewModel newInstance(DataRepository repository) {
    // Static path for callers holding a repository.
    return new SignupViewModel(repository);
  }
}

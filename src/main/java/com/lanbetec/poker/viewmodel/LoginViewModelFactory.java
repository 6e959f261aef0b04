/*
 * Builds a LoginViewModel around a DataRepository.
 */
package com.lanbetec.poker.viewmodel;

import com.lanbetec.poker.repository.DataRepository;

import javax.inject.Provider;

public final class LoginViewModelFactory implements Provider<LoginViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public LoginViewModelFactory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Fetches a repository per call, so each get returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static LoginViewModel newInstance(DataRepository repository) {
    // Static path for callers holding a repository.
    return new LoginViewModel(repository);
  }
}

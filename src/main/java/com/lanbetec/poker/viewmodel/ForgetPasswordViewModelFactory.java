/*
 * Builds a ForgetPasswordViewModel around a DataRepository.
 */
package com.lanbetec.poker.viewmodel;

import com.lanbetec.poker.repository.DataRepository;

import javax.inject.Provider;

public final class ForgetPasswordViewModelFactory implements Provider<ForgetPasswordViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public ForgetPasswordViewModelFactory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForgetPasswordViewModel get() {
    // Pulls a repository on each call, so every get creates a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static ForgetPasswordViewModel newInstance(DataRepository repository) {
    // Static path for callers that already hold a repository.
    return new ForgetPasswordViewModel(repository);
  }
}

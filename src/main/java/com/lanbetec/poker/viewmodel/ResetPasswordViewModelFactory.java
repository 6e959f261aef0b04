/*
 * Builds a ResetPasswordViewModel around a DataRepository.
 */
package com.lanbetec.poker.viewmodel;

import com.lanbetec.poker.repository.DataRepository;

import javax.inject.Provider;

public final class ResetPasswordViewModelFactory implements Provider<ResetPasswordViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public ResetPasswordViewModelFactory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResetPasswordViewModel get() {
    // Pulls a repository on each call, so every get makes a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static ResetPasswordViewModel newInstance(DataRepository repository) {
    // Static path for callers that already hold a repository.
    return new ResetPasswordViewModel(repository);
  }
}

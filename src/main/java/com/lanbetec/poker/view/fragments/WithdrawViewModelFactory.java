/*
 * Builds a WithdrawViewModel around a DataRepository.
 */
package com.lanbetec.poker.view.fragments;

import com.lanbetec.poker.repository.DataRepository;

import javax.inject.Provider;

public final class WithdrawViewModelFactory implements Provider<WithdrawViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public WithdrawViewModelFactory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WithdrawViewModel get() {
    // Gets a repository on each call, so every get makes a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static WithdrawViewModel newInstance(DataRepository repository) {
    // Static path for callers holding a repository.
    return new WithdrawViewModel(repository);
  }
}

/*
 * Builds a PaytmViewModel around a DataRepository.
 */
package com.lanbetec.poker.viewmodel;

import com.lanbetec.poker.repository.DataRepository;

import javax.inject.Provider;

public final class PaytmViewModelFactory implements Provider<PaytmViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public PaytmViewModelFactory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PaytmViewModel get() {
    // Gets a repository per call, so each get returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static PaytmViewModel newInstance(DataRepository repository) {
    // Static path for callers holding a repository.
    return new PaytmViewModel(repository);
  }
}

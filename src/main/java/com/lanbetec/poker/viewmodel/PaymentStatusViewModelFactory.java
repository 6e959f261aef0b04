/*
 * Builds a PaymentStatusViewModel around a DataRepository.
 */
package com.lanbetec.poker.viewmodel;

import com.lanbetec.poker.repository.DataRepository;

import javax.inject.Provider;

public final class PaymentStatusViewModelFactory implements Provider<PaymentStatusViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public PaymentStatusViewModelFactory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PaymentStatusViewModel get() {
    // Requests a repository on every call, so each get yields a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static PaymentStatusViewModel newInstance(DataRepository repository) {
    // Static path for callers that already hold a repository.
    return new PaymentStatusViewModel(repository);
  }
}

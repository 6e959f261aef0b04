/*
 * Builds a DocumentVerificationViewModel around a DataRepository.
 */
package com.lanbetec.poker.view.fragments;

import com.lanbetec.poker.repository.DataRepository;

import javax.inject.Provider;

public final class DocumentVerificationViewModelFactory implements Provider<DocumentVerificationViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public DocumentVerificationViewModelFactory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DocumentVerificationViewModel get() {
    // Fetches a repository from the provider on every call, so each get returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static DocumentVerificationViewModel newInstance(DataRepository repository) {
    // Static path for callers that already hold a repository.
    return new DocumentVerificationViewModel(repository);
  }
}

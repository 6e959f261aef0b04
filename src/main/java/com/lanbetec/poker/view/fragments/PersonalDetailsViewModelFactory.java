/*
 * Builds a PersonalDetailsViewModel around a DataRepository.
 */
package com.lanbetec.poker.view.fragments;

import com.lanbetec.poker.repository.DataRepository;

import javax.inject.Provider;

public final class PersonalDetailsViewModelFactory implements Provider<PersonalDetailsViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public PersonalDetailsViewModelFactory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PersonalDetailsViewModel get() {
    // Pulls a repository on each call, so every get yields a fresh view model.
    return newInstance(repositoryProvider.get());
  }

  public static PersonalDetailsViewModel newInstance(DataRepository repository) {
    // Static path for callers that already hold a repository.
    return new PersonalDetailsViewModel(repository);
  }
}

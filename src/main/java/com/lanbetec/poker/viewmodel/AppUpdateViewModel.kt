package com.lanbetec.poker.viewmodel

import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.repository.DataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Only AppUpdateViewModelFactory builds it; no screen calls a member.
 */
@HiltViewModel
class AppUpdateViewModel @Inject constructor(private val repository: DataRepository) : BaseViewModel()

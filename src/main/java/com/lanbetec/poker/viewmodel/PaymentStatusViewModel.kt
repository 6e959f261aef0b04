package com.lanbetec.poker.viewmodel

import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.repository.DataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * PaymentStatusActivity holds it but calls none of its members.
 */
@HiltViewModel
class PaymentStatusViewModel @Inject constructor(private val repository: DataRepository) : BaseViewModel()

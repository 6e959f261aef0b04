/*
 * Hilt-provided view model holding two integer LiveData values that callers set and observe
 * directly, with no logic of its own.
 */
package com.lanbetec.poker.view.fragments

import androidx.lifecycle.MutableLiveData
import com.lanbetec.poker.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileSharedViewModel @Inject constructor() : BaseViewModel() {
    private val mutablePrimaryValue = MutableLiveData<Int>()
    /**
     * This is exposed as MutableLiveData, so any holder can set or post values, not only this view
     * model.
     */
    val primaryValue: MutableLiveData<Int> = mutablePrimaryValue
    private val mutableSecondaryValue = MutableLiveData<Int>()
    val secondaryValue: MutableLiveData<Int> = mutableSecondaryValue
}

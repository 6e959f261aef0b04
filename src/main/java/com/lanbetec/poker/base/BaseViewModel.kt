/*
 * Every view model must assign errorManager before reading it, or lateinit throws.
 */
package com.lanbetec.poker.base

import androidx.lifecycle.ViewModel

import com.lanbetec.poker.model.error.ErrorManager

abstract class BaseViewModel : ViewModel() {

    lateinit var errorManager: ErrorManager
}

/*
 * Calls the subclass's initViews from onCreate, after superclass setup and before the sheet's view
 * is created.
 */
package com.lanbetec.poker.base

import android.os.Bundle

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheet : BottomSheetDialogFragment() {

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }
}
